package com.dalbevex.broker.ui.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceServiceType;
import com.dalbevex.broker.bean.SingleFinanceOrderFileType;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.RadioGroup;
import com.dalbevex.broker.util.SpannableUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写资料及签约操作
 */
public class TianXieWenJuanActivity extends BaseBackActivity implements
		View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener,
		FinanceCommitTask.GetFileTypeCallBack,
		BankSelectAdapter.SelectBankListener {

	private LinearLayout ll_PhotoHolder;

	private TextView tv_tiaoguo;

	private TextView tv_back;

	private TextView tv_next;

	private TextView tv_indicator;

	private View fourth_or_fifth_step_view;

	private View tianxieziliaoView;

	private LinearLayout ll_financeServiceType;

	private TextView tv_financeDsc;
	private TextView tv_financeDsc2;
	int staus = 0;
	private RadioGroup rg_subfinanceType;

	private RadioButton rd_txzl;

	private TextView tv_addDanbaoren;

	private TextView tv_danbaoren;

	private RadioButton rd_txwj;

	private RadioGroup rg_LiXi;
	private TextView tv_buyerInfo;

	// 填写月数
	private EditText edt_MonthNum;

	// 填写天数
	private EditText edt_DayNum;

	private EditText edt_DanBaoJinE;

	private EditText edt_FangmenJinE;

	private TextView tv_LiXiResult;

	private RadioButton rd_scfj;
	private LinearLayout ll_fangmengJieKuan;
	private LinearLayout ll_BorrowTime;
	private LinearLayout ll_DanbaoJinE;
	private LinearLayout ll_TongMing;
	private List<RadioButton> serviceTypeViewList;
	private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();

	private List<FmFinanceServiceType> serviceTypelist;

	FinanceCommitTask FCommitTask = new FinanceCommitTask();


	private BSGadapter buyeradapter;
	private BSGadapter selleradapter;
	private BSGadapter DanBaoRenadapter;
	private boolean Type;// 如果为true则是借款申请，false是部分还款、网签等

	int preID = R.id.rd_txwj;// 记录当前选中的是哪个RadioButton

	private FmFinance fmFinance;

	private FinanceDemandData mdemandData;

	/**
	 * 添加图片选取控件
	 */
	private void addPicSelector(List<FmDictVm> list) {
		int padding = LocalDisplay.dp2px(10);
		// Both the picker list and the container are cleared first, so rebuilding for a new
		// file-type list never leaves stale pickers behind.
		photoViewList.clear();
		ll_PhotoHolder.removeAllViews();
		SingleFinanceOrderFileType.init(list);
		//各种证明一个个生成。有提示的要新增提示控件
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// For each dictionary entry this adds, in order, a title, a photo picker and an optional
		// hint row. photoViewList keeps only the pickers, in the same order as the list.
		for (FmDictVm dv : list) {
			TextView titleView = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			TextView hintview = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			titleView.setText(dv.getValue());// 标题
			titleView.setPadding(padding, padding, padding, padding);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titleView.setBackgroundResource(R.drawable.top_border_bg);
			titleView.setTextColor(getResources().getColor(R.color.comment_text_color));
			titleView.setPadding(padding, padding, padding, padding);
			ll_PhotoHolder.addView(titleView);

			FinancePhotoOperationView view = new FinancePhotoOperationView(
					TianXieWenJuanActivity.this, dv.getKey(), false);
			view.setListener(TianXieWenJuanActivity.this);
			photoViewList.add(view);
			ll_PhotoHolder.addView(view.getView(), params);


			if (!StringUtils.isEmpty(dv.getHint())) {
				hintview.setText(dv.getHint());
				hintview.setPadding(padding, padding, padding, padding);
				hintview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				hintview.setBackgroundColor(getResources().getColor(R.color.white));
				hintview.setTextColor(getResources().getColor(R.color.black666666));
				hintview.setGravity(Gravity.TOP);
				hintview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						R.drawable.group),null,null,null);
				hintview.setCompoundDrawablePadding(padding);
				ll_PhotoHolder.addView(hintview);

			}

		}
		// The loading dialog, if one exists when building ends, closes 1.5 seconds later on the UI
		// thread rather than at once.
		if (dlg != null) {
			ll_PhotoHolder.postDelayed(new Runnable() {

				@Override
				public void run() {
					dlg.dismiss();
				}
			}, 1500);
		}
	}

	private SyMessageDialog dlg;

	/**
	 * 显示填写基础资料页面
	 */
	private void ShowTianXieZiLiao() {
		System.out.println(FCommitTask.getDemandData().toString());
		rd_txzl.setChecked(true);
		rd_txwj.setChecked(false);
		rd_scfj.setChecked(false);
		// Keeps preID in step with the checked tab, so later tab switches compare against the page
		// that is really visible.
		preID = rd_txzl.getId();
		tv_back.setVisibility(View.GONE);
		tv_next.setText("下一步");
		tv_indicator.setVisibility(View.GONE);
		fourth_or_fifth_step_view.setVisibility(View.GONE);
		tianxieziliaoView.setVisibility(View.VISIBLE);
		ll_PhotoHolder.removeAllViews();
		tv_tiaoguo.setVisibility(View.GONE);
		mTvTitle.setText("填写基础资料");
		// A bt of 0 means no guarantor: ag is set to 2 and the guarantor section is hidden. Any
		// other bt sets ag to 1, forces ng true in both the task data and mdemandData, and shows
		// the section.
		if (mdemandData.getBt() == 0) {
			FCommitTask.getDemandData().setAg(2);// 说明没有担保人
			findViewById(R.id.tv_danbaoren).setVisibility(View.GONE);
			findViewById(R.id.ll_danbaoren).setVisibility(View.GONE);
		} else {
			FCommitTask.getDemandData().setAg(1);
			findViewById(R.id.tv_danbaoren).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_danbaoren).setVisibility(View.VISIBLE);
			FCommitTask.getDemandData().setNg(true);
			mdemandData.setNg(true);
		}
		// Loan applications and key 20 show only the applicant side. All other types show both
		// buyer and seller, with adapter type 1. Key 20 sets the buyer adapter to type 5.
		if (Type) {// true 为借款申请，false则为部分还款、网签等
			findViewById(R.id.ll_sell).setVisibility(View.GONE);
			findViewById(R.id.ll_seller).setVisibility(View.GONE);
			findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_addBuyer))
					.setText("新增申请人");

			tv_danbaoren.setText("担保人信息填写");
			tv_buyerInfo.setText("申请人信息填写");
			tv_addDanbaoren.setText(R.string.XinZengDanBaoRen);

		} else {
			if (fmFinance != null && fmFinance.getKey() == 20) {
				findViewById(R.id.ll_sell).setVisibility(View.GONE);
				findViewById(R.id.ll_seller).setVisibility(View.GONE);
				findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_addBuyer))
						.setText("新增申请人");

				tv_danbaoren.setText("反担保人信息填写");
				tv_addDanbaoren.setText("新增反担保人");
				tv_buyerInfo.setText("申请人信息填写");
				buyeradapter.setType(5);
			} else {
				buyeradapter.setType(1);
				findViewById(R.id.ll_sell).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_seller).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
				findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_addBuyer))
						.setText(R.string.add_buyer);
				tv_buyerInfo.setText("买卖方信息填写");
				tv_danbaoren.setText("担保人信息填写");
				tv_addDanbaoren.setText(R.string.XinZengDanBaoRen);

			}

		}

		// Done last, after ag and bt are settled, so all three adapters see the same finance type.
		DanBaoRenadapter.setFinancetype(FCommitTask.getDemandData().getBt());
		buyeradapter.setFinancetype(FCommitTask.getDemandData().getBt());
		selleradapter.setFinancetype(FCommitTask.getDemandData().getBt());

	}

	private PopupWindow mPopupWindow;

	private void updatesubfinanceTypeSelect() {

		if (serviceTypelist != null) {
			// Defaults to the first sub-type, so a non-null list must hold at least one entry. It
			// is replaced by the entry whose key matches the demand data's st, and the last match
			// wins.
			FmFinanceServiceType choosenOne = serviceTypelist.get(0);


			// There is one pre-built RadioButton per slot. Slots beyond the list length are hidden
			// rather than removed, so the list can hold at most as many entries as
			// serviceTypeViewList.
			for (int i = 0; i < serviceTypeViewList.size(); i++) {
				RadioButton rb = serviceTypeViewList.get(i);
				if (i < serviceTypelist.size()) {
					rb.setVisibility(View.VISIBLE);
					FmFinanceServiceType subType = serviceTypelist.get(i);
					if(subType.getKey() == FCommitTask.getDemandData().getSt()){
						choosenOne = subType;

					}
					rb.setText(subType.getType());
					// Labels longer than 20 characters drop from 13sp to 12sp so they fit the
					// button.
					if (subType.getType().length() > 20) {
						rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					} else {
						rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					}
				} else {
					rb.setVisibility(View.GONE);
				}
			}
			rg_subfinanceType.setVisibility(View.VISIBLE);

			if (StringUtils.isEmpty(choosenOne.getTypeSpecification())) {
				tv_financeDsc.setText("暂无类型说明");
			} else {
				String text = choosenOne.getType() + "   "
						+ choosenOne.getTypeSpecification();
				// Only the type name at the start of the text is coloured black. The span runs
				// from 0 to the name's length, and the three spaces separate the name from the
				// description.
				tv_financeDsc.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getType().length(),
								Color.BLACK));
			}
			// If a second specification exists, both description views are rewritten with name1
			// and name2 headings. Otherwise the second view is hidden.
			if(StringUtils.isEmpty(choosenOne.getTypeSpecification2())){
				tv_financeDsc2.setVisibility(View.GONE);
			}
			else{
				String text = choosenOne.getName1() + "   "
						+ choosenOne.getTypeSpecification();
				tv_financeDsc.setVisibility(View.VISIBLE);
				tv_financeDsc.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getName1().length(),
								Color.BLACK));


				text = choosenOne.getName2() + "   "
						+ choosenOne.getTypeSpecification2();
				tv_financeDsc2.setVisibility(View.VISIBLE);
				tv_financeDsc2.setText(SpannableUtils
						.setTextForeground(text, 0, choosenOne.getName2().length(),
								Color.BLACK));
			}
		} else {
			rg_subfinanceType.setVisibility(View.GONE);
			tv_financeDsc.setText("暂无说明");
		}
	}


	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		// The popup is nulled after dismissal, so a later call does nothing until a new popup is
		// shown.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 显示选择对话框
	 */
	private void showDialog(String title, List<SyDictVm> items,
			SyDictVm selectItem, View.OnClickListener listener) {
		// A null or empty item list shows nothing.
		if (items == null || items.size() == 0) {
			return;
		}
		View layout = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tv_title = (TextView) layout
				.findViewById(R.id.tv_dialog_title);

		LinearLayout rl_body = (LinearLayout) layout
				.findViewById(R.id.ll_dialog_body_holder);

		// Tapping the blank area outside the body also closes the popup.
		layout.findViewById(R.id.v_blank).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismissDialog();
					}
				});

		tv_title.setText(title);

		int margin12 = LocalDisplay.dp2px(12);

		for (int i = 0; i < items.size(); i++) {
			SyDictVm item = items.get(i);
			TextView itemView = new TextView(this);
			itemView.setTag(item);
			itemView.setOnClickListener(listener);

			itemView.setText(item.getValue());

			// Only the last row uses the plain row background. The others get a bottom border as a
			// divider.
			if (i == items.size() - 1) {
				itemView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				itemView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}

			itemView.setPadding(margin12, margin12, margin12, margin12);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// The selected item is matched with equals and is marked in red with a tick.
			if (item.equals(selectItem)) {
				itemView.setTextColor(getResources().getColor(R.color.app_red));
				itemView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.tick), null);
			} else {
				itemView.setTextColor(getResources().getColor(R.color.content_text_color));
			}

			rl_body.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		}

		// The keyboard is hidden before the full-screen popup opens, so it does not cover the
		// choices.
		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background is set so that outside touches and the back key can close the
		// popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY, 0, 0);
	}

	private void hideSoftInputWindow() {
		InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Without a focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() != null) {
			systemService.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	private void updatefinanceServiceType(FmFinance fm) {
		fmFinance = fm;
		// Writes the chosen key into the demand data as bt. ShowTianXieZiLiao later reads bt from
		// there to set the adapters' finance type and to decide whether a guarantor exists.
		FCommitTask.getDemandData().setBt(fm.getKey());// 更新步骤1的借款类型

		this.serviceTypelist = fm.getSubService();// 更新当前借款类型对应的子服务类型列表
		// Cleared before refilling so that repeated calls do not stack the rows of earlier loan
		// types.
		ll_financeServiceType.removeAllViews();
		tv_financeDsc.setText(fm.getTypeSpecification());// 更新步骤2中描述性文字，默认显示步骤1选择的借款服务类型的描述

		if (serviceTypelist != null) {
			com.umeng.socialize.utils.Log.e("updatefinanceServiceType", serviceTypelist.size() + "");
			for (int i = 0; i < serviceTypelist.size(); i++) {

				FmFinanceServiceType sub = serviceTypelist.get(i);
				TextView sex_item = new TextView(this);
				sex_item.setText(sub.getType());
				sex_item.setTextColor(getResources().getColor(
						R.color.black4a4a4a));
				sex_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				sex_item.setCompoundDrawablePadding(LocalDisplay.dp2px(5));
				sex_item.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.design_red_circle), null, null,
						null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 10, 0, 0);
				ll_financeServiceType.addView(sex_item, lp);
			}
		}

		// Step count rule: with no sub-service list and no guarantor there are 3 steps, and the
		// next button submits directly. Otherwise there are 4. For example, staus 0 shows "第1步
		// /共4步".
		if (serviceTypelist == null) {// 没有子服务类型且没有担保人时共3步，否则共4步
			if (fm.isHasguarantor() == false) {
				tv_indicator.setText("第" + (staus + 1) + "步 /共3步");
				tv_next.setText("提交问卷");
			} else {
				tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
				tv_next.setText("下一步");
			}
		} else {
			tv_indicator.setText("第" + (staus + 1) + "步 /共4步");
			tv_next.setText("下一步");
		}
		// A null sub-service list gets a single placeholder row, so the service-type area is never
		// left empty. An empty but non-null list adds no rows at all.
		if (serviceTypelist == null) {
			final TextView sex_item = new TextView(this);
			sex_item.setText("暂无服务分类");
			sex_item.setTextColor(getResources().getColor(R.color.black4a4a4a));
			sex_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 10, 0, 0);
			ll_financeServiceType.addView(sex_item, lp);

		}

		// Interest fields are shown only for keys 1, 2, 4, 5, 6, 7, 8, 9, 20 and 40. Every other
		// key, and a null fm, hides both the interest block and its radio group.
		if (!(fm != null && (fm.getKey() == 1 || fm.getKey() == 2
				|| fm.getKey() == 4 || fm.getKey() == 6 || fm.getKey() == 7
				|| fm.getKey() == 8 || fm.getKey() == 5 || fm.getKey() == 9
				|| fm.getKey() == 40 || fm.getKey() == 20))) {
			findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
			rg_LiXi.setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
			rg_LiXi.setVisibility(View.VISIBLE);
			// Keys 4, 40, 8, 6 and 9 share one layout: only the guarantee amount block, with no
			// mortgage calculation, no borrowing period and no joint-name row. The skip and back
			// buttons are shown.
			if(fm.getKey() == 4 || fm.getKey() == 40 || fm.getKey() == 8 || fm.getKey() == 6 || fm.getKey() == 9){
				rg_LiXi.setVisibility(View.GONE);
				ll_fangmengJieKuan.setVisibility(View.GONE);//房贷计算部分隐藏
				ll_DanbaoJinE.setVisibility(View.VISIBLE);//要保证金额部分显示
				ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
				ll_BorrowTime.setVisibility(View.GONE);
				ll_TongMing.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);

			}else if(fm.getKey() == 5){
				rg_LiXi.setVisibility(View.VISIBLE);
				ll_fangmengJieKuan.setVisibility(View.VISIBLE);//房贷计算部分显示
				ll_DanbaoJinE.setVisibility(View.VISIBLE);//要保证金额部分显示
				ll_TongMing.setVisibility(View.GONE);
				ll_DanbaoJinE.setBackgroundResource(R.drawable.finance_radio_bg_bottom);
				ll_BorrowTime.setVisibility(View.VISIBLE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);
			}else if(fm.getKey() == 20){
				rg_LiXi.setVisibility(View.GONE);
				ll_fangmengJieKuan.setVisibility(View.GONE);//房贷计算部分隐藏
				ll_DanbaoJinE.setVisibility(View.GONE);//要保证金额部分隐藏
				ll_TongMing.setVisibility(View.VISIBLE);
				ll_TongMing.setBackgroundResource(R.drawable.finance_radio_bg_unchecked);
				ll_BorrowTime.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.GONE);
				tv_back.setVisibility(View.GONE);
			}else{
				rg_LiXi.setVisibility(View.VISIBLE);
				ll_fangmengJieKuan.setVisibility(View.VISIBLE);
				ll_DanbaoJinE.setVisibility(View.GONE);
				ll_BorrowTime.setVisibility(View.VISIBLE);
				ll_TongMing.setVisibility(View.GONE);
				tv_tiaoguo.setVisibility(View.VISIBLE);
				tv_back.setVisibility(View.VISIBLE);

			}
			// Runs after every branch that shows the interest section, so switching loan type
			// never carries old amounts or periods into the new layout.
			initLiXi();
		}
	}

	private void initLiXi() {// 初始化利息
		edt_MonthNum.setText("");
		edt_DayNum.setText("");
		edt_DanBaoJinE.setText("");
		edt_FangmenJinE.setText("");
		tv_LiXiResult.setText("");
	}

}
