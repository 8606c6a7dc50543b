/*
 * Renders review text, or a list of likers, as spannable text whose broker names and links are
 * clickable, and handles touches itself. setReview rebuilds the text from the review fields: an
 * optional publisher, a reply target and a colon, then the content or a deleted-content string.
 * setDecides appends a like icon and up to ten liker names. onTouchEvent times each press: a short
 * tap on a ClickableSpan calls that span, a short tap elsewhere calls performClick, and holding
 * past the long-press timeout while moving opens a one-item copy dialog. Broker spans capture the
 * listener in place when they are built, so setOnBrokerClickListener must be called before
 * setReview or setDecides.
 */
package com.dalbevex.broker.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevex.api.bean.SyCustomerFollowDecide;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.broker.ui.text.BrokerSpan;
import com.dalbevex.broker.ui.text.SyUrlSpan;
import com.dalbevex.broker.util.AtBrokerUtil;
import com.qualenia.broker.R;

import java.util.List;

/**
 * 评论的内容
 */
public class ReviewTextView extends TextView{

	private SyCustomerFollowReview mReview;
	
	private BrokerSpan.OnBrokerClickListener mOnBrokerClickListener;
	
	public ReviewTextView(Context context) {
		super(context);
		init();
	}

	public ReviewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ReviewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Sets a line spacing multiplier of 1.2 with no extra pixels. Long-clickable must be on,
		// because showLongClickMenu returns early otherwise.
		setLineSpacing(0, 1.2f);
		setLongClickable(true);
	}
	
	
	//长按菜单
	@SuppressLint("NewApi")
	private void showLongClickMenu(){
		
		if(!isLongClickable()){
			return;
		}
		
		final TextView menuTextView = new TextView(getContext());
		menuTextView.setText("复制");
		menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		menuTextView.setPadding(60,20,60,20);
		menuTextView.setBackgroundResource(R.drawable.btn_default_round_bg_selector);
		
		final Dialog dlg = new Dialog(getContext(),R.style.ReviewTextContextMenuDialog);
		dlg.setContentView(menuTextView);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		
		//show selected state
		final Drawable bground = getBackground();
		// Highlights the view while the menu is open. setBackgroundDrawable, used when the menu
		// closes, works on every API level.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
			setBackgroundColor(getHighlightColor());
		}else{
			setBackgroundColor(Color.CYAN);
		}
		
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setBackgroundDrawable(bground);
			}
		});
		
		menuTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ClipboardManager clip = (ClipboardManager)getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE); 
				// Copies the whole text as plain text with no label, not just a selection.
				clip.setPrimaryClip(ClipData.newPlainText(null, getText()));

				dlg.dismiss();
				
				Toast tst = Toast.makeText(getContext(), "内容已复制到剪贴板", Toast.LENGTH_SHORT);
				tst.setGravity(Gravity.CENTER, 0, 0);
				tst.show();
			}
		});
	}
	
	public void setOnBrokerClickListener(BrokerSpan.OnBrokerClickListener onBrokerClickListener){
		mOnBrokerClickListener = onBrokerClickListener;
	}
	
	public void setReview(SyCustomerFollowReview review){
		setReview(review,true);
	}
	
	public void setReview(SyCustomerFollowReview review,boolean isShowPublisher){
		mReview = review;
		updateReviewText(isShowPublisher);
		setTextIsSelectable(true);
	}
	
	public void setDecides(List<SyCustomerFollowDecide> decides){
		updateDecidesText(decides);
	}
	
	/**
	 * Replaces the current text with content, cleaned and linked the same way as review bodies.
	 */
	public void setContent(CharSequence content){
		setText("");
		appendContent(content);
	}
	
	public SyCustomerFollowReview getReview(){
		return mReview;
	}
	
	private void updateReviewText(boolean isShowPublisher){
		
		setText("");
		
		if(mReview==null){
			return;
		}
		
		// The colon is added only after a publisher or reply target has been written, so plain
		// content has no leading colon.
		boolean isShowColon = false;
		
		//作者
		if(isShowPublisher&&mReview.getCna()!=null){
			
			SpannableString brokerSpan = AtBrokerUtil.
					getBrokerSpan(mReview.getCid(),mReview.getCna(), false, mOnBrokerClickListener);		
			
			append(brokerSpan);
			isShowColon = true;
		}
		
		//回复谁
		if(mReview.getRn()!=null){
			append("回复");
			append(AtBrokerUtil.getBrokerSpan(mReview.getRnid(), mReview.getRn(),
				false, mOnBrokerClickListener));	
			isShowColon = true;
		}
		
		if(isShowColon)
			append("：");
		
		//内容
		if(mReview.getDel()==1){
			append(getResources().getText(R.string.deleted_review_content));
		}else if(mReview.getRc()!=null){
			appendContent(mReview.getRc());
		}
	}
	
	private String delBlankContent(String content){
		
		// Null or all-whitespace content is returned unchanged. Otherwise, CRLF pairs are stripped
		// from both ends one pair at a time, and lone LF or spaces remain. Example:
		// "\r\n\r\nhi\r\n" becomes "hi".
		if(content==null||content.trim().length()<=0){
			return content;
		}
		
		while(content.startsWith("\r\n")){
			content = content.substring(2); 
		}
		
		while(content.endsWith("\r\n")){
			content = content.substring(0, content.length()-2); 
		}
		
		return content;
	}
	
	private void appendContent(CharSequence content){
		//内容中含有@及超链接
		if (!TextUtils.isEmpty(content)) {
			
			Spannable contentSpannable = null;
			
			// Plain strings are cleaned and parsed for @-mentions; any other CharSequence is only
			// wrapped by the Spannable factory.
			if(content instanceof String){
				String contentStr = delBlankContent((String)content);
				//添加@
				contentSpannable = AtBrokerUtil.fromAtString(contentStr,mOnBrokerClickListener);
			}else{
				Spannable.Factory factory = Spannable.Factory.getInstance();
				contentSpannable = factory.newSpannable(content);
			}
			
			//超链接
			SyUrlSpan.addLinks(contentSpannable,1);
			
			append(contentSpannable);
		}
	}
	
	private void updateDecidesText(List<SyCustomerFollowDecide> decides){
		
		if(decides==null||decides.size()==0){
			return;
		}
		
		//点赞图标
		SpannableString likeImgSpan = new SpannableString("  ");
		// The two-space string gives the icon a character to replace; the span covers only the
		// first space, so the second is left as a gap before the first name.
		ImageSpan span = new ImageSpan(getContext(), R.drawable.like_hl_sm, ImageSpan.ALIGN_BASELINE);
		likeImgSpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		append(likeImgSpan);
		
		//谁赞的好
		SyCustomerFollowDecide like = decides.get(0);
		SpannableString brokerSpan = AtBrokerUtil.
				getBrokerSpan(like.getId(),like.getNa(), false, mOnBrokerClickListener);		
		
		append(brokerSpan);
		
		// At most ten names are listed. Example: 13 likers show names 0 to 9 followed by the count
		// 13; 4 likers show all four names with the plain suffix.
		int maxSize = decides.size()>10?10:decides.size();
		for(int i=1;i<maxSize;i++){
			SyCustomerFollowDecide liker = decides.get(i);
			append("、");
			append(AtBrokerUtil.getBrokerSpan(liker.getId(), liker.getNa(), false, mOnBrokerClickListener));
		}
		
		if(decides.size()>10){
			append(String.format(" 等%d人觉得很赞", decides.size()));
		}else{
			append(" 觉得很赞");
		}
	}

	/**
	 * Time of the last ACTION_DOWN. It is set to Long.MAX_VALUE after a tap or menu is handled, so
	 * tmTouch goes negative and nothing further fires until the next down.
	 */
	private long lastDownTime;// 判断长按与点击

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean ret = false;
		
		int action = event.getAction();
		
		// Returning true for ACTION_DOWN is what keeps the later MOVE and UP events coming to this
		// view.
		if(action==MotionEvent.ACTION_DOWN){
			lastDownTime = System.currentTimeMillis();
			ret = true;
		}
		
		// Elapsed milliseconds since the last down, compared with the system long-press timeout to
		// tell taps from holds.
		long tmTouch = System.currentTimeMillis()-lastDownTime;

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN ) {
			
			// Converts the touch point to text coordinates (minus padding, plus scroll), so the
			// layout can find the character offset under the finger.
			int x = (int)event.getX();
			int y = (int)event.getY();
			x -= getTotalPaddingLeft();
			y -= getTotalPaddingTop();
			x += getScrollX();
			y += getScrollY();

			Layout layout = getLayout();
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);
			
			Spannable buffer = Spannable.Factory.getInstance().newSpannable(getText());
			
			ClickableSpan[] links =  buffer.getSpans(offset, offset, ClickableSpan.class);

			// Any ClickableSpan at the offset consumes the event, and only the first span found is
			// used.
			if (links.length != 0) {
				
				if(action==MotionEvent.ACTION_UP){
					// Only a release within the long-press timeout counts as a tap on the span.
					if(tmTouch>0&&tmTouch<ViewConfiguration.getLongPressTimeout()){
						links[0].onClick(this);
						lastDownTime = Long.MAX_VALUE;
					}
				}else if(action==MotionEvent.ACTION_DOWN){
					Selection.setSelection(buffer,
							buffer.getSpanStart(links[0]),
							buffer.getSpanEnd(links[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);

				if(action == MotionEvent.ACTION_UP){
					if(tmTouch>0&&tmTouch<ViewConfiguration.getLongPressTimeout()){
						performClick();
						lastDownTime = Long.MAX_VALUE;
						ret = true;
					}
				}
			}
			
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Any movement cancels the platform long press; the copy menu is shown from here
			// instead, once the hold exceeds the timeout.
			cancelLongPress();
			if(tmTouch>ViewConfiguration.getLongPressTimeout()){
				// 按住超过长按时间则弹出复制菜单
				showLongClickMenu();
				lastDownTime = Long.MAX_VALUE;
				ret = true;
			}
		}
		
		return ret;
	}
}
