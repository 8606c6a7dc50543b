/*
 * Shows goods orders as list rows with a product image, order number, status text, quantity and
 * total, plus one action button whose label and handler depend on the status. Status 1 offers
 * cancellation, which is sent at once. Status 2 offers receipt confirmation behind a dialog. Both
 * requests go through OpenApi, and on a result code of 1 the callback removes the row by order id
 * and refreshes. Rows are appended by addOrderList and dropped by clearOrderList.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.OrderList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 *订单
 */
public class GoodsOrderAdapter extends BaseAdapter {

	/**
	 * Read by position in getView and in click handlers, and edited by removeOrderById after a
	 * successful request.
	 */
	List<OrderList.Orderbean> datas = new ArrayList<OrderList.Orderbean>();
	int type = 0;

	@Override
	public int getCount() {

		return datas.size();
	}

	@Override
	public OrderList.Orderbean getItem(final int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(final int position) {

		// Every row reports id 0.
		return 0;
	}

	class Viewholder {
		TextView tv_OrderNO;
		TextView tv_OrderStatus;
		TextView tv_pname;
		TextView tv_num;
		TextView tv_cost;
		TextView tv_type;
		TextView tv_OrderOperate;
		ImageView iv_product;

		public Viewholder(final TextView tv_OrderNO, final TextView tv_OrderStatus, final TextView tv_pname, final TextView tv_num, final TextView tv_cost, final TextView tv_type, final TextView tv_OrderOperate,
				final ImageView iv_product) {
			this.tv_OrderNO = tv_OrderNO;
			this.tv_OrderStatus = tv_OrderStatus;
			this.tv_pname = tv_pname;
			this.tv_num = tv_num;
			this.tv_cost = tv_cost;
			this.tv_type = tv_type;
			this.tv_OrderOperate = tv_OrderOperate;
			this.iv_product = iv_product;
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Viewholder holder;
		// A new row is inflated once and its views are kept in a holder on its tag. A recycled row
		// reuses that holder.
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_order, null);
			final TextView tv_OrderNO = (TextView) convertView.findViewById(R.id.tv_OrderNO);
			final TextView tv_OrderStatus = (TextView) convertView.findViewById(R.id.tv_OrderStatus);
			final TextView tv_pname = (TextView) convertView.findViewById(R.id.tv_pname);
			final TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			final TextView tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			final TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			final ImageView iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
			final TextView tv_OrderOperate = (TextView) convertView.findViewById(R.id.tv_OrderOperate);
			holder = new Viewholder(tv_OrderNO, tv_OrderStatus, tv_pname, tv_num, tv_cost, tv_type, tv_OrderOperate, iv_product);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		final OrderList.Orderbean bean = datas.get(position);
		// The product image is loaded from the small picture URL built from the order's photo
		// file.
		UiHelper.setImage(ApiUrl.getSmallPicUrl(bean.getPhotoFile()), holder.iv_product, null);
		holder.tv_OrderNO.setText("订单号:" + bean.getIId());
		holder.tv_OrderStatus.setText(bean.getStatusT());
		holder.tv_pname.setText(bean.getTitle());
		// For example, a sub-number of 2 shows ×2 and a total of 120 shows 合计：120盟币.
		holder.tv_num.setText("×" + bean.getSubNum());
		holder.tv_cost.setText("合计：" + bean.getTiv() + "盟币");
		// Status 1 gives a grey cancel button and status 2 a red confirm button. Any other status
		// clears and hides the button, so a recycled row shows no earlier action.
		switch (bean.getStatus()) {
		case 1:
			holder.tv_OrderOperate.setText("取消订单");
			holder.tv_OrderOperate.setBackgroundResource(R.drawable.quxiaodingdan_bg);
			holder.tv_OrderOperate.setTextColor(parent.getContext().getResources().getColor(R.color.black858585));
			holder.tv_OrderOperate.setVisibility(View.VISIBLE);

			break;
		case 2:
			holder.tv_OrderOperate.setText("确认收货");
			holder.tv_OrderOperate.setTextColor(parent.getContext().getResources().getColor(R.color.red_e34444));
			holder.tv_OrderOperate.setBackgroundResource(R.drawable.querenshouhuo_bg);
			holder.tv_OrderOperate.setVisibility(View.VISIBLE);
			break;
		default:
			holder.tv_OrderOperate.setText("");
			holder.tv_OrderOperate.setVisibility(View.GONE);
			break;
		}
		// Set again on each bind. The item is fetched at click time, and its status checks mirror
		// the switch above.
		holder.tv_OrderOperate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final OrderList.Orderbean item = datas.get(position);
				if (item.getStatus() == 1) {// 取消订单
					// Cancellation is sent with no confirmation dialog.
					CancelOrder(v.getContext(), item.getId(), position);
				}
				if (item.getStatus() == 2) {
					// 确认收货
					final SyMessageDialog dialog = SyDialogHelper.showInfoDlg(v.getContext(), "请确定您已经收到货物", null, "确定");
					// The confirmation request is sent only from this positive button. The
					// negative button is given no handler.
					dialog.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {

						@Override
						public void onClick(final SyMessageDialog clickedDialog) {
							ConfirmOrder(v.getContext(), item.getId(), position);
						}
					});
					dialog.setDivVisibility();
					dialog.setNegativeButton("取消", null);
					dialog.show();
				}

			}
		});
		return convertView;
	}

	/**
	 * Sets status 3 for this order id. Only a result code of 1 shows the toast, removes the row with
	 * this order id and refreshes. A null result or any other code changes nothing.
	 */
	protected void ConfirmOrder(final Context context, final String id, final int position) {
		final ApiInputParams inputParams = new ApiInputParams("id", id);
		inputParams.put("Status", 3);
		OpenApi.getUpdateOrderStatus(inputParams, new ApiResponseBase() {

			@Override
			public void onResponse(final boolean completed, final ApiBaseReturn result) {
				if (null != result && result.getStatusCode() == 1) {
					UiHelper.showToast(context, "确认收货成功!");
					removeOrderById(id);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Asks the server to cancel this order id. Only a result code of 1 shows the toast, removes
	 * the row with this id and refreshes. A null result or any other code changes nothing.
	 */
	protected void CancelOrder(final Context context, final String id, final int position) {
		final ApiInputParams inputParams = new ApiInputParams("id", id);
		OpenApi.getCancelOrder(inputParams, new ApiResponseBase() {

			@Override
			public void onResponse(final boolean completed, final ApiBaseReturn result) {
				if (null != result && result.getStatusCode() == 1) {
					UiHelper.showToast(context, "取消订单成功!");
					removeOrderById(id);
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Removes the first row whose order id matches, if it is still in the list.
	 */
	private void removeOrderById(final String id) {
		// Matches by id rather than by the position captured at click time, so the right order is
		// removed even if rows shift before the response arrives. A null id matches a row with a
		// null id.
		for (int i = 0; i < datas.size(); i++) {
			final String rowId = datas.get(i).getId();
			if (id == null ? rowId == null : id.equals(rowId)) {
				datas.remove(i);
				return;
			}
		}
	}

	public void clearOrderList() {
		// The list is never reassigned, so this always clears and notifies.
		if (datas != null) {
			datas.clear();
			notifyDataSetChanged();
		}

	}

	public void addOrderList(final List<OrderList.Orderbean> list) {
		// A null list is ignored. An empty one is added as nothing but still notifies.
		if (list != null) {
			datas.addAll(list);
			notifyDataSetChanged();
		}
	}
}
