/*
 * Splash screen that records a stats event, caches start-up ads for later launches and then
 * decides where to go. After a one-second delay the posted runnable opens the advertisement screen
 * if a cached bitmap exists for the second ad type; otherwise it tries an automatic login with the
 * saved account. A login broadcast received meanwhile cancels that runnable and opens the main or
 * login screen depending on its success flag. Every exit path starts the next activity and
 * finishes this one.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.ImageResponseListener;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAdList;
import com.dalbevex.api.bean.SyAdVm;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCompanyAppVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.config.BrokerConfig;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.qualenia.broker.R;

public class SplashActivity extends Activity {
    // 最小显示时间
    private static final int SHOW_TIME_MIN = 2000;
    private long mStartTime;
    /**
     * A static handler on the main looper; the pending jump is kept in mJumpUi so it can be
     * removed.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that onDestroy and the login receiver can cancel the pending jump.
     */
    private Runnable mJumpUi;

    private BroadcastReceiver mReceiver;
    private ImageView mIvLogo;
    private ImageView iv_ad;
    private boolean first = true;
    private SharedPreferences sp;
    /**
     * Both the preferences file and its item key use the name "Advertisement".
     */
    private static String FILE_NAME = "Advertisement";
    private static String ITEM_COMMON_DICT = "Advertisement";
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化统计接口
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate", "");

        sp = getSharedPreferences(FILE_NAME, Activity.MODE_PRIVATE);
        editor = sp.edit();

        mStartTime = System.currentTimeMillis();

        setContentView(R.layout.activity_splash);
        initView();
        registBroadcast();

        BrokerApplication.checkNetwork();
        getData(true);

        AdvertisementConfig config = AdvertisementConfig.getInstance();
        config.getBitmapFromSharedPreferences(SyConstDict.AddsType.get(0).getValue());
        // Only the bitmap for the second ad type decides the jump. It is read from the cache saved
        // on an earlier launch; this launch's downloads in getData do not affect it.
        Bitmap three = config.getBitmapFromSharedPreferences(SyConstDict.AddsType.get(1).getValue());
        iv_ad.setVisibility(View.GONE);;
        mJumpUi = new Runnable() {
            @Override
            public void run() {
                if(three!=null)
                {
                    AdvertisementActivity.ad_bitmap = three;
                    gotoAd("");
                }
                else {
                    Dologin();
                }

            }
        };
        // The jump runs on the main looper one second after onCreate.
        mHandler.postDelayed(mJumpUi, 1000);
    }

    private void getData(boolean isShowTip) {
        OpenApi.getAppStartAd(isShowTip, new IApiCallback() {

            @Override
            public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
                // Each ad's picture and link are stored under its type's key for the next start
                // and the mall screens; the jump itself is left to onCreate.
                if (abr != null && abr.getStatusCode() == 1) {
                    SyAdList list = abr.fromExtend(SyAdList.class);
                    if (list != null) {
                        for (final SyAdVm syAdVm : list) {
                            // Ads whose type is not in SyConstDict.AddsType are skipped. For the
                            // rest, the link is saved at once and the bitmap is saved when the
                            // download returns. A failed download saves null under that key.
                            SyDictVm type = SyDictVm.findDict(SyConstDict.AddsType, syAdVm.getType());
                            if (type == null) {
                                continue;
                            }
                            final String key = type.getValue();
                            AdvertisementConfig.getInstance().saveLink(key, syAdVm.getLink());
                            OpenApi.loadImage(syAdVm.getFile(), LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_HEIGHT_PIXELS, new ImageResponseListener() {

                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    AdvertisementConfig.getInstance().save(key, bitmap);
                                }

                                @Override
                                public void onError(Exception e) {
                                    AdvertisementConfig.getInstance().save(key, null);
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * With no saved company or broker, or when login returns false, the login screen opens. When
     * login returns true, the screen stays until the ACTION_LOGIN broadcast picks the next one.
     */
    private void Dologin() {
        boolean isLogin = false;
        SyCompanyAppVm lastCompany = BrokerConfig.getInstance().getLastCompany();
        SyBroker lastBroker = BrokerConfig.getInstance().getLastBroker();
        String password = BrokerConfig.getInstance().getPassword();
        if (lastCompany != null && lastBroker != null) {
            BrokerApplication.IsDoLogout = false;
            isLogin = BrokerApplication.login(lastCompany.getId(), lastBroker.getAccount(), password, false);
        }
        if (!isLogin) {
            gotoLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        unregistBroadcast();
        // mHandler is static and outlives the activity, so the pending jump is removed here to
        // stop it running after destruction.
        mHandler.removeCallbacks(mJumpUi);
        super.onDestroy();
    }


    private void initView() {
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);

        BrokerConfig.getInstance().getLastCompany();
    }

    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cancelling the jump first means only one of the two paths navigates. getBoolean
                // returns false when the flag is absent, which leads to the login screen.
                mHandler.removeCallbacks(mJumpUi);
                Bundle bundle = intent.getExtras();
                Boolean isSuccess = bundle.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS);
                if (isSuccess != null && isSuccess == true) {
                    gotoMain();
                } else {
                    gotoLogin();
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    private void gotoLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * The bitmap is handed over through the static AdvertisementActivity.ad_bitmap set in the
     * runnable; the URL passed here is empty.
     */
    private void gotoAd(String url) {
        System.out.println("gotoAd(String url)");
        AdvertisementActivity.show(this, url);
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
