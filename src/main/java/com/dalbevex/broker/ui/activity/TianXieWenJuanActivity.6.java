package com.dalbevex.broker.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.bean.FmBankData;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.BankSelectAdapter;
import com.dalbevex.broker.ui.adapter.ShowHasSelectBankAdapter;
import com.dalbevex.broker.ui.view.FinancePhotoOperationView;
import com.qualenia.broker.R;
import java.util.ArrayList;
import java.util.List;

// Loads the bank list, marks which banks were already selected, and shows a bank advertisement in a popup.
public class TianXieWenJuanActivity extends BaseBackActivity implements View.OnClickListener, FinancePhotoOperationView.FinancePhotoOperationListener, FinanceCommitTask.GetFileTypeCallBack, BankSelectAdapter.SelectBankListener {

    //一些选取银行的值
    private CheckBox cb_gongjijin;
    private CheckBox cb_fangmengtuijian;

    List<Integer> bc = new ArrayList<Integer>();
    private BankSelectAdapter selectAdapter;
    private ShowHasSelectBankAdapter adapter;
    

    public void LoadBank(){
        OpenApi.getAllBank(new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean isCanceled, ApiBaseReturn data) {
                // Only status code 1 updates the views; a null body or any other status leaves the
                // check boxes and both adapters as they were.
                if (data != null && data.getStatusCode() == 1) {
                    FmBankData bankData = data.fromExtend(FmBankData.class);
                    if(bankData==null||bankData.getBankList()==null) return;
                    // Bank values 1 and 2 are shown as check boxes, not in the list
                    for(int i=0;i< bankData.getBankList().size();i++)
                    {
                        // Breaking right after the remove keeps the loop from reading past an
                        // index that just shifted.
                        if(bankData.getBankList().get(i).getBankValue()==1) {
                            bankData.getBankList().remove(i);
                            break;
                        }
                    }
                    // Runs as a separate pass after value 1 is removed, so the indices are fresh;
                    // each pass removes only the first match, and any later duplicates stay in the
                    // list.
                    for(int i=0;i< bankData.getBankList().size();i++)
                    {
                        if(bankData.getBankList().get(i).getBankValue()==2) {
                            bankData.getBankList().remove(i);
                            break;
                        }
                    }
                    // With no previous choices this stays empty, so the selected-bank adapter is
                    // cleared rather than left holding old entries.
                    List<BankInfoVm> selectedList = new ArrayList<>();
                    if(bc!=null&&bc.size()>0)
                    {
                        if(bc.contains(1))
                        {
                            cb_gongjijin.setChecked(true);
                        }
                        if(bc.contains(2))
                        {
                            cb_fangmengtuijian.setChecked(true);
                        }
                        // This is the same list object the select adapter receives below, so the
                        // check flags set here show up in both adapters.
                        List<BankInfoVm> list = bankData.getBankList();
                        for(int i=0;i<list.size();i++)
                        {
                            // bc holds bank values, not list positions, and the lookup is a linear
                            // scan, one per bank.
                            if(bc.contains(list.get(i).getBankValue()))
                            {
                                list.get(i).setIsCheck(true);
                                selectedList.add(list.get(i));
                            }
                        }
                    }
                    adapter.setBankList(selectedList);
                    selectAdapter.setBankList(bankData.getBankList());
                }
            }
        });
    }

    private PopupWindow mPopupWindow;

    protected void ShowBankAd(final BankInfoVm item)
    {
        View popupView = LayoutInflater.from(this).inflate(R.layout.base_dialog_bank_ad, null);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ic_add);
        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        param.width = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(50.0F);
        // The poster is kept at a 3:4 width-to-height ratio, e.g. a 1080 px screen minus 50 dp
        // (150 px at 3x) gives 930 x 1240.
        param.height = param.width * 4 / 3;
        System.out.println("高："+param.height);
        System.out.println("宽："+param.width);
        imageView.setLayoutParams(param);
        UiHelper.setAdImage(item.getBankPoster(), imageView, null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowserActivity.reviewIcon(TianXieWenJuanActivity.this, item.getBankPoster());
            }
        });
        popupView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Focusable and full-screen, so it takes all input until dismissed; each call creates a
        // new window and overwrites mPopupWindow, and the close listeners dismiss only the newest
        // one.
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting take effect, so a tap outside
        // closes the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Shown at 0,0 against the title bar holder, which must already be attached to a window.
        mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, 0);
    }

}
