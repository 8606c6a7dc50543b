/*
 * Lists pending employee join requests, 20 per page, and lets an approver accept one. The
 * adapter's department listener opens the department picker; its result opens the role picker, and
 * the role result starts a chain: accept the join, set the department, set the roles, then reload
 * the first page. Each step starts only from the success callback of the one before, the picker
 * results travel between steps in the Dep and ids fields, and the employee id is read from
 * adapter.getEid() at every step.
 */
package com.dalbevex.broker.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.SelectDepartmentAtivity;
import com.dalbevex.broker.ui.activity.SelectRoleActivity;
import com.dalbevex.broker.ui.adapter.InAuditAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;

import java.util.ArrayList;
import java.util.List;

public class InAuditFragment extends Fragment{
	private FragmentActivity activity;
	private InAuditAdapter adapter;
	private ApiResponseBase mLastCb;
	private PtrlListContent mPtrContent;
	private ListView mlistview;
	/**
	 * Set when the department picker returns result code 1 and read only after the join is
	 * accepted.
	 */
	private String Dep;
	/**
	 * Comma-separated role ids from the result with code 2, read when the roles are assigned.
	 */
	private String ids;
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			activity = getActivity();
				if(mPtrContent==null){
					mPtrContent = new PtrlListContent(activity) {
						@Override
						protected void getPage(int pageIndex, boolean isLoadMore) {
							InAuditFragment.this.getData(pageIndex, isLoadMore);
						}
					};

					initView();
				}
				return mPtrContent.getView();
			}
			public void showdepartment(){
				Intent schedulenotes = new Intent(activity,  SelectDepartmentAtivity.class);
				startActivityForResult(schedulenotes, 1);
			}
			protected void getData(final int pageIndex, final boolean isLoadMore) {
				mLastCb = new ApiResponseBase() {
					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						EmployeeList list = null;
						List<EmployeeList.EmployeeBean> result = null;
						if (abr != null && abr.getStatusCode() == 1) {
							list = abr.fromExtend(EmployeeList.class);

							result = list.getList();
							// A successful first page empties the adapter, so the reload after
							// role assignment replaces the old rows.
							if (pageIndex == 1) {
								adapter.clear();
							}
						}
						if (list != null) {
							if (pageIndex == 1 || completed) {
								// An empty page adds nothing and leaves showContent uncalled.
								if (result != null && result.size() > 0) {
									adapter.addAll(result);
									mPtrContent.showContent();
								}
							}
							if (completed) {
								// The page number and page count go back so PtrlListContent can
								// tell whether more pages remain.
								mPtrContent.loadComplete(list.getCp(),list.getPc());
								mLastCb = null;
							}
						} else {
							if (completed) {
								mPtrContent.loadComplete();
								mLastCb = null;
							}
						}

					}
				};
				// The constructor sets the first pair, Cp, before Ps is added.
				ApiInputParams params = new ApiInputParams("Cp", pageIndex);
				params.put("Ps", 20);
				OpenApi.getEmployeeRequestList(params, isLoadMore, mLastCb);
			}

			protected void initView() {
				mlistview = mPtrContent.getListView();

				List<EmployeeList.EmployeeBean> mlist = new ArrayList<EmployeeList.EmployeeBean>() ;
				adapter = new InAuditAdapter(activity,mlist);

				mlistview.setAdapter(adapter);
				// The first load starts here, so it runs only when PtrlListContent is first built,
				// not on later onCreateView calls.
				mPtrContent.loadInitialPage(true);

				adapter.setonShowSelectDepartmentlistener(new InAuditAdapter.ShowSelectDepartmentlistener() {

					@Override
					public void show(String department) {
					// The department passed by the adapter is not used; the picker chooses it.
					showdepartment();
					}
				});
			}
			protected void Agree(String eid) {
				ApiInputParams params = new ApiInputParams("Eid",eid);
				OpenApi.getAcceptRequestJoin(params, new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						if(abr!=null&&abr.getStatusCode()==1){
							// after the join is accepted, assign the department, then the roles
							EditEmployeeDepartment(Dep,adapter.getEid());
						}
					}
				});

			}
			private void EditEmployeeRole(String ids){
				ApiInputParams params = new ApiInputParams();
				params.put("Id",adapter.getEid());
				// For example, ids "3,7" puts "Ro" twice, first "3" and then "7".
				String[] idnew=ids.split(",");
				for(int i=0;i<idnew.length;i++){
					params.put("Ro",idnew[i]);
				}

				OpenApi.getEditEmployeeRole(params,new ApiResponseBase(){

					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						if(abr!=null&&abr.getStatusCode()==1){
								UiHelper.showToast(BrokerApplication.gApplication, "角色分配成功！");
								// Reloads from page 1, which clears the adapter on success, so the
								// accepted request's list is fetched anew.
								getData(1, true);
						}
					}

				});
			}
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// resultCode 1: department chosen, 2: roles chosen
				if(resultCode==1){
					Dep = data.getStringExtra("Dep");

					Intent intent = new Intent(activity, SelectRoleActivity.class);
					// The role picker uses request code 0 and the department picker 1, but only
					// the result code selects the branch here.
					startActivityForResult(intent, 0);

				}
				if(resultCode==2){

				ids = data.getStringExtra("ids");
				// By this point Dep holds the earlier department result, which the chain reads
				// after the join is accepted.
				Agree(adapter.getEid());
				}

			  super.onActivityResult(requestCode, resultCode, data);
		    }

			private void EditEmployeeDepartment(String Dep,String Eid){
				ApiInputParams params = new ApiInputParams();
				params.put("Dep",Dep);
				params.put("Id",Eid);

				OpenApi.getEditEmployeeDepartment(params, new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						if(abr!=null&&abr.getStatusCode()==1){
							UiHelper.showToast(BrokerApplication.gApplication, "新员工部门分配成功！");
							// The ids field is read now, after both earlier calls have succeeded.
							EditEmployeeRole(ids);
						}
					}
				});

			}
		}
