/*
 * Shows a bottom-anchored dialog with an at-mention text box and a send button, so the user can
 * reply to a broadcast (SyGuangBo), a follow-up (SyCustomerFollow) or an existing review. Each
 * replyXxx entry point records the target and mType, sets the hint, registers a one-shot layout
 * listener on the list, then shows the dialog and requests the soft keyboard. When the listener
 * measures a keyboard taller than 100 pixels, the list is scrolled so the anchor row sits just
 * above the input. Sending builds an AddFollowReviewTask from the stored target fields and
 * dismisses the dialog. The iscity overloads only set IsCity before delegating; the others keep
 * the last IsCity, which starts as false.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class ReviewInputView {

	protected Activity mActivity;
	private View mAnchorView;//当前View在ListView的ItemView
	private ListView mScrollListView;//滚动列表

	/**
	 * Root view height, refreshed on each global layout pass; scrollListView reads it together
	 * with softKeyboardHeight.
	 */
	private int screenHeight;// 屏幕高度
	private int softKeyboardHeight;// 软件盘弹起后所占的高度

	/**
	 * 0：广播，1：跟进，2：回复
	 */
	private int mType = 0;
	/**
	 * Copied into every AddFollowReviewTask in reply(). Only the overloads that take iscity set
	 * it, so the value persists across calls on the same instance.
	 */
	boolean IsCity;

	private View mView;
	private AtEditText mEdtContent;
	private Button mBtnSend;

	private Dialog mDlg;

	private SyGuangBo mGuangBo;
	private SyCustomerFollow mGenJin;
	private SyCustomerFollowReview mReview;

	public ReviewInputView(Activity activity) {

		mActivity = activity;

		// Inflated without a parent, so the layout root's own params are dropped; setContentView
		// below supplies screen-width, wrap-content params instead.
		mView = LayoutInflater.from(mActivity).inflate(R.layout.review_guangbo,
				null);

		mEdtContent = (AtEditText) mView.findViewById(R.id.edt_review_content);

		mBtnSend = (Button) mView.findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reply();
			}
		});

		mEdtContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps send disabled while the box is empty. reply() checks the at-string again,
				// so a send with empty content does nothing.
				mBtnSend.setEnabled(s != null && !StringUtils.isEmpty(s.toString()));
			}
		});

		mDlg = new Dialog(mActivity, R.style.CustomDialog);
		mDlg.setContentView(mView, new ViewGroup.LayoutParams(
				LocalDisplay.SCREEN_WIDTH_PIXELS, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public View getView(){
		return mView;
	}
	
	public void replyGuangBo(SyGuangBo guangBo, SyCustomerFollowReview review,
			View anchorView, ListView scrollListView,boolean iscity) {
		IsCity=iscity;
		replyGuangBo(guangBo,review,anchorView,scrollListView);
	}
	
	public void replyGenJin(SyCustomerFollow genJin, SyCustomerFollowReview review,
			View anchorView, ListView scrollListView,boolean iscity) {
		IsCity=iscity;
		replyGenJin(genJin,review,anchorView,scrollListView);
	}
	
	/**
	 * The listener is registered before the dialog and keyboard appear, so it is already in place
	 * for the layout pass the keyboard triggers. A null review leaves the previous hint unchanged.
	 */
	public void replyGuangBo(SyGuangBo guangBo, SyCustomerFollowReview review,
			View anchorView, ListView scrollListView) {

		mType = 0;
		mGuangBo = guangBo;
		mReview = review;
		mAnchorView = anchorView;
		mScrollListView = scrollListView;

		if (review != null) {
			mEdtContent.setHint("回复" + review.getCna());
		}

		listenGlobalLayout();

		showDlg();
		showSoftInput();
	}

	/**
	 * Same flow as replyGuangBo but with mType 1, which makes reply() use the follow-up's id and
	 * isf flag.
	 */
	public void replyGenJin(SyCustomerFollow genJin, SyCustomerFollowReview review,
			View anchorView, ListView scrollListView) {

		mType = 1;
		mGenJin = genJin;
		mReview = review;
		mAnchorView = anchorView;
		mScrollListView = scrollListView;

		if (review != null) {
			mEdtContent.setHint("回复" + review.getCna());
		}

		listenGlobalLayout();

		showDlg();
		showSoftInput();
	}
	
	public void replyReview(SyCustomerFollowReview review,
			View anchorView, ListView scrollListView,boolean iscity) {
		IsCity=iscity;
		replyReview(review,anchorView,scrollListView);
	}

	/**
	 * mType 2 stores no parent object, so reply() takes every id from the review; with a null
	 * review, only the content and IsCity reach the task.
	 */
	public void replyReview(SyCustomerFollowReview review,
			View anchorView, ListView scrollListView) {

		mType = 2;
		mReview = review;
		mAnchorView = anchorView;
		mScrollListView = scrollListView;

		if (review != null) {
			mEdtContent.setHint("回复" + review.getCna());
		}

		listenGlobalLayout();

		showDlg();
		showSoftInput();
	}

	private void showDlg() {
		
		// Gravity is set on the window attributes rather than the view, which pins the dialog to
		// the bottom of the screen above the keyboard.
		WindowManager.LayoutParams lp = mDlg.getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		mDlg.getWindow().setAttributes(lp);
		
		mDlg.setCanceledOnTouchOutside(true);
		mDlg.show();
	}

	private void listenGlobalLayout() {
		if (mScrollListView != null) {
			// 监听布局变化
			mScrollListView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							final Rect rect = new Rect();
							// 获取当前窗口的可视尺寸
							mScrollListView.getWindowVisibleDisplayFrame(rect);
							// 获取屏幕高度
							screenHeight = mScrollListView.getRootView()
									.getHeight();
							// 计算软键盘弹起高度
							int temp = screenHeight - (rect.bottom - rect.top);
							//需要去掉顶部状态栏高度
							int resourceId = mActivity.getResources()
									.getIdentifier("status_bar_height", "dimen",
											"android");
							// The visible frame excludes the status bar, so its height is
							// subtracted as well. Example: root 1920 and visible frame 75..1100
							// give 1920 - 1025 = 895, and 895 - 75 = 820.
							if (resourceId > 0) {
								softKeyboardHeight = temp
										- mActivity.getResources()
												.getDimensionPixelSize(
														resourceId);
							}else{
								softKeyboardHeight = temp;
							}

							// Pixel heights of 100 or less count as no keyboard. The listener
							// removes itself only after a taller keyboard is seen, so earlier
							// layout passes leave it registered.
							if (softKeyboardHeight > 100) {
								scrollListView();

								// 移除布局变化监听
								mScrollListView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}

					});
		}
	}

	private void showSoftInput() {
		// 显示软键盘
		mView.post(new Runnable() {
			@Override
			public void run() {
				// Runs later through mView's message queue, after show() has returned. Focusing
				// first gives showSoftInput a focused view to target.
				mEdtContent.requestFocus();
				InputMethodManager inputMgr = (InputMethodManager) mActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(mEdtContent, 0);
			}
		});
	}

	/**
	 * 滚动列表，尽量让要回复的评论可见
	 */
	private void scrollListView() {

		if (mScrollListView != null) {
			// Posted so that mView.getHeight() reflects the dialog's laid-out size.
			mView.post(new Runnable() {
				@Override
				public void run() {

					int[] values = new int[] { 0, 0 };
					// 获取当前ItemView的位置
					mAnchorView.getLocationOnScreen(values);
					// 当前ItemView中的底部Y位置
					int itemViewBottom = values[1] + mAnchorView.getHeight();
					// 弹起后输入框显示的Y位置
					int listBottom = screenHeight - softKeyboardHeight
							- mView.getHeight();

					// A positive dy means the anchor's bottom lies below the input's top edge, and
					// the list scrolls by that amount. Example: anchor bottom 1500, screen 1920,
					// keyboard 820 and input 150 give listBottom 950 and dy 550.
					int dy = itemViewBottom - listBottom;
					
					mScrollListView.smoothScrollBy(dy, 50);
				}
			});
		}

	}

	private void reply() {

		String str = mEdtContent.getAtString();
		// Empty content, or a failed login/network check, returns early and leaves the dialog
		// open.
		if (StringUtils.isEmpty(str)) {
			return;
		}

		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		AddFollowReviewTask task = new AddFollowReviewTask();
		task.setContent(str);
		
		if(mType == 1 && mGenJin!=null){
			// isf is copied only when the current target is a follow-up.
			task.setIsf(mGenJin.isIsf());
		}
		
		// A review target takes precedence over the parent object: the id comes from the review's
		// getFid(), and rerId and rId come from its getCid() and getId().
		if (mReview != null) {
			task.setIsCity(this.IsCity);
			task.setId(mReview.getFid());
			task.setRerId(mReview.getCid());
			task.setrId(mReview.getId());
		} else {
			task.setIsCity(this.IsCity);
			if (mType == 0 && mGuangBo != null) {
				task.setId(mGuangBo.getId());
			} else if (mType == 1 && mGenJin != null) {
				task.setId(mGenJin.getId());
			}
		}

		AddFollowReviewTask.doBackground(task);

		// Dismissed right after the task is handed to doBackground, without waiting for its
		// result.
		mDlg.dismiss();
	}
}
