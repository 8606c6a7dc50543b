/*
 * Shows the current broker's "related to me" feed in a pull-to-refresh list. Every page request
 * goes through getData, which loads the unread list while the stored unread count for the broker
 * id is nonzero, and otherwise loads paged read items filtered by releaseType and weituo. Two
 * header checkboxes open popups that set those filters; each choice resets or forces the other
 * filter and reloads page one. Tapping a row routes on its mty value to a detail screen, a group
 * dialog, or a chain of delegate calls that can end in an accept/refuse dialog. A login broadcast,
 * registered in onCreate and removed in onDestroy, reloads the first page.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyRelatedMe;
import com.dalbevex.api.bean.SyRelatedMeList;
import com.dalbevex.api.bean.SyRelatedMeUnread;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.NotifyManager;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.DelegateForSaleRentVm;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.FmRelateMeTypeDict;
import com.dalbevex.broker.bean.FmWtQdStatus;
import com.dalbevex.broker.bean.WeiTuoDetail;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.RelatedMeListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.Date;
import java.util.List;

/**
 * 
 * 与我相关列表
 * 
 */
public class RelatedMeActivity extends BaseBackActivity implements View.OnClickListener {
	/**
	 * Set once when the activity is created and never reassigned, so every read-page request sends
	 * the same "Lt" cutoff, formatted as "yyyy-MM-dd HH:mm:ss".
	 */
	private Date mLastTime = new Date(System.currentTimeMillis());

	private PtrlListContent mPtrlContent;

    private RelatedMeListAdapter mAdapter;
	private ListView mListView;
	private BroadcastReceiver mReceiver;

	/**
	 * Read by getData through getReview(id) to pick unread or read loading; reset writes through
	 * its own new instance instead.
	 */
	private UnReadRelatedMeDao dao;

	private TextView mTvViewReaded;
    /**
     * Broker id of the last logged-in broker, used as the key for unread counts. Several methods
     * take a parameter also named id, which hides this field inside them.
     */
    private String id;

    /**
     * btn_weituo is bound to the header view with id btn_time, not a weituo id.
     */
    private CheckBox btn_type,btn_weituo;
    private View header;
    /**
     * Both popups are rebuilt from scratch each time their header checkbox is clicked.
     */
    private PopupWindow mTypePopupWindow,mWeiTuoPopupWindow;

    public static void showRelatedMe(Context context) {
		context.startActivity(new Intent(context, RelatedMeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new UnReadRelatedMeDao();
        // dao and id are assigned before the first load because getData, reached through the
        // list's getPage, reads both.
        id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		mPtrlContent.loadInitialPage(true);
		registBroadcast();
	}

	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected int getTitleResId() {
		return R.string.mine_aboutme;
	}

	@Override
	protected View getContentView() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

        header = getLayoutInflater().inflate(R.layout.header_filter_relatedme, null);
        // -1 is MATCH_PARENT, so the filter header spans the full width at a fixed 40dp height,
        // and the list below fills the rest.
        ll.addView(header,-1,LocalDisplay.dp2px(40f));

		// Every page request from the list, whether initial, refresh or next page, is funnelled
		// into getData with the list's page number and refresh flag.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int page, final boolean refresh) {
				getData(page, refresh);
			}
		};
		ll.addView(mPtrlContent.getView(), -1, -1);

		return ll;
	}

	@Override
	protected void initView() {
		mBtnRight.setVisibility(View.GONE);
		mPtrlContent.setHint("抱歉，没有找到与我相关的内容！");

		mTvViewReaded = new TextView(this);
		mTvViewReaded.setText(R.string.view_earlier_content);
		mTvViewReaded.setBackgroundResource(R.drawable.top_border_bg_selector);
		mTvViewReaded.setPadding(32, 32, 32, 32);
		mTvViewReaded.setGravity(Gravity.CENTER);
		mTvViewReaded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always starts the read list at page 1, so the first-page branch in loadReaded
				// clears the unread rows before read rows are added.
				loadReaded(1, BrokerApplication.checkLoginAndNetwork(false));
			}
		});

		mAdapter = new RelatedMeListAdapter();
		mListView = mPtrlContent.getListView();
		// The footer is added before setAdapter because older platform versions reject
		// addFooterView after an adapter is set. It stays hidden until loadUnread shows it.
		mListView.addFooterView(mTvViewReaded);
		mTvViewReaded.setVisibility(View.GONE);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is fetched through the ListView so that positions count the footer as
				// well. A click on the footer does not yield a SyRelatedMe, so the instanceof
				// check ignores it.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyRelatedMe) {
					SyRelatedMe rm = (SyRelatedMe) obj;
					// Routing by mty: 1 and 3 open follow-up detail by mid, 2 opens broadcast
					// detail, 7 opens the group dialog, 8 opens turnover detail, 9 opens report
					// detail by id (not mid), 10 starts the delegate flow, and 11 branches on
					// financial type. Any other mty does nothing.
					if(rm.getMty() == 1 || rm.getMty() == 3){
						GenJinDetailActivity.showGenJin(RelatedMeActivity.this, rm.getMid());
					} else if (rm.getMty() == 2) {
						GuangBoDetailActivity.showGuangBo(RelatedMeActivity.this, rm.getMid());
					} else if(rm.getMty() == 7){
						showProcessQunDlg(rm);
					}else if(rm.getMty() == 8){
                        TurnoverDetailActivity.show(RelatedMeActivity.this ,rm.getMid());
                    }else if (rm.getMty() == 9){
					    XinFangBaoBeiDetailActivity.showDemandDetail(RelatedMeActivity.this,rm.getId());
                    }else if(rm.getMty() == 10){
                        GetDelegateDemand(rm.getId(),rm);
                    }else if(rm.getMty() == 11){
					    // Financial type 2 opens follow-up detail with a flagged entity carrying
					    // the row id. Types 1 and 0 open the finance order screen with the row's
					    // mid, and only type 1 sets IsShowGenJin true. Other types are ignored.
					    if (rm.getFinancialType() == 2){
					        SyCustomerFollow entity = new SyCustomerFollow();
					        entity.setIsf(true);
					        entity.setId(rm.getId());
                            GenJinDetailActivity.showGenJin(RelatedMeActivity.this , entity);
                        }else if(rm.getFinancialType() == 1 || rm.getFinancialType() == 0){
                            FinanceOrderList.FinanceOrderEntity entity = new FinanceOrderList.FinanceOrderEntity();
                            entity.setId(rm.getMid());
                            Intent intent = new Intent(RelatedMeActivity.this , FinanceOrderDetailActivity.class);
                            intent.putExtra("OrderDetail", entity);
                            intent.putExtra("IsShowGenJin" , rm.getFinancialType() == 1);
                            RelatedMeActivity.this.startActivity(intent);
                        }
                    }

				}
			}
		});

        btn_type = (CheckBox) header.findViewById(R.id.btn_type);
        btn_weituo = (CheckBox) header.findViewById(R.id.btn_time);
        btn_type.setOnClickListener(this);
        btn_weituo.setOnClickListener(this);

	}

    /**
     * Asks the server for the delegate's state by mainId and acts on wtzt: -1 toasts the server
     * message, 1 fetches details and then offers accept/refuse, 2 opens the delegate screen
     * directly, and 3 resolves a demand id and opens demand detail. Other wtzt values, failed
     * calls and unparsable replies do nothing.
     */
    public void GetDelegateDemand(final String id , final SyRelatedMe rm){
        OpenApi.getDelegateDemandd( new ApiInputParams("mainId", id) , new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abp) {
                if(abp != null && abp.getStatusCode() == 1){
                    System.out.println("mainId="+id);
                    System.out.println(abp.getExtend());
                    FmWtQdStatus wq = abp.fromExtend(FmWtQdStatus.class);
                    if (wq != null) {
                        switch (wq.getWtzt()){
                            case -1://错误
                                UiHelper.showToast(getApplicationContext() ,""+wq.getMsg());
                                break;
                            case 1:
                                // The demand category comes from the row's text through
                                // getdemandCateory before the detail request, and is passed along
                                // so the dialog can choose its labels.
                                getdata(getdemandCateory(rm),id);
                                break;
                            case 2:
                                WeiTuoActivity.show(RelatedMeActivity.this, id);
                                break;
                            case 3:
                                getDemandId(id,rm);
                                break;
                        }
                    }
                }
            }
        });

    }
    /**
     * Fetches the delegate detail and hands it to acceptDelegateDemand. If parsing yields null,
     * the dialog still opens, but its fields keep their layout defaults.
     */
    private void getdata(final int demandCategory, final String id){
        OpenApi.getDelegateDemandDetail( new ApiInputParams("mainId",id) , new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abp) {
                if(abp != null && abp.getStatusCode() == 1){
                    System.out.println(""+abp.getExtend());
                    WeiTuoDetail results = abp.fromExtend(WeiTuoDetail.class);
                    acceptDelegateDemand(id,demandCategory,results);

                }
            }
        });
    }

    /**
     * The response's extend value itself is passed to DemandDetailActivity as the demand id,
     * together with the category derived from the row text.
     */
    protected void getDemandId(final String id, final SyRelatedMe rm) {
        OpenApi.getDelegateDemandId( new ApiInputParams("mainId" ,id), new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abp) {
                if(abp != null && abp.getStatusCode() == 1){
                    Log.e("getDemandId", ""+abp.getExtend());
                    int demandCategory = getdemandCateory(rm);
                    DemandDetailActivity.showDemandDetail(RelatedMeActivity.this,abp.getExtend(),demandCategory);
                }
            }
        });
    }

    /**
     * Classifies by keywords in the row text, and requires getCon() to be non-null. The checks run
     * in order and later matches overwrite earlier ones, so reordering changes results. Example:
     * "出租商铺" matches 出租, giving RENT_HOUSE, and then 出租 with 商铺, giving RENT_SHOP. Text with no
     * keyword stays SALE_HOUSE. The 求/租 test only needs both characters to appear anywhere in the
     * text.
     */
    private int getdemandCateory(SyRelatedMe rm) {
        String  con = rm.getCon();
        int  demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
        if(con.indexOf("出售") != -1 && con.indexOf("商铺") != -1){//出售商铺
            demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_SHOP;
        }
        if(con.indexOf("出租") != -1 ){//出租
            demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_HOUSE;
        }
        if(con.indexOf("出租") != -1 && con.indexOf("商铺") != -1){//出租商铺
            demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_SHOP;
        }
        if(con.indexOf("求购") != -1){//求购
            demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE;
        }
        if(con.indexOf("求购") != -1 && con.indexOf("商铺") != -1){//求购商铺
            demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP;
        }
        if(con.indexOf("求") != -1 && con.indexOf("租") != -1 ){//求租
            demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE;
        }
        if(con.indexOf("求租") != -1 && con.indexOf("商铺") != -1){//求租商铺
            demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_SHOP;
        }
        return demandCategory;
    }

    /**
     * Fills the accept/refuse dialog from the delegate detail. Labels depend on raw numeric ranges
     * of demandCategory: up to 1 is a sale layout, 2 to 6 is a rent layout, 9 and above is a
     * wanted layout, and 14 and above switches to rent-wanted wording. Values 7 and 8 leave the
     * labels from the layout file.
     */
    protected void acceptDelegateDemand(final String id, final int demandCategory, WeiTuoDetail results) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_weituoqiangdan, null);
        final SyMessageDialog dialog = new SyMessageDialog(RelatedMeActivity.this);
        dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissWithAnimation();
            }
        });

        TextView tv_ContentName2 = (TextView) dialogView.findViewById(R.id.tv_ContentName2);
        TextView tv_ContentName3 = (TextView) dialogView.findViewById(R.id.tv_ContentName3);
        TextView tv_ContentName4 = (TextView) dialogView.findViewById(R.id.tv_ContentName4);

        TextView tv_Content1 = (TextView) dialogView.findViewById(R.id.tv_Content1);
        TextView tv_Content2 = (TextView) dialogView.findViewById(R.id.tv_Content2);
        TextView tv_Content3 = (TextView) dialogView.findViewById(R.id.tv_Content3);
        TextView tv_Content4 = (TextView) dialogView.findViewById(R.id.tv_Content4);

        if (results != null) {
            DelegateForSaleRentVm delegateForSaleRentVm = results.getDelegateContent();
            // Only property types 1 and 2 set text; any other value leaves tv_Content1 as
            // inflated.
            if(delegateForSaleRentVm.getPropertyType()==1){
                tv_Content1.setText("住宅");
            }
            if(delegateForSaleRentVm.getPropertyType()==2){
                tv_Content1.setText("商铺");
            }
            if(demandCategory<=1) {//出售
                tv_ContentName2.setText("小区:");
                tv_ContentName3.setText("面积:");
                tv_ContentName4.setText("报价:");
                tv_Content2.setText(""+delegateForSaleRentVm.getCantavil());
                tv_Content3.setText(delegateForSaleRentVm.getArea()+"平米");
                tv_Content4.setText(delegateForSaleRentVm.getPrice()+"万元");
            }else if(demandCategory<=6) {//出租
                tv_ContentName2.setText("小区:");
                tv_ContentName3.setText("户型:");
                if(demandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP){
                    tv_ContentName3.setText("面积:");
                }
                tv_ContentName4.setText("租金:");

                String numberOfRoomStr = delegateForSaleRentVm.getNumberOfRoom();
                String numberOfHallStr = delegateForSaleRentVm.getNumberOfHall();
                String numberOfToiletStr = delegateForSaleRentVm.getNumberOfToilet();

                // Each empty room, hall or toilet part becomes blank while its unit stays. For
                // example, room "3", empty hall and toilet "1" give "3室厅1卫".
                tv_Content3.setText((StringUtils.isEmpty(numberOfRoomStr) ? "" : numberOfRoomStr)+"室"+
                        (StringUtils.isEmpty(numberOfHallStr) ? "" : numberOfHallStr)+"厅"+
                        (StringUtils.isEmpty(numberOfToiletStr) ? "" : numberOfToiletStr)+"卫");
                tv_Content2.setText(""+delegateForSaleRentVm.getCantavil());
                // For shop rentals the layout line computed above is replaced by the area,
                // matching the 面积 label set earlier.
                if(demandCategory   == ConstDefine.DEMAND_CATEGORY_RENT_SHOP){
                    tv_Content3.setText(delegateForSaleRentVm.getArea()+"平米");
                }
                tv_Content4.setText(delegateForSaleRentVm.getPrice()+"元");

            }else if(demandCategory>=9){//求购 商铺求购  求租  商铺求租
                tv_ContentName2.setText("意向区域:");
                tv_ContentName3.setText("意向小区:");
                tv_ContentName4.setText("总价区间:");
                if(demandCategory >= 14){
                    tv_ContentName4.setText("租价区间:");
                }
                // Each wanted area name is looked up in the delegate's city and prefixed with its
                // second-level area name, one per line. Names not found are skipped. For example,
                // found areas A and B under X give "X/A\nX/B" once the trailing newline is cut
                // off. With no areas, tv_Content2 keeps its layout text.
                List<String> areas = delegateForSaleRentVm.getAreas();
                if(areas != null && areas.size()>0){
                    SyCityVm syCityVm = CityArea.getInstance().getCity(delegateForSaleRentVm.getCityId());
                    String areasstr = "";
                    for (int i = 0; i < areas.size(); i++) {
                        SyAreaVm areaVm = CityArea.getInstance().getAreaByAreaName(syCityVm.getId(), areas.get(i));
                        if(areaVm != null){
                            String sysareamodel = CityArea.getInstance().getSySecondAreaVmByAreaId(syCityVm.getId(), areaVm.getId()).getName() + "/" + areas.get(i);
                            areasstr = areasstr+sysareamodel+"\n";
                        }
                    }
                    if(!StringUtils.isEmpty(areasstr)){
                        tv_Content2.setText(areasstr.subSequence(0,areasstr.length()-1));
                    }else {
                        tv_Content2.setText("");
                    }
                }
                if(!StringUtils.isEmpty(delegateForSaleRentVm.getCantavil())){
                    tv_Content3.setText(delegateForSaleRentVm.getCantavil());
                }else {
                    tv_Content3.setText("");
                }
                // The sale-range text is set first and then overwritten with 元/月 wording for
                // categories 14 and above.
                tv_Content4.setText(delegateForSaleRentVm.getLowerOfPrice()+"至"+delegateForSaleRentVm.getUpperOfPrice()+"万元");
                if(demandCategory >= 14){//求租
                    tv_Content4.setText(delegateForSaleRentVm.getLowerOfPrice()+"至"+delegateForSaleRentVm.getUpperOfPrice()+"元/月");
                }

            }

        }

        // Accept calls doacceptDelegateDemand and refuse calls RefuseDelegateDemand, both with the
        // same mainId.
        dialog.setTitleText("是否接受委托？")
                .setCustomViewTop(dialogView)
                .setMessageText("该单子通过示例平台在线委托进行派\n单，请确认是否接单？")
                .setPositiveButton("接受", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        doacceptDelegateDemand(id);
                    }
                })
                .setNegativeButton("拒绝",new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog mDialog) {
                        RefuseDelegateDemand(id);
                    }
                })
                .show();
        dialog.setDivVisibility();
    }

    /**
     * Reports only success with a toast; failures are silent.
     */
    protected void RefuseDelegateDemand(String dmandId){//拒绝客户需求
        OpenApi.RefuseDelegateDemand(new ApiInputParams("mainId", dmandId) , new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abp) {
                if( abp != null && abp.getStatusCode() == 1){
                    UiHelper.showToast(getApplicationContext() , "拒绝抢单成功" , R.drawable.ok);
                }
            }
        });
    }

    /**
     * On success, toasts and opens the delegate screen for the same id; failures are silent.
     */
    protected void doacceptDelegateDemand(final String id) {//接受客户需求

        OpenApi.AcceptDelegateDemand( new ApiInputParams("mainId" , id) , new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abp) {
                if(abp != null && abp.getStatusCode() == 1){
                    UiHelper.showToast(getApplicationContext() , "抢单成功" , R.drawable.ok);
                    WeiTuoActivity.show(RelatedMeActivity.this, id);
                }
            }
        });
    }

    /**
     * Replaces the whole list with unread items and shows the footer so the user can pull in
     * earlier read items. loadComplete(1, 1) tells the list there is exactly one page. After a
     * failed call, the adapter is cleared and given null.
     */
    private void loadUnread(boolean showLoading) {
		OpenApi.getRelatedMeUnread(showLoading, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyRelatedMeUnread unreadlist = null;
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						unreadlist = abr.fromExtend(SyRelatedMeUnread.class);
					}
				}

				// Clearing runs whatever the status, so a refresh never mixes old rows with new
				// unread rows.
				mAdapter.clearRelatedMeList();
				mAdapter.addRelatedMeList(unreadlist);
				mAdapter.notifyDataSetChanged();
				mPtrlContent.showContent();
				mTvViewReaded.setVisibility(View.VISIBLE);
				if (completed) {
					mPtrlContent.loadComplete(1, 1);	
				}
				// Runs on every response, including failures, so the top red-dot state is
				// refreshed after each unread load.
				MessageRemindTask.getMessageRemind();//顶部红点提示
			}
		});
	}

	private void loadReaded(final int pageIndex, boolean showLoading) {
		// Requests page pageIndex ("Cp") with 10 rows per page ("Ps"), no newer than the fixed
		// mLastTime ("Lt").
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 10);
		params.put("Lt", StringUtils.dateToString(mLastTime,
				"yyyy-MM-dd HH:mm:ss"));

        // A filter value of 0 means "all" and is sent as null rather than 0. The same rule holds
        // for weituo below.
        if(releaseType == 0){
            params.put("releaseType", null);
        }else{
            params.put("releaseType", releaseType);
        }
        if(weituo == 0){
            params.put("weituo",  null);
        }else{
            params.put("weituo",  weituo);
        }

		OpenApi.getRelatedMe(params, showLoading, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyRelatedMeList relatedList = null;
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						relatedList = abr.fromExtend(SyRelatedMeList.class);
						// Only a successful first page clears the adapter, so a refresh replaces
						// rows while later pages append.
						if (pageIndex == 1) {
							mAdapter.clearRelatedMeList();
							mAdapter.notifyDataSetChanged();

						}
					}
				}

				// Once the read list is being shown, the "earlier content" footer is hidden
				// because its rows are already in the list.
				mTvViewReaded.setVisibility(View.GONE);
				if (relatedList != null) {
					// Rows are appended for the first page, and for later pages only once the call
					// reports completed.
					if (pageIndex == 1 || completed) {
						mAdapter.addRelatedMeList(relatedList.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// The returned Cp and Pc are passed to loadComplete, which uses them for the
					// list's paging state.
					if (completed) {
                        mPtrlContent.loadComplete(relatedList.getCp(),relatedList.getPc());
                    }
				} else {
					// A failed or unparsable reply still ends the list's loading state, through
					// the no-argument form.
					if (completed) {
						mPtrlContent.loadComplete();
					}
				}
			}
		});
	}

	// 获取数据(初始化或下拉刷新)
	// 有未读时加载未读列表,否则加载已读列表;showLoading为true时清除未读标记和提醒
	private void getData(int page, final boolean showLoading) {
		// The request is issued before reset, so with 3 unread the call loads the unread list,
		// then reset stores 0 and the next pull loads read pages. The page argument is ignored on
		// the unread path.
		if (dao.getReview(id) != 0)
			loadUnread(showLoading);
		else
			loadReaded(page, showLoading);
		if (showLoading) {
			reset();
			MainActivity.UpdateDeskBadge();
			NotifyManager.cancelRelatedMeNotify();
		}
	}
    /**
     * mdel 1 offers accept (Ag 1) or refuse (Ag 0) on the group request, mdel 2 only shows a
     * toast, and any other value opens the group broadcast screen with the row id.
     */
    public void showProcessQunDlg(final SyRelatedMe rm ){
        if(rm.getMty() == 7 ){
            if(rm.getMdel() == 1){
                new SyMessageDialog(this,2).setTitleText("群组处理").setMessageText(rm.getCon())
                        .setPositiveButton("接受", new SyMessageDialog.OnClickListener() {
                            @Override
                            public void onClick(SyMessageDialog dialog) {
                                disposeWorkGroup(rm.getMid(), 1);

                            }
                        }).setNegativeButton("拒绝",new SyMessageDialog.OnClickListener() {

                    @Override
                    public void onClick(SyMessageDialog mDialog) {
                        disposeWorkGroup(rm.getMid(), 0);
                    }

                }).show();
            }else if(rm.getMdel() == 2){
                UiHelper.showToast(getApplicationContext()  , "未审核通过的申请或已拒绝的邀请!");
            }else{
                QunGuangBoActivity.show(this,rm.getId());
            }

        }
    }
    /**
     * Does nothing unless checkLoginAndNetwork(true) passes. A successful reply reloads the first
     * page so the handled request's new state shows.
     */
    private void disposeWorkGroup(final String id,final int ag ){
        if(!BrokerApplication.checkLoginAndNetwork(true))
            return;
        ApiInputParams params = new ApiInputParams("Id", id);
        params.put("Ag", ag);
        OpenApi.disposeWorkGroup(params, new ApiResponseBase(){

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if(abr!=null){
                    if(abr.getStatusCode() == 1){
                        mPtrlContent.loadInitialPage(true);
                    }
                }
            }

        });
    }

	// 注册广播，用于登录后收到广播再联网加载数据
	private void registBroadcast() {
		// The receiver is created only once and reused. Each login broadcast reloads the first
		// page.
		if (mReceiver == null)
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {
						mPtrlContent.loadInitialPage(true);
					}
				}
			};

		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_LOGIN },
				mReceiver);
	}

	// 取消注册广播
	private void unregistBroadcast() {
		// Skips when no receiver was ever created.
		if (mReceiver != null)
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
	}

	/**
	 * Stores an unread count of 0 for this broker, so getData takes the read path afterwards. The
	 * local dao hides the field.
	 */
	private void reset() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
		dao.setReview(id, 0);
	}

    /**
     * 0 means no filter. Choosing a weituo value forces releaseType to 10, and choosing a type
     * resets weituo to 0. For example, picking a weituo entry sends releaseType 10 and that weituo
     * key, and picking a type afterwards sends that type and a null weituo.
     */
    private int releaseType = 0;
    private int weituo = 0;
    /**
     * Builds the type popup from FmRelateMeTypeDict.releaseType and marks the current choice in
     * red. Tapping a row stores its key and label, clears the weituo filter, reloads page one and
     * closes the popup. Tapping the blank area or dismissing the popup only unchecks the header
     * box.
     */
    private void showAllType() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag()!=null) {
                    SyDictVm dict = (SyDictVm) v.getTag();
                    releaseType = dict.getKey();
                    btn_type.setText(dict.getValue());
                    weituo = 0;
                    btn_weituo.setText("全部委托状态");
                    mPtrlContent.loadInitialPage(true);
                }
                btn_type.setChecked(false);
                mTypePopupWindow.dismiss();
            }
        };
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout dialog_container = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        title.setText(R.string.EmployeeManage);
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTypePopupWindow.dismiss();
                btn_type.setChecked(false);
            }
        });
        final int padding12 = LocalDisplay.dp2px(12);
        List<SyDictVm> dictList = FmRelateMeTypeDict.releaseType;
        for (int i=0;i< dictList.size(); i++) {
            SyDictVm dict = dictList.get(i);
            TextView tv = new TextView(this);
            tv.setTag(dict);
            tv.setOnClickListener(listener);
            tv.setText(dict.getValue());
            // Only the last row gets the clickable background; the others get a bottom border
            // line.
            if (i == dictList.size() - 1)
                tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            else
                tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
            if(releaseType == dict.getKey())
                tv.setTextColor(getResources().getColor(R.color.red_e34444));
            tv.setPadding(padding12, padding12, padding12, padding12);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dialog_container.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mTypePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mTypePopupWindow.setTouchable(true);
        mTypePopupWindow.setOutsideTouchable(true);
        // Any dismissal, including outside touches, unchecks the header box so it matches the
        // closed popup.
        mTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTypePopupWindow.dismiss();
                btn_type.setChecked(false);
            }
        });
        // A background drawable, even one with a null bitmap, is what lets outside touches and
        // back dismiss the popup on older platform versions.
        mTypePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // On API 24 and above, the popup is placed at an explicit y offset of header height plus
        // title bar height plus 25dp in pixels. Earlier versions drop it below the header.
        if (Build.VERSION.SDK_INT>=24) {
            mTypePopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, header.getHeight() + mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25));
        }else {
            mTypePopupWindow.showAsDropDown(header);
        }
    }
    /**
     * Mirrors showAllType for the releaseWeituo list. A choice also sets releaseType to 10 and
     * relabels the type box to "委托动态", so both filters go out together.
     */
    private void showWeiTuoType() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag()!=null) {
                    SyDictVm dict = (SyDictVm) v.getTag();
                    weituo = dict.getKey();
                    btn_weituo.setText(dict.getValue());
                    releaseType = 10;
                    btn_type.setText("委托动态");
                    mPtrlContent.loadInitialPage(true);
                }
                btn_weituo.setChecked(false);
                mWeiTuoPopupWindow.dismiss();
            }
        };
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout dialog_container = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        title.setText(R.string.EmployeeManage);
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeiTuoPopupWindow.dismiss();
                btn_weituo.setChecked(false);
            }
        });
        final int padding12 = LocalDisplay.dp2px(12);
        List<SyDictVm> dictList = FmRelateMeTypeDict.releaseWeituo;
        for (int i=0;i< dictList.size(); i++) {
            SyDictVm dict = dictList.get(i);
            TextView tv = new TextView(this);
            tv.setTag(dict);
            tv.setOnClickListener(listener);
            tv.setText(dict.getValue());
            if (i == dictList.size() - 1)
                tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            else
                tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
            if(weituo == dict.getKey())
                tv.setTextColor(getResources().getColor(R.color.red_e34444));
            tv.setPadding(padding12, padding12, padding12, padding12);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dialog_container.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mWeiTuoPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mWeiTuoPopupWindow.setTouchable(true);
        mWeiTuoPopupWindow.setOutsideTouchable(true);
        mWeiTuoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWeiTuoPopupWindow.dismiss();
                btn_weituo.setChecked(false);
            }
        });
        mWeiTuoPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (Build.VERSION.SDK_INT>=24) {
            mWeiTuoPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, header.getHeight() + mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25));
        }else {
            mWeiTuoPopupWindow.showAsDropDown(header);
        }
    }

    /**
     * Clicks on the two header checkboxes each open their own popup; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_type) {
            showAllType();
        } else if (v == btn_weituo) {
            showWeiTuoType();
        }
    }
}
