/*
 * Shows one finance order's details inside a pull-to-refresh scroll container. The order id from
 * the fragment arguments drives a fetch through OpenApi, and setData spreads a successful response
 * over text views, three person-list adapters and many row visibilities, then hands the order to
 * the host activity. The page reloads on pull-to-refresh, on every onCreateView, on the
 * edit-success broadcast and on any activity result. The content view is built once and kept
 * across view recreation, so onDestroyView detaches it and drops the receiver that onCreateView
 * registered.
 */
package com.dalbevex.broker.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceOrderDetail2;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.activity.AddContentActivity;
import com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity;
import com.dalbevex.broker.ui.activity.SelectDepartmentAtivity;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融订单详情
 */
public class FinanceWenJuanFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view returned to the framework; it stays set after onDestroyView, so a later
	 * onCreateView reuses the same inflated content instead of rebuilding it.
	 */
	View view;
	private int position;
	private String OrderId;
	private FragmentActivity activity;
	private PtrScrollContent mPtrContent;

	/**
	 * Last order parsed from a successful response; it stays null until the first load succeeds,
	 * which is why onClick checks it before opening an editor.
	 */
	private FinanceOrderDetail2 financeOrderDetail;
	private TextView tv_financeType, tv_danbaoren, tv_YuanYuE, tv_service,tv_subservice, tv_ZhuanAnJieBank,
			tv_ShiJieChengJiaoJia, tv_DingJin, tv_ShouFuKuan,
			tv_ShenQingDaikuan, tv_QiWangJia, tv_TradingAddress,
			tv_ClosingDate, tv_NiDingJinE, tv_FangmenJinE, tv_buyerInfo,
			tv_LiXi, tv_LiXiResult, tv_time, tv_DanBaoJinE, tv_DingJinShiJian,
			tv_DingJinYongTu, tv_ShouFuShijian, tv_ShouFuYongTu, 
			tv_Owner, tv_Credentials, tv_HouseType, tv_HouseRepository,
			tv_FangmengDuiJieRen, tv_CoveredArea;
	/**
	 * Receiver for the edit-success broadcast; non-null only between registBroadcast and
	 * unregistBroadcast.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Adapters built with type 1, 2 and 3 for buyers, sellers and guarantors; the buyer adapter is
	 * switched to applicants for some property types in setData.
	 */
	private BSGadapter selleradapter, buyeradapter, DanBaoRenadapter;

	private ListView lv_buyer, lv_seller, lv_DanBaoRen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments must contain OrderId; getArguments() returning null would fail here, so the
		// fragment has to be created with a Bundle.
		activity = getActivity();
		Bundle arguments = getArguments();
		position = arguments.getInt("position");
		OrderId = arguments.getString("OrderId");

		// Only the first call builds the container and binds views; later calls keep the existing
		// widgets and adapters and only reload and re-register.
		if (view == null) {
			mPtrContent = new PtrScrollContent(activity,
					R.layout.content_finance_order_detail) {
				@Override
				protected void getPage(int pageIndex, boolean firstPage) {
					// Pull-to-refresh ignores the page index and reloads the whole order, since
					// the detail is one record and not a paged list.
					getdata();
				}
			};
			initView();

		}

		// Loads again on every view creation, so returning from the back stack shows fresh data.
		getdata();

		// Registered on every onCreateView; onDestroyView's unregister keeps exactly one receiver
		// per live view.
		registBroadcast();
		view = mPtrContent.getView();
		return view;
	}

	/**
	 * Requests the order by Id and fills the screen when the response has status code 1 and a
	 * parsable extend body; any other outcome leaves the current display untouched.
	 */
	protected void getdata() {
		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("Id", OrderId);
		OpenApi.getViewFinancialOrder(inputParams, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				// Status code 1 is the only value treated as success; a null data also skips the
				// update.
				if (data != null && data.getStatusCode() == 1) {// 返回成功

					financeOrderDetail = data
							.fromExtend(FinanceOrderDetail2.class);
					// A body that does not parse to FinanceOrderDetail2 is ignored, so the
					// previous content remains on screen.
					if (financeOrderDetail != null) {
						Log.e("financeOrderDetail", financeOrderDetail.toString());
						setData();
					}

				}
				// Runs after success and failure alike, so the refresh indicator always stops.
				mPtrContent.loadComplete();
			}
		});
	}

	/**
	 * Request code 1 is not checked in onActivityResult, which reloads for any returning activity.
	 */
	public void showdepartment() {
		startActivityForResult(
				new Intent(activity, SelectDepartmentAtivity.class), 1);
	}

	/**
	 * Must run after mPtrContent is created, because every lookup goes through its inflated view.
	 */
	protected void initView() {
		tv_financeType = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_financeType);// 金融类型
		tv_danbaoren = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_danbaoren);
		tv_YuanYuE = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_YuanYuE);
		tv_service= (TextView) mPtrContent.getView().findViewById(
				R.id.tv_service);
		tv_subservice= (TextView) mPtrContent.getView().findViewById(
				R.id.tv_subservice);
		tv_ZhuanAnJieBank = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ZhuanAnJieBank);// 转按揭银行
		tv_ShiJieChengJiaoJia = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ShiJieChengJiaoJia);// 实际成交价
		tv_DingJin = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_DingJin);// 订金
		tv_ShouFuKuan = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ShouFuKuan);// 首付款
		tv_ShenQingDaikuan = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ShenQingDaikuan);// 申请贷款
		tv_QiWangJia = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_QiWangJia);// 期望价
		tv_TradingAddress = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_TradingAddress);// 交易地点
		tv_ClosingDate = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ClosingDate);// 交易时间
		tv_NiDingJinE = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_NiDingJinE);// 拟订金额
		tv_FangmenJinE = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_FangmenJinE);// 服务费金额
		tv_buyerInfo = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_buyerInfo);// 买卖方信息
		tv_LiXi = (TextView) mPtrContent.getView().findViewById(R.id.tv_LiXi);// 利息
		tv_LiXiResult = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_LiXiResult);// 利息结果
		tv_time = (TextView) mPtrContent.getView().findViewById(R.id.tv_time);// 借款时间
		tv_DanBaoJinE = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_DanBaoJinE);// 担保金额
		tv_DingJinShiJian = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_DingJinShiJian);// 订金时间
		tv_DingJinYongTu = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_DingJinYongTu);// 订金用途
		tv_ShouFuShijian = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ShouFuShijian);// 收付款时间
		tv_ShouFuYongTu = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_ShouFuYongTu);// 收付款用途
		tv_Owner = (TextView) mPtrContent.getView().findViewById(R.id.tv_Owner);// 产权人
		tv_Credentials= (TextView) mPtrContent.getView().findViewById(R.id.tv_Credentials);
		tv_HouseType = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_HouseType);// 房屋类型
		tv_HouseRepository = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_HouseRepository);
		tv_FangmengDuiJieRen = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_FangmengDuiJieRen);// 房盟对接人
		tv_CoveredArea = (TextView) mPtrContent.getView().findViewById(
				R.id.tv_CoveredArea);// 建筑面积
		// Only the two purpose fields are clickable; onClick matches the clicked view by reference
		// against these fields.
		tv_DingJinYongTu.setOnClickListener(this);
		tv_ShouFuYongTu.setOnClickListener(this);

		// setISlook(true) is applied to all three adapters, keeping the lists in viewing mode on
		// this detail screen.
		buyeradapter = new BSGadapter(1);
		buyeradapter.setISlook(true);
		lv_buyer = (ListView) mPtrContent.getView().findViewById(R.id.lv_buyer);
		lv_buyer.setAdapter(buyeradapter);
		// A fully transparent ColorDrawable (color 0) as selector removes the pressed highlight on
		// list rows.
		lv_buyer.setSelector(new ColorDrawable(0));
		selleradapter = new BSGadapter(2);
		selleradapter.setISlook(true);
		lv_seller = (ListView) mPtrContent.getView()
				.findViewById(R.id.lv_seller);
		lv_seller.setSelector(new ColorDrawable(0));
		lv_seller.setAdapter(selleradapter);

		DanBaoRenadapter = new BSGadapter(3);
		DanBaoRenadapter.setISlook(true);
		lv_DanBaoRen = (ListView) mPtrContent.getView().findViewById(
				R.id.lv_DanBaoRen);
		lv_DanBaoRen.setSelector(new ColorDrawable(0));
		lv_DanBaoRen.setAdapter(DanBaoRenadapter);
	}

	private void registBroadcast() {
		// Any matching broadcast reloads the order from the server instead of patching the shown
		// fields locally.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// 成功的时候
				if (BrokerBroadcast.ACTION_EDIT_FINANCE_ORDER_SUCCESS
						.equals(action)) {
					getdata();
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(
				BrokerBroadcast.ACTION_EDIT_FINANCE_ORDER_SUCCESS, mReceiver);
	}

	/**
	 * Order of blocks matters: per-field rows are set first, then the pt and ibt rules override
	 * visibilities, and the last pt checks override those again, so moving a block changes which
	 * rule wins.
	 */
	private void setData() {

		List<FmFinanceBuyerOrSeller> buyersItems = financeOrderDetail
				.getBuyers();// 买家信息

		// A null list is replaced with an empty one so the adapter drops rows from a previous load
		// instead of keeping them.
		if (buyersItems != null) {
			buyeradapter.setMdatas(buyersItems);
		} else {
			buyeradapter.setMdatas(new ArrayList<FmFinanceBuyerOrSeller>());
		}
		// Buyers and sellers get the order's ibt as finance type; the guarantor adapter is never
		// given one.
		buyeradapter.setFinancetype(financeOrderDetail.getIbt());

		List<FmFinanceBuyerOrSeller> sellersItems = financeOrderDetail
				.getSellers();// 卖家信息

		if (sellersItems != null) {
			selleradapter.setMdatas(sellersItems);
		} else {
			selleradapter.setMdatas(new ArrayList<FmFinanceBuyerOrSeller>());
		}
		selleradapter.setFinancetype(financeOrderDetail.getIbt());

		List<FmFinanceBuyerOrSeller> danbaorenItems = financeOrderDetail
				.getGuarantees();// 担保人

		if (danbaorenItems != null) {
			DanBaoRenadapter.setMdatas(danbaorenItems);
		} else {
			DanBaoRenadapter.setMdatas(new ArrayList<FmFinanceBuyerOrSeller>());
		}


		// 添加金融类型
		if (financeOrderDetail.getCs() < SyConstDict.CertificateService.size()) {
			String financeType = SyConstDict.CertificateService.get(
					financeOrderDetail.getCs()).getValue();
			tv_financeType.setText(financeType);
		}
		List<String> anJieFaeList = financeOrderDetail.getBc();// 转按揭银行
		// Bank names are joined with the Chinese enumeration comma, so a list of two names becomes
		// one line with that separator between them.
		if (anJieFaeList != null && anJieFaeList.size() > 0) {
			tv_ZhuanAnJieBank.setText(StringUtils
					.strListToStr(anJieFaeList, "、"));
		}
		// Money fields are shown as received with 万元 appended, for example 120 becomes 120万元;
		// empty values leave the old text in place.
		if (!StringUtils.isEmpty(financeOrderDetail.getFm())) {
			tv_ShiJieChengJiaoJia.setText(financeOrderDetail.getFm() + "万元");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getFrm())) {
			tv_DingJin.setText(financeOrderDetail.getFrm() + "万元");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getPm())) {
			tv_ShouFuKuan.setText(financeOrderDetail.getPm() + "万元");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getAm())) {
			tv_ShenQingDaikuan.setText(financeOrderDetail.getAm() + "万元");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getTm())) {
			tv_QiWangJia.setText(financeOrderDetail.getTm() + "万元");
		}
		// These four text fields are cleared to an empty string when missing, so a reload does not
		// keep stale text from the previous order.
		if (!StringUtils.isEmpty(financeOrderDetail.getOwner())) {
			tv_Owner.setText(financeOrderDetail.getOwner());
		} else {
			tv_Owner.setText("");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getCredentials())) {
			tv_Credentials.setText(financeOrderDetail.getCredentials());
		} else {
			tv_Credentials.setText("");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getHouseRepository())) {
			tv_HouseRepository.setText(financeOrderDetail.getHouseRepository());
		} else {
			tv_HouseRepository.setText("");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getEmployeeName())) {
			tv_FangmengDuiJieRen.setText(financeOrderDetail.getEmployeeName());
		} else {
			tv_FangmengDuiJieRen.setText("");
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getCoveredArea())) {
			tv_CoveredArea.setText(financeOrderDetail.getCoveredArea() + "平米");
		} else
			tv_CoveredArea.setText("");
		// House type is looked up by its code in the PropertyCategory dictionary; an unknown code
		// returns null and the text is left unchanged.
		SyDictVm houseType = SyDictVm.findDict(
				FmFinanceDict.PropertyCategory,
				financeOrderDetail.getHouseProperty());
		if (houseType != null)
			tv_HouseType.setText(houseType.getValue());
		// The ll_zengxin block is shown only when ag equals exactly 1.
		if (financeOrderDetail.getAg() == 1) {
			view.findViewById(R.id.ll_zengxin).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_zengxin).setVisibility(View.GONE);
		}

		// The mortgage-service section is hidden only when all five amounts are empty and the bank
		// list is null or empty; any amount or any bank shows it.
		if (StringUtils.isEmpty(financeOrderDetail.getFm())
				&& StringUtils.isEmpty(financeOrderDetail.getFrm())
				&& StringUtils.isEmpty(financeOrderDetail.getPm())
				&& StringUtils.isEmpty(financeOrderDetail.getAm())
				&& StringUtils.isEmpty(financeOrderDetail.getTm())) {
			if (anJieFaeList == null) {
				view.findViewById(R.id.tv_anjiefuwu).setVisibility(View.GONE);
				view.findViewById(R.id.ll_anjiefuwu).setVisibility(View.GONE);
			} else if (anJieFaeList.size() == 0) {
				view.findViewById(R.id.tv_anjiefuwu).setVisibility(View.GONE);
				view.findViewById(R.id.ll_anjiefuwu).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.tv_anjiefuwu).setVisibility(View.VISIBLE);
				view.findViewById(R.id.ll_anjiefuwu).setVisibility(
						View.VISIBLE);
			}

		} else {
			view.findViewById(R.id.tv_anjiefuwu).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_anjiefuwu).setVisibility(View.VISIBLE);
		}

		// pt 2 or 3, or ibt 20, switches to applicant mode: one list titled as applicants, the
		// seller section hidden, and the buyer adapter refilled with applicants using type 5.
		if (financeOrderDetail.getPt() == 3 || financeOrderDetail.getPt() == 2
				|| financeOrderDetail.getIbt()==20) {// 按份额买卖 ,拆分产权
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
			view.findViewById(R.id.tv_buyerInfo).setVisibility(View.VISIBLE);
			tv_buyerInfo.setText("申请人信息");
			lv_buyer.setVisibility(View.VISIBLE);

			view.findViewById(R.id.tv_sellerInfo).setVisibility(View.GONE);
			view.findViewById(R.id.ll_Seller).setVisibility(View.GONE);

			List<FmFinanceBuyerOrSeller> applicantlist = financeOrderDetail
					.getApplicant();// 申请人信息

			// When the applicant list is null, the buyer adapter keeps the buyers set earlier in
			// this method.
			if (applicantlist != null) {
				buyeradapter.setMdatas(applicantlist);
				buyeradapter.setType(5);
			}

		} else if (financeOrderDetail.getPt() == 1) {

			tv_buyerInfo.setText("买卖方信息");
			if (buyersItems != null && buyersItems.size() > 0) {
				view.findViewById(R.id.tv_buyerInfo).setVisibility(View.VISIBLE);
				lv_buyer.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.tv_buyerInfo).setVisibility(View.GONE);
				lv_buyer.setVisibility(View.GONE);
			}
			if (sellersItems != null && sellersItems.size() > 0) {
				view.findViewById(R.id.tv_sellerInfo).setVisibility(View.GONE);
				view.findViewById(R.id.ll_Seller).setVisibility(View.VISIBLE);

			} else {
				view.findViewById(R.id.tv_sellerInfo).setVisibility(View.GONE);
				view.findViewById(R.id.ll_Seller).setVisibility(View.GONE);
			}
		}
		// The guarantor header and list are shown only for a non-empty guarantor list, whatever
		// ibt or pt say.
		if (danbaorenItems != null && danbaorenItems.size() > 0) {
			view.findViewById(R.id.tv_danbaoren).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_danbaoren).setVisibility(View.VISIBLE);

		} else {
			view.findViewById(R.id.tv_danbaoren).setVisibility(View.GONE);
			view.findViewById(R.id.ll_danbaoren).setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(financeOrderDetail.getPa())) {
			tv_TradingAddress.setText(financeOrderDetail.getPa());

		}
		// A pd equal to 0001-01-01 is treated as no date and not shown.
		if (!StringUtils.isEmpty(financeOrderDetail.getPd())
				&& !"0001-01-01".equals(financeOrderDetail.getPd())) {
			tv_ClosingDate.setText(financeOrderDetail.getPd());
		}

		if (!StringUtils.isEmpty(financeOrderDetail.getPb())) {
			tv_NiDingJinE.setText(financeOrderDetail.getPb() + "万元");
		}

		// The service-fee row follows pu here, but the ibt and pt rules further down may hide or
		// show it again.
		if (!StringUtils.isEmpty(financeOrderDetail.getPu())) {
			tv_FangmenJinE.setText(financeOrderDetail.getPu() + "万元");
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
		}

		// 订金日期 yyyy-MM-dd
		if (!StringUtils.isEmpty(financeOrderDetail.getDepositPaymentTime())
				&& !"0001-01-01 00:00:00".equals(financeOrderDetail
						.getDepositPaymentTime())) {
			// The deposit time is parsed and formatted by StringUtils with the yyyy-MM-dd pattern
			// on both sides; the 0001-01-01 00:00:00 value counts as missing and hides the row.
			tv_DingJinShiJian.setText(StringUtils.dateToString(
					StringUtils.strToDate(
							financeOrderDetail.getDepositPaymentTime(),
							"yyyy-MM-dd"), "yyyy-MM-dd"));
			view.findViewById(R.id.ll_dingjinShijian).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_dingjinShijian).setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getDepositPurpose())) {
			tv_DingJinYongTu.setText(financeOrderDetail.getDepositPurpose());
			view.findViewById(R.id.ll_dingjinYongtu).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_dingjinYongtu).setVisibility(View.GONE);
		}
		// Short purposes are centred and longer ones left-aligned; getLineCount returns 0 for a
		// text view not yet laid out, which also takes the centred branch.
		if (tv_DingJinYongTu.getLineCount() <= 1) {
			tv_DingJinYongTu.setGravity(Gravity.CENTER);
		} else {
			tv_DingJinYongTu.setGravity(Gravity.LEFT);
		}

		// 收付款日期 yyyy-MM-dd
		if (!StringUtils.isEmpty(financeOrderDetail.getPaymentTime())
				&& !"0001-01-01 00:00:00".equals(financeOrderDetail
						.getPaymentTime())) {
			// Same date handling as the deposit time: the same all-zero time value counts as
			// missing and hides the row.
			tv_ShouFuShijian.setText(StringUtils.dateToString(StringUtils
					.strToDate(financeOrderDetail.getPaymentTime(),
							"yyyy-MM-dd"), "yyyy-MM-dd"));
			view.findViewById(R.id.ll_shoufuShiJian).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_shoufuShiJian).setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(financeOrderDetail.getSimpleContent())) {

			tv_ShouFuYongTu.setText(financeOrderDetail.getSimpleContent());

			view.findViewById(R.id.ll_shoufuYongTu).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_shoufuYongTu).setVisibility(View.GONE);
		}
		// Same alignment rule as the deposit purpose, based on the line count at this moment.
		if (tv_ShouFuYongTu.getLineCount() <= 1) {
			tv_ShouFuYongTu.setGravity(Gravity.CENTER);
		} else {
			tv_ShouFuYongTu.setGravity(Gravity.LEFT);
		}

		if (!StringUtils.isEmpty(financeOrderDetail.getGf())) {
			tv_DanBaoJinE.setText(financeOrderDetail.getGf() + "万元");
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
		}

		// The interest result goes through doubleformat, then Double.valueOf and %.2f, so a
		// formatted value of 12.5 becomes 12.50元; a non-numeric result would throw
		// NumberFormatException here.
		if (!StringUtils.isEmpty(financeOrderDetail.getIt())) {
			tv_LiXiResult.setText(String.format(
					"%.2f",
					Double.valueOf(StringUtils.doubleformat(financeOrderDetail.getIt())))
					+ "元");
			view.findViewById(R.id.ll_LiXiResult).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_LiXiResult).setVisibility(View.GONE);
		}
		// Builds the loan term from month and day, each only when positive: month 3 and day 15
		// give 3月15日, month 0 and day 10 give 10日, both zero hide the row.
		String time1 = "";
		if (financeOrderDetail.getMonth() > 0) {
			time1 = financeOrderDetail.getMonth() + "月";
		}

		if (financeOrderDetail.getDay() > 0) {
			time1 = time1 + financeOrderDetail.getDay() + "日";
		}

		if (!StringUtils.isEmpty(time1)) {
			tv_time.setText(time1);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
		}
		
		
		// A service value equal to 未选择 is treated as not chosen and hides the service rows, the
		// same as an empty value.
		if (!StringUtils.isEmpty(financeOrderDetail.getBt())) {
			tv_service.setText(financeOrderDetail.getBt());
			if("未选择".equals(financeOrderDetail.getBt())){
				view.findViewById(R.id.ll_service).setVisibility(View.GONE);
				view.findViewById(R.id.tv_services).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_services).setVisibility(View.VISIBLE);
			}
		} else {
			view.findViewById(R.id.ll_service).setVisibility(View.GONE);
			view.findViewById(R.id.tv_services).setVisibility(View.GONE);
		}
		
		
		if (!StringUtils.isEmpty(financeOrderDetail.getSt())) {
			tv_subservice.setText(financeOrderDetail.getSt());
			if("未选择".equals(financeOrderDetail.getSt())){
				view.findViewById(R.id.ll_subservice).setVisibility(View.GONE);
			}else{
				view.findViewById(R.id.ll_subservice).setVisibility(View.VISIBLE);
			}
		} else {
			view.findViewById(R.id.ll_subservice).setVisibility(View.GONE);
		}
		
		// ir values 1, 2 and 3 map to LiXi entries 0, 1 and 2; for example ir 2 shows LiXi.get(1);
		// any other value hides the interest row.
		if (financeOrderDetail.getIr() == 1 || financeOrderDetail.getIr() == 2
				|| financeOrderDetail.getIr() == 3) {
			view.findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
			tv_LiXi.setText(FmFinanceDict.LiXi.get(financeOrderDetail.getIr() - 1)
					.getValue());
		} else {
			view.findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
		}

		// 只显示担保金额
		if (financeOrderDetail.getIbt() == 4
				|| financeOrderDetail.getIbt() == 8
				|| financeOrderDetail.getIbt() == 40
				|| financeOrderDetail.getIbt() == 6
				|| financeOrderDetail.getIbt() == 9) {
			// For these ibt values the guarantee row is made visible even when gf was empty, so
			// its text may be left from an earlier order.
			view.findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
			view.findViewById(R.id.ll_YuanYuE).setVisibility(View.GONE);
		} else if (financeOrderDetail.getIbt() == 5) {// 分贷显示利息、借款时间 、服务费金额
														// 担保金额
			view.findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_YuanYuE).setVisibility(View.GONE);
		} else if (financeOrderDetail.getIbt() == 0
				|| financeOrderDetail.getIbt() == 3) {// 不显示利息、服务费金额、担保金额、借款时间、利息结果
			view.findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
			view.findViewById(R.id.ll_LiXiResult).setVisibility(View.GONE);
			view.findViewById(R.id.ll_YuanYuE).setVisibility(View.GONE);
		} else if (financeOrderDetail.getIbt() == 1
				|| financeOrderDetail.getIbt() == 2
				|| financeOrderDetail.getIbt() == 7) {// 显示借款时间和服务费，不显示担保金额
			// ll_LiXi and ll_LiXiResult are not touched in this branch, so they keep the state set
			// above from ir and it.
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_YuanYuE).setVisibility(View.GONE);
		}else if(financeOrderDetail.getIbt() == 20){
			//反按揭 日期 利息 服务费 担保金额都不显示
			view.findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
			// For ibt 20 the gf amount is shown in the YuanYuE row instead of the guarantee row,
			// and the guarantor header is relabelled.
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
			view.findViewById(R.id.ll_YuanYuE).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
			if (!StringUtils.isEmpty(financeOrderDetail.getGf())) {
				tv_YuanYuE.setText(financeOrderDetail.getGf() + "万元");
			}
			tv_danbaoren.setText("反担保人信息");
		}else if(financeOrderDetail.getIbt() == 30){
			// ibt 30 only hides these two rows; ibt values matched by no branch keep the
			// visibilities chosen above.
			view.findViewById(R.id.ll_LiXiResult).setVisibility(View.GONE);
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
		}

		// Runs after the ibt rules, so for pt 2 or 3 a non-empty pu shows the service-fee row
		// again even where an ibt branch hid it.
		if ((financeOrderDetail.getPt() == 3 || financeOrderDetail.getPt() == 2)
				&& !StringUtils.isEmpty(financeOrderDetail.getPu())) {// 按份额买卖
			// 拆分产权
			view.findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
		}
		
		// Last rule for the guarantee row, so pt 2 hides it whatever ibt decided.
		if (financeOrderDetail.getPt() == 2) {// 拆分产权不显示担保金额
			view.findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);// 担保金额
		}
		// 设置审核状态

		if (activity instanceof FinanceOrderDetailActivity)
			((FinanceOrderDetailActivity) activity).setStatus(financeOrderDetail);

	}

	@Override
	public void onResume() {
		// Scrolls back to the top on every resume, including returning from an editor or detail
		// screen.
		mPtrContent.getmScrollView().scrollTo(0, 0);
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request code and result code, including a cancelled result.
		System.out.println("onActivityResult fragment");
		getdata();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		// The content view is kept across view recreation, and Android refuses to add a view that
		// already has a parent, so it is detached here so that onCreateView can return it again.
		ViewGroup vp = (ViewGroup) mPtrContent.getView().getParent();
		vp.removeView(mPtrContent.getView());
		// The receiver is registered in onCreateView, so it goes with the view.
		unregistBroadcast();
		super.onDestroyView();
	}

	/**
	 * Clearing the field after unregistering makes a second call do nothing.
	 */
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference with the bound fields; 0 opens the deposit purpose and 1
		// the payment purpose, both with the flag true, and nothing opens before the first
		// successful load.
		if (v == tv_DingJinYongTu) {
			// 订金用途
			if (financeOrderDetail != null)
				AddContentActivity.show(activity, 0,
						financeOrderDetail.getDepositPurpose(), true);
		} else if (v == tv_ShouFuYongTu) {
			if (financeOrderDetail != null)
				AddContentActivity.show(activity, 1,
						financeOrderDetail.getSimpleContent(), true);
		}
	}
}
