/*
 * Shows a two-column grid of finance services along with the user's estimated profit, which is
 * fetched from OpenApi. initView fills the fixed entry list and binds it to the grid through
 * FinanceAdapter. It also sets up the title bar buttons and item clicks, then requests the profit.
 * The pull-to-refresh container asks for the profit again whenever getPage is called with
 * isListLoading true. Tapping an entry matches its display name against fixed strings and opens
 * TianXieWenJuanActivity with that entry's flag and number. Names that match no branch show a
 * toast instead.
 */
package com.dalbevex.broker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FmFinancialEntry;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.FinanceOrderActivity;
import com.dalbevex.broker.ui.activity.TianXieWenJuanActivity;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.widget.GridView4ScrollView;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class JinRongFragment extends BaseTitlebarFragment implements
		View.OnClickListener {

	private PtrScrollContent ptrScrollContent;
	private TextView tv_profit;
	private GridView4ScrollView gv_finance;
	private FinanceAdapter adapter;
	/**
	 * Filled only in initView. The adapter and the click handler both read it by position, so the
	 * order of entries here is the order of cells in the grid.
	 */
	private List<ButtonModel> list = new ArrayList<ButtonModel>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected View getContentView() {
		// Wraps the content_jinrong layout in a pull-to-refresh scroll container and returns its
		// view as this fragment's content.
		ptrScrollContent = new PtrScrollContent(getActivity(),
				R.layout.content_jinrong) {
			@Override
			protected void getPage(int page, boolean isListLoading) {
				// Loading is signalled as done before any request is sent, so the container never
				// waits on the network response. The profit text is updated later from the
				// callback.
				ptrScrollContent.loadComplete();
				// The page number is ignored. A list load only re-requests the profit.
				if (isListLoading) {
					GetFinancialEntries();
				}
			}
		};
		ptrScrollContent.getmScrollView()
				.setVerticalScrollBarEnabled(false);
		return ptrScrollContent.getView();
	}

	protected void GetFinancialEntries() {
		// Sends no parameters. The response is handled asynchronously and only updates tv_profit.
		OpenApi.GetFinancialEntries(null, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// A null response or any status other than 1 leaves the existing profit text
				// unchanged.
				if (abr != null && abr.getStatusCode() == 1) {

					FmFinancialEntry mFinancialEntries = abr
							.fromExtend(FmFinancialEntry.class);
					if (mFinancialEntries != null) {
						tv_profit.setText("" + mFinancialEntries.getProfit());
					}
				}
			}
		});
	}

	@Override
	protected void onRightButtonClick() {
		// Shows a dialog explaining that the profit is an estimate and that actual settlement
		// decides the final amount. The right title button is labelled to match in initView.
		SyDialogHelper
				.showDlg(getActivity(), "预计收益说明",
						"预计收益为：您将从该笔订单中获取的收益预估，最终收益请以实际结算为准",
						"确定");

	}

	@Override
	protected void onLeftButtonClick() {
		startActivity(new Intent(getActivity(), FinanceOrderActivity.class));
	}

	@Override
	protected void initView() {
		// Fourteen entries are added, which is an even count, so the adapter pads nothing and the
		// grid shows exactly fourteen cells.
		list.add(new ButtonModel(R.drawable.tab_banzheng, "办证业务", "一站式办证服务"));
		list.add(new ButtonModel(R.drawable.tab_ershoufanganjiedaikuan,
				"二手房按揭贷款", "提供优惠的贷款利率以及VIP绿色专享通道"));
		list.add(new ButtonModel(R.drawable.tab_dianzilinshizijinzhouzhuan,
				"垫资(垫购房尾款)", "提供购房尾款垫资服务"));
		list.add(new ButtonModel(R.drawable.tab_dianzilinshizijinzhouzhuan,
				"垫资临时资金周转", "提供临时资金周转垫资服务"));
		list.add(new ButtonModel(R.drawable.tab_dianzilinshizijinzhouzhuan,
				"垫资(垫资解抵押)", "提供解抵押垫资服务"));
		list.add(new ButtonModel(R.drawable.tab_zhaunanjiedanbao, "转按揭担保",
				"提供多家银行转按揭担保服务"));
		list.add(new ButtonModel(R.drawable.tab_tifangdanbao, "提放担保",
				"由恒泰公司提供二手房提放担保业务"));
		list.add(new ButtonModel(R.drawable.tab_tonghangzhuananjie, "同行转按揭",
				"提供二手房交易同行转按揭担保服务"));
		list.add(new ButtonModel(R.drawable.tab_paimaileidanbao, "拍卖类担保",
				"提供拍卖类房产按揭担保服务"));
		list.add(new ButtonModel(R.drawable.tab_paimaidianzidanbao, "拍卖类垫资担保",
				"提供拍卖类垫资担保服务"));
		list.add(new ButtonModel(R.drawable.tab_diyadaikuan, "抵押贷款",
				"提供房产抵押贷款服务"));
		list.add(new ButtonModel(R.drawable.tab_tongmingzhuananjie, "同名转按揭",
				"提供同名转按揭服务"));
		list.add(new ButtonModel(R.drawable.tab_xinyongdai, "信用贷", "无抵押，无担保，最高可贷100万"));
		list.add(new ButtonModel(R.drawable.tab_chedidai, "车抵贷", "暂未开放，敬请期待"));
		// The casts assume the inherited title bar buttons are TextViews.
		mBtnLeft.setVisibility(View.VISIBLE);
		((TextView) mBtnLeft).setText(R.string.order);
		((TextView) mBtnRight).setText("预计收益说明");
		// tv_profit must be looked up before the GetFinancialEntries call at the end of this
		// method, because the response callback writes into it.
		tv_profit = (TextView) content.findViewById(R.id.tv_profit);
		gv_finance = (GridView4ScrollView) content
				.findViewById(R.id.gv_finance);
		adapter = new FinanceAdapter();
		gv_finance.setAdapter(adapter);
		gv_finance
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Skips the blank padding cell that getCount adds when the list has an odd
						// count.
						if (position < list.size()) {
							ButtonModel model = list.get(position);
							// Routing depends on the display name, so renaming a label in the list
							// without changing it here sends that entry to the toast branch. For
							// example, "车抵贷" has no branch and reaches the toast.
							if ("办证业务".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 12);
							} else if ("二手房按揭贷款".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 13);

							} else if ("垫资(垫购房尾款)".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 1);
							} else if ("垫资临时资金周转".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 2);
							} else if ("垫资(垫资解抵押)".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 7);
							} else if ("转按揭担保".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 4);
							} else if ("同行转按揭".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 9);
							} else if ("拍卖类担保".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 6);
							} else if ("拍卖类垫资担保".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 5);
							} else if ("抵押贷款".equals(model.name)) {
								// This entry uses the two-argument overload of show, with no
								// number.
								TianXieWenJuanActivity.show(getActivity(), true);
							} else if ("同名转按揭".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 20);
							} else if ("信用贷".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										true, 30);
							} else if ("提放担保".equals(model.name)) {
								TianXieWenJuanActivity.show(getActivity(),
										false, 40);
							} else if ("办证业务".equals(model.name)) {
							} else {
								// 暂未开放
								UiHelper.showToast(getActivity(),
										"暂未开放，敬请期待");
							}
						}
					}
				});
		// Initial profit request, made once the grid and the profit view are ready.
		GetFinancialEntries();
	}

	/**
	 * Builds grid cells from list. A position at or beyond list.size() is drawn as an empty cell.
	 */
	class FinanceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// pad to an even number of cells; the extra one is rendered blank
			return list.size() % 2 == 0 ? list.size() : list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders. The click handler reads list directly
			// instead of using them.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FinanceTypeViewholder holder;
			// A new view is inflated only when none is recycled. Its child views are cached in a
			// holder stored as the tag, so reused views skip the findViewById calls.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_finance_type, null);
				TextView tv_finance = (TextView) convertView
						.findViewById(R.id.tv_finance);
				TextView tv_AppFinanceSummary = (TextView) convertView
						.findViewById(R.id.tv_AppFinanceSummary);
				ImageView icon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder = new FinanceTypeViewholder(tv_finance,
						tv_AppFinanceSummary, icon);
				convertView.setTag(holder);
			} else {
				holder = (FinanceTypeViewholder) convertView.getTag();
			}
			// The else branch clears text and image because a recycled view may still show an
			// earlier entry.
			if (position < list.size()) {
				ButtonModel model = list.get(position);
				holder.tv_finance.setText("" + model.name);
				holder.tv_AppFinanceSummary.setText(""
						+ model.subTitle);
				holder.icon.setImageResource(model.bgResId);
				// Screens narrower than 720 pixels get 12/10 sp text for title and subtitle. Wider
				// screens get 13/11 sp.
				if (LocalDisplay.SCREEN_WIDTH_PIXELS < 720) {
					holder.tv_finance
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					holder.tv_AppFinanceSummary.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 10);
				} else {
					holder.tv_finance
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					holder.tv_AppFinanceSummary
							.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				}
			} else {
				holder.tv_finance.setText("");
				holder.tv_AppFinanceSummary.setText("");
				holder.icon.setImageBitmap(null);
			}
			return convertView;
		}

		class FinanceTypeViewholder {
			ImageView icon;
			TextView tv_finance, tv_AppFinanceSummary;

			public FinanceTypeViewholder(TextView tv_finance,
					TextView tv_AppFinanceSummary, ImageView icon) {
				this.tv_finance = tv_finance;
				this.tv_AppFinanceSummary = tv_AppFinanceSummary;
				this.icon = icon;
			}
		}
	}

	/**
	 * Holds one grid entry: an icon resource, a name that is both shown and used for click
	 * routing, and a subtitle. Being nested, its private fields are read directly by the fragment
	 * and the adapter.
	 */
	public class ButtonModel {
		private int bgResId;
		private String name, subTitle;

		public ButtonModel(int bgResId, String name, String subTitle) {
			super();
			this.bgResId = bgResId;
			this.name = name;
			this.subTitle = subTitle;
		}

	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click reaches default and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.YiDaiBang;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_comm;
	}
}
