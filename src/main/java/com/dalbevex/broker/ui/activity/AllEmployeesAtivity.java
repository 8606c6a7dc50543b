/*
 * Lets the user walk a department tree level by level. At each level it lists the sub-departments
 * first and then the employees of the current department, and it opens screens to add or edit
 * departments and employees. Navigation state lives in parallel stacks indexed by Level:
 * LevelDatas holds each level's department rows, Ids the id to restore on going back, and
 * parentcach each level's department entity, while title keeps the path of names joined by "/".
 * Stepping down pushes onto all of them, the back button or the subtitle pops them, and reloading
 * the tree or saving a department resets them to the root. getPageData fetches employee pages for
 * the department held in P_id.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.DepartmentTree;
import com.dalbevex.api.bean.DepartmentTree.ChildEntity;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.bean.EmployeeList.EmployeeBean;
import com.dalbevex.broker.ui.adapter.DepartmentAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.SpannableUtils;
import com.dalbevex.broker.util.StringUtils;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class AllEmployeesAtivity extends BaseBackActivity implements View.OnClickListener
{

	private TextView	tv_subtitle;
	private PtrlListContent	mPtrContent;
	private ApiResponseBase	mLastCb;
	private ListView mListView;
	private DepartmentAdapter adapter;
	private TextView mTvSearch;
	/**
	 * Department rows for the current level; this may be null when a tree node has no children,
	 * and the item click handler allows for that.
	 */
	private List<ChildEntity> child = new ArrayList<ChildEntity>();
	private TextView tv_addEmployee;
	private TextView tv_addDepartment;
	private TextView tv_departmentSetting;
	/**
	 * Stack of department row lists, one per level: index 0 holds the root's children and index
	 * Level holds the current level.
	 */
	List<List<ChildEntity>> LevelDatas = new ArrayList<List<ChildEntity>>();
	/**
	 * Stack of P_id values saved on each step down. With root id r and a step into department d it
	 * holds [r, r] while P_id is d, so going back reads Ids.get(1) to restore r.
	 */
	List<String> Ids = new ArrayList<String>();
	private DepartmentTree.ChildEntity parentEntity;
	/**
	 * Stack of department entities per level, with index 0 being the tree root, so going back can
	 * restore parentEntity.
	 */
	List<ChildEntity> parentcach = new ArrayList<ChildEntity>();
	
	public static void show(Context context)
	{
		Intent intent = new Intent(context, AllEmployeesAtivity.class);
		context.startActivity(intent);
	}

	private DepartmentTree.ChildEntity departmentTree;
	
	/**
	 * Depth below the root; at 0 the department setting button is hidden and page 1 of the list
	 * reloads the whole tree.
	 */
	int Level=0;
	/**
	 * Path of department names joined by "/", one segment per level.
	 */
	String title = "";
	/**
	 * Id of the department whose employees are listed and under which new departments are added.
	 */
	String P_id = "";
	@Override
	protected int getTitleResId()
	{
		return R.string.All_employees;
	}
	@Override
	protected int getTitlebarResId()
	{
		return R.layout.titlebar_all_employees;
	}
	@Override
	protected void onRightButtonClick()
	{
		
	}
	@Override
	protected void onLeftButtonClick()
	{
		// The pop must mirror the pushes made when stepping down, so that Ids, parentcach and
		// LevelDatas shrink together and keep one entry per level.
		if (Level > 0)
		{
			// 除最顶级部门外切换到上级
			this.getbacktitle();
			if(getspantitle()!=null){
				tv_subtitle.setText(getspantitle());
			}else{
				tv_subtitle.setText(""+title);	
			}
			// The reads use indices from before removal; remove(Level--) drops the current level's
			// entry and then decrements, so at Level 1 it removes index 1 and leaves Level at 0.
			child = LevelDatas.get(Level-1);
			P_id= Ids.get(Level);
			Ids.remove(Level);
			parentEntity = parentcach.get(Level-1);
			parentcach.remove(Level);
			
			LevelDatas.remove(Level--);
			IfShowDepartmentSetting();
			adapter.setChild(child);
			getPageData(1, true);
		} else
		{
			super.onLeftButtonClick();
		}
	}
	
	/**
	 * Drops the last path segment and stores the result: "Root/Sales/East" becomes "Root/Sales/"
	 * in the loop, then "Root/Sales" once the trailing slash is cut. It is called only when Level
	 * is above 0.
	 */
	private String getbacktitle() {
		String[] spittitle = title.split("/");
		title = "";
		for(int i=0;i<spittitle.length-1;i++){
			title = title+spittitle[i]+"/";
		}
		title = title.substring(0,title.length()-1);
		return title;
	}
	
	@Override
	protected View getContentView()
	{
		View view = this.getLayoutInflater().inflate(R.layout.content_all_employee, null);
		 tv_addEmployee = (TextView) view.findViewById(R.id.tv_addEmployee);
		 tv_addDepartment  = (TextView) view.findViewById(R.id.tv_addDepartment);
		 tv_departmentSetting  = (TextView) view.findViewById(R.id.tv_departmentSetting);
		IfShowDepartmentSetting();
		tv_addEmployee.setOnClickListener(this);
		tv_addDepartment.setOnClickListener(this);
		tv_departmentSetting.setOnClickListener(this);
		LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll);
		ll.setOrientation(LinearLayout.VERTICAL);
		mPtrContent = new PtrlListContent(this)
		{
			// At the root, page 1 refetches the tree, and the tree callback then loads the
			// employees; other pages, and every page at deeper levels, fetch employees directly.
			@Override
			protected void getPage(int pageIndex, boolean refresh)
			{
				Log.i("refresh : "+String.valueOf(refresh));
				Log.i("refresh",String.valueOf(pageIndex));
				if(Level==0 && pageIndex==1){
					updateDepartTreeData();
				}else{
					getPageData(pageIndex, refresh);
				}
			}
		};
		mPtrContent.setShowEmptyHint(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll.addView(mPtrContent.getView(), lp);
		return view;
	}
	
	private void IfShowDepartmentSetting() {
		if(Level==0){
			tv_departmentSetting.setVisibility(View.GONE);
		}else{
			tv_departmentSetting.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Colours the parent segment of the path, which is the level that tapping the subtitle returns
	 * to. For "A/BB/CCC" (length 8), start = 8-3-2-1 = 2 and end = 8-3-1 = 4, covering "BB". With
	 * two segments the first is coloured, and a single segment gives null, so callers show plain
	 * text.
	 */
	private SpannableString getspantitle() {
		String[] spittitle = title.split("/");
		if(spittitle!=null){
			if(spittitle.length>2){
				int start = (title.length() - spittitle[spittitle.length-1].length()) - spittitle[spittitle.length - 2].length() - 1;
				int end= (title.length() - spittitle[spittitle.length-1].length()) -1;
				SpannableString sp = SpannableUtils.setTextForeground(title, start, end, red_e34444);
				return sp;
			}else if(spittitle.length==2){
				int start = 0;
				int end= spittitle[0].length();
				SpannableString sp = SpannableUtils.setTextForeground(title, start, end, red_e34444);
				return sp;
			}
		}
			return null;
	}
	
	/**
	 * Opaque ARGB colour for the highlighted path segment.
	 */
	public static final int red_e34444 = 0xffe34444;
	@Override
	protected void initView()
	{
		mBtnRight.setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewSearch = inflater.inflate(R.layout.panel_search_button_allemployee, null);
		mTvSearch = (TextView) viewSearch.findViewById(R.id.tv_search);
		mTvSearch.setOnClickListener(this);
		View viewSubtiTitle = inflater.inflate(R.layout.panel_select_department_button, null);
		tv_subtitle = (TextView) viewSubtiTitle.findViewById(R.id.tv_subtitle);
		tv_subtitle.setOnClickListener(this);
		// mPtrContent is created in getContentView, so that method must have run before this one.
		mListView = mPtrContent.getListView();
		mListView.addHeaderView(viewSearch, null, false);
		mListView.addHeaderView(viewSubtiTitle, null, false);
		adapter = new DepartmentAdapter(this, child);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//记录删除的position，便于删除后刷新适配器
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions count the two header views, so those are subtracted. Indices below the
				// department count open a department and the rest map into the employee list; with
				// 3 departments, realPos 4 opens employee 1.
				realPos = position - mListView.getHeaderViewsCount();
				int childnum=child==null?0:child.size();
				if(child==null||realPos>=childnum||childnum<=0){
					Intent intent = new Intent(AllEmployeesAtivity.this,EmployeeActivity.class);
					intent.putExtra("EmployeeInfo", adapter.getEmployeelist().get(realPos-childnum));
					startActivityForResult(intent, 1);
				}else{
				ChildEntity c = child.get(realPos);
				List<ChildEntity> childentity = c.getChild();
				// Both branches step down first, so the new rows are pushed at the index Level now
				// holds. A leaf department pushes an empty list so that LevelDatas keeps one entry
				// per level.
				if(childentity!=null&&childentity.size()>0){
					GotoNextChild(c);
					LevelDatas.add(childentity);
				}else{
					Go2Employeelist(c);
					LevelDatas.add(new ArrayList<ChildEntity>());
				}
			}}
		});
		// The first display fetches the tree; if a department is already set, only the list's
		// first page is loaded.
		if(parentEntity==null){
			updateDepartTreeData();
		}else{
			mPtrContent.loadInitialPage(true);
		}
		if(!StringUtils.isEmpty(title)){
			if(getspantitle()!=null){
				tv_subtitle.setText(getspantitle());
			}else{
				tv_subtitle.setText(""+title);	
			}
		}
	}
	/**
	 * Steps into a department with no sub-departments. The stack pushes match GotoNextChild, but
	 * the adapter gets an empty row list, so only that department's employees show.
	 */
	protected void Go2Employeelist(ChildEntity region) {
		parentEntity = region;
		if (parentEntity != null)
		{
			child = parentEntity.getChild();
			Level++;
			IfShowDepartmentSetting();
			Ids.add(P_id);
			parentcach.add(parentEntity);
			P_id = parentEntity.getId();
			title =title+"/"+ parentEntity.getName();
			if(!StringUtils.isEmpty(title)){
				if(getspantitle()!=null){
					tv_subtitle.setText(getspantitle());
				}else{
					tv_subtitle.setText(""+title);	
				}
			}
			adapter.clear();
			adapter.setChild(new ArrayList<ChildEntity>());
			getPageData(1, false);
		}

	}
	
	/**
	 * Steps into a department that has sub-departments: saves the previous P_id and this entity on
	 * the stacks, appends its name to title, shows its sub-departments and loads page 1 of its
	 * employees.
	 */
	private void GotoNextChild(ChildEntity region) {
		parentEntity = region;
		if (parentEntity != null)
		{
			child = parentEntity.getChild();
			Level++;
			IfShowDepartmentSetting();
			Ids.add(P_id);
			parentcach.add(parentEntity);
			P_id = parentEntity.getId();
			title =title+"/"+ parentEntity.getName();
			if(!StringUtils.isEmpty(title)){
				if(getspantitle()!=null){
					tv_subtitle.setText(getspantitle());
				}else{
					tv_subtitle.setText(""+title);	
				}
			}
			adapter.clear();
			adapter.setChild(child);
			getPageData(1, false);
		}
	}
	/**
	 * Fetches the department tree; a status other than 1, or a body that cannot be read, just ends
	 * the loading indicator.
	 */
	private void updateDepartTreeData()
	{
		OpenApi.getDepartmentTree(new ApiResponseBase(){
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr)
			{
				System.out.println("AllEmployeesAtivity.class: initview()");
				DepartmentTree.ChildEntity tree = (abr == null || abr.getStatusCode() != 1) ? null : abr.fromExtend(DepartmentTree.ChildEntity.class);
				if (tree == null)
				{
					disMissDialog();
					return;
				}
				departmentTree = tree;
				// At the root, every stack is rebuilt from the new tree and employees reload for
				// the root id.
				if(Level==0){
					title = departmentTree.getName();
					tv_subtitle.setText(title);
					P_id = departmentTree.getId();
					child = departmentTree.getChild();
					Ids.clear();
					Ids.add(P_id);
					adapter.setChild(child);
					if(LevelDatas!=null)LevelDatas.clear();
					LevelDatas.add(child);
					parentcach.clear();
					parentcach.add(departmentTree);
					getPageData(1, true);
					mPtrContent.loadComplete();
				}else{
					// LevelDatas[0] must stay the root's child list, so index 0 is replaced in
					// place.
					LevelDatas.set(0, departmentTree.getChild());
				}
			
			disMissDialog();
				}
		});
	}
	
	
	
	
	
	// 部门树加载完毕,收起加载提示
	private void disMissDialog() {
		mPtrContent.loadComplete();
	}

	/**
	 * Opens the add screen under DepId with request code 1; the parent name comes from the tree
	 * root at level 0 and from the current department at deeper levels.
	 */
	private void showAddDepartment(String DepId)
	{
		Intent intent = new Intent(this,AddDepartmentActivity.class);
		intent.putExtra("ParentId", ""+DepId);
		intent.putExtra("ParentName", Level==0?departmentTree.getName():parentEntity.getName());
		startActivityForResult(intent, 1);
	}
	/**
	 * Opens the edit screen for a department with request code 2; the parent name is the
	 * second-to-last title segment, or a fixed top-level label at the root.
	 */
	private void showAddDepartment(DepartmentTree.ChildEntity childentity , boolean IsEdit)
	{
		Intent intent = new Intent(this,AddDepartmentActivity.class);
		intent.putExtra("ChildEntity", childentity);
		intent.putExtra("IsEdit", IsEdit);
		String ParentName = "";
		if(Level==0){
			ParentName="顶级部门";
		}else{
			String[] spittitle = title.split("/");
			ParentName = spittitle[spittitle.length-2];
		}
		intent.putExtra("ParentName", ParentName);
		
		startActivityForResult(intent, 2);
	}
	/**
	 * List index of the last tapped row with headers removed, used to drop an employee after a
	 * transfer.
	 */
	private int realPos;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==6){  //人员转移部门返回
			if(data.getBooleanExtra("IsTransferDepartment", false)){
				adapter.Remove(realPos);
			}
		}
		// Result codes 1 and 2 carry the saved department in "newdepartmentItem", and both end by
		// jumping back to the root.
		if(resultCode==1){
			ChildEntity newdepartmentItem = (ChildEntity) data.getSerializableExtra("newdepartmentItem");
			tv_departmentSetting.setVisibility(View.GONE);
			AddNewEntity(newdepartmentItem);
		}
		if(resultCode==2){
			ChildEntity newdepartmentItem = (ChildEntity) data.getSerializableExtra("newdepartmentItem");
			updatedata(newdepartmentItem);
		}
		if (requestCode == 3)
		{
			if (Level == 0 )
			{
				updateDepartTreeData();
			}
		}
	}
	/**
	 * An edited department is removed from the local tree by id and then inserted again through
	 * AddNewEntity.
	 */
	private void updatedata(ChildEntity newdepartmentItem) {
		this.departmentTree.DeleteDepartment(newdepartmentItem.getId());
		tv_departmentSetting.setVisibility(View.GONE);
		AddNewEntity(newdepartmentItem);
	}
	/**
	 * Inserts the node into the local tree without refetching, then resets navigation to the root
	 * in the same way as updateDepartTreeData does.
	 */
	private void AddNewEntity(ChildEntity newdepartmentItem) {
		this.departmentTree.insertJuniorNode(newdepartmentItem);
		Level=0;
		title = departmentTree.getName();
		tv_subtitle.setText(title);
		P_id = departmentTree.getId();
		child = departmentTree.getChild();
		Ids.clear();
		Ids.add(P_id);
		adapter.setChild(child);
		if(LevelDatas!=null)LevelDatas.clear();
		LevelDatas.add(child);
		parentcach.clear();
		parentcach.add(departmentTree);
		getPageData(1, true);
	}
	/**
	 * Requests one employee page for P_id, with Cp set to the page index and Ps to 50; page 1
	 * replaces the listed employees and later pages append.
	 */
	protected void getPageData(final int pageIndex, boolean refresh)
	{
		ApiInputParams params = new ApiInputParams("Cp",pageIndex);
		if(!StringUtils.isEmpty(P_id)){
			params.put("DepId", P_id);
		}
		params.put("Ps",50);
		params.put("Hasc", 0);
		
		// The id is captured so that a reply for a department the user has since left is dropped
		// rather than mixed into the new list.
		final String reqDepId = P_id;
		mLastCb = new ApiResponseBase()
		{
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr)
			{
				if (reqDepId == null ? P_id != null : !reqDepId.equals(P_id))
				{
					return;
				}
				EmployeeList employeePage = null;
				List<EmployeeBean> employees = null;
				if (abr != null && abr.getStatusCode() == 1)
				{
					employeePage = abr.fromExtend(EmployeeList.class);
					employees = employeePage.getList();
					if (pageIndex == 1)
					{
						adapter.clear();
					}
				}
				
				if (employeePage != null)
				{
					// 加载更多时不能清除
					if ((pageIndex == 1 || completed) && employees != null && employees.size() > 0)
					{
						adapter.AddEmployeelist(employees);
						mPtrContent.showContent();
					}
					if (completed) //第一次返回
					{	mPtrContent.loadComplete(employeePage.getCp(), employeePage.getPc());
						mLastCb = null;
					}
				} else
				{
					if (completed)
					{
						mPtrContent.loadComplete();
						mLastCb = null;
					}
				}
			}
		};
		
		// mLastCb holds the pending callback until a completed reply clears it.
		OpenApi.gettEmployeeList(params, refresh, mLastCb);
	}
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.tv_search:
			EmployeeSearchActivity.show(this);
			break;
		case R.id.tv_subtitle:
			// The subtitle acts as a second back button.
			onLeftButtonClick();
			break;
		case R.id.tv_addEmployee:
			//点击新建员工直接转到到新建方面界面
			CreateEmployeeActivity.show(this);
			break;
		
		case R.id.tv_addDepartment:
			// A department can be added only once a parent id is known.
			if(!StringUtils.isEmpty(P_id))
			showAddDepartment(P_id);
			break;
			
		case R.id.tv_departmentSetting:
			showAddDepartment(parentEntity,true);
			break;
		}
		
	}
}
