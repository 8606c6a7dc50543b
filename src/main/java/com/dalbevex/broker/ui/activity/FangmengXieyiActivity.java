/*
 * Lists agreement text as subtitle/content pairs taken from two string arrays, and doubles as a
 * hidden switch for the API servers. Two taps on the last or second-to-last item within two
 * seconds call OpenApi.setServerUrl with a different set of base URLs. The last item chooses its
 * target by comparing the current base URL with the production one. The adapter indexes both
 * arrays by the same position, so content must be at least as long as subtitle.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

public class FangmengXieyiActivity extends BaseBackActivity {
	/**
	 * Time of the first tap in a pair; it is shared by both switch items, so a tap on one and then
	 * the other within two seconds also counts as a pair.
	 */
	protected long exitTime;
	private String[] subtitle;
	private String[] content;

	private ListView lv_fangmengxieyi;

	public static void show(Context context) {
		Intent intent = new Intent(context, FangmengXieyiActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_fangmengxieyi;
	}

	@Override
	protected void initView() {
		mTvTitle.setText("示例公司协议");
		subtitle = getResources().getStringArray(R.array.fangmengxieyi_subtitle);
		content = getResources().getStringArray(R.array.fangmengxieyi_content);
		lv_fangmengxieyi=(ListView) findViewById(R.id.lv_fangmengxieyi);

        Myadapter myadapter = new Myadapter();
		lv_fangmengxieyi.setAdapter(myadapter);

		lv_fangmengxieyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Two quick taps on the last item toggle between the test and production servers
				if(position==subtitle.length-1){
					// More than 2000 ms since the stored tap starts a new pair; otherwise the
					// switch happens. exitTime is not reset after a switch, so further taps inside
					// the same window switch again.
					if(System.currentTimeMillis()-exitTime>2000){
						exitTime = System.currentTimeMillis();
					}else{
						// Only an exact match with the production base URL goes to test; from test
						// or UAT this toggle goes to production.
						if(ApiUrl.getBASE_SERVER_URL().equals("http://erp-api.example/")){
							UiHelper.showToast(FangmengXieyiActivity.this,"测试模式");
							OpenApi.setServerUrl("http://203.0.113.10:9096/", "http://img-test.example/","http://203.0.113.10:9090/","http://203.0.113.10:9097/");
						}else {
							UiHelper.showToast(FangmengXieyiActivity.this, "正式环境");
							OpenApi.setServerUrl("http://erp-api.example/", "http://img.example/","http://203.0.113.11:9090/","http://erp2-api.example/");
						}
					}
				}
				// Two quick taps on the second to last item switch to the UAT servers
				if(position==subtitle.length-2){
					if(System.currentTimeMillis()-exitTime>2000){
						exitTime = System.currentTimeMillis();
					}else{
                        UiHelper.showToast(FangmengXieyiActivity.this, "UAT模式");
                        OpenApi.setServerUrl("http://203.0.113.12:9096/", "http://img-uat.example/", "http://203.0.113.12:9090/","http://203.0.113.12:9097/");
					}
				}

			}
		});



	}
/*
设置debug模式
 */
    private boolean readmode(){
        return getSharedPreferences("mode",MODE_PRIVATE).getBoolean("isDebug", false);
    }
    private void savemode(boolean isDebug){
        getSharedPreferences("mode",MODE_PRIVATE).edit().putBoolean("isDebug", isDebug).commit();
Log.e("savemode:",isDebug+"");
    }


	/**
	 * The row count comes from subtitle; getItem and getItemId return null and 0 because rows are
	 * filled straight from the arrays by position.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return subtitle.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when none is offered, and both texts
			// are always reset so a reused row never keeps old text.
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.item_fangmengxieyi, null);
			}
			TextView title=(TextView) convertView.findViewById(R.id.tv_title);
			TextView contenttext=(TextView) convertView.findViewById(R.id.tv_content);
			title.setText(subtitle[position]);
			contenttext.setText(content[position]);

			return convertView;
		}
		
	}
}
