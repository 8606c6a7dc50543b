/*
 * Hosts the three main tabs (home, finance, mine) through MainTabAdapter, bound to the rg_main_tab
 * radio group, and keeps the launcher badge count up to date. An intent carrying ShowSiXin
 * switches to the home tab, whether it arrives at first creation or later through onNewIntent.
 * Activity results are forwarded to the home fragment, so that fragment must stay first in TABS.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.dalbevex.broker.ui.fragment.HomeFragment2;
import com.dalbevex.broker.ui.fragment.JinRongFragment;
import com.dalbevex.broker.ui.fragment.MineFragment;
import com.qualenia.broker.R;

/**
 * 主界面：首页、金融、我的三个标签页
 */
public class MainActivity extends BasefragmentActivity {

	/**
	 * onActivityResult depends on this order and treats index 0 as the home fragment.
	 */
	private static final Class<?>[] TABS = {HomeFragment2.class, JinRongFragment.class, MineFragment.class};
	private MainTabAdapter mTabAdapter;
	private RadioGroup mRgTab;

	/** 更新桌面图标上的未读数(与我相关、广播、公告及私信) */
	public static void UpdateDeskBadge() {
		// Starts from the app-wide unread counter and, when a broker is known, adds that broker's
		// four per-type counts from UnReadRelatedMeDao.
		int count = BrokerApplication.unRead;
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();
		if (broker != null) {
			UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
			String id = broker.getBrokerId();
			count += dao.getReview(id) + dao.getGuangBo(id) + dao.getWgGuangBo(id) + dao.getBulletin(id);
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		// The count is capped at 99: for example, 80 unread plus 30 from the database gives 110,
		// which is sent as 99.
		intent.putExtra("badge_count", count > 99 ? 99 : count);
		intent.putExtra("badge_count_package_name", BrokerApplication.gApplication.getPackageName());
		// The class named in the broadcast is SplashActivity, not this activity.
		intent.putExtra("badge_count_class_name", SplashActivity.class.getName());
		BrokerApplication.gApplication.sendBroadcast(intent);
	}

	@Override
	protected int getTitlebarResId() {
		return 0;
	}

	@Override
	protected int getContentResId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initView() {
		mRgTab = (RadioGroup) findViewById(R.id.rg_main_tab);
		mTabAdapter = new MainTabAdapter(this, R.id.fl_main_content, mRgTab, TABS);
		showSiXin(getIntent());
		UpdateDeskBadge();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// created the activity.
		setIntent(intent);
		showSiXin(intent);
	}

	/** 私信通知打开主界面时回到首页(私信没有单独的标签页) */
	private void showSiXin(Intent intent) {
		if (intent.getBooleanExtra("ShowSiXin", false)) {
			mRgTab.check(R.id.rb_tab_home);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 首页扫码等结果交给首页处理
		Fragment home = mTabAdapter.getFragments()[0];
		// The array slot can be null, so the result is passed on only when the home fragment
		// exists.
		if (home != null) {
			home.onActivityResult(requestCode, resultCode, data);
		}
	}
}
