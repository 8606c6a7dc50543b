package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemand;
import com.dalbevex.api.bean.SyPermissionDemandDate;
import com.dalbevex.api.bean.SyPermissionDemandDouble;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandListInt;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.CustomSinnper;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发房源Activity页面
 *
 */
public class FangYuanRegistActivity2 extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {

    boolean Ispublish;

    private ScrollView mSvContent;

    private LinearLayout llChuZuFangShi;

    /**----------------------合租配置___开始----------------------*/

    private LinearLayout ll_nianlingyaoqiu;
    private LinearLayout ll_zhiyeyaoqiu;
    private LinearLayout ll_xingbieyaoqiu;

    private boolean mChuZuFangShi = false;//false:整租，true：合租
    /**
     * Shared mode adds the bottom border and 12dp vertical padding and shows the three requirement
     * rows. Whole mode resets only the background, so the padding stays.
     */
    private void updatehezhuxuqiu() {
        if (mChuZuFangShi) {
            llChuZuFangShi.setBackgroundResource(R.drawable.bottom_border_bg);
            llChuZuFangShi.setPadding(0, LocalDisplay.dp2px(12.0F), 0, LocalDisplay.dp2px(12.0F));

            ll_xingbieyaoqiu.setVisibility(View.VISIBLE);
            ll_zhiyeyaoqiu.setVisibility(View.VISIBLE);
            ll_nianlingyaoqiu.setVisibility(View.VISIBLE);
        } else {
            llChuZuFangShi.setBackgroundResource(R.color.transparent);
            ll_xingbieyaoqiu.setVisibility(View.GONE);
            ll_zhiyeyaoqiu.setVisibility(View.GONE);
            ll_nianlingyaoqiu.setVisibility(View.GONE);
        }
    }

    /**格式化多字典数据值*/
    private String multiDictStr(List<Integer> list, List<SyDictVm> dictlist) {
        String s = "";

        if (list != null && list.size() > 0
                && dictlist != null && dictlist.size() > 0) {
            for (int i = 0 ; i < list.size(); i ++) {
                SyDictVm dict = SyDictVm.findDict(dictlist, list.get(i));
                if (dict != null) {
                    s += dict.getValue() + " ";
                }
            }
        }

        // Drops the single trailing space added after the last value.
        if (s.endsWith(" ")) {
            s = s.substring(0, s.length() - 1);
        }

        return s;
    }

    /**获取字典是否选中状态*/
    private boolean dictIsSelected(int value, List<Integer> list) {
        if (list != null && list.size() > 0) {
            for (Integer integer : list) {
                // Null entries in the list never match.
                if (integer != null && integer.intValue() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**合租配置___结束*/

    /**--------------------配图操作__开始---------------------*/

    private SaleRentCommitTask commitTask;

    private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();

    private void addPhotoOperationToView(PhotoOperation photoOperation) {
        // Ph is copied onto each view checked up to and including the first one whose type
        // matches. Views after that match are not touched. If no view has the type, the operation
        // is dropped.
        for (HousePhotoOperationView photoOperationView : photoViewList) {

            if (commitTask.getDemandData() != null) {
                photoOperationView.setPh(commitTask.getDemandData().getPh());
            }

            if (photoOperationView.getPhotoType() == photoOperation.getType()) {
                photoOperationView.addPhotoOperation(photoOperation);
                // Each operation goes to only one view, even if several views share a photo type.
                break;
            }
        }
    }

    private void addTakePhotoToView(int type, File file) {
        PhotoOperation photo = new PhotoOperation();
        photo.setType(type);
        // Operations built from a taken photo always carry operation code 1 and the file's path
        // string.
        photo.setOperation(1);
        photo.setPhoto(file.toString());
        addPhotoOperationToView(photo);
    }
    /**配图操作__结束*/

    /**出租方式文字：true 合租，false 整租*/
    private String getChuZuFangShiStr(boolean b) {
        return b ? "合租" : "整租";
    }

    /**
     * Any E other than 1 disables the view, but only E == 0 shows the edit hint. Once shown, the
     * hint is never hidden by these helpers.
     */
    private void assignedPermissionChuZu(TextView tv, boolean b, SyPermissionDemand pmd) {
        tv.setText(getChuZuFangShiStr(b));

        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void assignedPermission(TextView tv, SyDictVm dict, SyPermissionDemand pmd) {
        if (dict != null) {
            tv.setText(dict.getValue());
        }
        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void assignedPermission(TextView tv, List<Integer> list, SyPermissionDemandListInt pmd, List<SyDictVm> dictlist) {

        tv.setText(multiDictStr(list, dictlist));

        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no permission data, the field keeps both its text and its enabled state.
     */
    private void assignedPermission(EditText et, SyPermissionDemand pmd) {

        if (pmd == null) {
            return;
        }

        et.setText(pmd.vToStr());
        et.setEnabled(pmd.getE() == 1);

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void assignedPermission(CustomSinnper et, SyPermissionDemand pmd) {

        if (pmd == null) {
            return;
        }

        et.setText(pmd.vToStr());
        et.setEnabled(pmd.getE() == 1);

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The value is written even when E == 0. E == 0 only adds the hint and does not block the
     * write.
     */
    private void setPermissionValue(SyPermissionDemandString dst, String s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandInt dst, Integer s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandDouble dst, Double s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandDate dst, Date s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**暂停时记录滚动位置，恢复时滚回原处*/
    private int mScrollY = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Saving the scroll offset here lets onResume return the form to the same spot.
        mScrollY = mSvContent.getScrollY();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An offset of 0 means the view is already at the top, so no scroll is needed.
        if (mScrollY > 0) {
            mSvContent.smoothScrollTo(0, mScrollY);
        }
    }

    private BroadcastReceiver mReceiver;

    private void registBroadcast() {

        // The receiver object is created once and reused on later calls.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();

                    // Only the fang yuan commit action is handled. Status 1 closes the page,
                    // status 2 takes the draft path, and any other status is ignored.
                    if (BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)) {
                        Bundle bundle = intent.getExtras();

                        // A missing task extra ends handling silently. An extra that is not a
                        // SaleRentCommitTask is also ignored.
                        final Object object = bundle.get(BrokerBroadcast.BUNDLE_TASK);

                        if (object == null) {
                            return;
                        }

                        if (object instanceof SaleRentCommitTask) {
                            SaleRentCommitTask mTask = (SaleRentCommitTask) object;
                            if(mTask.getStatus() == 1){
                                FangYuanRegistActivity2.this.finish();
                            }
                            // 保存草稿
                            if(mTask.getStatus() == 2){
                                // A status 2 result means publishing did not go through, so the
                                // publish flag is cleared before any dialog is shown.
                                Ispublish  = false;
                                SyCheckRepeateResult crr = mTask.getCrr();
                                String dt = "";
                                if(crr == null){
                                }else {
                                    dt = crr.getC();
                                }

                                //错误消息
                                String result = dt;
                                // The message is built in two ways. If crr exists but C is empty,
                                // Ct is used as a prefix, or a fixed text if Ct is empty too.
                                // Otherwise C is followed by "\r\n" and the draft box hint. When
                                // crr is null this gives just "\r\n" plus the hint.
                                if (crr != null && StringUtils.isEmpty(dt)) {
                                    if (!StringUtils.isEmpty(crr.getCt())) {
                                        result = crr.getCt()+"房源发布失败,存入草稿箱!"+ "稍后可以在草稿箱中进行查看!";
                                    } else {
                                        result = "房源发布失败,存入草稿箱!";
                                    }
                                } else {
                                    result = dt + "\r\n"+ "稍后可以在草稿箱中进行查看!";
                                }

                                // Res -20 opens the share house dialog, and -21 and -22 open the
                                // save-to-draft dialog. None of these three branches call
                                // saveToDraftBox here, and none close the page here.
                                if(crr != null &&crr.getRes() == -20){
                                    showShareHouseDlg(crr.getCt(),crr.getC());
                                } else if(crr != null &&crr.getRes() == -21){
                                    showSaveToDraftBox(crr.getCt(),crr.getC());
                                }else if(crr != null &&crr.getRes() == -22){
                                    showSaveToDraftBox(crr.getCt(),crr.getC());
                                }else{
                                    // Only in this fallback branch is the task saved to the draft
                                    // box before the error dialog is shown. The page closes only
                                    // when the user taps the button.
                                    commitTask.saveToDraftBox();
                                    SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this,
                                            "系统提示", result,
                                            "好的",
                                            new SyMessageDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SyMessageDialog dialog) {
                                                    FangYuanRegistActivity2.this.finish();
                                                }
                                            });
                                }
                            }
                        }


                    }
                }
            };
        }

        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_COMMIT_FANGYUAN,
        }, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Clearing the field lets a later registBroadcast build a new receiver. It also stops
            // a second unregister call.
            mReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no commit result reaches a page that is being
        // torn down.
        unregistBroadcast();
        super.onDestroy();
    }

}
