/*
 * Holds one sale or rent listing submission and sends its pending changes to the server as a chain
 * of asynchronous requests. doBackground (or uploadPictures for photos alone) sets status 0,
 * broadcasts it and starts the first stage that has work. Stages run in a fixed order: changed
 * customers, demand data, photo uploads one at a time, photo deletions, then photo type changes.
 * Each callback clears the change marks it handled and starts the next stage that still has work.
 * Any failure sets status 2 and broadcasts. Passing the last needed stage sets status 1, shows a
 * toast, removes the task from the draft box and broadcasts.
 */
package com.dalbevex.broker.task;

import android.util.Log;

import com.google.gson.Gson;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.SySetImageTypeVm;
import com.dalbevex.api.bean.UserInfor;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CustomerInfo;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaleRentCommitTask extends AbsTask {
	/**
	 * Fixed serialization id. Changing it makes task instances serialized earlier unreadable
	 * through Java serialization.
	 */
	private static final long serialVersionUID = -3008372600050858314L;
	/**
	 * Compared case-insensitively with ConstDefine.NULL_CUSTOMER_ID to skip the customer stage.
	 * When regist is true, it is replaced by the server's Kd after a successful customer save, and
	 * that value is later sent as CustomerId.
	 */
	private String customerId;
	/**
	 * Only entries whose changeStatus is not 0 are sent. All entries are reset to 0 after the
	 * server accepts them. doBackground does nothing when this list is null or empty.
	 */
	private List<SyServiceCustomerVm> customerList;
	/**
	 * Mapped through ConstDefine into a property category (pc) and a deal type, where 0 is a sale
	 * and 1 is a rent, as used by saveDemandInfo.
	 */
	private int demandCategory;
	private SyForSaleRentDemandData demandData;
	/**
	 * Operation codes, as the stages read them: 1 upload, 2 delete, 3 change type, 0 nothing
	 * pending. Each stage sets finished entries back to 0, except the type change stage.
	 */
	private List<PhotoOperation> photoOperationList;
	/**
	 * Sent as the Token parameter with every photo upload.
	 */
	private String fileToken;
	private boolean mCustomerFlag;
	/**
	 * When true, the demand is sent with CustomerId and CustomerHouseId, and the id the server
	 * returns is adopted. When false, the existing demand's Id and Version are sent instead.
	 */
	private boolean regist;	
	/**
	 * Selects the conversion endpoints in saveDemandInfo and a response format whose Extend holds
	 * a plain quoted id.
	 */
	private boolean IsSale2RentOrRent2Sale;
	/**
	 * Last result parsed from a customer or demand response. It is kept on the task so code
	 * receiving the broadcast can read it through getCrr.
	 */
	SyCheckRepeateResult crr;
	
	
	
	public boolean isIsSale2RentOrRent2Sale() {
		return IsSale2RentOrRent2Sale;
	}


	public void setIsSale2RentOrRent2Sale(boolean isSale2RentOrRent2Sale) {
		IsSale2RentOrRent2Sale = isSale2RentOrRent2Sale;
	}


	public SyCheckRepeateResult getCrr() {
		return crr;
	}


	public void setCrr(SyCheckRepeateResult crr) {
		this.crr = crr;
	}


	public boolean isRegist() {
		return regist;
	}


	public void setRegist(boolean regist) {
		this.regist = regist;
	}


	public int getDemandCategory() {
		return demandCategory;
	}

	public void setDemandCategory(int demandCategory) {
		this.demandCategory = demandCategory;
	}

	public SyForSaleRentDemandData getDemandData() {
		return demandData;
	}

	public void setDemandData(SyForSaleRentDemandData demandData) {
		this.demandData = demandData;
	}

	public List<SyServiceCustomerVm> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<SyServiceCustomerVm> customerList) {
		this.customerList = customerList;
	}

	public List<PhotoOperation> getPhotoOperationList() {
		return photoOperationList;
	}

	public void setPhotoOperationList(List<PhotoOperation> photoOperationList) {
		this.photoOperationList = photoOperationList;
	}

	public String getFileToken() {
		return fileToken;
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public boolean isCustomerFlag() {
		return mCustomerFlag;
	}

	public void setCustomerFlag(boolean mCustomerFlag) {
		this.mCustomerFlag = mCustomerFlag;
	}

	/**
	 * Success path: status 1, toast, draft box entry removed by task id, then the broadcast so
	 * listeners see the final status.
	 */
	private void taskSuccess() {//deal broadcast
		this.setStatus(1);
		UiHelper.showToast(BrokerApplication.gApplication, "房源发布成功!",R.drawable.ok);
		DraftBox.removeFromDraftBox(getTaskId().toString());
		BrokerBroadcast.broadcastCommitFangYuan(this);
	}

	/**
	 * Status 2 marks failure; listeners learn of it only through the same broadcast used for
	 * progress and success.
	 */
	private void taskFail(String msg) {
		
		setStatus(2);
		
		BrokerBroadcast.broadcastCommitFangYuan(this);
	}

	/**
	 * Adds this task to the shared DraftBox and persists it at once. doBackground uses this when
	 * the login or network check fails; taskSuccess later removes the entry.
	 */
	public void saveToDraftBox() {
		DraftBox box = DraftBox.getInstance();
		box.addFangYuanCommitToDraftBox(this);
		box.save();
	}

	/**
	 * False for the placeholder customer id, even if customers changed. Otherwise true as soon as
	 * one customer has a non-zero changeStatus; an empty list gives false.
	 */
	public  boolean needSaveCustomerInfo(){
		if(ConstDefine.NULL_CUSTOMER_ID.equalsIgnoreCase(customerId))
			return false;
		for(SyServiceCustomerVm entity : customerList)
		{
			if(entity.getChangeStatus() != 0)
				return true;
		}
		return false;
	}
	
	/**
	 * True only when demand data exists and carries a non-zero changeStatus; saveDemandInfo's
	 * callback resets it to 0.
	 */
	private  boolean needSaveDemandInfo(){
		if(demandData != null
					&& demandData.getChangeStatus() != 0){
			return true;
		}
		return false;
	}
	
	/**
	 * These three checks scan for operation codes 1, 2 and 3 respectively. A null or empty list
	 * gives false, so the chain skips that stage.
	 */
	private  boolean needUploadPhoto(){
		if(this.photoOperationList != null && photoOperationList.size() > 0)
		{
			for(PhotoOperation entity : photoOperationList)
			{
				if(entity.getOperation() == 1)
					return true;
			}
		}
		return false;
	}
	
	private  boolean needDeletePhoto(){
		if(this.photoOperationList != null && photoOperationList.size() > 0)
		{
			for(PhotoOperation entity : photoOperationList)
			{
				if(entity.getOperation() == 2)
					return true;
			}
		}
		return false;
	}
	
	private  boolean needChangePhotoCategory(){
		if(this.photoOperationList != null && photoOperationList.size() > 0)
		{
			for(PhotoOperation entity : photoOperationList)
			{
				if(entity.getOperation() == 3)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies each changed customer's wrapped values (read through getV) into a CustomerInfo list,
	 * then sends it as JSON under the name Cuer.
	 */
	private void saveCustomerInfo(){
		Log.e("saveCustomerInfo()", "saveDemandInfo");
		List<CustomerInfo> list = new ArrayList<CustomerInfo>();
		for(SyServiceCustomerVm entity : customerList)
		{
			if(entity.getChangeStatus() != 0)
			{
				CustomerInfo info = new CustomerInfo();
				info.setId(entity.getId());
				info.setName(entity.getName().getV());
				info.setGender(entity.getGender().getV());
				info.setTel1(entity.getTel1().getV());
				info.setTel2(entity.getTel2().getV());
				info.setTel3(entity.getTel3().getV());
				info.setAddress(entity.getAddress().getV());
				int version = entity.getVersion();
				info.setVersion(version);
				info.setMaritalStatus(entity.getMaritalStatus().getV());
				list.add(info);
			}
		}
		// Callers check needSaveCustomerInfo first, so this list normally has at least one entry.
		// If it were empty, no request and no callback would follow.
		if(list.size() > 0)
		{
			String json = new Gson().toJson(list);
			System.out.println("tojson="+json);
			OpenApi.saveCustomerInfo(new ApiInputParams("Cuer",json),
					new ApiResponseBase(){
						@Override
						public void onResponse(boolean completed, ApiBaseReturn abr) {
							// Success needs status code 1, a parsable SyCheckRepeateResult, and K
							// equal to 0. A non-zero K fails the task with the result's Ct text.
							if(abr != null && abr.getStatusCode() == 1){
								SyCheckRepeateResult crr=abr.fromExtend(SyCheckRepeateResult.class);
								Log.e("saveCustomerInfo()",abr.getExtend());
								setCrr(crr);
								if(crr !=null)
								{
									if(crr.getK() == 0)
									{
										// A newly registered customer gets its server id here,
										// before saveDemandInfo reads customerId.
										if(regist){
											customerId = crr.getKd();
										}
										// Clears the change marks so a resubmission of this task
										// does not send the same customers again.
										for(SyServiceCustomerVm entity : customerList)
										{
											entity.setChangeStatus(0);
										}
										
										// Moves to the first remaining stage in order: demand,
										// upload, delete, type change, else success.
										if(needSaveDemandInfo()){
											saveDemandInfo();											
										}else if(needUploadPhoto()){
											uploadPhotos();
										}else if(needDeletePhoto()){
											deletePhoto();
										}else if(needChangePhotoCategory()){
											changePhotoCategory();
										}
										else
											taskSuccess();
									}
									else
									{
										taskFail(crr.getCt());
									}
									return;
								}
							}
							// Reached for a null response, a status code other than 1, or a result
							// that did not parse.
							if(abr != null){
								taskFail(abr.getTitle());	
								System.out.println("crr="+abr.toString());
							}
							else
							{
								taskFail("");
							}
						}
					});
		}
	}
	
	/**
	 * Builds the demand request from demandData: each wrapped value is added only when its wrapper
	 * is non-null. Which blocks apply depends on pc and dealtype. For example, pc 1 with dealtype
	 * 1 adds the residential fields plus furniture, appliances and sharing fields, then posts to
	 * saveRentDemandInfo.
	 */
	private void saveDemandInfo(){
		

		Log.e("saveDemandInfo()", "saveDemandInfo");
		ApiInputParams params = new ApiInputParams();
		
		int pc = ConstDefine.propertyCategoryOfDemand(demandCategory);
		int dealtype = ConstDefine.dealCategoryOfDemand(demandCategory);
		
		// A new demand is tied to its customer and house. An edit instead names the existing
		// demand and its version.
		if(regist){
			params.put("CustomerId", customerId);
			params.put("CustomerHouseId", demandData.getCustomerHouseId());
		Log.e("CustomerHouseId=", ""+demandData.getCustomerHouseId());
		}
		else
		{
			params.put("Id", demandData.getId());	
			params.put("Version", demandData.getVer());	
		}
		// Category 8 sets AddressType from getAd further down, not from getAddressType.
		if(demandData.getAddressType() != null && pc != 8)
		{
			params.put("AddressType", demandData.getAddressType());
		}
		if(demandData.getKa() != null){
			params.put("Kaution", demandData.getKa().getV());
		}
		params.put("PropertyCategory", demandData.getPc());
		if(demandData.getPt() != null){
			params.put("PropertyType", demandData.getPt().getV());
		}
		params.put("HouseRepositoryId", demandData.getHid());
		if(demandData.getPn() != null){
			params.put("PropertyName", demandData.getPn().getV());
		}
		params.put("HouseRepositorySubId",demandData.getSid());
		if(!StringUtils.isEmpty(demandData.getRoad())){
			params.put("Road", demandData.getRoad());
		}
		
		// Categories 1, 3 and 4 send building, unit, floor and room numbers; category 2 sends only
		// building and room.
		if(pc == 1 || pc == 3 || pc == 4){
			if(demandData.getNh()!= null){
				params.put("NoOfHousing", demandData.getNh().getV());
			}
			if(demandData.getUh()!= null){
				params.put("UnitNoOfHousing", demandData.getUh().getV());
			}
			if(demandData.getFc()!= null){
				params.put("Floor", demandData.getFc().getV());
			}
			if(demandData.getNr()!= null)
				params.put("NoOfRoom", demandData.getNr().getV());
		}else if(pc == 2){
			if(demandData.getNh()!= null){
				params.put("NoOfHousing", demandData.getNh().getV());
			}
			if(demandData.getNr()!= null)
			params.put("NoOfRoom", demandData.getNr().getV());
		}
		if(demandData.getPtr()!= null && !StringUtils.isEmpty(demandData.getPtr().getV())){
			params.put("PartOfRoom", demandData.getPtr().getV());
		}
		if(demandData.getAr()!= null)
		params.put("FloorArea", demandData.getAr().getV());
		if(dealtype == 0)//出售
		{
			if(demandData.getTp()!= null)
			params.put("TotalPrice", demandData.getTp().getV());
			if(demandData.getPr()!= null)
			params.put("UnitPrice", demandData.getPr().getV());
			if(demandData.getPa()!= null)
			params.put("PaymentTerms", demandData.getPa().getV());
			if(demandData.getTa()!= null)
			params.put("TaxPayMode", demandData.getTa().getV());
		}
		else if(dealtype == 1)//出租
		{
			if(demandData.getPr()!= null)
			params.put("UnitPrice", demandData.getPr().getV());
		}
		
			
		if(demandData.getBm()!= null)
		params.put("BuildingMgtFee", demandData.getBm().getV());
		// The build year becomes a date, for example "2005" becomes "2005-01-01".
		if(demandData.getBt()!= null && demandData.getBt().getV() != null)
			params.put("BuildTime", demandData.getBt().vToStr()+"-01-01");
		if(demandData.getKf()!= null)
		params.put("HaveKey", demandData.getKf().getV());
		if(demandData.getSt()!= null)
			params.put("Status", demandData.getSt().getV());
		if(pc == 1)//住宅
		{
			if(demandData.getNor()!= null)
			params.put("NumberOfRoom", demandData.getNor().getV());
			if(demandData.getNoh()!= null)
			params.put("NumberOfHall", demandData.getNoh().getV());
			if(demandData.getNot()!= null)
			params.put("NumberOfToilet", demandData.getNot().getV());
			if(demandData.getNob()!= null)
			params.put("NumberOfBalcony", demandData.getNob().getV());
			if(demandData.getPo()!= null)
			params.put("ParlorOrientation", demandData.getPo().getV());
			if(demandData.getMbo()!= null)
			params.put("MainBedroomOrientate", demandData.getMbo().getV());
			if(demandData.getLi()!= null)
			params.put("NumberOfStair", demandData.getLi().getV());
			if(demandData.getNf()!= null)
			params.put("NumberOfFamily", demandData.getNf().getV());
			if(demandData.getJo()!= null)
			params.put("JustOneMoreFive", demandData.getJo().getV());
			if(demandData.getFi()!= null)
			params.put("HouseFitment", demandData.getFi().getV());
			if(dealtype == 1){//租的情况
				// One put per selected item, all under the name Furniture, with a new String key
				// object on each call. Appliances, DealType and Pid below follow the same pattern.
				if(demandData.getFu()!= null && demandData.getFu().getV() != null && demandData.getFu().getV().size() > 0)
				{
					for(int i = 0; i < demandData.getFu().getV().size(); i++)
						params.put(new String("Furniture"), demandData.getFu().getV().get(i));
				}
				if(demandData.getAp()!= null && demandData.getAp().getV() != null && demandData.getAp().getV().size() > 0)
				{
					for(int i = 0; i < demandData.getAp().getV().size(); i++)
						params.put(new String("Appliances"), demandData.getAp().getV().get(i));	
				}
				// IsSharing is always sent for a residential rent. The target sex, age group and
				// routine are added only when it is true.
				params.put("IsSharing", demandData.getSh().getV());
				if(demandData.getSh().getV() !=null && demandData.getSh().getV()){
					params.put("TargetSex", demandData.getTs().getV());
					params.put("TargetAgeGroup", demandData.getTae().getV());
					params.put("TargetRestRoutine", demandData.getTr().getV());
				}
			}
		}
		else if(pc == 2)//商铺
		{
			if(demandData.getHe()!= null)
			params.put("Height", demandData.getHe().getV());
			if(demandData.getWi()!= null)
			params.put("Width", demandData.getWi().getV());
			if(demandData.getDe()!= null)
			params.put("Depth", demandData.getDe().getV());
			if(demandData.getLa()!= null)
			params.put("Layers", demandData.getLa().getV());
			if(demandData.getStp()!= null)
			params.put("ShopType", demandData.getStp().getV());
			if(demandData.getDt()!= null && demandData.getDt().getV() != null && demandData.getDt().getV().size() > 0)
			{
				for(int i = 0; i < demandData.getDt().getV().size(); i++)
					params.put(new String("DealType"), demandData.getDt().getV().get(i));
				}
		}
		else if(pc == 4){//工业
			// Category 4 puts BuildingMgtFee, BuildTime, HaveKey and HouseFitment again with the
			// same sources as the general lines above.
			params.put("DormitoryArea", demandData.getDar());
			params.put("OfficeArea", demandData.getOar());
			params.put("TotalArea", demandData.getTar());
			params.put("TotalFloor", demandData.getTfr());			
			if(demandData.getBm()!= null)
			params.put("BuildingMgtFee", demandData.getBm().getV());//物业费
			if(demandData.getBt()!= null && demandData.getBt().getV() != null)
				params.put("BuildTime", demandData.getBt().vToStr()+"-01-01");//房龄
			if(demandData.getKf()!= null)
			params.put("HaveKey", demandData.getKf().getV());
			if(dealtype == 0){
				if(demandData.getPa()!= null)
				params.put("PaymentTerms", demandData.getPa().getV());//付款方式
				if(demandData.getTa()!= null)
				params.put("TaxPayMode", demandData.getTa().getV());//交税方式
			}
			if(demandData.getFi()!= null)
			params.put("HouseFitment", demandData.getFi().getV());//装修情况
		}
		if(demandData.getSl()!= null)
		params.put("Slogan", demandData.getSl().getV());
		params.put("Description", demandData.getDn());
		if(demandData.getPd() != null)
			params.put("PrivateDescription", demandData.getPd().getV());
		if(demandData.getTd()!= null)
		params.put("TextDescription", demandData.getTd().getV());
		// The flag is sent only when true; false is left out of the request.
		if(demandData.isKeyInfoIsChanged())
			params.put("keyInfoIsChanged", demandData.isKeyInfoIsChanged());
		
		if(!StringUtils.isEmpty(demandData.getDelegateId())){
			params.put("DelegateId", demandData.getDelegateId());
		}
		
		
		if(demandData.getUar()!= null)
		params.put("UseArea", demandData.getUar().getV());//使用面积
		
		// OfficePrice applies only to a rent (dealtype 1) in category 3.
		if(dealtype == 1 && pc == 3){
			if(demandData.getOpr()!= null){
				params.put("OfficePrice", demandData.getOpr().getV());
			}
		}
		
		UserInfor keyuser = demandData.getKeyUserInfor();
		if(keyuser != null){
			params.put("KeyUserId", keyuser.getId());
		}
		
		
		// Category 8 puts Road from getRd and AddressType from getAd, replacing values put above
		// under the same names. BuildingMgtFee is set to 0 whatever was put earlier.
		if(pc == 8){
			if(!StringUtils.isEmpty(demandData.getRd())){
				params.put("Road", demandData.getRd());
			}
			
			if(demandData.getAd()!= null){
				params.put("AddressType", demandData.getAd());
			}
			
			if(demandData.getSlf()!= null){
				params.put("ServiceLife", demandData.getSlf());
			}
			
			params.put("LandSituation", demandData.getLsat());
			params.put("TransferForm",demandData.getTsf());
			
			if(!StringUtils.isEmpty(demandData.getHcd())){
				params.put("HouseCode", demandData.getHcd());
			}
			
			if(!StringUtils.isEmpty(demandData.getCbr())){
				params.put("CubageRate", demandData.getCbr());
			}
			
			if(!StringUtils.isEmpty(demandData.getElen())){
				params.put("EastLength", demandData.getElen());
			}
			
			if(!StringUtils.isEmpty(demandData.getSlen())){
				params.put("SouthLength", demandData.getSlen());
			}
			
			if(!StringUtils.isEmpty(demandData.getWlen())){
				params.put("WestLength", demandData.getWlen());
			}
			
			if(!StringUtils.isEmpty(demandData.getNlen())){
				params.put("NorthLength", demandData.getNlen());
			}
			
			params.put("BuildingMgtFee", 0);
			
			if(demandData.getCti() != null){
				params.put("CityId", demandData.getCti().getV());
			}
		}
		// One callback serves all four demand endpoints. It fails on a non-1 status, then branches
		// on the conversion flag, because the two response kinds carry different Extend contents.
		ApiResponseBase cb = new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				Log.e("saveDemandInfo",""+abr);
				if(abr != null){
					Log.e("saveDemandInfo():id=", ""+abr.getExtend());
					// On failure the message comes from the parsed result's C field when Extend
					// parses, else from the response title.
					if(abr.getStatusCode() != 1)
					{
						SyCheckRepeateResult crr=abr.fromExtend(SyCheckRepeateResult.class);
						setCrr(crr);
						if(crr !=null)
							taskFail(crr.getC());
						else 	
							taskFail(abr.getTitle());					
						return;
					}
					
					
					// For a conversion, Extend is the new id as a quoted string, for example
					// "\"d42\"" becomes d42. The id is adopted only when regist is true and Extend
					// is non-empty.
					if(IsSale2RentOrRent2Sale)
					{
						if(regist && !StringUtils.isEmpty(abr.getExtend()))
						{
							demandData.setId(abr.getExtend().replace("\"", ""));
						}
						demandData.setChangeStatus(0);
						if(needUploadPhoto()){
							uploadPhotos();
						}else if(needDeletePhoto()){
							deletePhoto();
						}else if(needChangePhotoCategory()){
							changePhotoCategory();
						}
						else
								taskSuccess();							
						return;
					}
					
					
					
					// The normal path parses Extend as SyCheckRepeateResult. K equal to 0 means
					// success, and Kd carries the new demand id when registering.
					SyCheckRepeateResult crr=abr.fromExtend(SyCheckRepeateResult.class);
					setCrr(crr);
					if(crr!=null)
					{
						if(crr.getK()== 0)
						{
							if(regist)
								demandData.setId(crr.getKd());
							demandData.setChangeStatus(0);
							
							if(needUploadPhoto()){
								uploadPhotos();
							}else if(needDeletePhoto()){
								deletePhoto();
							}else if(needChangePhotoCategory()){
								changePhotoCategory();
							}else
								taskSuccess();
						}
						else
						{
							taskFail(crr.getCt());
						}
						return;
					}
				}
				// A null response reaches neither branch above, so it is reported as a failure
				// here.
				if(abr != null){
					taskFail(abr.getTitle());	
				}
				else
				{
					taskFail("");
				}
			}
		};
		// The deal type picks the endpoint: sale goes to SaveAddDemandRentToSale or
		// saveSaleDemandInfo, and rent goes to SaveAddDemandSaleToRent or saveRentDemandInfo. Any
		// other deal type sends no request.
		if(dealtype == 0)
		{
			if(IsSale2RentOrRent2Sale)
			{
				OpenApi.SaveAddDemandRentToSale(params, cb);
				System.out.println("OpenApi.SaveAddDemandRentToSale(params, cb)");
			}
			else{
				OpenApi.saveSaleDemandInfo(params, cb);
				System.out.println("OpenApi.saveSaleDemandInfo(params, cb)");
			}
		}
		else if(dealtype == 1)
		{
			if(IsSale2RentOrRent2Sale)
			{
				OpenApi.SaveAddDemandSaleToRent(params, cb);
				System.out.println("OpenApi.SaveAddDemandSaleToRent(params, cb)");
			}
			else{
				OpenApi.saveRentDemandInfo(params, cb);
				System.out.println("OpenApi.saveRentDemandInfo(params, cb)");
			}
		}
	}
	
	/**
	 * Starts the upload stage at the first entry with operation 1; uploadPhoto continues from
	 * there. With no such entry it moves on to deletion, type change or success.
	 */
	private void uploadPhotos(){
		for(int i=0;i<this.photoOperationList.size();i++){
			PhotoOperation entity = photoOperationList.get(i);
			if(entity.getOperation() == 1)
			{
				uploadPhoto(i);
				return;
			}
		}
		if(needDeletePhoto()){
			deletePhoto();
		}else if(needChangePhotoCategory()){
			changePhotoCategory();
		}else{
			taskSuccess();
		}
	}
	
	/**
	 * Uploads one photo, then starts the next pending upload from its callback, so only one upload
	 * is in flight at a time. The image is compressed with 1024 by 1024 limits. If compression
	 * produced a different file than the original path, that temporary file is deleted once the
	 * response arrives, on success or failure.
	 */
	private void uploadPhoto(final int index){
		final PhotoOperation entity = photoOperationList.get(index);
		ApiInputParams params = new ApiInputParams();
		params.put("Token", fileToken);
		params.put("Mark", 4);
		params.put("Type", entity.getType());
		final File file = ImageUtils.compressImage(BrokerApplication.gApplication, entity.getPhoto(), 1024, 1024);
		final String path = file.toString();
		final boolean needDelete = !entity.getPhoto().equals(path);
		
		OpenApi.uploadDemandImage(params, new File[]{file}, new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if(needDelete){
					file.delete();
				}
				if(abr != null && abr.getStatusCode() == 1){
					String[] ids = abr.fromExtend(String[].class);
					// Links the returned ids to demandData's id without waiting for, or checking,
					// that response. The demand must already have its id, which the demand stage
					// sets when registering.
					addDemandPhotoRelation(ids);
					// The uploaded photo takes its server id, so a later delete can name it.
					if(ids != null && ids.length > 0){
						entity.setId(ids[0]);
					}
					entity.setOperation(0);
					Log.e("uploadPhoto()",abr.getExtend());
					// Searches only after index, because entries before it were uploaded or
					// already had no pending upload. For example, with operations [1,0,1], index 0
					// continues at index 2.
					boolean hasNext = false;
					for(int i=index+1;i<photoOperationList.size();i++){
						PhotoOperation entity = photoOperationList.get(i);
						if(entity.getOperation() == 1){
							hasNext = true;
							uploadPhoto(i);
							break;
						}
					}
					if(!hasNext){
						if(needDeletePhoto()){
							deletePhoto();
						}else if(needChangePhotoCategory()){
							changePhotoCategory();
						}else{
							taskSuccess();
						}
					}
				}else{
					if(abr != null){
						taskFail(abr.getTitle());	
					}
					else
					{
						taskFail("");
					}
				}
			}
		});
	}
	
	/**
	 * Sends each photo id as a Pid together with the demand id as Did. An empty or null id array
	 * sends nothing.
	 */
	private void addDemandPhotoRelation(String[] ids){
		if(ids == null || ids.length == 0){
			return;
		}
		
		ApiInputParams params = new ApiInputParams();
		for(String id : ids){
			params.put(new String("Pid"), id);
		}
		params.put("Did", demandData.getId());
		Log.e("addDemandPhotoRelation", ApiUrl.getUrlParams(params));
		OpenApi.addDemandPhoto(params, new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
			}
		});
	}

	/**
	 * Sends every entry marked for deletion in one request, with each id as a repeated Pid.
	 */
	private void deletePhoto(){
		ApiInputParams params = new ApiInputParams();
		for(PhotoOperation entity : photoOperationList){
			if(entity.getOperation() == 2){
				params.put("Pid", entity.getId());
			}
		}
		
		OpenApi.deleteDemandPhoto(params, new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if(abr != null && abr.getStatusCode() == 1){
					// Only entries whose ids come back in Extend are cleared. For example, sending
					// a and b with only a returned leaves b at operation 2 while the chain still
					// proceeds.
					String[] ids = abr.fromExtend(String[].class);
					for(String id : ids){
						for(PhotoOperation entity : photoOperationList){
							if(entity.getOperation() == 2 
									&& id.equals(entity.getId())){
								entity.setOperation(0);
							}
						}
					}
					
					if(needChangePhotoCategory()){
						changePhotoCategory();
					}else{
						taskSuccess();
					}
				}else{
					taskFail("");
				}
			}
		});
	}
	
	/**
	 * Final stage: sends the id and type of every entry marked 3 as a JSON list under Ptys. Status
	 * code 1 ends the task with success.
	 */
	private void changePhotoCategory(){
		List<SySetImageTypeVm> list = new ArrayList<SySetImageTypeVm>();
		for(PhotoOperation entity : photoOperationList){
			if(entity.getOperation() == 3){
				list.add(new SySetImageTypeVm(entity.getId(), entity.getType()));
			}
		}
		
		Gson gson = new Gson();
		ApiInputParams params = new ApiInputParams("Ptys", gson.toJson(list));
		
		OpenApi.setDemandPhotoType(params, new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if(abr != null && abr.getStatusCode() == 1){
					taskSuccess();
				}else{
					taskFail("");
				}
			}
		});
	}
	
	/**
	 * Entry point for a full submission. Without demand data or customers it returns without
	 * changing status. Without login or network it saves the task to the draft box instead of
	 * sending.
	 */
	public static void doBackground(SaleRentCommitTask task){
		if(task.demandData == null
				|| task.customerList == null
				|| task.customerList.size() == 0){
			return;
		}
		if(!BrokerApplication.checkLoginAndNetwork(false)){
			task.saveToDraftBox();
			return;
		}
		
		// Status 0 is broadcast before any request, so listeners can show the task as in progress.
		task.setStatus(0);
		
		BrokerBroadcast.broadcastCommitFangYuan(task);
		UiHelper.showToast(BrokerApplication.gApplication, R.string.background_commitfangyuan_hint);
		if(task.needSaveCustomerInfo()){
			task.saveCustomerInfo();
		}else if(task.needSaveDemandInfo()){
			task.saveDemandInfo();
		}else if(task.needUploadPhoto()){
			task.uploadPhotos();
		}else if(task.needDeletePhoto()){
			task.deletePhoto();
		}else if(task.needChangePhotoCategory()){
			task.changePhotoCategory();
		}
	}
	
	/**
	 * Starts directly at the photo stages, skipping the customer and demand stages and the login
	 * and network check.
	 */
	public static void uploadPictures(SaleRentCommitTask task){
		
		task.setStatus(0);
		
		BrokerBroadcast.broadcastCommitFangYuan(task);

		if(task.needUploadPhoto()){
			task.uploadPhotos();
		}else if(task.needDeletePhoto()){
			task.deletePhoto();
		}else if(task.needChangePhotoCategory()){
			task.changePhotoCategory();
		}
		
	}
}
