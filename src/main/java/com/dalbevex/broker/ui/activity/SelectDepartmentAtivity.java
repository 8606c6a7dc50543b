/*
 * Lets the user drill down a department tree fetched from the server and return one department to
 * the caller. updateDepartTreeData loads the tree and resets the shared navigation state: title
 * (the slash-joined path shown in the subtitle), Ids and LevelDatas (one child list per depth,
 * indexed by Level). Tapping an entry with children descends through GotoNextChild, and the left
 * button or the subtitle climbs back one level. The right button returns the highlighted leaf's id
 * and name as Dep and DepName with result code 1, and at the top level the subtitle returns the
 * root department the same way.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.DepartmentTree;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.SelectDepartmentAdapter;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.util.SpannableUtils;
import com.dalbevex.broker.util.StringUtils;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门
 */
public class SelectDepartmentAtivity extends BaseBackActivity implements View.OnClickListener {
    private PtrListContent mPtrContent;
    private ListView mListView;
    private SelectDepartmentAdapter adapter;
    private DepartmentTree departmentTree;
    /**
     * Current depth, where 0 is the list of the root's direct children; once the tree has loaded
     * it stays equal to LevelDatas.size() - 1, which onLeftButtonClick relies on when it indexes
     * LevelDatas.
     */
    int Level = 0;
    /**
     * Ids of the root and of each department opened, in path order.
     */
    List<String> Ids = new ArrayList<>();
    /**
     * Slash-joined path of names from the root to the list being shown, for example
     * Root/Sales/East.
     */
    String title = "";
    private List<DepartmentTree.ChildEntity> child = new ArrayList<>();
    /**
     * Stack of child lists: entry i is the list shown at depth i, so going back reads entry
     * Level-1 and removes entry Level.
     */
    List<List<DepartmentTree.ChildEntity>> LevelDatas = new ArrayList<>();
    String P_id = "";
    private TextView tv_subtitle;

    @Override
    protected int getTitleResId() {
        return R.string.select_department;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_select_department;
    }

    /**
     * Request code 1; the result comes back with result code 1 from either onRightButtonClick or
     * onClick.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SelectDepartmentAtivity.class);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected View getContentView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // List panel whose pull-to-refresh calls getPage; every branch must end in loadComplete so
        // the refresh indicator stops.
        mPtrContent = new PtrListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean isRefresh) {
                Log.i("refresh : "+isRefresh);
                Log.i("refresh", String.valueOf(pageIndex));

                // only the top level is loaded from the server; deeper levels come from the cached tree
                if(Level==0){
                    updateDepartTreeData();
                }else {
                    mPtrContent.loadComplete();
                }


            }
        };
        // Header row holding tv_subtitle, which shows the current path and acts as the choose-root
        // or go-back control; it sits above the list.
        View childview = LayoutInflater.from(SelectDepartmentAtivity.this).inflate(R.layout.panel_select_department_button, null);
        tv_subtitle = (TextView) childview.findViewById(R.id.tv_subtitle);
        tv_subtitle.setOnClickListener(this);
        LinearLayout.LayoutParams v_lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(childview,v_lparams);
        LinearLayout.LayoutParams p_lpparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.addView(mPtrContent.getView(),p_lpparams);
        return ll;
    }

    @Override
    protected void initView() {
        mListView = mPtrContent.getListView();
        adapter = new SelectDepartmentAdapter(SelectDepartmentAtivity.this,child);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are counted in the click position, so they are subtracted to get the
                // adapter index.
                position = position - mListView.getHeaderViewsCount();
                DepartmentTree.ChildEntity item = adapter.getItem(position);
                List<DepartmentTree.ChildEntity> child = item.getChild();
                // A leaf is marked as the selection that onRightButtonClick later returns; a
                // branch is opened instead and its list is pushed onto LevelDatas so going back
                // can restore the parent list.
                if (child == null || child.size()<= 0) {
                    adapter.setSelectpost(position);
                    UiHelper.showToast(getApplicationContext(),"已没有下一级部门");
                } else {
                    GotoNextChild(item);
                    LevelDatas.add(child);
                }
            }
        });
        // First load of the tree when the screen starts.
        if(Level==0) {
            updateDepartTreeData();
        }
    }
    /**
     * Swaps the shown list for item's children, increments Level, records the id and appends the
     * name to title; for example Root/Sales plus East gives Root/Sales/East, and the subtitle then
     * highlights Sales. The caller pushes the new list onto LevelDatas.
     */
    protected void GotoNextChild(DepartmentTree.ChildEntity item) {
        child = item.getChild();
        Level++;
        Ids.add(item.getId());
        title = title + "/" + item.getName();
        if (!StringUtils.isEmpty(title)) {
            if (getspantitle() != null) {
                tv_subtitle.setText( getspantitle());
            } else {
                tv_subtitle.setText("" + title);
            }
        }
        adapter.setChild(child);
    }

    private void updateDepartTreeData() {

        OpenApi.getDepartmentTree(new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                System.out.println("AllEmployeesAtivity.class: initview()");
                // A null response or a body that does not parse ends the refresh and leaves the
                // previous tree and navigation state untouched.
                DepartmentTree tree = abr == null ? null : abr.fromExtend(DepartmentTree.class);
                if (tree == null) {
                    mPtrContent.loadComplete();
                    return;
                }
                departmentTree = tree;

                // A successful load resets navigation to the root: title becomes the root name,
                // Ids holds only the root id and LevelDatas holds only the top list.
                title = departmentTree.getName();
                tv_subtitle.setText(title + "      " + "点击选择顶级部门");
                P_id = departmentTree.getId();
                child = departmentTree.getChild();
                Ids.clear();
                Ids.add(P_id);
                // Without children the list panel is hidden, and the subtitle can still choose the
                // root.
                if (child == null) {
                    mPtrContent.getView().setVisibility(View.GONE);
                } else {
                    mPtrContent.getView().setVisibility(View.VISIBLE);
                }
                adapter.setChild(child);
                if(LevelDatas!=null)
                LevelDatas.clear();
                LevelDatas.add(child);
                mPtrContent.loadComplete();
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        // getSelectpost is the leaf index set on click; outside 0..count-1 the button does
        // nothing.
        int position = adapter.getSelectpost();
        int size =adapter.getCount();
        if(position>=0&&position<size) {
            Intent in = new Intent();
            in.putExtra("Dep",adapter.getItem(position).getId());
            in.putExtra("DepName",adapter.getItem(position).getName());
            setResult(1, in);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_subtitle) {
            // At the root level the subtitle returns the root department itself, reusing the
            // launching intent as the result; deeper down it acts like the back button.
            if (Level == 0) {
                Intent in = getIntent();
                in.putExtra("Dep", departmentTree.getId());
                in.putExtra("DepName", departmentTree.getName());
                setResult(1, in);
                finish();
            } else {
                onLeftButtonClick();
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // At depth 0 back leaves the screen through the base class. Otherwise it trims the title,
        // restores the parent list from LevelDatas and pops the current one; for example at Level
        // 1 with LevelDatas [top, sub] it shows top, removes index 1, and Level becomes 0.
        if (Level == 0) {
            super.onLeftButtonClick();
        } else {
            getbacktitle();
            if (getspantitle() != null) {
                tv_subtitle.setText( getspantitle());
            } else {
                tv_subtitle.setText("" + title);
            }
            child = LevelDatas.get(Level-1);
            LevelDatas.remove(Level--);
            adapter.setChild(child);
        }
    }

    /** Drops the last path segment from the title. */
    private String getbacktitle() {
        // Rebuilds title from every segment but the last, then strips the trailing slash:
        // Root/Sales/East becomes Root/Sales.
        String[] splitname = title.split("/");
        title = "";
        for (int i = 0; i < splitname.length - 1; i++) {
            title += splitname[i] + "/";
        }
        title = title.substring(0, title.length() - 1);
        return title;
    }

    /** Highlights the parent segment of the current path. */
    private SpannableString getspantitle() {
        String[] splitname = title.split("/");
        if (splitname != null) {
            if (splitname.length > 2) {
                // With three or more segments the span covers the second-to-last segment: for
                // Root/Sales/East (length 15), start is 15-4-5-1 = 5 and end is 15-4-1 = 10, which
                // is Sales.
                int start =title.length()-splitname[splitname.length-1].length()-splitname[splitname.length-2].length()-1;
                int end = title.length()-splitname[splitname.length-1].length()-1;
                SpannableString spanname = SpannableUtils.setTextForeground(title, start, end, 0xffe34444);
                return spanname;
            } else if (splitname.length == 2) {
                SpannableString spanname = SpannableUtils.setTextForeground(title, 0, splitname[0].length(), 0xffe34444);
                return spanname;
            }
        }

        return null;
    }
}
