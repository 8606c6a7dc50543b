package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.bean.FmFinance;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.adapter.ShowHasSelectBankAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TianXieWenJuanActivity extends BaseBackActivity implements
        View.OnClickListener,FinancePhotoOperationView.FinancePhotoOperationListener,
        FinanceCommitTask.GetFileTypeCallBack,BankSelectAdapter.SelectBankListener {
	private TextView tv_back,tv_next,tv_tiaoguo,tv_jianshu;
	private ImageView iv_icon;
	private View third_Step_view,first_second_step,fourth_or_fifth_step_view;
	private SyMessageDialog dlg;
	private LinearLayout ll_FinanceList, ll_bzxz, ll_zaj,ll_PhotoHolder;
	private int takePhotoType,FinanceType,SelectTime;
	private boolean isThumb,IsWaitpulish;
	private File hdFile;
	private TextView edt_ClosingDate,edt_dingjinShijian,edt_shoufuShiJian;
	List<FmFinance> fList = FmFinanceDict.Buyer;
	private BankSelectAdapter selectAdapter;
	private BSGadapter buyeradapter, selleradapter,DanBaoRenadapter;
	private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();
	private Calendar c = null;
	private EditText edt_shijijiage,edt_dingjin,edt_shoufukuan,edt_nishenqingdaikuan,edt_qiwangjiage;
	private TextView tv_duijieren;
	boolean IschangeBSG = false;
	FinanceCommitTask FCommitTask=new FinanceCommitTask();
	@Override
	protected int getContentResId() {
		return R.layout.content_tianxiewenjuan;
	}
	private CheckBox cb_fangmengtuijian,cb_gongjijin;

	@Override
	protected int getTitleResId() {
		return R.string.tianxiewenjuan;
	}

	private  ShowHasSelectBankAdapter adapter ;

	/**
	 * Moves from the bank/loan step to the finance-service step. With add true, entering any
	 * amount field makes at least one loan choice (provident fund, the recommendation box or a
	 * bank) mandatory; with add false the check is skipped. Returns false only when that check
	 * stops the move.
	 */
	private boolean Next2ThirdStep(boolean add) {
		List<Integer> list = getbank();
		if (add) {
			if (!StringUtils.isEmpty(edt_shijijiage.getText().toString())
					|| !StringUtils.isEmpty(edt_shijijiage.getText().toString())
					|| !StringUtils.isEmpty(edt_dingjin.getText().toString())
					|| !StringUtils.isEmpty(edt_shoufukuan.getText().toString())
					|| !StringUtils.isEmpty(edt_nishenqingdaikuan.getText()
							.toString())
					|| !StringUtils.isEmpty(edt_qiwangjiage.getText()
							.toString())) {
				if (list.size() == 0) {
					showAlertDlg("请至少选择一家银行或含公积金组合贷手续，或者您也可以选择跳过此步");
					return false;
				}
			}
		}

		// Mlt is 1 whenever any loan choice is present and 0 otherwise, so it is written on every
		// call, including the skip path, and overwrites an earlier value.
		if(list!=null&&list.size()>0){
			FCommitTask.getDemandData().setMlt(1);
		}else FCommitTask.getDemandData().setMlt(0);
		
		System.out.println(FCommitTask.getDemandData().toString());
		
		first_second_step.setVisibility(View.GONE);
		tv_tiaoguo.setVisibility(View.VISIBLE);
		third_Step_view.setVisibility(View.GONE);
		fourth_or_fifth_step_view.setVisibility(View.VISIBLE);
		updateFinanceServiceList(fList);
		return true;
	}

	/**
	 * Collects loan choices as ints: 1 for the provident-fund box, 2 for the recommendation box,
	 * then the bank value of each checked bank in adapter order. Never returns null; it is empty
	 * when nothing is checked. A bank whose value is also 1 or 2 would look the same as the boxes.
	 */
	private List<Integer> getbank() {
		List<Integer> list = new ArrayList<Integer>();
		list.clear();
		if (cb_gongjijin.isChecked()) {
			list.add(1);// 公积金
		}
		if (cb_fangmengtuijian.isChecked()) {
			list.add(2);// 房盟推荐
		}
		List<BankInfoVm> Banks = selectAdapter.getBankList();
		if (Banks != null) {
			for (int i = 0; i < Banks.size(); i++) {
				if (Banks.get(i).isIsCheck()) {
					list.add(Banks.get(i).getBankValue());
				}
			}
		}
		return list;
	}

	/**
	 * Shows the bank-choice panel. Finance type 13 hides the skip button and relabels next as the
	 * submit action, so for that type this is the last step.
	 */
	private void Next2SecondStep() {
		LoadBank();
		adapter.notifyDataSetChanged();
		edt_shijijiage.clearFocus();
		edt_dingjin.clearFocus();
		edt_shoufukuan.clearFocus();
		edt_nishenqingdaikuan.clearFocus();
		edt_qiwangjiage.clearFocus();


		iv_icon.setImageResource(R.drawable.zhuananjie);
		tv_jianshu.setText(R.string.zhuananjiejianshu);

		if (FinanceType == 13) {
			tv_tiaoguo.setVisibility(View.GONE);
			tv_next.setText("提交问卷");
		} else {
			tv_tiaoguo.setVisibility(View.VISIBLE);
			tv_tiaoguo.setText("跳过此步");
		}
		tv_back.setVisibility(View.VISIBLE);
		ll_bzxz.setVisibility(View.GONE);
		ll_zaj.setVisibility(View.VISIBLE);
		tv_tiaoguo.setTextColor(getResources().getColor(R.color.blue51A5EC));

	}

	// 更新list
	protected void updateFinanceServiceList(List<FmFinance> traceList) {
		// Rebuilds the whole list on each call, so calling it twice does not duplicate rows. A
		// null list leaves it empty.
		ll_FinanceList.removeAllViews();
		if (traceList != null) {
			for (int i = 0; i < traceList.size(); i++) {
				FmFinance listItem = traceList.get(i);
				TextView textView = new TextView(this);
				textView.setText(listItem.getType());
				textView.setTextColor(getResources()
						.getColor(R.color.black4a4a4a));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setCompoundDrawablePadding(LocalDisplay.dp2px(5));
				textView.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.design_red_circle), null, null,
						null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The top margin is in raw pixels, unlike the drawable padding which goes through
				// dp2px.
				lp.setMargins(0, 10, 0, 0);
				ll_FinanceList.addView(textView, lp);
			}
		}
	}

	/**
	 * Only the first view whose type matches gets the photo; a photo with no matching view is
	 * dropped without notice.
	 */
	private void addPhotoOperationToView(PhotoOperation photo) {
		for (FinancePhotoOperationView photoView : photoViewList) {
			if (photoView.getPhotoType() == photo.getType()) {
                photoView.addPhotoOperation(photo,FCommitTask.getFinanceId());
                break;
			}	
		}
	}

	private void addTakePhotoToView(int takePhotoType, File file) {
		PhotoOperation photo = new PhotoOperation();
		photo.setType(takePhotoType);
		photo.setOperation(1);
		photo.setPhoto(file.toString());
		addPhotoOperationToView(photo);
		// The counter is static, so it counts photos added across every instance of the view, not
		// only in this screen.
		FinancePhotoOperationView.AddCount++;

	}

	@Override
	public void onPhotoChangeType(PhotoOperation photo) {
		// Unlike addPhotoOperationToView this does not stop at the first match, so every view of
		// the same type receives the change.
		for (FinancePhotoOperationView photoView : photoViewList) {
			if (photoView.getPhotoType() == photo.getType())
				photoView.addPhotoOperation(photo);
		}
	}

	@Override
	public void onFinishUploadImg() {
		// Publishing waits until no photo view is still uploading. Each finished upload calls this
		// again, and only the last one, with the wait flag set, triggers publish.
		boolean isUpload = false;
		if (null != photoViewList && photoViewList.size() > 0) {
			for (int i = 0; i < photoViewList.size(); i++) {
				if (photoViewList.get(i).isUploading()) {
					isUpload = true;
					break;
				}
			}
		}

		if (!isUpload) {// 没有图片在上传，跳转
			if (IsWaitpulish)
				publish();

		}
	}

	@Override
	public void onTakePhoto(int photoType, boolean isThumb, File hdFile) {
		takePhotoType = photoType;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO
				&& resultCode == RESULT_OK) {
			Object object = data.getExtras().get(
					ImageAddActivity.RESULT_SELECTED_IMAGES);
			int ePhotoType = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (object != null) {
				try {
					ArrayList newPhotos = (ArrayList) object;
					for (FinancePhotoOperationView photoView : photoViewList) {
						if (photoView.getPhotoType() == ePhotoType) {
							photoView.setAddPhotoList(newPhotos,FCommitTask.getFinanceId());
							break;
						}
					}
				} catch (Exception e) {
					// 忽略
				}

			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO
				&& resultCode == RESULT_OK) {

			// Thumbnail mode first tries a file path from the returned Uri, then falls back to the
			// small bitmap in the "data" extra and saves it under a timestamped name, e.g.
			// Sy1700000000000.jpg.
			if (isThumb) {
				Uri uri = null;
				if ((uri = data.getData()) != null) {
					File file = new File(uri.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle extras = data.getExtras();
				Bitmap bitmap = null;
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
				}

				if (bitmap != null) {
					try {
						hdFile = ImageUtils.saveImage(TianXieWenJuanActivity.this,
								"Sy" + System.currentTimeMillis() + ".jpg",
								bitmap);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();

					}
				} else {
					UiHelper.showToast(TianXieWenJuanActivity.this, "拍照失败");
				}
			} else if (hdFile.exists()) {
				addTakePhotoToView(takePhotoType, hdFile);
				ImageUtils.scanPhoto(TianXieWenJuanActivity.this,
						hdFile.toString());
			} else {
				UiHelper.showToast(TianXieWenJuanActivity.this, "拍照失败");
			}
		} else if (resultCode == Activity.RESULT_FIRST_USER
				|| resultCode == Activity.RESULT_FIRST_USER + 4) {

			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller) data
					.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = buyeradapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			// An edit first removes the entry at position and, unless it was a delete, puts the
			// new one back in the same slot so the order holds. The position extra defaults to 0.
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				// A list created here is not attached to the adapter, so the added entry would not
				// be shown.
				if (buys == null){
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				}
				IschangeBSG = true;
				buys.add(tbuyer);
			}

			buyeradapter.notifyDataSetChanged();

			// With At equal to 2 a returned buyer reveals the buyer section and hides both extra
			// add buttons.
			if (FCommitTask.getDemandData().getAt() == 2)
				if (tbuyer != null) {
					findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_buyer).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
					findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				}
		} else if (resultCode == Activity.RESULT_FIRST_USER + 2) {
			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller)data.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = DanBaoRenadapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				if (buys == null)
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				IschangeBSG = true;
				buys.add(tbuyer);

			}
			DanBaoRenadapter.notifyDataSetChanged();

		} else if (resultCode == Activity.RESULT_FIRST_USER + 1) {

			FmFinanceBuyerOrSeller tbuyer = (FmFinanceBuyerOrSeller) data
					.getSerializableExtra("FmFinanceBuyerOrSeller");
			List<FmFinanceBuyerOrSeller> buys = selleradapter.getMdatas();
			boolean IsEdit = data.getBooleanExtra("Edit", false);
			boolean IsDel = data.getBooleanExtra("Delete", false);
			if (data.getBooleanExtra("IschangeBSG", false))
				IschangeBSG = true;
			int position = data.getIntExtra("position", 0);
			if (IsEdit) {
				buys.remove(position);
				if (!IsDel)
					buys.add(position, tbuyer);
				else
					IschangeBSG = true;
			} else {
				if (buys == null)
					buys = new ArrayList<FmFinanceBuyerOrSeller>();
				IschangeBSG = true;
				buys.add(tbuyer);

			}

			selleradapter.notifyDataSetChanged();

			// With At equal to 1 a returned seller reveals the seller section, the mirror of the
			// buyer case above.
			if (FCommitTask.getDemandData().getAt() == 1){
				if (tbuyer != null) {
					findViewById(R.id.ll_sell).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_seller).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_addSeller2).setVisibility(View.GONE);
					findViewById(R.id.ll_addBuyer2).setVisibility(View.GONE);
				}
			}
		}else if (resultCode == Activity.RESULT_FIRST_USER + 6) {
			if(data!=null){
				FmEmployee employee = (FmEmployee) data.getSerializableExtra("FmDuijie");
				if(employee!=null){
					FCommitTask.getDemandData().setEmployeeId(employee.getEmployeeId());
					tv_duijieren.setText(employee.getEmployeeName()+"");
				}	
			}
		} else if (resultCode == Activity.RESULT_FIRST_USER + 9) {
			if (data != null) {
				List piclist = (List) data
						.getSerializableExtra("PicList");
				int imagtype = data.getIntExtra("photoType", 0);
				for (FinancePhotoOperationView photoView : photoViewList) {
                 	if (photoView.getPhotoType() == imagtype) {
						photoView.setPhotoList(piclist);
						break;
					}
				}

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			// Each picker opens on the current date or time. SelectTime decides which text field
			// the date goes to; a value outside 0 to 2 fills nothing.
			c = Calendar.getInstance();
			return new DatePickerDialog(TianXieWenJuanActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							if(SelectTime==0)
							edt_ClosingDate
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
							if(SelectTime==1)
								edt_dingjinShijian
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
							if(SelectTime==2)
								edt_shoufuShiJian
									.setText(year
											+ "-"
											+ String.format("%02d",(month + 1))
											+ "-"
											+ String.format("%02d",dayOfMonth));
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));

		case 1:
			c = Calendar.getInstance();
			return new TimePickerDialog(TianXieWenJuanActivity.this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// The time is written into the closing-date field, replacing any date
							// there, and minutes are not padded, e.g. 9时5分.
							edt_ClosingDate.setText(hourOfDay + "时" + minute
									+ "分");
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);

		}
		return null;
	}
	@Override
	public void FileList(List<FmDictVm> mdatas) {
		addPicSelector(mdatas);
		getRemoteDemandPhotoList();
	}
	@Override
	public void Fail() {
		// Closes the dialog after 1.5 seconds instead of at once, so its message stays readable.
		if (dlg != null)
			ll_PhotoHolder.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dlg.dismiss();
				}
			}, 1500);
		
	}

	@Override
	public void HasSelect() {
		// Choosing a bank unchecks the recommendation box, so the two are not both selected.
		cb_fangmengtuijian.setChecked(false);
	}

	@Override
	public void UpdateBank() {
		// Copies only the checked banks into the summary adapter, in the same order as the
		// selection list.
		List<BankInfoVm> tbankList = new ArrayList<BankInfoVm>();
		if(selectAdapter.getBankList()!=null)
		for (int i = 0; i < selectAdapter.getBankList().size(); i++) {
			if (selectAdapter.getBankList().get(i).isIsCheck())
				tbankList.add(selectAdapter.getBankList().get(i));
		}

		adapter.setBankList(tbankList);
	}
}
