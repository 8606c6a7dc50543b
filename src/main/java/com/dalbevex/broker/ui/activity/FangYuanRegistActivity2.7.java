package com.dalbevex.broker.ui.activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

public class FangYuanRegistActivity2 extends BaseBackActivity implements HousePhotoOperationView.HousePhotoOperationListener {
    private LinearLayout mLlContent;
    private TextView tvKeTingChaoXiang;
    private TextView tvWoShiChaoXiang;
    private TextView tvDianTi;
    private TextView tvDanCenHuShu;
    private TextView tvYeZhuShuiFei;
    private TextView tvShuiFeiChengDan;
    private TextView tvFuKuanFangShi;
    private TextView tvHangYe;
    private TextView tvJiaJu;
    private TextView tvJiaDian;
    private TextView tvZhuanXiu;
    private TextView tvKanFang;
    private TextView tvZhuangTai;
    private TextView tvPuWei;
    private TextView tvChuZuFangShi;
    /**
     * These defaults are read when the activity object is constructed, so each dictionary must
     * already be loaded and hold enough entries: index 1 needs at least two, index 0 at least one.
     * Otherwise construction fails with an index error.
     */
    private SyDictVm mKeTingChaoXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mDianTi = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
    private SyDictVm mYeZhuShuiFei = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
    private SyDictVm mShuiFeiChengDan = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
    private SyDictVm mKanFang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0);
    /**
     * The status default always comes from the for-sale status list, whatever the demand category.
     * The status dialog later builds its list from the category-specific constants.
     */
    private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
    private SyDictVm mPuWei = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
    /**
     * The multi-select dialog edits these key lists in place. A toggle changes the stored
     * selection at once, and OK only refreshes the displayed text.
     */
    private List<Integer> mJiaJu = new ArrayList<Integer>();
    private List<Integer> mJiaDian = new ArrayList<Integer>();
    private List<Integer> mHangYe = new ArrayList<Integer>();
    /**
     * This flag drives both rows of the rent-mode popup. Only one row shows the tick: false ticks
     * the first row, true ticks the second.
     */
    private boolean mChuZuFangShi = false; // true表示合租；false表示整租
    private PopupWindow mPopupWindow;
    private SaleRentCommitTask commitTask;

    /**
     * The orientation list depends on the demand category. Categories 0 and 1 use the general
     * orientations and 2 and 3 use the to-buy variant.
     */
    private void showKeTingChaoXiangDlg() {
        List<SyDictVm> dicts = null;
        // Any other category value leaves dicts null. showDialog then returns quietly and no popup
        // appears.
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.ketingchaoxiang), dicts, mKeTingChaoXiang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mKeTingChaoXiang = (SyDictVm) v.getTag();
                tvKeTingChaoXiang.setText(mKeTingChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * This follows the same category rule as the living-room orientation dialog, but stores its
     * choice in a separate field and label.
     */
    private void showWoShiChaoXiangDlg() {
        List<SyDictVm> dicts = null;
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.woshichaoxiang), dicts, mWoShiChaoXiang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mWoShiChaoXiang = (SyDictVm) v.getTag();
                tvWoShiChaoXiang.setText(mWoShiChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showDianTiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT);
        showDialog(getString(R.string.dianti), dicts, mDianTi, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDianTi = (SyDictVm) v.getTag();
                tvDianTi.setText(mDianTi.getValue());
                dismissDialog();
            }
        });
    }

    private void showDanCenHuShuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY);
        showDialog(getString(R.string.dancenhushu), dicts, mDanCenHuShu, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDanCenHuShu = (SyDictVm) v.getTag();
                tvDanCenHuShu.setText(mDanCenHuShu.getValue());
                dismissDialog();
            }
        });
    }

    private void showYeZhuShuiFeiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES);
        showDialog(getString(R.string.yezhushuifei), dicts, mYeZhuShuiFei, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mYeZhuShuiFei = (SyDictVm) v.getTag();
                tvYeZhuShuiFei.setText(mYeZhuShuiFei.getValue());
                dismissDialog();
            }
        });
    }

    private void showShuiFeiChengDanDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE);
        showDialog(getString(R.string.shuifeichengdan), dicts, mShuiFeiChengDan, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mShuiFeiChengDan = (SyDictVm) v.getTag();
                tvShuiFeiChengDan.setText(mShuiFeiChengDan.getValue());
                dismissDialog();
            }
        });
    }

    private void showFuKuanFangShiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS);
        showDialog(getString(R.string.fukuanfangshi), dicts, mFuKuanFangShi, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFuKuanFangShi = (SyDictVm) v.getTag();
                tvFuKuanFangShi.setText(mFuKuanFangShi.getValue());
                dismissDialog();
            }
        });
    }

    private void showZhuanXiuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);
        showDialog(getString(R.string.zhuanxiuzhuankuang), dicts, mZhuanXiu, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mZhuanXiu = (SyDictVm) v.getTag();
                tvZhuanXiu.setText(mZhuanXiu.getValue());
                dismissDialog();
            }
        });
    }

    private void showKanFangDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN);
        showDialog(getString(R.string.kanfang), dicts, mKanFang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mKanFang = (SyDictVm) v.getTag();
                tvKanFang.setText(mKanFang.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * The offered statuses are limited to the keys the demand data returns in getStv(). Each key
     * is mapped to its entry in the category's status list.
     */
    private void showZhuangTaiDlg() {
        List<Integer> stv = commitTask.getDemandData().getStv();
        // With no allowed status keys there is nothing to offer, so no popup opens.
        if (stv == null || stv.size() == 0) {
            return;
        }
        List<SyDictVm> dicts = new ArrayList<SyDictVm>();
        for (Integer item : stv) {
            // Null keys in the list are skipped so that findDict is never asked about a null key.
            if (item == null) {
                continue;
            }
            SyDictVm vm = null;
            // For the same key, the category decides which status list is searched: sale, rent,
            // to-buy or to-rent. An unknown category leaves vm null.
            switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
                case 0:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusForSale, item);
                    break;
                case 1:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusForRent, item);
                    break;
                case 2:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, item);
                    break;
                case 3:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusToRent, item);
                    break;
            }
            // Keys that are not found in the chosen list are dropped, so the popup only lists
            // statuses that can be resolved.
            if (vm != null) {
                dicts.add(vm);
            }
        }
        // If none of the keys resolved, no popup is shown rather than an empty one.
        if (dicts.size() > 0) {
            showDialog(getString(R.string.zhuangtai), dicts, mZhuangTai, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mZhuangTai = (SyDictVm) v.getTag();
                    tvZhuangTai.setText(mZhuangTai.getValue());
                    dismissDialog();
                }
            });
        }
    }

    private void showPuWeiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);
        showDialog(getString(R.string.shop_weizhi), dicts, mPuWei, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPuWei = (SyDictVm) v.getTag();
                tvPuWei.setText(mPuWei.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Industry, furniture and appliances use the multi-select variant. That variant writes keys
     * into the matching list field and shows the joined text on OK.
     */
    private void showHangYeDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE);
        showDialog(getString(R.string.shiyonghangye), tvHangYe, mHangYe, dicts);
    }

    private void showJiaJuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
        showDialog(getString(R.string.jiaju), tvJiaJu, mJiaJu, dicts);
    }

    private void showJiaDianDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
        showDialog(getString(R.string.jiadian), tvJiaDian, mJiaDian, dicts);
    }

    /**
     * 出租方式的选择框
     */
    private void showChuZuFangShiDlg() {
        // This popup is built by hand because its two choices are fixed strings, not dictionary
        // entries. The layout and dismissal behavior match showDialog.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvTitle.setText(R.string.chuzufangshi);

        int paddingWidth = LocalDisplay.dp2px(12);
        TextView tvContent = new TextView(this);
        tvContent.setText("整租");
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        // The ticked, red row reflects the current flag. The first row keeps the bottom border
        // because another row follows it.
        if (!mChuZuFangShi) {
            tvContent.setTextColor(getResources().getColor(R.color.app_red));
            Drawable drawable = getResources().getDrawable(R.drawable.tick);
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChuZuFangShi.setText("整租");
                // The flag is set before updatehezhuxuqiu runs, so that call sees the new rent
                // mode. It runs even when the same mode is picked again.
                mChuZuFangShi = false;
                dismissDialog();
                // 选择了不同的出租方式之后，均重置合住需求对话框
                updatehezhuxuqiu();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row spans the dialog.
        llBodyHolder.addView(tvContent, -1, -2);
        tvContent = new TextView(this);
        tvContent.setText("合租");
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
        tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        if (mChuZuFangShi) {
            tvContent.setTextColor(getResources().getColor(R.color.app_red));
            Drawable drawable = getResources().getDrawable(R.drawable.tick);
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChuZuFangShi.setText("合租");
                mChuZuFangShi = true;
                dismissDialog();
                // 选择了不同的出租方式之后，均重置合住需求对话框
                updatehezhuxuqiu();
            }
        });
        llBodyHolder.addView(tvContent, -1, -2);

        hideSoftInputWindow();
        // The popup covers the whole window and is focusable. The v_blank view, which dismisses on
        // tap, provides the dimmed outside area.
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one with no bitmap, is what lets PopupWindow react
        // to outside touches and the back key on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * This is the single-choice popup. Each row carries its SyDictVm as the view tag, and the
     * caller's listener reads that tag back on click. An empty or null list shows nothing.
     */
    private void showDialog(String title, List<SyDictVm> dicts, SyDictVm chosenDict, OnClickListener onClickListener) {
        // Returning here leaves mPopupWindow untouched, so any earlier reference stays in place.
        if (dicts == null || dicts.size() == 0) {
            return;
        }
        OnClickListener internalOnClickListener = onClickListener;
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvTitle.setText(title);

        int paddingWidth = LocalDisplay.dp2px(12);
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm item = dicts.get(i);
            TextView tvContent = new TextView(this);
            tvContent.setTag(item);
            // Every row shares one listener. The row is told apart only by its tag, so the tag
            // must be set for every row.
            tvContent.setOnClickListener(internalOnClickListener);
            tvContent.setText(item.getValue());
            // The last row uses the clickable background without a bottom border, so no divider is
            // drawn under the final entry.
            if (i == dicts.size() - 1) {
                tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The tick depends on SyDictVm.equals. A default taken from a different list, such as
            // the sale statuses, may match no row, and then no row is ticked.
            if (item.equals(chosenDict)) {
                tvContent.setTextColor(getResources().getColor(R.color.app_red));
                Drawable drawable = getResources().getDrawable(R.drawable.tick);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            llBodyHolder.addView(tvContent, -1, -2);
        }
        hideSoftInputWindow();
        // Each call replaces mPopupWindow with a new window. dismissDialog can only reach the most
        // recent one.
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * This is the multi-choice popup. selectedList holds dictionary keys and is changed directly
     * by each tap. tvValue is only rewritten when OK is pressed, so closing through the blank area
     * keeps the new selection but leaves the old text.
     */
    private void showDialog(String title, final TextView tvValue, final List<Integer> selectedList, final List<SyDictVm> dicts) {
        if (dicts == null || dicts.size() == 0) {
            return;
        }
        // 单个条目的OnClickListener
        OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvContent = (TextView) v;
                SyDictVm tagDict = (SyDictVm) v.getTag();
                // A tap toggles the row. A selected key is removed and its tick cleared; an
                // unselected key is added and ticked.
                if (dictIsSelected(tagDict.getKey(), selectedList)) {
                    // Boxing with Integer.valueOf makes List.remove delete the key by value. A
                    // plain int would be treated as an index, removing the wrong entry or failing.
                    selectedList.remove(Integer.valueOf(tagDict.getKey()));
                    tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    // No duplicate check is needed here because this branch only runs when the key
                    // is not already selected.
                    selectedList.add(Integer.valueOf(tagDict.getKey()));
                    tvContent.setTextColor(getResources().getColor(R.color.app_red));
                    Drawable drawable = getResources().getDrawable(R.drawable.tick);
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        };
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Only this variant shows the OK button. The single-choice dialogs close as soon as a row
        // is picked.
        Button btnOk = (Button) popupView.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label is rebuilt from the whole selection. With nothing selected, it gets
                // whatever multiDictStr returns for an empty list.
                tvValue.setText(multiDictStr(selectedList, dicts));
                dismissDialog();
            }
        });
        tvTitle.setText(title);

        int paddingWidth = LocalDisplay.dp2px(12); // item高度统一
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm item = dicts.get(i);
            TextView tvContent = new TextView(this);
            tvContent.setTag(item);
            tvContent.setOnClickListener(itemClickListener);
            tvContent.setText(item.getValue());
            if (i == dicts.size() - 1) {
                tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if (dictIsSelected(item.getKey(), selectedList)) {
                tvContent.setTextColor(getResources().getColor(R.color.app_red));
                Drawable drawable = getResources().getDrawable(R.drawable.tick);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            llBodyHolder.addView(tvContent, -1, -2);
        }
        // The soft keyboard is hidden before the full-screen popup appears, so it does not stay
        // open over the popup.
        hideSoftInputWindow();
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

}
