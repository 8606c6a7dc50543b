/*
 * Submits a buy or rent demand and its customers in up to two chained API calls. doBackground
 * checks the input and puts the task in the draft box when login or network is unavailable. It
 * starts with saveCustomerInfo if any customer has a non-zero change status, otherwise with
 * saveDemandInfo if the demand has one. The customer callback goes on to saveDemandInfo or
 * finishes. Success shows a toast, removes the draft keyed by the task UUID and broadcasts.
 * Failure shows a toast with any server text, stores the task as a draft and broadcasts.
 */
package com.dalbevex.broker.task;

import com.google.gson.Gson;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.SyToBuyRentDemandData;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CustomerInfo;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class BuyRentCommitTask extends AbsTask {
	private static final long serialVersionUID = -3008372600050858314L;

	/**
	 * When true, the customer save keeps the returned Kd in customerId, the demand is sent with
	 * CustomerId instead of Id and Version, and the demand's returned Kd becomes its id.
	 */
	private boolean regist;// 是否为首次提交
	public boolean isRegist() {
		return regist;
	}

	public void setRegist(boolean regist) {
		this.regist = regist;
	}

	/**
	 * Drives which optional fields saveDemandInfo sends, and, through
	 * ConstDefine.dealCategoryOfDemand, whether the buy or the rent endpoint is called.
	 */
	private int demandCategory;// 求购求租需求的种类
	public int getDemandCategory() {
		return demandCategory;
	}

	public void setDemandCategory(int demandCategory) {
		this.demandCategory = demandCategory;
	}

	private SyToBuyRentDemandData demandData;// 求购求租需求的内容
	public SyToBuyRentDemandData getDemandData() {
		return demandData;
	}

	public void setDemandData(SyToBuyRentDemandData demandData) {
		this.demandData = demandData;
	}

	/**
	 * Must hold at least one entry for doBackground to start. Only entries with a non-zero change
	 * status are sent to the customer save.
	 */
	private List<SyServiceCustomerVm> customerList;// 客户信息列表
	public List<SyServiceCustomerVm> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<SyServiceCustomerVm> customerList) {
		this.customerList = customerList;
	}

	// 客户任务信息
	private String customerId;
	private boolean mCustomerFlag;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public boolean isCustomerFlag() {
		return mCustomerFlag;
	}

	public void setCustomerFlag(boolean customerFlag) {
		this.mCustomerFlag = customerFlag;
	}
	// --------------------------------------------------------------------------------------

	private void taskSuccess() {
		// The draft entry is removed by the string form of this task's UUID before the success
		// broadcast.
		setStatus(STATUS_SUCCESS);
		UiHelper.showToast(BrokerApplication.gApplication, "客源发布成功!",
				R.drawable.ok);
		DraftBox.removeFromDraftBox(this.getTaskId().toString());
		BrokerBroadcast.broadcastCommitKeYuan(this);
	}

	/**
	 * Without a server message the generic text is shown. With one, for example from getC, the
	 * message is placed between CRLF breaks and the user is told to check the draft box.
	 */
	private void taskFail(String apiErrMsg) {
		setStatus(STATUS_FAILURE);
		String toastMsg = "客源发布失败,存入草稿箱!";
		if (!StringUtils.isEmpty(apiErrMsg)) {
			toastMsg = "客源发布失败:\r\n" + apiErrMsg + "\r\n稍后可以在草稿箱中进行查看!";
		}
		UiHelper.showToast(BrokerApplication.gApplication, toastMsg,
				R.drawable.error);
		// The task is written to the draft box before the failure broadcast goes out.
		saveToDraftBox();
		BrokerBroadcast.broadcastCommitKeYuan(this);
	}

	/**
	 * Adds this whole task object to the singleton DraftBox and saves the box at once. It is used
	 * on failure and when doBackground finds no login or network.
	 */
	public void saveToDraftBox() {
		DraftBox d = DraftBox.getInstance();
		d.addKeYuanCommitToDraftBox(this);
		d.save();
	}

	public static void doBackground(final BuyRentCommitTask task) {
		// Without demand data or at least one customer the call does nothing: no status change, no
		// broadcast and no draft.
		if (task.demandData == null || task.customerList == null
				|| task.customerList.size() == 0) {
			return;
		}

		// When the login or network check fails, the task is saved as a draft with no status
		// change and no broadcast.
		if (!BrokerApplication.checkLoginAndNetwork(false)) {
			task.saveToDraftBox();
			return;
		}

		task.setStatus(STATUS_DOING);
		BrokerBroadcast.broadcastCommitKeYuan(task);
		UiHelper.showToast(BrokerApplication.gApplication,
				R.string.background_commitkeyuan_hint);

		// If neither the customers nor the demand have changes, no request is sent, so the task
		// stays in the doing status and no success broadcast follows.
		if (task.needSaveCustomerInfo()) {
			// 保存客户信息
			task.saveCustomerInfo();
		} else if (task.needSaveDemandInfo()) {
			// 保存需求信息
			task.saveDemandInfo();
		}
	}

	/**
	 * Returns true as soon as one customer has a non-zero change status.
	 */
	private boolean needSaveCustomerInfo() {
		// 检查客户信息列表，看需要是否需要执行保存客户信息的工作
		for (SyServiceCustomerVm customer : this.customerList) {
			int status = customer.getChangeStatus();
			if (status != 0) {
				return true;
			}
		}
		return false;
	}

	private boolean needSaveDemandInfo() {
		if (this.demandData == null) {
			return false;
		} else if (this.demandData.getChangeStatus() != 0) {
			return true;
		}

		return false;
	}

	private void saveCustomerInfo() {
		List<CustomerInfo> customers = new ArrayList<CustomerInfo>();
		for (SyServiceCustomerVm source : this.customerList) {
			// 逐一检查是否需要生成待保存的客户数据
			int status = source.getChangeStatus();
			// Only changed customers are copied. Every wrapper from getName through
			// getMaritalStatus is read with getV, so each one must be non-null for a changed
			// customer.
			if (status != 0) {
				CustomerInfo item = new CustomerInfo();
				item.setId(source.getId());
				item.setName(source.getName().getV());
				item.setGender(source.getGender().getV());
				item.setTel1(source.getTel1().getV());
				item.setTel2(source.getTel2().getV());
				item.setTel3(source.getTel3().getV());
				item.setAddress(source.getAddress().getV());
				item.setMaritalStatus(source.getMaritalStatus().getV());
				item.setVersion(source.getVersion());

				customers.add(item);
			}
		}

		// When this method is reached from doBackground the list is never empty, because
		// needSaveCustomerInfo found at least one changed entry.
		if (customers.size() > 0) {
			// 将需要保存的数据，序列化为json
			Gson gson = new Gson();
			String customerJson = gson.toJson(customers);

			// 调用客户保存接口
			ApiInputParams params = new ApiInputParams("Cuer", customerJson);

			ApiResponseBase callback = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn result) {
					if (result != null && result.getStatusCode() == 1) {
						SyCheckRepeateResult resultData = result
								.fromExtend(SyCheckRepeateResult.class);
						if (resultData != null) {
							// A K value of 0 means the save was accepted. Any other value fails
							// the task with the server text from getC.
							if (resultData.getK() == 0) {
								// On a first submission the returned Kd is kept as customerId, and
								// saveDemandInfo then sends it as CustomerId.
								if (regist) {
									customerId = resultData.getKd();
								}
								// 客户信息保存成功
								for (SyServiceCustomerVm customer : customerList) {
									// 将已保存的数据，恢复到原状态
									customer.setChangeStatus(0);
								}

								// Every customer's change status is reset to 0 first. The demand
								// save is chained only if the demand itself changed; otherwise the
								// customer save alone completes the task.
								if (needSaveDemandInfo()) {
									saveDemandInfo();
								} else {
									taskSuccess();
								}
							} else {
								taskFail(resultData.getC());
							}
						} else {
							taskFail("");
						}
					} else {
						taskFail("");
					}
				}
			};

			// 执行保存逻辑
			OpenApi.saveCustomerInfo(params, callback);
		}
	}

	/**
	 * Builds the demand parameters from demandData, choosing fields by the demand category and its
	 * deal category, then posts them to the buy or rent endpoint. Description is read with
	 * getDn().getV() on every call, so that wrapper must be non-null.
	 */
	private void saveDemandInfo() {
		// 2 为求购，3 为求租
		int dealCategory = ConstDefine.dealCategoryOfDemand(demandCategory);

		// 准备需求保存数据
		ApiInputParams params = new ApiInputParams();
		// A first submission links the demand to customerId, which comes from setCustomerId or
		// from the customer save callback. Later submissions identify the existing demand by Id
		// and Version.
		if (this.regist) {
			// 首次提交
			params.put("CustomerId", customerId);
		} else {
			// 非首次提交，必须携带Id与版本号
			params.put("Id", demandData.getId());
			params.put("Version", demandData.getVer());
		}
		// Property category is the only demand field sent without a null check.
		params.put("PropertyCategory", demandData.getPc());
		if (demandData.getPt() != null) {
			params.put("PropertyType", demandData.getPt().getV());
		}
		if (demandData.getSt() != null) {
			params.put("Status", demandData.getSt().getV());
		}
		if (demandData.getCi() != null) {
			params.put("CityId", demandData.getCi().getV());
		}
		if (demandData.getAr() != null) {
			params.put("AreaId", demandData.getAr().getV());
		}
		if (demandData.getCi1() != null) {
			params.put("CityId1", demandData.getCi1().getV());
		}
		if (demandData.getAr1() != null) {
			params.put("AreaId1", demandData.getAr1().getV());
		}
		if (demandData.getCi2() != null) {
			params.put("CityId2", demandData.getCi2().getV());
		}
		if (demandData.getAr2() != null) {
			params.put("AreaId2", demandData.getAr2().getV());
		}
		// Buying (deal category 2) sends total and unit price bounds under the "Of" names. Fitment
		// is sent only when its value is non-null.
		if (dealCategory == 2) {
			if (demandData.getTp1() != null) {
				params.put("LowerOfTotalPrice", demandData.getTp1().getV());
			}
			if (demandData.getTp2() != null) {
				params.put("UpperOfTotalPrice", demandData.getTp2().getV());
			}

			if (demandData.getPr1() != null) {
				params.put("LowerOfUnitPrice", demandData.getPr1().getV());
			}
			// The Pr2 wrapper may be absent when buying; its value is sent only when set.
			if (demandData.getPr2() != null && demandData.getPr2().getV() != null) {
				params.put("UpperOfUnitPrice", demandData.getPr2().getV());
			}
			if ((demandData.getFi() != null) && (demandData.getFi().getV() != null)) {
				params.put("FitmentDemand", demandData.getFi().getV());
			}
		} else if (dealCategory == 3) {
			// For renting both price wrappers are optional, and the field names
			// differ from the buy names.
			if (demandData.getPr1() != null && demandData.getPr1().getV() != null) {
				// Renting uses LowerUnitPrice and UpperUnitPrice, while buying uses
				// LowerOfUnitPrice and UpperOfUnitPrice.
				params.put("LowerUnitPrice", demandData.getPr1().getV());
			}
			if (demandData.getPr2() != null && demandData.getPr2().getV() != null) {
				params.put("UpperUnitPrice", demandData.getPr2().getV());
			}
		}
		if (demandData.getFa1() != null) {
			params.put("LowerOfFloorArea", demandData.getFa1().getV());
		}
		if (demandData.getFa2() != null) {
			params.put("UpperOfFloorArea", demandData.getFa2().getV());
		}
		if (demandData.getPn() != null) {
			params.put("PropertyName", demandData.getPn().getV());
		}

		// 学区名称
		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
				|| demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
				|| demandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
			// School text is sent for buying a house, buying a shop and renting a house, but not
			// for renting a shop or buying land.
			if (demandData.getSo() != null) {
				params.put("SchoolText", demandData.getSo().getV());
			}
		}

		// 求购：付款方式，建筑年代
		if (dealCategory == 2) {
			// Payment terms and build time are sent only for buying.
			if (demandData.getPa() != null) {
				params.put("PaymentTerms", demandData.getPa().getV());
			}
			if (demandData.getBt() != null) {
				params.put("BuildTime", demandData.getBt().getV());
			}
		}
		// For buying land, the service-life bounds and the transfer form are put even when null.
		// Only AddressType is checked, and it is sent as getAd returns it, without getV.
		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
			if (demandData.getAd() != null) {
				params.put("AddressType",demandData.getAd());
			}
			params.put("LowerOfServiceLife", demandData.getSlfa());
			params.put("UpperOfServiceLife", demandData.getSlfb());
			params.put("TransferForm",demandData.getTsf());				
		}

		// 描述每次提交都会上传
		params.put("Description", demandData.getDn().getV());

		// 要求楼层
		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
				|| demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
			if (demandData.getFd() != null) {
				params.put("FloorDemand", demandData.getFd().getV());
			}
		}

		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
			if (demandData.getBr1() != null) {
				params.put("LowerOfBedroom", demandData.getBr1().getV());
			}
			if (demandData.getBr2() != null) {
				params.put("UpperOfBedroom", demandData.getBr2().getV());
				
			}
			// Each orientation is put under the same Orientation name; for example, a list of [1,
			// 3] gives two puts. The list and its entries must be non-null, because each entry is
			// unboxed into an int.
			if (demandData.getPo() != null) {
				List<Integer> orientationOfDemands = demandData.getPo()
						.getV();
				for (int i = 0; i < orientationOfDemands.size(); i++) {
					int orientation = orientationOfDemands.get(i);
					params.put("Orientation", orientation);
				}
				
			}
			if (demandData.getLi()!=null) {
				params.put("LiftDemand", demandData.getLi().getV());
			}
			if (demandData.getFi() != null) {
				params.put("FitmentDemand", demandData.getFi().getV());
			}
		} else if (demandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
			if (demandData.getSh() != null) {
				params.put("IsSharing", demandData.getSh().getV());
			}
			if (demandData.getBr1() != null) {
				params.put("LowerOfBedroom", demandData.getBr1().getV());
			}
			if (demandData.getBr2() != null) {
				params.put("UpperOfBedroom",demandData.getBr2().getV());
			}
			// Furniture, Appliances and DealType lists are sent one entry at a time under a single
			// repeated name. This happens only when the wrapper, its list and at least one entry
			// are present.
			if ((demandData.getFu() != null) && (demandData.getFu().getV() != null)
					&& (demandData.getFu().getV().size() > 0)) {
				for (Integer f : demandData.getFu().getV()){
					params.put(new String("Furniture"), f);	
				}				
			}
			if ((demandData.getAp() != null) && (demandData.getAp().getV() != null)
					&& (demandData.getAp().getV().size() > 0)) {
				for (Integer e : demandData.getAp().getV()){
					params.put(new String("Appliances"), e);	
				}				
			}
		} else if ((demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP)
				|| (demandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP)) {
			if (demandData.getStp() != null) {
				params.put("ShopType", demandData.getStp().getV());
			}
			if ((demandData.getDt() != null) && (demandData.getDt().getV() != null)
					&& (demandData.getDt().getV().size() > 0)) {
				for (Integer t : demandData.getDt().getV()){
					params.put(new String("DealType"), t);	
				}				
			}
		}

		// 请求提交委托任务信息
		if (!StringUtils.isEmpty(demandData.getDelegateId())) {			
			// DelegateId is added only when the demand has a non-empty delegate id.
			params.put("DelegateId", demandData.getDelegateId());
		}

		ApiResponseBase callback = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn result) {
				if (result != null && result.getStatusCode() == 1) {
					SyCheckRepeateResult resultData = result
							.fromExtend(SyCheckRepeateResult.class);
					if (resultData != null) {
						// On acceptance, a first submission takes Kd as the demand id, and the
						// change status is reset to 0 before the success handling runs.
						if (resultData.getK() == 0) {
							// 需求信息保存成功
							if (BuyRentCommitTask.this.regist) {
								demandData.setId(resultData.getKd());
							}
							demandData.setChangeStatus(0);

							taskSuccess();
						} else {
							taskFail(resultData.getC());
						}
					} else {
						taskFail("");
					}
				} else {
					taskFail("");
				}
			}
		};

		// 调用接口保存需求数据
		if (dealCategory == 2) {
			OpenApi.saveToBuyDemandInfo(params, callback);
		} else if (dealCategory == 3) {
			OpenApi.saveToRentDemandInfo(params, callback);
		}

	}
}
