/*
 * Shows one finance order in three switchable panels (order detail, follow-up list, uploaded
 * files), keyed by the order id taken from the launching intent. Order details go from
 * getViewFinancialOrder through setData into the detail views. Follow-ups are paged through
 * getPageData into a ReleaseListAdapter and patched in place by onFollowTask and updateFollow when
 * broadcasts arrive. Files load in a fixed chain: getRemoteDemandPhotoList fills poList, then
 * GetFileTypeList fetches the file types, then addPicSelector builds one photo view per type and
 * hands each PhotoOperation to the matching view. A title-bar popup menu opens follow writing or
 * order editing, and a two-page ViewPager with a sliding indicator holds the questionnaire and
 * member fragments.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowList;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceOrderDetail2;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.FinancialFilesRelatedVm;
import com.dalbevex.broker.bean.FmDemandPhotoRelatedList;
import com.dalbevex.broker.bean.FmDuijieren;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.bean.FmZiChanQ;
import com.dalbevex.broker.bean.PhotoFileTypeList;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.BSGadapter;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.fragment.FinanceWenJuanFragment;
import com.dalbevex.broker.ui.fragment.ProjectMembersFragment;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FinanceOrderDetailActivity extends BaseBackFragmentActivity implements OnClickListener {
  /**
   * Request codes for photo picking and camera; the onActivityResult shown here only reacts to
   * request code 1024.
   */
  public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO = 101;
  public static int REQUEST_CODE_TAKE_PHOTO = 102;
  private GridView gv_pics;
  /**
   * Grid adapter over the cp paths; its mHeight is set in getView and read by updateSelectedHight.
   */
  private SelectedPhotoAdapter adapter;
  // 按钮 ：（房源详情 用户跟进 上传附件 显示隐藏 ）
  private RadioButton btn_orderdetail;
  private RadioButton btn_my_guangbo;  //房客跟进设为公开
  private RadioButton btn_orderFile;
  // tab/page
  private ViewPager mPager;
  private ImageView mImgIndicator;
  private int averWidth;
  /**
   * Ids of the two pager tab labels. The index in this array is the pager page, and onClick maps a
   * clicked id back to that index with Arrays.binarySearch, which only gives the right index while
   * the ids are in ascending order.
   */
  private int[] mTvRes = {
      R.id.btn_wenjuan,
      R.id.btn_members,
  };
  /**
   * Rebuilt on every showType call; each menu row and the blank area dismiss it.
   */
  protected PopupWindow mPopupWindow;
  // 列表相关
  private ListView mListView;
  private ReleaseListAdapter mAdapter;
  /**
   * Callback of the follow-list request still in flight; a new getPageData call cancels it first,
   * and it is cleared once a completed response arrives.
   */
  private ApiResponseBase mLastCb;
  /**
   * 真正的详细
   */
  private FinanceOrderDetail2 financeOrderDetail;
  /**
   * Taken from the "OrderDetail" extra; its id keys every request this screen makes, so it must be
   * present before any load starts.
   */
  private FinanceOrderList.FinanceOrderEntity orderEntity;
  
  private View followViewHolder;
  private View detailView;
  
  /**
   * One-shot flag: when true, the next setDuiJieRenAdapter run skips opening the dropdown and then
   * resets it to false.
   */
  protected boolean isDuiJieRenSetValue;
  /*****************
   * 填写文件
   *****************/
  private TextView tv_financeType;                 //金融类型
  private TextView tv_ZhuanAnJieBank;             //转按揭服务
  private TextView tv_ShiJieChengJiaoJia;        //实际成交价
  private TextView tv_DingJin;                  //定金
  private TextView tv_ShouFuKuan;              //首付款
  private TextView tv_ShenQingDaikuan;        //申请贷款
  private TextView tv_QiWangJia;             //期望价
  /*****************
   * 填写文件
   *****************/
  private BSGadapter buyeradapter;
  private BSGadapter selleradapter;
  private BSGadapter DanBaoRenadapter;
  private ListView lv_buyer;
  private ListView lv_seller;
  private ListView lv_DanBaoRen;
  private TextView tv_ApplicantType;
  private TextView tv_middlemanName;//经济人
  private TextView tv_MiddlerManPhone;//经纪人电话
  private TextView tv_MiddleManCompany;//经纪公司
  private TextView tv_TradingAddress;//交易地点
  private TextView tv_ClosingDate;//签约时间
  private TextView tv_NiDingJinE;//拟定金额
  private TextView tv_FangmenJinE;//放款金额
  private TextView tv_DingJinShiJian;//定金支付时间
  private TextView tv_DingJinYongTu;//定金用途
  private TextView tv_ShouFuShijian;//首付款时间
  private TextView tv_ShouFuYongTu;//首付款用途
  private TextView tv_DanBaoJinE;//担保借款金额
  private TextView tv_LiXi;//利息
  private TextView tv_LiXiResult;//利息计算结果
  private TextView tv_time;//借款时间
  private TextView tv_service;//服务类型
  private TextView tv_subservice;//子类型
  private TextView tv_buyerInfo;//买卖家信息----客户信息
  // 房子属性
  private TextView tv_fangShu;
  private TextView tv_Address1;
  private TextView tv_Address2;
  private TextView tv_address3;
  private TextView tv_Area1;
  private TextView tv_Area2;
  private TextView tv_Area3;
  private TextView tv_XiaoQu1;
  private TextView tv_XiaoQu2;
  private TextView tv_XiaoQu3;
  // 对接人 放大镜  auto
  private AutoCompleteTextView edt_duijieren;
  /**
   * Holds the last full FmDuijieren results, in the same order as the names given to the
   * autocomplete adapter, so a picked position can be mapped back to its record.
   */
  protected String mStrDuiJieRen;
  private List<FmDuijieren> duijierenList = new ArrayList<FmDuijieren>();
  List<File> uploadfiles = new ArrayList<>();
  private LinearLayout ll_content;//跟进/详情
  private LinearLayout ll_file;
  /**
   * Read from the "IsShowGenJin" extra; when true the screen opens on the follow-up panel instead
   * of the detail panel.
   */
  private boolean isShowGenJin;
  /**
   * Stays null until the first successful file fetch; the file tab uses null to decide whether it
   * still has to fetch.
   */
  private List<PhotoOperation> poList;
  protected boolean mDuiJieRenItemSelected;
  /**
   * Defaults to 3, then takes the order's status in onCreate and later the sta of each follow-list
   * response; showType passes sta == 0 on to the edit screen.
   */
  private int sta=3;
  private PtrScrollContent mPtrContent;
  private PtrScrollContent mPtrContent2;
  private PtrlListContent mPtrlContent;
  /**
   * Set in onDestroy so that a file-type response arriving afterwards does not rebuild views on a
   * finished activity.
   */
  private boolean IsDestory;
  private BroadcastReceiver mReceiver;
  /**
   * Photo paths shown by SelectedPhotoAdapter; empty entries are not counted as items.
   */
  private List<String>cp=new ArrayList<>();
  /**
   * Starts this screen for one order, passed as a Serializable under "OrderDetail" with
   * FLAG_ACTIVITY_SINGLE_TOP. No "IsShowGenJin" extra is set, so screens opened this way start on
   * the detail panel.
   */
  public static void show(Context context,FinanceOrderList.FinanceOrderEntity financeOrderEntity){
    Intent intent = new Intent(context,FinanceOrderDetailActivity.class);
    intent.putExtra("OrderDetail", financeOrderEntity);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }
 private List<FinancePhotoOperationView> photoViewList = new ArrayList<FinancePhotoOperationView>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Extras are read before super.onCreate, and the views are only touched after it returns.
    orderEntity = (FinanceOrderList.FinanceOrderEntity)getIntent().getSerializableExtra("OrderDetail");
    isShowGenJin=getIntent().getBooleanExtra("IsShowGenJin",false);
    super.onCreate(savedInstanceState);
    if(orderEntity!=null)
    {
      // Seeds sta from the order list entry until a follow-list response supplies a newer value.
      sta=orderEntity.getStatus();
    }
    registBroadcast();
    // Mirrors the follow tab branch of tabListener so the screen can open straight on the follow
    // list, loading its first page at once.
    if(isShowGenJin){
      btn_my_guangbo.setChecked(true);
      followViewHolder.setVisibility(View.VISIBLE);
      detailView.setVisibility(View.GONE);
      ll_file.setVisibility(View.GONE);
      mPtrlContent.loadInitialPage(true);
    }else{
      // Otherwise the detail panel's pull-to-refresh content starts its initial load.
      mPtrContent.loadInitialPage(true);
    }
    registBroadcast();
  }
  @Override
  protected void onDestroy() {
    // Unregisters before setting IsDestory, so broadcasts stop reaching the list, and later file
    // responses see the flag and skip view building.
    unregistBroadcast();
    IsDestory=true;
    super.onDestroy();
  }
  @Override
  protected void onRightButtonClick() {
    // The title bar's right button opens the follow/edit popup menu.
    showType();
  }
  @Override
  protected void initView() {
    btn_orderdetail = (RadioButton) findViewById(R.id.btn_orderdetail);
    btn_my_guangbo= (RadioButton) findViewById(R.id.btn_my_guangbo);
    btn_orderFile= (RadioButton) findViewById(R.id.btn_orderFile);
    // Shared by all three radio tabs; it reads which one is checked and shows exactly one of the
    // follow list, the detail view and the file container. Every click on the follow tab reloads
    // page 1, while the file tab only fetches while poList is still null, that is, until a fetch
    // has succeeded.
    OnClickListener tabListener = new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        if (btn_my_guangbo.isChecked()) {
          followViewHolder.setVisibility(View.VISIBLE);
          detailView.setVisibility(View.GONE);
          ll_file.setVisibility(View.GONE);
          mPtrlContent.loadInitialPage(true);
        }
        if (btn_orderdetail.isChecked()) {
          followViewHolder.setVisibility(View.GONE);
          detailView.setVisibility(View.VISIBLE);
          ll_file.setVisibility(View.GONE);
        }
        if (btn_orderFile.isChecked()) {
          followViewHolder.setVisibility(View.GONE);
          detailView.setVisibility(View.GONE);
          ll_file.setVisibility(View.VISIBLE);
          if(poList==null)
           getRemoteDemandPhotoList();
        }
      }
    };
    btn_orderdetail.setOnClickListener(tabListener);
    btn_my_guangbo.setOnClickListener(tabListener);
    btn_orderFile.setOnClickListener(tabListener);
    mImgIndicator = (ImageView) findViewById(R.id.iv_indicator);
    mPager = (ViewPager) findViewById(R.id.pager);
    initTab();
    initPager();
    // Type tags are shown on each row of the follow-up list.
    mAdapter = new ReleaseListAdapter();
    mAdapter.setShowTypeTag(true);
    mListView = mPtrlContent.getListView();
    mListView.setAdapter(mAdapter);
    mListView.setDivider(getResources().getDrawable(R.drawable.genjin_divider));
    // Rows are separated by a 10dp drawable divider.
    mListView.setDividerHeight(LocalDisplay.dp2px(10));
    mListView.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        mListView.getItemAtPosition(position);
      }
    });
  }
  // 初始化滑块
  private void initTab() {
    // Two tabs, so each label and the indicator get half the screen width; for example a 1080px
    // screen gives 540px each.
    averWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 2;
    /************************
     * 固定屏幕滑块平分问题
     ***********************/
    int i = 0;
    for (; i < mTvRes.length; i++) {
      View view = (View) findViewById(mTvRes[i]);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
      params.width = averWidth;
      view.setLayoutParams(params);
      view.setOnClickListener(this);
    }
    // The indicator is as wide as one tab so it covers exactly the selected label.
    LinearLayout.LayoutParams mImgLp = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
    mImgLp.width = averWidth;
    mImgIndicator.setLayoutParams(mImgLp);
  }
  // 初始化pagerview
  private void initPager(){

    FragmentManager fm = getSupportFragmentManager();
    // Recolors the tab labels on page change: the label whose index equals position %
    // mTvRes.length turns red and the other grey.
    mPager.setOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        int i = 0;
        for (; i< mTvRes.length; i++)
        {
          TextView btn = (TextView) findViewById(mTvRes[i]);
          if (position % mTvRes.length == i)
          {
            btn.setTextColor(getResources().getColor(R.color.red_e34444));
          }
          else
          {
            btn.setTextColor(getResources().getColor(R.color.black4a4a4a));
          }
        }
      }

      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels)
      {
          /* 计算指示条左边距 */
        TextView lineView = (TextView) findViewById(R.id.btn_wenjuan);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // The distance the indicator travels per page is one tab width plus its right margin. With
        // a 540px width and no margin, position 0 at offset 0.5 gives a left margin of 270, and
        // position 1 at offset 0 gives 540.
        int lineLeftMargin = llp.rightMargin + lineView.getWidth();
        LinearLayout.LayoutParams mImgLp = (LinearLayout.LayoutParams) mImgIndicator.getLayoutParams();
        mImgLp.leftMargin = (int) (lineLeftMargin * offset) + position * lineLeftMargin;
        mImgIndicator.setLayoutParams(mImgLp);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Both pages are created here with the order id under "OrderId" and their index under
    // "position". Page 0 is a FinanceWenJuanFragment and page 1 a ProjectMembersFragment.
    mPager.setAdapter(new FragmentPagerAdapter(fm){

      @Override
      public int getCount() {
        // Must match the length of mTvRes, because onPageSelected and onClick treat tab index and
        // page index as the same.
        return 2;

      }

      @Override
      public Fragment getItem(int position) {
        Fragment fragment = new FinanceWenJuanFragment();
        if (position == 0) {
          fragment = new FinanceWenJuanFragment();
        }
        if (position == 1) {
           fragment = new ProjectMembersFragment();
        }
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("OrderId", orderEntity.getId());
        fragment.setArguments(args);
        return fragment;
      }
    });
    mPager.setCurrentItem(0);

  }

  /**
   * Builds the title-bar popup menu afresh each time. Every row is tagged with its index: index 0
   * opens follow writing for this order, and index 1 (edit) is only added when the loaded detail
   * allows editing.
   */
  @SuppressLint("NewApi")
  private void showType() {
      /*相当于发广播按钮监听*/
    OnClickListener listItemListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        if(v.getTag()==null){
        }
        else {
          int index = (Integer) v.getTag();
          if (index == 0) {
            FaGuangBoActivity.FinancefollowDemand(FinanceOrderDetailActivity.this,orderEntity.getId());//广播跟进
          }
          if (index == 1) {
            // Editing is refused with a toast while getEditbutton() is 1, and the popup stays open
            // because of the early return.
            if (financeOrderDetail != null && financeOrderDetail.getEditbutton() == 1) {
              // 审批中 不可编辑
              UiHelper.showToast(getApplicationContext(), "金融订单已发起审批，如需编辑，请让审批人员撤回审批！");
              return;
            }
            // The edit screen gets the order id, whether sta is 0, and whether the order status is
            // below 300.
            TianXieWenJuanActivity.modify(FinanceOrderDetailActivity.this, orderEntity.getId(),sta == 0, orderEntity.getStatus() < 300 ? true : false);
          }
        }
        mPopupWindow.dismiss();
      }
    };
    int[] strRes;
    // Without loaded details (financeOrderDetail still null) only the follow-writing row is
    // offered.
    if(financeOrderDetail!=null&&financeOrderDetail.isIsEdit()) {
      strRes = new int[]{
          R.string.action_xiegenjin,
          R.string.modify,
      };
    }else {
      strRes = new int[]{
          R.string.action_xiegenjin,
      };
    }
    /*dialog填充*/
    View dialog = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
    TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
    final LinearLayout bodyHolder = (LinearLayout) dialog.findViewById(R.id.ll_dialog_body_holder);
    dialogTitle.setText(R.string.EmployeeManage);
    dialog.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }
    });
    int pagding = LocalDisplay.dp2px(12);
    // Row i gets tag i, which the listener uses to decide the action, so the order of strRes
    // decides what each row does.
    for (int i = 0; i < strRes.length; i++) {
      TextView tv = new TextView(this);
      tv.setTag(i);
      tv.setOnClickListener(listItemListener);
      tv.setText(strRes[i]);
      // The last row uses a clickable background and the others a bottom border.
      if (i == strRes.length - 1) {
                /*最后一行用可点击背景，其余加底部边框*/
        tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
      } else {
        tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
      }
      tv.setPadding(pagding, pagding, pagding, pagding);
      tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.next), null);
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      bodyHolder.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    // The popup is full screen and focusable; outside touches and the v_blank area both close it.
    mPopupWindow = new PopupWindow(dialog, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
    mPopupWindow.setTouchable(true);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
      }
    });
    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    // On API 24 and later it is placed at an explicit y offset of the title bar height plus 25dp;
    // older versions anchor it below the title bar with showAsDropDown.
    if (Build.VERSION.SDK_INT >= 24) {
      mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25));
    } else {
      mPopupWindow.showAsDropDown(mTitlebarHolder);
    }
  }

  private void updateSelectedHight() {
    // Four photos per row, so the row count rounds up: 5 photos give (5+3)/4 = 2 rows.
    final int row = (adapter.getCount() + 3) / 4;
    // 一行四个,算出高度
    gv_pics.postDelayed(new Runnable() {
      @Override
      public void run() {
        gv_pics.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, row * adapter.mHeight + (row - 1) * 10 + 20));// 20个高度,多一行10个
      }
    }, 100);
  }
  // 放大镜  autocomplete,对接人，动态补全 _start
  protected void autoCompleteDuijieren(String strDuiJieRen) {
    if (StringUtils.isEmpty(strDuiJieRen)) {
      edt_duijieren.dismissDropDown();
      return;
    }
    OpenApi.getFmNameOrTel(new ApiInputParams("q", strDuiJieRen), new ApiResponseBase() {
      @Override
      public void onResponse(boolean completed, ApiBaseReturn abr) {
        if (abr != null) {
          System.out.println("" + abr.getExtend());
          FmDuijieren[] arrFmDuiJieRens = abr.fromExtend(FmDuijieren[].class);
          duijierenList.clear();
          ArrayList<String> strOut = new ArrayList<String>();
          if (arrFmDuiJieRens != null) {
            for (FmDuijieren b : arrFmDuiJieRens) {
              duijierenList.add(b);
              strOut.add(b.getName());
            }
          }
          setDuiJieRenAdapter(strOut);
        }
      }
    });
  }
  //autocomplete,对接人
  protected void setDuiJieRenAdapter(final ArrayList<String> names) {
    // Posted to the view so the adapter change runs on the UI thread. If an item was just picked
    // the dropdown is closed; otherwise it opens unless isDuiJieRenSetValue suppresses it this one
    // time.
    edt_duijieren.post(new Runnable() {
      @Override
      public void run() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FinanceOrderDetailActivity.this, R.layout.xiaoqu_autocomplete_item, names);
        edt_duijieren.setAdapter(adapter);
        if (mDuiJieRenItemSelected) {
          if (edt_duijieren.isPopupShowing()) {
            edt_duijieren.dismissDropDown();
          }
        } else if (!isDuiJieRenSetValue) {
          edt_duijieren.showDropDown();
        }
        isDuiJieRenSetValue = false;
      }
    });
  }
  @Override
  protected View getContentView() {
    ll_content = new LinearLayout(this);
    ll_content.setOrientation(LinearLayout.VERTICAL);
    detailView = getLayoutInflater().inflate(R.layout.header_filter_finance_detail_order,null);
    mPtrContent= new PtrScrollContent(this,R.layout.content_finance_order_detail) {
      @Override
      protected void getPage(int pageIndex, boolean retfresh) {
      }
    };
    mPtrlContent = new PtrlListContent(this) {
      @Override
      protected void getPage(int pageIndex, boolean refresh) {
        // Pull-to-refresh and paging of the follow list both go through getPageData.
        getPageData(pageIndex, refresh);
      }
    };
    ll_content.addView(detailView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    followViewHolder=mPtrlContent.getView();
    followViewHolder.setVisibility(View.GONE);
    ll_content.addView(followViewHolder,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    mPtrContent2= new PtrScrollContent(this,R.layout.finance_detail_uploadfile) {
      @Override
      protected void getPage(int pageIndex, boolean retfresh) {
        // Pulling the file panel refetches the file list and rebuilds the photo views.
        getRemoteDemandPhotoList();
      }
    };
    // ll_file is the container that addPicSelector fills; tab switching toggles this container,
    // not the scroll view around it.
    ll_file=(LinearLayout) mPtrContent2.getView().findViewById(R.id.ll_uploadfile);
    ll_content.addView(mPtrContent2.getView(),LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    return ll_content;
  }
  /**
   * Loads one page of follow-ups for this order with "Cp" as page number and "Isf" true. fromCache
   * is passed to OpenApi, and the callback may fire more than once: completed false for a cached
   * reply, then true for the network reply.
   */
  protected void getPageData(final int pageIndex, final boolean fromCache) {
    ApiInputParams params = new ApiInputParams("Cp",pageIndex);
    params.put("Id", orderEntity.getId());
    params.put("Isf", true);
    // 如果之前的请求还未完成,则取消请求
    if (mLastCb != null) {
      mLastCb.cancel();
    }
    mLastCb = new ApiResponseBase() {
      @Override
      public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
          SyCustomerFollowList syCustomerFollowList = null;
          // Only status code 1 counts as success. A successful page 1 clears the adapter first, so
          // a refresh replaces the list instead of appending.
          if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
          syCustomerFollowList = apiBaseReturn.fromExtend(SyCustomerFollowList.class);
          if (pageIndex == 1) {
            // 第一页清空数据
            mAdapter.clear();
            // 刷新UI
            mAdapter.notifyDataSetChanged();
          }
        }
        if (syCustomerFollowList != null) {
          // Every successful page also refreshes sta, which showType later reads.
          sta=syCustomerFollowList.getSta();
          // Cached results for later pages (completed false) are not appended, which keeps a page
          // from being added twice when the network reply follows.
          if (pageIndex == 1 || completed) {
            mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
            List<SyCustomerFollow> syCustomerFollowLists = syCustomerFollowList.getList();
            mAdapter.addGenJinList(syCustomerFollowLists);
            // 刷新UI
            mAdapter.notifyDataSetChanged();
            mPtrlContent.showContent();
          }
          if (completed) {
            // 请求完成后刷新列表
            mPtrlContent.loadComplete(syCustomerFollowList.getCp(), syCustomerFollowList.getPc());
            mLastCb = null;
          }
        } else {
          // 第一次加载数据的时候清空之前的显示
          if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_ALL) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
          }
          if (completed) {
            // 请求完成后刷新列表
            mPtrlContent.loadComplete();
            mLastCb = null;
          }
        }
      }
    };
    OpenApi.getDemandFollowList(params, fromCache, mLastCb);
  }
  /**
   * Fetches the full order detail and, on status 1 with a parsed body, fills the detail views
   * through setData. The refresh spinner is stopped whether or not the call succeeded.
   */
  protected void getdata() {
    ApiInputParams params= new ApiInputParams();
    params.put("Id", orderEntity.getId());
    OpenApi.getViewFinancialOrder(params, new ApiResponseBase() {
      @Override
      public void onResponse(boolean completed, ApiBaseReturn abr) {
        if (abr != null && abr.getStatusCode() == 1) {
          financeOrderDetail = abr.fromExtend(FinanceOrderDetail2.class);
          if(financeOrderDetail!=null){
            Log.e("financeOrderDetail",financeOrderDetail.toString());
            setData();
          }
        }
        mPtrContent.loadComplete();
      }
    });
  }
  /**
   * 广播
   */
  private void registBroadcast() {
    if (mReceiver == null) {
      mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
            clearList();
          }else if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
            Bundle bl = intent.getExtras();
            Object obj = bl.get(BrokerBroadcast.BUNDLE_TASK);
            if (obj == null || !(obj instanceof FollowTask)) {
              return;
            }
            FollowTask task = (FollowTask) obj;
            onFollowTask(task);
          }else if(BrokerBroadcast.ACTION_ZAN.equals(action)){
            //点赞后
            Bundle bl = intent.getExtras();
            Object obj = bl.get(BrokerBroadcast.BUNDLE_TASK);
            if (obj == null || !(obj instanceof AddFollowDecideTask)) {
              return;
            }
            AddFollowDecideTask task = (AddFollowDecideTask)obj;
            if(task.getStatus() == 1){
              getPageData(1, true);
            }
          }else if(BrokerBroadcast.ACTION_PINGLUN.equals(action)){
            // 对跟进评论后
            Bundle bl = intent.getExtras();
            Object obj = bl.get(BrokerBroadcast.BUNDLE_TASK);
            if (obj == null || !(obj instanceof AddFollowReviewTask)) {
              return;
            }
            AddFollowReviewTask task = (AddFollowReviewTask)obj;
            if(task.getStatus() == 1){
              getPageData(1, true);
            }
          } else if(BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)){
            List<SyAddressBook> sl = (List<SyAddressBook>)intent.getSerializableExtra("Selected");
            if(sl != null && sl.size() > 0){
              for(SyAddressBook sab : sl){
              }
            }
          }
        }
      };
    }
    BrokerBroadcast.registBroadcastReceiver(new String[] {
        BrokerBroadcast.ACTION_LOGOUT,
        BrokerBroadcast.ACTION_WRITE_FOLLOW,
        BrokerBroadcast.ACTION_ZAN,
        BrokerBroadcast.ACTION_PINGLUN,
        BrokerBroadcast.ACTION_GUANG_BO_PING_LUN,
    }, mReceiver);
  }
  // 评论后，单条刷新该跟进
  protected void updateFollow(String followId, AddFollowReviewTask task) {
    List<SyMyReleaseVm> dataList = mAdapter.getDataList();
    for (int i = 0; i < dataList.size(); i++) {
      SyMyReleaseVm vm = dataList.get(i);
      if (vm.getRt() == 1) {
        if (vm.getFo().getId().equals(followId)) {
          vm.getFo().getRl().add(0, task.getResult()); //更新
          vm.setFo(vm.getFo());
          mAdapter.notifyDataSetChanged();
          mPtrlContent.showContent();
          break;
        }
      }
    }
  }
  private void clearList() {
    mAdapter.clear();
    mAdapter.notifyDataSetChanged();
  }
  /**
   * Tracks a follow being written through its task id. Status 0 inserts a placeholder marked as
   * sending, with the current broker's name and icon, the current time, the text and local photo
   * paths. Status 1 swaps the matching placeholder for the server's result. Status 2 removes it.
   * Other status values are ignored.
   */
  private void onFollowTask(FollowTask task) {
    if (task == null) {
      return;
    }
    if (task.getStatus() == 0) {
      // 开始执行
      SyCustomerFollow sf = new SyCustomerFollow();
      // The placeholder's id is the task id, which is how the status 1 and 2 branches find it
      // again.
      sf.setId(task.getTaskId().toString());
      sf.setSending(true);
      sf.setTy(String.valueOf(task.getType()));
      sf.setBn(BrokerConfig.getInstance().getLastBroker().getName());
      sf.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
      sf.setTm(new Date());
      sf.setCn(task.getContent());
      List<File> files = task.getPhotoList();
      if (files != null && files.size() > 0) {
        ArrayList<String> paths = new ArrayList<String>();
        for (File f : files) {
          paths.add(f.toString());
        }
        sf.setCp(paths);
      }
      mAdapter.addGenJinToFirst(sf);
      mAdapter.notifyDataSetChanged();
      mPtrlContent.showContent();
    } else if (task.getStatus() == 1) {
      // 数据成功返回后,替换数据
      String taskId = task.getTaskId().toString();
      List<SyMyReleaseVm> dataList = mAdapter.getDataList();
      for (int i = 0; i < dataList.size(); i++) {
        SyMyReleaseVm rvm = dataList.get(i);
        if (rvm.getRt() == 1) {
          SyCustomerFollow sf = rvm.getFo();
          if (sf.getId().equals(taskId)) {
            rvm.setFo(task.getResult());
            mAdapter.notifyDataSetChanged();
            mPtrlContent.showContent();
            break;
          }
        }
      }
    } else if (task.getStatus() == 2) { // 这个是失败
      // 失败后,移除该跟进
      String taskId = task.getTaskId().toString();
      mAdapter.removeGenJin(taskId);
      mAdapter.notifyDataSetChanged();
    }
  }
  // 单条刷新 for reply
  private void updateFollow(String followId, boolean fromCache) {
    ApiInputParams params = new ApiInputParams("Id", followId);
    params.put("Isf", true);
    ApiResponseBase cb = new ApiResponseBase() {

      @Override
      public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
        if (apiBaseReturn != null) {
          SyCustomerFollow fvm = apiBaseReturn.fromExtend(SyCustomerFollow.class);
          if (fvm != null) {
            // update
            mAdapter.updateGenJin(fvm);
            // 刷新UI
            mAdapter.notifyDataSetChanged();
          }
        }
      }
    };
    OpenApi.getFollowInfo(params, BrokerApplication.isNetworkConnected(), cb);
  }
  /**
   * Nulling the receiver lets a later registBroadcast build and register a fresh one.
   */
  private void unregistBroadcast() {
    if (mReceiver != null) {
      BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
      mReceiver = null;
    }
  }
  /**
   * Fills every detail field from financeOrderDetail; empty values leave the view's text untouched
   * or hide its row. Row visibility is set several times, and the last block that applies wins.
   * For example, with pt 2, a non-empty pu and ibt 4, the loan row is hidden, shown, hidden again,
   * and finally shown by the closing pt 2 check.
   */
  private void setData() {//财务详情有多少就搞多少
    List<FmFinanceBuyerOrSeller> buyers = financeOrderDetail.getBuyers();
    buyeradapter.setMdatas(buyers);
    List<FmFinanceBuyerOrSeller> sellers = financeOrderDetail.getSellers();
    selleradapter.setMdatas(sellers);
    List<FmFinanceBuyerOrSeller> gs=financeOrderDetail.getGuarantees();
    DanBaoRenadapter.setMdatas(gs);
    /*弄财务类型反解析*/
    if(financeOrderDetail.getCs()<(SyConstDict.CertificateService.size())) {//类型
      tv_financeType.setText(SyConstDict.CertificateService.get(financeOrderDetail.getCs()).getValue());
    }
    /*转按揭服务  */
    List<String> bc=financeOrderDetail.getBc();
    if(bc !=null &&bc.size()>0){
      tv_ZhuanAnJieBank.setText(StringUtils.strListToStr(bc, "、"));
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getFm())){//实际成交价
      tv_ShiJieChengJiaoJia.setText(financeOrderDetail.getFm()+"万元");
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getFrm())){//定金
      tv_DingJin.setText(financeOrderDetail.getFrm()+"万元");
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getPm())){//首付款
      tv_ShouFuKuan.setText(financeOrderDetail.getPm()+"万元");
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getAm())){//申请贷款
      tv_ShenQingDaikuan.setText(financeOrderDetail.getAm()+"万元");
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getTm())){//期望价
      tv_QiWangJia.setText(financeOrderDetail.getTm()+"万元");
    }
    // When all five amounts are empty, the mortgage section stays visible only if bc holds at
    // least one bank; if any amount is present it is always shown.
    if(StringUtils.isEmpty(financeOrderDetail.getFm())
        &&StringUtils.isEmpty(financeOrderDetail.getFrm())
        &&StringUtils.isEmpty(financeOrderDetail.getPm())
        &&StringUtils.isEmpty(financeOrderDetail.getAm())
        &&StringUtils.isEmpty(financeOrderDetail.getTm())){
     if(bc==null){
        findViewById(R.id.tv_anjiefuwu).setVisibility(View.GONE);
        findViewById(R.id.ll_anjiefuwu).setVisibility(View.GONE);
      }else if(bc.size()==0){
       findViewById(R.id.tv_anjiefuwu).setVisibility(View.GONE);
       findViewById(R.id.ll_anjiefuwu).setVisibility(View.GONE);
      }else{
       findViewById(R.id.tv_anjiefuwu).setVisibility(View.VISIBLE);
       findViewById(R.id.ll_anjiefuwu).setVisibility(View.VISIBLE);
      }
    }else {
      findViewById(R.id.tv_anjiefuwu).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_anjiefuwu).setVisibility(View.VISIBLE);
    }
    // pt 2 turns the buyer list into a single customer list: seller rows are hidden and, when an
    // applicant list exists, it replaces the buyers with adapter type 5.
    if(financeOrderDetail.getPt()==2){
      //放款金额隐藏
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
      //客户信息展示
      findViewById(R.id.tv_buyerInfo).setVisibility(View.VISIBLE);
      tv_buyerInfo.setText("客户个人信息");
      lv_buyer.setVisibility(View.VISIBLE);
      findViewById(R.id.ll_buyer).setVisibility(View.GONE);
      //隐藏卖家信息
      findViewById(R.id.tv_sellerInfo).setVisibility(View.GONE);
      findViewById(R.id.ll_Seller).setVisibility(View.GONE);
      List<FmFinanceBuyerOrSeller> applicantList =financeOrderDetail.getApplicant();
      if(applicantList!=null){
        buyeradapter.setMdatas(applicantList);
        buyeradapter.setType(5);
      }
    }
    // For pt 1 the buyer and seller sections are each shown only when their list is non-empty.
    if(financeOrderDetail.getPt()==1)
    {
      if(buyers!=null&&buyers.size()>0){ //当买家信息非空
        findViewById(R.id.tv_buyerInfo).setVisibility(View.VISIBLE);
        lv_buyer.setVisibility(View.VISIBLE);
      }else{
        findViewById(R.id.tv_buyerInfo).setVisibility(View.GONE);
        lv_buyer.setVisibility(View.GONE);
      }
      if(sellers!=null&&sellers.size()>0){              //当卖家信息非空
        findViewById(R.id.tv_sellerInfo).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_Seller).setVisibility(View.VISIBLE);
      }else{
        findViewById(R.id.tv_sellerInfo).setVisibility(View.GONE);
        findViewById(R.id.ll_Seller).setVisibility(View.GONE);
      }
    }
    if(gs!=null&&gs.size()>0){              //当担保人信息非空
      findViewById(R.id.tv_danbaoren).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_danbaoren).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.tv_danbaoren).setVisibility(View.GONE);
      findViewById(R.id.ll_danbaoren).setVisibility(View.GONE);
    }

    if(!StringUtils.isEmpty(financeOrderDetail.getBn())){  //经纪人信息姓名
      tv_middlemanName.setText(financeOrderDetail.getBn());
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getBp())){  //经纪人信息电话号码
      tv_MiddlerManPhone.setText(financeOrderDetail.getBp());
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getBcn())){ //经纪人信息所属机构
      tv_MiddleManCompany.setText(financeOrderDetail.getBcn());
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getPa())){ //交易地点
      tv_TradingAddress.setText(financeOrderDetail.getPa());
    }
    // "0001-01-01" is treated as no signing date.
    if(!StringUtils.isEmpty(financeOrderDetail.getPd())&&!"0001-01-01".equals(financeOrderDetail.getPd())){ //签约时间
      tv_ClosingDate.setText(financeOrderDetail.getPd());
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getPb())){  //拟定金额
      tv_NiDingJinE.setText(financeOrderDetail.getPb()+"万元");
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getPu())){  //放款金额
      tv_FangmenJinE.setText(financeOrderDetail.getPu()+"万元");
    }else{
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
    }
    // The all-zero timestamp counts as unset; other values are parsed and redisplayed as
    // yyyy-MM-dd only.
    if(!StringUtils.isEmpty(financeOrderDetail.getDepositPaymentTime())&&!"0001-01-01 00:00:00".equals(financeOrderDetail.getDepositPaymentTime())){  //定金支付时间
      Date temp= StringUtils.strToDate(financeOrderDetail.getDepositPaymentTime(),"yyyy-MM-dd");
      tv_DingJinShiJian.setText(StringUtils.dateToString(temp,"yyyy-MM-dd"));
      findViewById(R.id.ll_dingjinShijian).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.ll_dingjinShijian).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getDepositPurpose())){  //定金用途
      tv_DingJinYongTu.setText(financeOrderDetail.getDepositPurpose());
      findViewById(R.id.ll_dingjinYongtu).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.ll_dingjinYongtu).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getPaymentTime())&&!"0001-01-01 00:00:00".equals(financeOrderDetail.getPaymentTime())){               //首付款支付时间
      Date temp=StringUtils.strToDate(financeOrderDetail.getPaymentTime(),"yyyy-MM-dd");
      tv_ShouFuShijian.setText(StringUtils.dateToString(temp,"yyyy-MM-dd"));
      findViewById(R.id.ll_shoufuShiJian).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.ll_shoufuShiJian).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getSimpleContent())){  //首付款用途
      tv_ShouFuYongTu.setText(financeOrderDetail.getSimpleContent());
      findViewById(R.id.ll_shoufuYongTu).setVisibility(View.VISIBLE);
    }else{
      findViewById(R.id.ll_shoufuYongTu).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getGf())){      //担保借款金额
      tv_DanBaoJinE.setText(financeOrderDetail.getGf()+"万元");
    }else{
      findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getIt())){  //利息计算结果
      // The interest result is passed through StringUtils.doubleformat, then shown with two
      // decimals and a currency suffix.
      tv_LiXiResult.setText(String.format("%.2f", Double.valueOf(StringUtils.doubleformat(financeOrderDetail.getIt())))+"元");
    }else{
      findViewById(R.id.ll_LiXiResult).setVisibility(View.GONE);
    }
    // Combines months and days, for example month 3 and day 15 give "3月15日". When both are zero or
    // less the string stays empty and the row is hidden.
    String shijian="";
    if(financeOrderDetail.getMonth()>0){                      //借款时间
      shijian= financeOrderDetail.getMonth()+"月";
    }
    if(financeOrderDetail.getDay()>0){
      shijian=shijian+ financeOrderDetail.getDay()+"日";
    }
    if(!StringUtils.isEmpty(shijian)){
      tv_time.setText(shijian);
    }else{
      findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getBt())){  //服务类型
      tv_service.setText(financeOrderDetail.getBt());
      // The placeholder value "未选择" hides the service row even though its text was set.
      if("未选择".equals(financeOrderDetail.getBt()))
      {
        findViewById(R.id.ll_service).setVisibility(View.GONE);
      }else{
        findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
      }
    }else{
      findViewById(R.id.ll_service).setVisibility(View.GONE);
    }
    if(!StringUtils.isEmpty(financeOrderDetail.getSt())){   //子类型
      tv_subservice.setText(financeOrderDetail.getSt());
      if("未选择".equals(financeOrderDetail.getSt())){
        findViewById(R.id.ll_subservice).setVisibility(View.GONE);
      }else{
        findViewById(R.id.ll_subservice).setVisibility(View.VISIBLE);
      }
    }else{
      findViewById(R.id.ll_subservice).setVisibility(View.GONE);
    }
    // Only Ir values 1 to 3 are shown, mapped to LiXi entries 0 to 2.
    if (financeOrderDetail.getIr() == 1||financeOrderDetail.getIr() == 2||financeOrderDetail.getIr() == 3) {//利息枚举
      findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
      tv_LiXi.setText(FmFinanceDict.LiXi.get(financeOrderDetail.getIr()-1).getValue());
    }else{
      findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
    }
    /*房子属性*/
    FmZiChanQ up=financeOrderDetail.getUp();
    if (up.getNumber()>0){
      tv_fangShu.setText(""+up.getNumber());
    }
    List<FmZiChanQ.PropertiesEntity> liste=up.getProperties();
    if(liste!=null){
      if(liste.size()>0){
        FmZiChanQ.PropertiesEntity pe1=liste.get(0);
        if(!StringUtils.isEmpty(pe1.getAddress())){
          tv_Address1.setText(pe1.getAddress());
        }
        if(!StringUtils.isEmpty(pe1.getArea())){
          tv_Area1.setText(pe1.getArea());
        }
        if(!StringUtils.isEmpty(pe1.getName())){
          tv_XiaoQu1.setText((pe1.getName()));
        }
      }
      if(liste.size()>1){
        FmZiChanQ.PropertiesEntity pe2=liste.get(1);
        if(!StringUtils.isEmpty(pe2.getAddress())){
          tv_Address2.setText(pe2.getAddress());
        }
        if(!StringUtils.isEmpty(pe2.getArea())){
          tv_Area2.setText(pe2.getArea());
        }
        if(!StringUtils.isEmpty(pe2.getName())){
          tv_XiaoQu2.setText((pe2.getName()));
        }
      }
      if(liste.size()>2){
        FmZiChanQ.PropertiesEntity pe3=liste.get(2);
        if(!StringUtils.isEmpty(pe3.getAddress())){
          tv_address3.setText(pe3.getAddress());
        }
        if(!StringUtils.isEmpty(pe3.getArea())){
          tv_Area3.setText(pe3.getArea());
        }
        if(!StringUtils.isEmpty(pe3.getName())){
          tv_XiaoQu3.setText((pe3.getName()));
        }
      }
    }
    //按业务类型切换利息、放款金额、担保借款金额、借款时间等组件的显示
    if(financeOrderDetail.getIbt()==4||financeOrderDetail.getIbt()==8||financeOrderDetail.getIbt()==6||financeOrderDetail.getIbt()==9){
      findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
      findViewById(R.id.ll_DanbaoJinE).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
    }
    if(financeOrderDetail.getIbt()==5){
      findViewById(R.id.ll_LiXi).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_DanbaoJinE).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
    }
    // ibt 0 and 3 hide every loan-related row, including the interest result row that no other ibt
    // block touches.
    if(financeOrderDetail.getIbt()==0||financeOrderDetail.getIbt()==3){
      findViewById(R.id.ll_LiXi).setVisibility(View.GONE);
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.GONE);
      findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
      findViewById(R.id.ll_borrowTime).setVisibility(View.GONE);
      findViewById(R.id.ll_LiXiResult).setVisibility(View.GONE);
    }
    // ibt 1, 2 and 7 show the borrowing time and loan rows but hide the guarantee amount.
    if(financeOrderDetail.getIbt()==1||financeOrderDetail.getIbt()==2||financeOrderDetail.getIbt()==7){
      findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
      findViewById(R.id.ll_DanbaoJinE).setVisibility(View.GONE);
      findViewById(R.id.ll_borrowTime).setVisibility(View.VISIBLE);
    }
    // Runs last so that, for pt 2, a non-empty loan amount is shown even if an ibt block above hid
    // its row.
    if(financeOrderDetail.getPt()==2){
      if(!StringUtils.isEmpty(financeOrderDetail.getPu())){  //放款金额
        findViewById(R.id.ll_FangmenJinE).setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Fetches the order's uploaded files and converts each into a PhotoOperation with its id, file,
   * type and name. On success poList is replaced (empty if there are no files) and the file-type
   * request follows, because the photo views can only be built once the types are known. A failed
   * response leaves poList as it was.
   */
  private void getRemoteDemandPhotoList() {


    ApiInputParams params = new ApiInputParams();
    params.put("Id", orderEntity.getId());
    OpenApi.getFinancialFiles(params, new ApiResponseBase() {

      @Override
      public void onResponse(boolean completed, ApiBaseReturn abr) {
        if (abr != null && abr.getStatusCode() == 1) {
          FmDemandPhotoRelatedList toBeBindData = abr.fromExtend(FmDemandPhotoRelatedList.class);
          poList = new ArrayList<PhotoOperation>();
          if (toBeBindData != null && toBeBindData.size() > 0) {
            for (FinancialFilesRelatedVm fl : toBeBindData) {
              PhotoOperation po = new PhotoOperation();
              po.setId(fl.getId());
              po.setPhoto(fl.getFl());
              po.setType(fl.getTy());
              po.setFn(fl.getFn());
              poList.add(po);
            }
          }
          GetFileTypeList();
        }
        // Stops the file panel's refresh whether or not the call succeeded.
        mPtrContent2.loadComplete();
      }
    });



  }

  /**
   * Turns the file types into FmDictVm entries built from each type's value and name with an empty
   * third argument. addPicSelector is called only on a status 1 response.
   */
  protected void GetFileTypeList() {
    OpenApi.getFileTypesList(new ApiInputParams("Id",orderEntity.getId()),new ApiResponseBase() {

      @Override
      public void onResponse(boolean completed, ApiBaseReturn abr) {
        if (abr != null && abr.getStatusCode() == 1) {
          PhotoFileTypeList photoFileTypelist = abr.fromExtend(PhotoFileTypeList.class);
          List<FmDictVm> fmDictVms = new ArrayList<>();
          if (photoFileTypelist != null){
            for (int i=0;i<photoFileTypelist.size();i++){
              FmDictVm vm=new FmDictVm(photoFileTypelist.get(i).getValue(),photoFileTypelist.get(i).getName(),"");
              if(vm!=null)
              fmDictVms.add(vm);
            }
          }
          addPicSelector(fmDictVms);
        }

      }
    });

  }
  /**
   * Rebuilds the file panel from scratch: for each file type it adds a title, a
   * FinancePhotoOperationView keyed by the type, and a hint row when the type has one. Nothing is
   * built once IsDestory is set.
   */
  private void addPicSelector(List<FmDictVm> fmDictList) {
    // 动态添加所有上传的view
    int padding = LocalDisplay.dp2px(10);
    if(IsDestory){

    }else {

      // Clearing both lists first stops a pull-to-refresh from stacking a second set of views.
      photoViewList.clear();
      ll_file.removeAllViews();
      LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      for (FmDictVm fv : fmDictList) {
        TextView tv_title = new TextView(this, null, R.style.FangYuanFieldStyle);
        TextView tv_hint = new TextView(this, null, R.style.FangYuanFieldStyle);
        tv_title.setText(fv.getValue());
        tv_title.setPadding(padding, padding, padding, padding);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_title.setBackgroundResource(R.drawable.top_border_bg);
        tv_title.setTextColor(getResources().getColor(R.color.comment_text_color));
        tv_title.setPadding(padding, padding, padding, padding);
        ll_file.addView(tv_title);
        FinancePhotoOperationView phv = new FinancePhotoOperationView(this, fv.getKey(), false, true);
        photoViewList.add(phv);
        ll_file.addView(phv.getView(), lps);
        if (!StringUtils.isEmpty(fv.getHint())) {

          tv_hint.setText(fv.getHint());//对应vlaue的提示
          tv_hint.setPadding(padding, padding, padding, padding);
          tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
          tv_hint.setBackgroundColor(getResources().getColor(R.color.white));
          tv_hint.setTextColor(getResources().getColor(R.color.black666666));
          tv_hint.setGravity(Gravity.TOP);
          tv_hint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group), null, null, null);
          tv_hint.setCompoundDrawablePadding(padding);
          ll_file.addView(tv_hint);
        }
        // 需要添加操作过的图片
        if (poList != null && poList.size() > 0) {
          for (PhotoOperation po : poList) {
            addPhotoOperationToView(po);
          }
        }
      }
    }
  }
  /**
   * Gives the file to the first view whose photo type equals the file's type; files with no
   * matching type are not shown.
   */
  private void addPhotoOperationToView(PhotoOperation poListItem) {
    for (FinancePhotoOperationView phv : photoViewList) {
      if (phv.getPhotoType() == poListItem.getType()) {
        phv.addPhotoOperation(poListItem);
        break;
      }
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode,
                                  Intent data) {
    // Only a successful result for request code 1024 is read; it carries the selected contacts
    // under "Selected".
    if ((requestCode == 1024) && (resultCode == RESULT_OK)) {
      // 获取通讯录
      List<SyAddressBook> sl = (List<SyAddressBook>)data.getSerializableExtra("Selected");
      if(sl != null && sl.size() > 0){
        for(SyAddressBook sab : sl){

        }
      }
    }

  }

  /**
   * Replaces the stored detail that showType checks for edit rights.
   */
  public void setStatus(FinanceOrderDetail2 financeOrderDetail) {
    this.financeOrderDetail = financeOrderDetail;
  }

  // onclick 切换
  @Override
  public void onClick(View v) {
    // Maps a clicked tab label to its page through its position in mTvRes.
    int index = Arrays.binarySearch(mTvRes, v.getId());
    mPager.setCurrentItem(index);
  }
  @Override
  protected int getTitleResId() {
    return R.string.orderdetail;
  }

  @Override
  protected int getTitlebarResId() {
    return R.layout.titlebar_finance_detail;
  }

  /**
   * Grid adapter over cp that counts only non-empty paths. getCount recounts while the cached
   * count is below 1, and notifyDataSetChanged always recounts before notifying.
   */
  private class SelectedPhotoAdapter extends BaseAdapter {
    private int mHeight;

    private int count = 0;

    private void calcCount() {
      count = 0;
      for (String po : cp) {
        if (!StringUtils.isEmpty(po))
          count++;
      }
    }

    @Override
    public void notifyDataSetChanged() {
      calcCount();
      super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      if (count < 1) {
        calcCount();
      }
      return count;
    }

    @Override
    public Object getItem(int position) {
      return cp.get(position);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      PhotoHolder holder = null;
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.house_photo_item, null);
        holder = new PhotoHolder();
        holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        holder.ivPhoto.setScaleType(ScaleType.CENTER_CROP);
        holder.btnDelete = (ImageButton) convertView.findViewById(R.id.iv_delete);
        holder.btnChangeType = (ImageButton) convertView.findViewById(R.id.iv_change_type);
        convertView.setTag(holder);
      } else {
        holder = (PhotoHolder) convertView.getTag();
      }
      // 让图片的高宽相等

      int w = parent.getWidth();
      if (w > 0) {
        w = w - 50;
        w = w / 4;
        mHeight = w;
        RelativeLayout.LayoutParams rlvParams = new RelativeLayout.LayoutParams(w, w);
        holder.ivPhoto.setLayoutParams(rlvParams);
      }
      // Loads the small-size image URL for the path at this position.
      UiHelper.setImage(ApiUrl.getSmallPicUrl(cp.get(position)), holder.ivPhoto, null);
      // Delete and change-type buttons are hidden and their tags and listeners cleared, so a
      // recycled row carries none over.
      holder.btnDelete.setVisibility(View.GONE);
      holder.btnDelete.setTag(null);
      holder.btnDelete.setOnClickListener(null);
      holder.btnChangeType.setVisibility(View.GONE);
      holder.btnChangeType.setTag(null);
      holder.btnChangeType.setOnClickListener(null);
      return convertView;
    }

    private class PhotoHolder {
      private ImageView ivPhoto;
      private ImageButton btnDelete;
      private ImageButton btnChangeType;
    }
  }
}
