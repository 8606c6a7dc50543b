/*
 * Sends a loan demand form to the server and then syncs its photo attachments. saveDemandInfo
 * packs the fields of demandData into one parameter set. It calls the add endpoint when FinanceId
 * is empty and the save endpoint otherwise. On success it keeps the returned id, asks for the
 * order's file types through GetFileTypeList and then starts the photo work. Photo entries in
 * poList carry an operation code, and uploads run one at a time, each response starting the next
 * pending upload, with deletions running once no upload is left. Results reach the caller through
 * the GetFileTypeCallBack set on the task.
 */
package com.dalbevex.broker.task;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceDemandData;
import com.dalbevex.broker.bean.FinanceResult;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.PhotoFileTypeList;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.activity.FinanceOrderActivity;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FinanceCommitTask extends AbsTask {

	/**
	 * 保存贷款需求数据 上传图片 界面提示跳页
	 */
	private static final long serialVersionUID = -3187552759987034356L;
	/**
	 * This class only clears this flag, in both branches of the save response; callers set it
	 * through setIsUploading.
	 */
	private boolean IsUploading;
	/**
	 * True sends Choose=0 with the save and false sends Choose=1; showDlg also reads it to decide
	 * between opening the order list at once or after a message.
	 */
	private boolean IsSaveDroft;
	/**
	 * Each entry has an operation code: 1 is picked for upload, 2 is picked for deletion, 0 is
	 * skipped; the upload and delete responses reset codes to 0 as the server confirms them.
	 */
	List<PhotoOperation> poList=new ArrayList<PhotoOperation>();
	/**
	 * Empty means saveDemandInfo calls the add endpoint and fills this from the response;
	 * otherwise the existing order is saved. The file-type lookup and the photo relation request
	 * use it as the order id.
	 */
	private String FinanceId;
	FinanceDemandData demandData=new FinanceDemandData();
	private boolean regist;
	Activity activity;
	SyMessageDialog dlg;
	GetFileTypeCallBack callBack;
	
	public GetFileTypeCallBack getCallBack() {
		return callBack;
	}
	public void setCallBack(GetFileTypeCallBack callBack) {
		this.callBack = callBack;
	}
	public boolean isIsUploading() {
		return IsUploading;
	}
	public void setIsUploading(boolean isUploading) {
		IsUploading = isUploading;
	}
	public boolean isIsSaveDroft() {
		return IsSaveDroft;
	}
	public void setIsSaveDroft(boolean isSaveDroft) {
		IsSaveDroft = isSaveDroft;
	}
	public String getFinanceId() {
		return FinanceId;
	}
	public void setFinanceId(String financeId) {
		FinanceId = financeId;
	}
	public Activity getActivity() {
		return activity;
	}
	public FinanceDemandData getDemandData() {
		return demandData;
	}
	public void setDemandData(FinanceDemandData demandData) {
		this.demandData = demandData;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public void setRegist(boolean regist) {
		this.regist = regist;
	}
	public List<PhotoOperation> getPoList() {
		return poList;
	}
	public void setPoList(List<PhotoOperation> poList) {
		this.poList = poList;
	}

	
	/**
	 * 缓存到草稿箱
	 */
	public void saveToDraftBox() {
		saveDemandInfo();
	}

	public static void GetFileType(FinanceCommitTask task)
	{
		task.GetFileTypeList();
	}

	public boolean isRegist() {
		return regist;
	}

	/**
	 * 前台判断
	 */
	private boolean needUploadPhoto() {
		
		// A null or empty list gives false; otherwise true as soon as any entry has operation 1.
		if (poList == null || poList.size()<=0)
			return false;

		for (PhotoOperation po : poList) {
			if (po.getOperation() == 1)
				return true;
		}
		return false;
	}

	/**
	 * Runs the full save; the photo work is started from the save response, not here.
	 */
	public static void doBackground(FinanceCommitTask task){
		
		task.saveDemandInfo();
	}
	/**
	 * Runs only the photo sync without saving the form. Deletions run here only when no upload is
	 * pending, because the upload chain starts them itself once it reaches the end.
	 */
	public static void UploadFile(FinanceCommitTask task){
		if (task.needUploadPhoto())
			task.uploadPhotos();
		else if (task.needDeletePhoto())
			task.deletePhoto();
	}
		
	/**
	 * 提交贷款需求前台参数
	 */
	
	private void saveDemandInfo() {
		ApiInputParams params = new ApiInputParams();
		// The endpoint chosen at the end also depends on whether this id is empty.
		params.put("Id", FinanceId);
		params.put("PrimeType", demandData.getPt());

		params.put("MortgageLoanType", demandData.getMlt());

		params.put("CertificateType", demandData.getCt());

		params.put("ApplicantType", demandData.getAt());

		params.put("MarriageType", demandData.getMt());

		params.put("MarriageTypeS", demandData.getMtS());

		params.put("BusinessType", demandData.getBt());

		params.put("SupplyType", demandData.getSt());

		params.put("AddGuarantee", demandData.getAg());
		Log.e("AddGuarantee", ""+demandData.getAg());
		params.put("ApplicantName", demandData.getAn());
		

		params.put("ApplicantSex",demandData.getAs());
		
		params.put("ApplicantCard", demandData.getAc());
		
		params.put("ApplicantPhone", demandData.getAp());
	
		params.put("ApplicantWorkdr", demandData.getAw());
	
		params.put("ApplicantRevenue", demandData.getAr());
	

		Gson gson=new Gson();
		params.put("PropertyAddress", demandData.getPa());
		
		params.put("FixtureDate", demandData.getFd());
		// Pau is sent as a Gson JSON string, as are Applicants, Buyers, Sellers and Guarantees
		// below; the other fields go as plain values.
		params.put("Pau", gson.toJson(demandData.getPau()));
		
		params.put("MortgageMoney", demandData.getMm());
	
		params.put("LoanMoney", demandData.getLm());
		
		params.put("Month", demandData.getMonth());
		
		params.put("Day", demandData.getDay());
		
		params.put("Interest", demandData.getInterest());
		
		params.put("Owner", demandData.getOwner());
		
		params.put("Credentials", demandData.getCredentials());
		
		params.put("HouseProperty", demandData.getHouseProperty());
	
		params.put("HouseRepository", demandData.getHouseRepository());
	
		params.put("CoveredArea", demandData.getCoveredArea());
		
		params.put("FangmengDuiJieRen", demandData.getEmployeeId());
		
		if(demandData.getApplicant()!=null){
			params.put("Applicants", gson.toJson(demandData.getApplicant()));		
		
		}

		// InterestRate is sent only for business types 1, 2, 5 and 7; for any other Bt it is left
		// out.
		if (demandData.getBt() == 1 || demandData.getBt() == 2
				||demandData.getBt() == 5||demandData.getBt() == 7) {
			params.put("InterestRate", demandData.getIr());
		

		}
		List<FmFinanceBuyerOrSeller> buyers=demandData.getBuyers();
		List<FmFinanceBuyerOrSeller> sellers=demandData.getSellers();
		List<FmFinanceBuyerOrSeller> guarantees=demandData.getGuarantees();
		// Each of the three party lists is sent only when it is non-null and has at least one
		// entry.
		if (buyers!=null&&buyers.size()>0) {
		
			params.put("Buyers", gson.toJson(buyers));
			Log.e("Buyers",gson.toJson(buyers) );
		}
		
		if (sellers!=null&&sellers.size()>0) {
		
			params.put("Sellers", gson.toJson(sellers));
			Log.e("Sellers",gson.toJson(sellers) );
		}
		
		if (guarantees!=null&&guarantees.size()>0) {
		
			params.put("Guarantees", gson.toJson(guarantees));
			Log.e("Guarantees",gson.toJson(guarantees) );
		}
		List<Integer> bankConfigs=demandData.getBc();
		if (bankConfigs!=null&&bankConfigs.size()>0) {
			// Each bank config id is put under the same BankConfig key, one put per list entry.
			for(int i=0;i<bankConfigs.size();i++){
				
				params.put("BankConfig",bankConfigs.get(i));
			}
			
		
		}
		
		params.put("FixtureMoney",demandData.getFm());
		
		
		params.put("FrontMoney", demandData.getFrm());
		
		
		params.put("PaidMoney",demandData.getPm());
		
		
		params.put("ApplyMoney",demandData.getAm());
		
		
		params.put("TransferMoney", demandData.getTm());
		params.put("GuaranteeMoney", demandData.getGm());
		params.put("FinancialBasicData",demandData.getFinancialBasicData());
		
		params.put("OperationScheme",demandData.getOperationScheme());
	
		params.put("DescriptionLitigation",demandData.getDescriptionLitigation());
	
		params.put("PaymentTime",demandData.getPaymentTime());

		params.put("SimpleContent",demandData.getSimpleContent());	
		
		params.put("DepositPurpose",demandData.getDepositPurpose());
		
		params.put("DepositPaymentTime",demandData.getDepositPaymentTime());
		
		// Choose follows IsSaveDroft: true gives 0, false gives 1.
		if(IsSaveDroft){
			params.put("Choose", 0);
		}else{
			params.put("Choose", 1);
		}
		
		if(activity!=null)
		{
			boolean saveDraft = IsSaveDroft;
		}
		ApiResponseBase arb=new ApiResponseBase(){

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1){
					FinanceResult result = abr.fromExtend(FinanceResult.class);
					// The server's id is taken only when none was known, so saving an existing
					// order keeps its id.
					if(StringUtils.isEmpty(FinanceId)){
						FinanceId=result.getId();
					}
					//获取当前订单图片类型
					GetFileTypeList();
					// IsUploading is cleared before the photo requests are made, as it is in the
					// failure branch below.
					IsUploading=false;
					if(needUploadPhoto())
						uploadPhotos();
					else if(needDeletePhoto())
						deletePhoto();
					
					// The edit-success broadcast goes out on every successful save, whether or not
					// any photo work was needed.
					BrokerBroadcast.broadcastEditFinanceOrderSUCCESS();

				}
				else
				{
					
					// A null response or a status other than 1 reaches the caller only through
					// callBack.Fail; no broadcast is sent.
					IsUploading=false;
					if(callBack!=null)
						callBack.Fail();
				}
				
			}
			
		};
		if(StringUtils.isEmpty(FinanceId))
			OpenApi.getAddFinancialOrder(params, arb);
		else
			OpenApi.getSaveFinancialOrder(params, arb);
	}

	/**
	 * 获取文件类型列表
	 */
	protected void GetFileTypeList() {
		
		
		// Looks up the order's file types by FinanceId. Each entry becomes an FmDictVm built from
		// its value, its name and an empty string.
		OpenApi.getFileTypesList(new ApiInputParams("Id",FinanceId), 
				new ApiResponseBase() {
									
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null && abr.getStatusCode() == 1) {
					System.out.println(abr.getExtend());
					PhotoFileTypeList photoFileTypeList=abr.fromExtend(PhotoFileTypeList.class);
					List<FmDictVm> photos=new ArrayList<FmDictVm>();
					if(photoFileTypeList!=null){
					for(int i=0;i<photoFileTypeList.size();i++){
						FmDictVm photo=new FmDictVm(photoFileTypeList.get(i).getValue(), 
							photoFileTypeList.get(i).getName(), "");;
						if(photo!=null)
							photos.add(photo);
					}
					}	
					// FileList is called only when at least one type came back; an empty result
					// gives no callback at all, while a failed status gives Fail.
					if(photos!=null&&photos.size()>0){
						if(callBack!=null)
						{
							callBack.FileList(photos);
						}
					}
				}
				else{
					if(callBack!=null)
						callBack.Fail();
				}
			}
		});
	}

	/**
	 * Sends one request that lists every entry with operation 2 under Fid.
	 */
	private void deletePhoto() {
		ApiInputParams params = new ApiInputParams();
		for (PhotoOperation po : poList) {
			if (po.getOperation() == 2)
				params.put("Fid", po.getId());
		}
		OpenApi.getDeleteFinancialFiles(params, new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Only the ids the server returns are reset to 0, so unconfirmed entries stay
				// pending for the next sync; a failed response changes nothing and calls no
				// callback.
				if (abr != null && abr.getStatusCode() == 1) {
					for (String id : abr.fromExtend(String[].class)) {
						for (PhotoOperation po : poList) {
							if (po.getOperation() == 2 && id.equals(po.getId()))
								po.setOperation(0);
						}
					}
				}
			}
		});
	}

	protected boolean needDeletePhoto() {
			if (poList == null || poList.size()<=0)
				return false;

			for (PhotoOperation po : poList) {
				if (po.getOperation() == 2)
					return true;
			}
			return false;
		}
	/**
	 * 上传图片
	 */
	protected void uploadPhotos() {
		
		// Starts the chain at the first entry with operation 1 and returns, leaving uploadPhoto to
		// continue from there; with nothing to upload it goes straight to deletions.
		for (int i = 0; i < poList.size(); ++i) {
			if (poList.get(i).getOperation() == 1) {
				uploadPhoto(i);
				return;
			}
		}
		if (needDeletePhoto()) {
			deletePhoto();
		}
	}
	/**
	 * 上传指定位置的图片，完成后继续上传下一张
	 */
	private void uploadPhoto(final int index) {
		// Each upload sends Mark 7, the entry's Type and the file token of the last broker held by
		// BrokerConfig.
		final PhotoOperation po = poList.get(index);
		final ApiInputParams params = new ApiInputParams();
		params.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
		params.put("Mark", 7);
		
		params.put("Type", po.getType());
		
		
		final File tempFile = new File(po.getPhoto());
		// needDelete is true only when the File's path text differs from the stored photo string;
		// that file is then deleted once the response arrives, whatever the outcome.
		final boolean needDelete = !po.getPhoto().equals(tempFile.toString());

		OpenApi.AppUploadFile(params, new File[] {tempFile}, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (needDelete)
					tempFile.delete();
				// On failure the chain stops here: later pending entries and any deletions wait
				// for the next sync, and the caller hears only Fail.
				if(abr==null || abr.getStatusCode() != 1) {
					if(callBack!=null)
						callBack.Fail();
					return;
				}
				if (abr != null && abr.getStatusCode() == 1) {
					String[] photos  =abr.fromExtend(String[].class);
					// The returned ids are linked to the order before the next upload starts.
					addDemandPhotoRelation(photos);
					// Like an upload from the photo view: the entry keeps its local file (IsAdd) and
					// takes the server id, so a later delete can name it.
					if (photos != null && photos.length > 0)
						po.setId(photos[0]);
					// Setting the code to 0 keeps needUploadPhoto and the search below from
					// picking this entry again.
					po.setOperation(0);
					po.setAdd(true);
					// The search resumes after index. With codes 1,0,1,0,0 the uploads run at
					// index 0, then at index 2, and deletions run last.
					for (int j = index + 1; j < poList.size(); ++j) {
						if (poList.get(j).getOperation() == 1) {
							uploadPhoto(j);
							return;
						}
					}
					if (needDeletePhoto()) {
						deletePhoto();
					}
				}
			}
		});
	}
	
/**
 * 金融需求新增或修改照片关系
 */
	protected void addDemandPhotoRelation(String[] photoIds) {
		// Links each uploaded file id (Fid) to the order (Oid = FinanceId). Nothing is sent for a
		// null or empty array, and the response is not read.
		if (photoIds != null && photoIds.length != 0){
			ApiInputParams params = new ApiInputParams();
			for (String photoId : photoIds) {
				params.put(new String("Fid"), photoId);
			}
			params.put("Oid", FinanceId);
			OpenApi.getAddFinancialFile(params, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {
				}
			});
		}
	}
	
	
	private void showDlg(){
		// Does nothing without an activity. Otherwise it dismisses any open dialog, then opens the
		// order list at once for a draft or after a success message's button for a submission.
		if(activity!=null){
			if(dlg!=null)
				dlg.dismiss();
			if(this.IsSaveDroft)
			{
				showOrderlist();
			}
			if(!this.IsSaveDroft)
			{
				SyDialogHelper.showDlg(activity, "恭喜您，业务申请已提交成功", 
						 "我们承诺：有问必答，客户材料齐全，24小时批复！", "确定")
					.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
						
						@Override
						public void onClick(final SyMessageDialog dialog) {
							showOrderlist();
						}
					});
			}
		}       
	}
	
	private void showOrderlist(){
		// CLEAR_TOP drops activities above FinanceOrderActivity on the stack; IsSaveDroft is
		// passed along and the current activity finishes.
		Intent intent = new Intent(activity,
				FinanceOrderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("IsSaveDroft",this.IsSaveDroft);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Carries the order's file types, or a failure from the save, the file-type lookup or an
	 * upload.
	 */
	public interface GetFileTypeCallBack
	{
		public void FileList(List<FmDictVm> photos);
		
	
		public void Fail();
		
		
	}
}
