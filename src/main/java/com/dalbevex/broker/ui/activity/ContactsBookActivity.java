/*
 * Shows an address book as an expandable list of departments and contacts, loaded page by page
 * from OpenApi using the department id and search key. In select mode with no search text and no
 * department, it shows the recent contacts kept by RecentData instead. The static show, select and
 * applyJoinQun methods start it with an Action extra that onCreate stores in Acton. Tapping a
 * department opens another instance for that department; tapping a contact opens the broker card
 * when Acton is 0, or hands back the selection when it is 1 or 2. A selection ends in a broadcast
 * that each open instance listens for and finishes on, which closes the whole chain of department
 * screens. Search edits, the cancel button and list paging all go through getPageData, which
 * cancels the previous request before it starts a new one.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerOnlineList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.SyDepartmentAdressBook;
import com.dalbevex.broker.bean.SyDepartmentVm;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.ui.adapter.ContactsBookAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrlExpandableListContent;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 * 
 */
public class ContactsBookActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * 操作类型，当为0时，通知通讯录点击每一项后进入对应的经纪人名片，当为1或2
     * 时，点击通讯录列表会选中当前项并返回，不会进入经纪人名片
     */
    private int Acton = 0;

    /**
     * 当前显示数据的部门Id
     */
    private String Did;

    /**
     * 搜索关键字
     */
    private String Key;

    /**
     * 是否获取自己
     */
    private boolean ExcludeSelf;

    /**
     * 标题
     */
    private String title;

    private PtrlExpandableListContent mPtrlContent;

    private ExpandableListView eListView;

    // 通讯录适配器
    private ContactsBookAdapter adapter;

    private List<String> groupArray; // 组列表

    private List<List<String>> childArray; // 子列表

    /**
     * The latest directory request, kept so that getPageData can cancel it before starting
     * another.
     */
    private ApiResponseBase apiResponseBase;

    private LinearLayout llSearch;// 搜索框上的搜索栏

    private CleanableEditText etSearch;

    private LinearLayout reSearch;

    // 取消或搜索按钮
    private TextView mTvSearch;

    // 取消按钮
    private Button btnCancle;

    /**
     * Departments and contacts from the last response that carried data; List is also the fallback
     * list for updateOnlineStatus.
     */
    private List<SyDepartmentVm> Dep;

    private List<SyAddressBook> List;

    /**
     * Whether the department group is open; it decides whether a reload collapses group 0 and
     * whether the letter index is visible.
     */
    private boolean expandDe = false;

    /**
     * Flipped by each click on the contacts or recent contacts header.
     */
    private boolean expandSy = true;

    private AddressBookDao abDao;

    /**
     * Letter index strip overlaid on the right edge of the list and filled by initLetterIndex.
     */
    private LinearLayout mLlIndexHolder;

    /**
     * Header view inflated in getContentView; every search widget looked up in initView lives
     * inside it.
     */
    private View shaixuan;

    private BroadcastReceiver mReceiver;

    /**
     * Opens the address book in card mode: Action 0, own entry included, empty Did and Key, and
     * the default title.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ContactsBookActivity.class);
        intent.putExtra("Action", 0);
        intent.putExtra("ExcludeSelf", false);
        intent.putExtra("Did", "");
        intent.putExtra("Key", "");
        intent.putExtra("Title", "通讯录");
        context.startActivity(intent);
    }

    /**
     * 显示指定部门的数据
     * 
     * @param context
     * @param did 部门Id
     * @param action 当为0时，通知通讯录点击每一项后进入对应的经纪人名片，当为1或2
     *            时，点击通讯录列表会选中当前项并返回，不会进入经纪人名片
     * @param excludeSelf 是否获取自己
     * @param title 标题
     */
    public static void show(Context context, String did, int action, boolean excludeSelf, String title) {
        Intent intent = new Intent(context, ContactsBookActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("ExcludeSelf", excludeSelf);
        intent.putExtra("Did", did);
        intent.putExtra("Key", "");
        intent.putExtra("Title", title);
        context.startActivity(intent);
    }

    /**
     * 选择操作
     * 
     * @param fragment
     * @param excludeSelf 是否获取自己
     */
    public static void select(Fragment fragment, int requestCode, boolean excludeSelf) {
        // Starts select mode (Action 1) from the fragment's host activity; with empty Did and no
        // search text, getPage shows recent contacts first.
        Intent intent = new Intent(fragment.getActivity(), ContactsBookActivity.class);
        intent.putExtra("Action", 1);
        intent.putExtra("ExcludeSelf", excludeSelf);
        intent.putExtra("Did", "");
        intent.putExtra("Key", "");
        intent.putExtra("Title", "通讯录");
        fragment.startActivity(intent);
    }

    /**
     * 选择操作
     * 
     * @param activity
     * @param excludeSelf 是否获取自己
     */
    public static void select(Activity activity, int requestCode, boolean excludeSelf) {
        Intent intent = new Intent(activity, ContactsBookActivity.class);
        intent.putExtra("Action", 1);
        intent.putExtra("ExcludeSelf", excludeSelf);
        intent.putExtra("Did", "");
        intent.putExtra("Key", "");
        intent.putExtra("Title", "通讯录");
        activity.startActivity(intent);
    }

    /**
     * 选择经纪人申请加入群组
     * 
     * @param activity
     * @param qunId 群组Id
     */
    public static void applyJoinQun(Activity activity, String qunId, int requestCode) {
        // Action 2 always excludes the caller's own entry, so a pick takes the broadcast branch of
        // finishOnSelected with ACTION_JOIN_QUNZU; the group id goes in the Id extra.
        Intent intent = new Intent(activity, ContactsBookActivity.class);
        intent.putExtra("Action", 2);
        intent.putExtra("Id", qunId);
        intent.putExtra("ExcludeSelf", true);
        intent.putExtra("Did", "");
        intent.putExtra("Key", "");
        intent.putExtra("Title", "邀请新成员");
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that title, Acton, Did and ExcludeSelf already
        // hold their values if the base class builds the view and runs initView or getPage during
        // that call.
        Intent intent = getIntent();
        Acton = intent.getIntExtra("Action", 0);
        Did = intent.getStringExtra("Did");
        Key = intent.getStringExtra("Key");
        ExcludeSelf = intent.getBooleanExtra("ExcludeSelf", false);
        title = intent.getStringExtra("Title");
        super.onCreate(savedInstanceState);
        registBroadcast();
        abDao = new AddressBookDao();
        // mPtrlContent is assigned only in getContentView, so the content view must already exist
        // before this first load.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected void onDestroy() {
        // Drops this instance's receiver, so later selection broadcasts no longer call finish on
        // it.
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setTitle(title);
        // All search widgets are found inside the header inflated by getContentView, so that
        // method must have run before initView.
        llSearch = (LinearLayout) shaixuan.findViewById(R.id.ll_header);
        reSearch = (LinearLayout) shaixuan.findViewById(R.id.title_search);
        mTvSearch = (TextView) shaixuan.findViewById(R.id.tv_search);
        etSearch = (CleanableEditText) shaixuan.findViewById(R.id.edt_search);
        btnCancle = (Button) shaixuan.findViewById(R.id.btn_titlebar_right);
        mTvSearch.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // 初始化列表
        mPtrlContent.setHint("暂时没有联系人信息！");
        adapter = new ContactsBookAdapter(this);
        eListView = mPtrlContent.getListView();
        eListView.setAdapter(adapter);

        // 添加点击响应
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // The adapter's child list is indexed by group and then by child. An entry is
                // either a department or a contact; anything else is ignored, but the click is
                // still consumed by returning true.
                Object obj = ((List<Object>) adapter.getChildList().get(groupPosition)).get(childPosition);
                if (obj != null && obj instanceof SyDepartmentVm) {
                    // 显示下一级部门数据
                    SyDepartmentVm dep = (SyDepartmentVm) obj;
                    String did = dep.getId();
                    // A department tap starts a new instance for that department and passes on
                    // Acton and ExcludeSelf, so the mode carries down every level. The parent
                    // stays on the back stack until a selection broadcast finishes all of them.
                    show(ContactsBookActivity.this, did, Acton, ExcludeSelf, dep.getName());
                } else if (obj != null && obj instanceof SyAddressBook) {
                    SyAddressBook ab = (SyAddressBook) obj;
                    //保存到本地
                    if (BrokerConfig.getInstance() != null && BrokerConfig.getInstance().getLastBroker() != null) {
                        ab.setCompanyId(BrokerConfig.getInstance().getLastBroker().getCompanyId());
                        abDao.saveOrUpdate(ab);
                    }
                    // 进入名片或返回
                    if (Acton == 0) {
                        // 转到经纪人名片
                        BrokerCardActivity.show(ContactsBookActivity.this, ab.getId(), ab.getNa());
                    } else if (Acton == 1 || Acton == 2) {
                        // 返回选中的值
                        List<SyAddressBook> abs = new ArrayList<SyAddressBook>();
                        abs.add(ab);
                        // A single pick is still wrapped in a list because finishOnSelected and
                        // the Selected extra both take a list.
                        finishOnSelected(abs);
                    }
                }
                return true;
            }
        });

        // 添加分组点击响应
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // For the department header, returning false lets the list expand or collapse as
                // usual, and the index strip is shown only while expandDe says the group is open.
                // For the contacts and recent contacts headers, returning true keeps those groups
                // from collapsing; expandSy is still flipped.
                Object obj = adapter.getGroupList().get(groupPosition);
                if (obj != null && obj instanceof String) {
                    String s = (String) obj;
                    if ("部门".equals(s)) {
                        if (expandDe) {
                            expandDe = false;
                            mLlIndexHolder.setVisibility(View.GONE);
                        } else {
                            expandDe = true;
                            mLlIndexHolder.setVisibility(View.VISIBLE);
                        }
                    } else if ("联系人".equals(s) || "最近联系人".equals(s)) {
                        if (expandSy) {
                            expandSy = false;
                        } else {
                            expandSy = true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        //edittext输入监听
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the text, reloads page 1 with the new key;
                // getPageData cancels the request started by the previous keystroke.
                Key = etSearch.getText().toString();
                getPageData(1, true);
            }

        });
        // The letter index starts hidden and appears only after the department header is tapped
        // open.
        mLlIndexHolder.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView() {
        // 设计页面
        LinearLayout llContent = new LinearLayout(this);
        llContent.setOrientation(LinearLayout.VERTICAL);

        // Layout: the search header on top, then a frame that holds the list, with the letter
        // index strip overlaid on its right edge.
        shaixuan = getLayoutInflater().inflate(R.layout.newadressactivity_content, null);
        llContent.addView(shaixuan, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        FrameLayout fl = new FrameLayout(this);
        mPtrlContent = new PtrlExpandableListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean launch) {
                // Example: in select mode (Acton 1), an empty search box with an empty Did shows
                // recent contacts; typing a key or opening a department switches to server data.
                if (Acton == 1 && etSearch.getText().toString().equals("") && Did.equals("")) {

                    // 当为选择模式时，默认显示最近联系人
                    getLocalData();
                } else {
                    getPageData(pageIndex, launch);
                }
            }

        };
        fl.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        llContent.addView(fl, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View content = getLayoutInflater().inflate(R.layout.index_holder, null);
        mLlIndexHolder = (LinearLayout) content.findViewById(R.id.ll_index_holder);
        fl.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));

        return llContent;
    }

    /**
     * 获取本地数据
     */
    protected void getLocalData() {
        // Recent contacts replace whatever the adapter held. Action type 1 switches the adapter to
        // this mode, and group 0 is expanded so the entries show without a tap.
        List<SyAddressBook> recent = RecentData.getInstance().getRecentContacts();
        adapter.clearCountList();
        // 数据处理
        if (recent != null && recent.size() > 0) {
            adapter.setActionType(1);
            adapter.addSelecteList(recent);
            adapter.notifyDataSetChanged();
            eListView.expandGroup(0);
            mPtrlContent.loadComplete();
            // The hint is set in both branches so it is ready if the list turns out empty.
            mPtrlContent.setHint("没有最近联系人信息");
        } else {
            mPtrlContent.loadComplete();
            mPtrlContent.setHint("没有最近联系人信息");
        }
    }

    /**
     * 获取部门数据
     */
    protected void getPageData(final int pageIndex, boolean launch) {
        ApiInputParams params = new ApiInputParams();
        // Only one directory request is kept at a time: the previous one is cancelled before a new
        // callback replaces it.
        if (apiResponseBase != null) {
            apiResponseBase.cancel();
        }
        apiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    SyDepartmentAdressBook data = abr.fromExtend(SyDepartmentAdressBook.class);
                    // Page 1 always starts from an emptied adapter, whether or not the response
                    // carries data.
                    if (pageIndex == 1) {
                        adapter.clearCountList();
                        adapter.setActionType(0);
                        adapter.notifyDataSetChanged();
                    }
                    if (data != null) {
                        // Example: a page-1 response fills the list right away, while later pages
                        // are only added when completed is true.
                        if (pageIndex == 1 || completed) {
                            Dep = data.getDep();
                            List = data.getList();
                            adapter.addDepartmentList(Dep);
                            adapter.addContactsList(List);
                            adapter.setActionType(0);
                            adapter.notifyDataSetChanged();

                            // Group 0 stays collapsed after a reload unless the user opened it,
                            // and only when both departments and contacts exist. The last group is
                            // expanded whenever either list is non-empty; with two groups,
                            // getGroupCount() - 1 expands index 1.
                            if (Dep != null && Dep.size() > 0 && List != null && List.size() > 0) {
                                if (!expandDe) {
                                    eListView.collapseGroup(0);
                                }
                            }

                            if ((Dep != null && Dep.size() > 0) || (List != null && List.size() > 0)) {
                                eListView.expandGroup(adapter.getGroupCount() - 1);
                            }
                            // 更新视图
                            mPtrlContent.showContentOrHint();
                        }
                        if (completed) {
                            mPtrlContent.loadComplete(data.getCp(), data.getPc());
                        }
                    } else {
                        if (completed) {
                            mPtrlContent.loadComplete();
                            // A null payload when completed drops the request reference, so the
                            // next call has nothing to cancel.
                            apiResponseBase = null;
                        }
                    }
                    //获取在线状态
                    if (List != null && List.size() > 0) {
                        updateOnlineStatus(List);
                    }
                }
            }
        };
        params.put("Did", Did);
        params.put("Key", Key);
        params.put("Cp", pageIndex);
        // 调用接口
        OpenApi.getDepartmentAddressBook(params, launch, apiResponseBase);
    }

    /**
     * 更新在线状态
     */
    private void updateOnlineStatus(List<SyAddressBook> list) {
        // A null or empty argument falls back to the List field from the last directory response.
        if (list == null || list.size() == 0) {
            list = List;
        }
        ApiInputParams params = new ApiInputParams();
        for (SyAddressBook ab : list) {
            // Each contact id is put under the same Ids key.
            params.put("Ids", ab.getId());
        }
        OpenApi.getBrokerOnline(params, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    SyBrokerOnlineList data = abr.fromExtend(SyBrokerOnlineList.class);
                    // 更新列表状态
                    adapter.updateOnlineStatus(data);
                    adapter.notifyDataSetChanged();
                    mPtrlContent.loadComplete();
                }
            }
        });
    }

    /**
     * 根据数据返回数据或发送广播
     * 
     * @param adList
     */
    private void finishOnSelected(List<SyAddressBook> adList) {
        // An empty selection does nothing, and the child click handler never calls this when Acton
        // is 0.
        if (adList == null || adList.size() <= 0) {
            return;
        }
        if (Acton == 1 || Acton == 2) {
            if (adList != null && adList.size() > 0) {
                // Every selection is first added to the recent contacts and saved; getLocalData
                // shows these next time in select mode.
                RecentData.getInstance().addRecentContacts(adList);
                RecentData.getInstance().save();
                Intent intent = new Intent();
                // Example: applyJoinQun (Acton 2, ExcludeSelf true) broadcasts ACTION_JOIN_QUNZU
                // with the list under Selected. select with ExcludeSelf false instead opens a
                // private chat with the first contact.
                if (ExcludeSelf) {
                    // 发送广播
                    if (Acton == 1) {
                        // 广播评论
                        intent.setAction(BrokerBroadcast.ACTION_GUANG_BO_PING_LUN);
                    } else if (Acton == 2) {
                        // 通知聊天界面加入群成员
                        intent.setAction(BrokerBroadcast.ACTION_JOIN_QUNZU);
                    }
                    intent.putExtra("Selected", (Serializable) adList);
                    setResult(Activity.RESULT_OK, intent);
                    // The broadcast reaches every open instance's receiver, and each one finishes,
                    // which closes all department levels opened by show.
                    sendBroadcast(intent);
                } else {
                    // 点击进入聊天
                    SyAddressBook ad = adList.get(0);
                    // When RongIM has no instance, no chat starts and no broadcast is sent, so the
                    // address book stays open.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(this, ad.getId(), ad.getNa());
                        // 关闭通讯录
                        intent.setAction(BrokerBroadcast.ACTION_GET_INTO_CHAT);
                        sendBroadcast(intent);
                    }
                }
            }
        }
    }

    private void initLetterIndex() {
        // Rebuilds the strip from the adapter's letter map: each letter becomes a TextView tagged
        // with its Integer list position, which onClick uses to scroll the list.
        mLlIndexHolder.removeAllViews();
        for (Map.Entry<String, Integer> index : adapter.getLetterIndexMap().entrySet()) {
            TextView tv = new TextView(this);
            tv.setText(index.getKey());
            tv.setTextColor(getResources().getColor(R.drawable.letter_index_text_color_selector));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(20, 5, 20, 5);
            tv.setTag(index.getValue());
            tv.setOnClickListener(this);
            mLlIndexHolder.addView(tv);
        }
    }

    private void showLetter(String letter) {
        TextView tv = new TextView(this);
        tv.setText(letter);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.letter_index_pop_bg);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv.setTextColor(getResources().getColor(R.color.white));
        // Builds a focusable 120 by 120 pixel popup centred over the list; the empty
        // BitmapDrawable background lets an outside touch dismiss it.
        final PopupWindow pw = new PopupWindow(tv, 120, 120, true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.showAtLocation(eListView, Gravity.CENTER, 0, 0);
        // Posted on the popup's own view, this dismisses the letter after 1000 ms unless it is
        // already gone.
        tv.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
            }
        }, 1000);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // The search text view swaps the header for the search bar. Cancel swaps them back, clears
        // the key and reloads page 1; setText also fires afterTextChanged, and the direct call
        // here cancels that request.
        if (v == mTvSearch) {
            llSearch.setVisibility(View.GONE);
            reSearch.setVisibility(View.VISIBLE);
        } else if (v == btnCancle) {
            llSearch.setVisibility(View.VISIBLE);
            reSearch.setVisibility(View.GONE);
            etSearch.setText("");
            Key = "";
            getPageData(1, true);
        }

        // This check runs apart from the branches above: any TextView carrying an Integer tag, as
        // the letter index entries do, shows its letter and scrolls to that list position.
        Object obj = v.getTag();
        if (obj != null && obj instanceof Integer && v instanceof TextView) {
            showLetter(((TextView) v).getText().toString());
            int position = (Integer) obj;
            eListView.setSelectionFromTop(position, 0);
        }
    }

    private void registBroadcast() {
        // The receiver is created once per instance and recreated only after unregistBroadcast
        // clears it; each of the three registered actions closes this screen.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_GET_INTO_CHAT.equals(action)) {
                        // 关闭
                        finish();
                    } else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
                        // 关闭
                        finish();
                    } else if (BrokerBroadcast.ACTION_JOIN_QUNZU.equals(action)) {
                        // 加入群组
                        finish();
                    }
                }
            };
        }
        BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_GET_INTO_CHAT,
                BrokerBroadcast.ACTION_GUANG_BO_PING_LUN, BrokerBroadcast.ACTION_JOIN_QUNZU }, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Clearing the field lets a later registBroadcast build a fresh receiver.
            mReceiver = null;
        }
    }
}
