/*
 * Lets the user pick a city and, optionally, a second-level area and an area inside it, in a
 * dialog that can be pinned below an anchor view. A caller sets title, anchor and listener, then
 * calls selectCity or selectCityArea, which store the starting selection and mode before show.
 * onCreateDialog then builds the views and loads the lists from that stored state. The three
 * selection fields are shared by the click handlers and both inner adapters, which read them to
 * decide row counts and highlighting. Every finished choice goes through notifyCityAreaSelected,
 * which saves a non-null city before telling the listener.
 */
package com.dalbevex.broker.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.SelectCityActivity2;
import com.dalbevex.broker.ui.adapter.CityListAdapter;
import com.dalbevex.broker.ui.view.CityListItemView;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityAreaDialog extends DialogFragment {
	
	/**
	 * Receives the final choice; any of the three values may be null, and all three are null after
	 * the clear button.
	 */
	public interface CityAreaSelectorListener{
		public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area);
	}

	private String title;
	
	/**
	 * Shows the title bar's right button, which clears the choice; it takes effect only when a
	 * title is set.
	 */
	private boolean canCancelSelected = false;
	/**
	 * When true, the dialog returns as soon as a city is picked and the area lists are skipped.
	 */
	private boolean onlySelectCity = false;
	/**
	 * When true, NearbyArea is offered in the second-area list.
	 */
	private boolean canSelectNearby = true;
	/**
	 * When true, AllOfCity heads the second-area list; picking it closes the dialog with no second
	 * area.
	 */
	private boolean canSelectAllOfCity = true;
	/**
	 * When true, the area list gains a leading row whose item is null, standing for the whole
	 * second area.
	 */
	private boolean canSelectAllOfSecondArea = true;
	
	private View mTitlebarHolder;
	private TextView mTvTitle;
	private Button mBtnRight;
	
	private ViewSwitcher mVsContent;
	
	private LinearLayout mLlCity;
	private TextView mTvCity;
	private ListView mLvCity;
	private ListView mLvSecondArea;
	private ListView mLvArea;
	private LinearLayout mLlIndexHolder;
	
	private View mView;
	private Dialog mDlg;
	
	private CityListAdapter cityAdapter;
	private SecondAreaAdapter secondAreaAdapter;
	private AreaAdapter areaAdapter;
	
	/**
	 * Anchor and offsets read by positionDlg; with no anchor the window keeps its default
	 * placement.
	 */
	private View anchorView;
	private int xoff;
	private int yoff;
	
	/**
	 * Current choice, shared by the listeners and the two inner adapters, which compare rows
	 * against it by reference.
	 */
	private SyCityVm selectedCity;
	private SySecondAreaVm selectedSecondArea;
	private SyAreaVm selectedArea;
	
	private CityAreaSelectorListener mListener;
	
	/**
	 * Inflates the layout and wires the handlers; it must run before initLetterIndex and
	 * updateCity, which use the adapters created here.
	 */
	private void initView(){
		mView = getActivity().getLayoutInflater().inflate(R.layout.dlg_city_area, null);
		
		mTitlebarHolder = mView.findViewById(R.id.rl_title_bar);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mBtnRight = (Button) mView.findViewById(R.id.btn_titlebar_right);
		
		// Without a title the whole bar is hidden, so the clear button cannot appear even when
		// canCancelSelected is set.
		if(TextUtils.isEmpty(title)){
			mTitlebarHolder.setVisibility(View.GONE);
		}else{
			mTvTitle.setText(title);
			mBtnRight.setVisibility(canCancelSelected ? View.VISIBLE : View.GONE);
		}
		
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing all three fields before notifying means the listener receives nulls and
				// notifyCityAreaSelected saves no city.
				selectedCity = null;
				selectedSecondArea = null;
				selectedArea = null;
				
				notifyCityAreaSelected();
				
				dismiss();
			}
		});
		
		mVsContent = (ViewSwitcher) mView.findViewById(R.id.vs_content);
		
		mLlCity = (LinearLayout) mView.findViewById(R.id.ll_current_city);
		mTvCity = (TextView) mView.findViewById(R.id.tv_current_city);
		mLvCity = (ListView) mView.findViewById(R.id.lv_city);
		mLvSecondArea = (ListView) mView.findViewById(R.id.lv_second_area);
		mLvArea = (ListView) mView.findViewById(R.id.lv_area);
		mLlIndexHolder = (LinearLayout) mView.findViewById(R.id.ll_index_holder);
		
		mLlCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the full city picker with request code 0; its result arrives in
				// onActivityResult.
				Intent intent=new Intent(getActivity(), SelectCityActivity2.class);
				startActivityForResult(intent, 0);
				cityAdapter.notifyDataSetChanged();
			}
		});
		
		cityAdapter = new CityListAdapter();
		// The city list comes from the CityArea singleton as loaded when the dialog is created.
		cityAdapter.setCityList(CityArea.getInstance().getCityArea());
		mLvCity.setAdapter(cityAdapter);
		
		secondAreaAdapter = new SecondAreaAdapter();
		mLvSecondArea.setAdapter(secondAreaAdapter);
		
		areaAdapter = new AreaAdapter();
		mLvArea.setAdapter(areaAdapter);
		
		cityAdapter.setOnCityItemSelectedListener(new CityListItemView.OnCityItemSelectedListener() {
			
			@Override
			public void onCityItemSelected(SyCityVm city) {
				updateCity(city);
				
				// City-only mode finishes on the first city tap; otherwise the view switches to
				// the area lists for that city.
				if(onlySelectCity){
					notifyCityAreaSelected();
					dismiss();
				}else{
					showArea();
				}
			}
		});
		
		mLvSecondArea.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row's tag holds the SySecondAreaVm set by SecondAreaAdapter.getView, so the
				// handler reads the tag rather than the position.
				SySecondAreaVm secondArea = (SySecondAreaVm) view.getTag();
				updateSecondArea(secondArea);
				
				// Null or AllOfCity ends the choice at city level; any other entry, NearbyArea
				// included, keeps the dialog open and fills the area list.
				if(secondArea == null || secondArea == ConstDefine.AllOfCity){
					notifyCityAreaSelected();
					dismiss();
				}
			}
		});
		
		mLvArea.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The tag is null for the leading whole-second-area row, so selectedArea becomes
				// null and the listener gets only the city and second area.
				Object area = view.getTag();
				
				selectedArea = (SyAreaVm) area;
				
				notifyCityAreaSelected();
				
				dismiss();
			}
			
		});
	}
	
	/**
	 * Builds one clickable letter for each entry of the city adapter's letter map. Each letter is
	 * tagged with the list position where that letter starts, and tapping it scrolls the city list
	 * there.
	 */
	private void initLetterIndex(){
		View.OnClickListener indexItemClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Object tag = view.getTag();
				// Views without an Integer tag, or views that are not TextViews, are ignored.
				if(tag == null || !(tag instanceof Integer))
					return;
				
				if(!(view instanceof TextView))
					return;
				
				int position = (Integer)tag;
				mLvCity.setSelection(position);
			}
		};
		
		// Old letters are removed first so that repeated calls do not duplicate the index.
		mLlIndexHolder.removeAllViews();
		
		for(Map.Entry<String, Integer> entry : cityAdapter.getLetterIndexMap().entrySet()){
			TextView tvLetter = new TextView(getActivity());
			tvLetter.setText(entry.getKey());
			tvLetter.setTextColor(getResources().getColor(R.drawable.letter_index_text_color_selector));
			tvLetter.setGravity(Gravity.CENTER);
			tvLetter.setPadding(20, 5, 20, 5);
			tvLetter.setTag(entry.getValue());
			tvLetter.setOnClickListener(indexItemClick);
			
			mLlIndexHolder.addView(tvLetter);
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The steps run in this order: views and adapters first, then the letter index built from
		// the city adapter, then the Dialog so positionDlg has a window, and only then is the
		// stored selection pushed into the lists.
		BrokerApplication.updateLocation();
		
		initView();
		
		initLetterIndex();
		
		mDlg = new Dialog(getActivity(), R.style.CustomDialog);
		mDlg.setContentView(mView);
		mDlg.setCanceledOnTouchOutside(true);
		
		positionDlg();
		
		// Replays the selection stored by selectCity or selectCityArea; updateCity may drop a
		// second area the city does not list, and both branches of updateSecondArea reset
		// selectedArea to null.
		updateCity(selectedCity);
		updateSecondArea(selectedSecondArea);
		
		// Only city-only mode switches the content view here.
		if(onlySelectCity)
			showCity();
		
		return mDlg;
	}
	
	/**
	 * Places the window below the anchor and sizes it to fill the rest of the screen. Example:
	 * anchor top at 200 px, height 100 and yoff 10 give top 310, window y 155 and height equal to
	 * screen height minus 310.
	 */
	private void positionDlg(){
		if(mDlg == null || anchorView == null)
			return;
		
		// getLocationOnScreen writes x into index 0 and y into index 1.
		int[] location = {0, 0};
		anchorView.getLocationOnScreen(location);
		
		int top = location[1] + anchorView.getHeight() + yoff;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		WindowManager.LayoutParams lp = mDlg.getWindow().getAttributes();
		lp.x = xoff;
		lp.y = top / 2;
		lp.height = dm.heightPixels - top;
		
		mDlg.getWindow().setAttributes(lp);
	}
	
	/**
	 * Must be called before show, since positionDlg runs only once, in onCreateDialog.
	 */
	public void setAnchor(View v, int xoff, int yoff){
		this.anchorView = v;
		this.xoff = xoff;
		this.yoff = yoff;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setCancelSelected(boolean canCancelSelected){
		this.canCancelSelected = canCancelSelected;
	}
	
	/**
	 * 选择城市
	 * @param city 为 null，则显示当前城市
	 */
	public void selectCity(FragmentManager fragmentManager, SyCityVm city){
		// Fallback order is the given city, then CityArea's current city, then the first loaded
		// city; if all are missing, selectedCity stays null and updateCity shows the loading
		// toast.
		if(city == null){
			city = CityArea.getInstance().getCurrentCityArea();
		}
		
		if(city == null){
			SyCityVm[] cityArray = CityArea.getInstance().getCityArea();
			if(cityArray != null && cityArray.length > 0)
				city = cityArray[0];
		}
		
		selectedCity = city;
		
		// Set before show so that onCreateDialog opens directly on the city list.
		onlySelectCity = true;
		
		show(fragmentManager, "CityAreaSelector");
	}
	
	public void selectCityArea(FragmentManager fragmentManager, SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area,
			boolean canSelectNearby, boolean canSelectAllOfCity, boolean canSelectAllOfSecondArea){
		if(city == null){
			city = CityArea.getInstance().getCurrentCityArea();
		}
		
		if(city == null){
			SyCityVm[] cityArray = CityArea.getInstance().getCityArea();
			if(cityArray != null && cityArray.length > 0)
				city = cityArray[0];
		}
		
		// Stored before show because onCreateDialog reads them when it builds the lists.
		selectedCity = city;
		selectedSecondArea = secondArea;
		selectedArea = area;
		
		onlySelectCity = false;
		
		// The flags are applied before show so that updateCity and the adapters see them on the
		// first build.
		this.canSelectNearby = canSelectNearby;
		this.canSelectAllOfCity = canSelectAllOfCity;
		this.canSelectAllOfSecondArea = canSelectAllOfSecondArea;
		
		show(fragmentManager, "CityAreaSelector");
	}
	
	public SyCityVm getSelectedCity() {
		return selectedCity;
	}

	public SySecondAreaVm getSelectedSecondArea() {
		return selectedSecondArea;
	}

	public SyAreaVm getSelectedArea() {
		return selectedArea;
	}

	public void setOnCityAreaSelectorListener(CityAreaSelectorListener listener){
		mListener = listener;
	}
	
	/**
	 * A non-null city is saved as CityArea's current city and added to the recent list, both
	 * persisted, before the listener runs; a null city skips saving but still notifies.
	 */
	private void notifyCityAreaSelected(){
		if(selectedCity != null){
			CityArea.getInstance().setCurrentCity(selectedCity.getName());
			CityArea.getInstance().save();
			
			RecentData.getInstance().addRecentCity(selectedCity);
			RecentData.getInstance().save();
		}
		
		if(mListener != null)
			mListener.onCityAreaSelected(selectedCity, selectedSecondArea, selectedArea);
	}
	
	/**
	 * City-only mode uses child 1 with the current-city row hidden; showArea uses child 0 with
	 * that row visible.
	 */
	private void showCity(){
		mVsContent.setDisplayedChild(1);
		mLlCity.setVisibility(View.GONE);
	}
	
	private void showArea(){
		mVsContent.setDisplayedChild(0);
		mLlCity.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 校验所选二级区域是否属于当前城市，不属于则清空区域选择
	 */
	private void checkArea(){
		// With no city, no second area or area can remain.
		if(selectedCity == null){
			selectedSecondArea = null;
			selectedArea = null;
			return;
		}
		
		if(selectedSecondArea == null){
			selectedArea = null;
			return;
		}
		
		boolean isValid = false;
		
		if(selectedCity.getSecondAreas() != null){
			for(SySecondAreaVm secondArea : selectedCity.getSecondAreas()){
				// A stored second area is kept only if the city lists one with the same id and
				// value.
				if(secondArea.getId().equals(selectedSecondArea.getId()) && secondArea.getValue() == selectedSecondArea.getValue()){
					isValid = true;
					break;
				}
			}
		}
		
		if(!isValid){
			selectedSecondArea = null;
			selectedArea = null;
		}
	}
	
	/**
	 * 更新城市列表
	 * @param city 为 null，则清空
	 */
	private void updateCity(SyCityVm city){
		// Rebuilds both lists for the given city; selectedSecondArea and selectedArea survive only
		// if checkArea accepts them.
		this.selectedCity = city;
		
		if(this.selectedCity != null){
			checkArea();
			
			List<SySecondAreaVm> secondAreaList = new ArrayList<SySecondAreaVm>();
			
			// The extra rows go before the city's own second areas, so the first row may be one of
			// them; the kept second area's areas fill the area list, else the first row's.
			if(canSelectAllOfCity)
				secondAreaList.add(ConstDefine.AllOfCity);
			
			if(canSelectNearby)
				secondAreaList.add(ConstDefine.NearbyArea);
			
			if(this.selectedCity.getSecondAreas() != null && this.selectedCity.getSecondAreas().size() > 0){
				secondAreaList.addAll(this.selectedCity.getSecondAreas());
			}
			
			secondAreaAdapter.setSecondAreaList(secondAreaList);
			
			if(selectedSecondArea != null){
				areaAdapter.setAreaList(selectedSecondArea.getAreas());
			}else if(secondAreaList.size() > 0){
				areaAdapter.setAreaList(secondAreaList.get(0).getAreas());
			}else{
				areaAdapter.setAreaList(null);
			}
			
			// The label is the current_city string followed by the city name; the else branch
			// shows the label alone.
			mTvCity.setText(getString(R.string.current_city) + selectedCity.getName());
		}else{
			// This branch is reached only with a null city, so the loading toast appears whenever
			// no city could be resolved.
			if(city == null){
				UiHelper.showToast(getActivity(), "正在加载城市区域数据中，请稍后再试...");
			}
			
			selectedSecondArea = null;
			selectedArea = null;
			
			secondAreaAdapter.setSecondAreaList(null);
			areaAdapter.setAreaList(null);
			
			mTvCity.setText(getString(R.string.current_city));
		}
	}
	
	/**
	 * Both branches clear selectedArea and redraw the second-area list so its highlight follows.
	 * AllOfCity is treated like null and empties the area list, while any other entry supplies its
	 * own areas.
	 */
	private void updateSecondArea(SySecondAreaVm secondArea){
		if(secondArea == null || secondArea == ConstDefine.AllOfCity){
			selectedSecondArea = null;
			selectedArea = null;
			
			secondAreaAdapter.notifyDataSetChanged();
			
			areaAdapter.setAreaList(null);
		}else{
			
			selectedSecondArea = secondArea;
			selectedArea = null;
			
			secondAreaAdapter.notifyDataSetChanged();
			
			areaAdapter.setAreaList(selectedSecondArea.getAreas());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled; it carries the chosen city as a serializable extra under
		// the key SyCityVm, and every result is still passed to the superclass.
		if(resultCode == 2){
			SyCityVm city = (SyCityVm) data.getSerializableExtra("SyCityVm");
			
			updateCity(city);
			
			// City-only mode closes after notifying; area mode notifies and stays open on the area
			// lists so that a second area can still be picked.
			if(onlySelectCity){
				notifyCityAreaSelected();
				dismiss();				
			}else{
				selectedCity = city;
				notifyCityAreaSelected();
				showArea();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Lists second-area entries, including AllOfCity and NearbyArea when they are added, with one
	 * TextView per row built in code.
	 */
	private class SecondAreaAdapter extends BaseAdapter{
		
		private List<SySecondAreaVm> values;

		@Override
		public int getCount() {
			// A null list, as set when no city is chosen, shows no rows.
			return values == null ? 0 : values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		private void setSelected(TextView tvText, boolean selected){
			if(selected){
				tvText.setTextColor(getResources().getColor(R.color.app_red));
				tvText.setBackgroundColor(tvText.getResources().getColor(R.color.list_item_selected_bg));
			}else{
				tvText.setTextColor(getResources().getColor(R.color.content_text_color));
				tvText.setBackgroundColor(tvText.getResources().getColor(R.color.transparent));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are plain TextViews, so a recycled view of any other type is replaced.
			if(convertView == null || !(convertView instanceof TextView))
				convertView = new TextView(getActivity());
			
			Object item = getItem(position);
			
			TextView tvText = (TextView)convertView;
			// The tag carries the entry for the list's click handler.
			tvText.setTag(item);
			
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
			tvText.setPadding(20, 20, 20, 20);
			tvText.setGravity(Gravity.CENTER);
			
			tvText.setText(((SySecondAreaVm)item).getName());
			// Highlighting compares by reference with selectedSecondArea, so an equal but distinct
			// object stays unhighlighted.
			setSelected(tvText, selectedSecondArea != null && selectedSecondArea == item);
			
			return convertView;
		}
		
		public void setSecondAreaList(List<SySecondAreaVm> list){
			values = list;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Rows depend on selectedSecondArea and canSelectAllOfSecondArea as well as on the list, so
	 * getCount, getItem and getView must apply the same three cases.
	 */
	private class AreaAdapter extends BaseAdapter{
		
		private List<SyAreaVm> values;

		@Override
		public int getCount() {
			// For NearbyArea the count is the plain list size. With canSelectAllOfSecondArea it is
			// one leading row plus the list, or zero when no second area is chosen; for example, a
			// chosen second area with 3 areas gives 4 rows, and a null list gives 1. Otherwise it
			// is the list size, or zero without a second area or list.
			if(selectedSecondArea == ConstDefine.NearbyArea){
				return values == null ? 0 : values.size();
			}else if(canSelectAllOfSecondArea){
				int count = 0;
				
				if(selectedSecondArea != null){
					if(values == null)
						count = 1;
					else
						count = values.size() + 1;
				}
				
				return count;
				
			}else{
				if(selectedSecondArea == null || values == null)
					return 0;
				else
					return values.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if(selectedSecondArea == ConstDefine.NearbyArea){
				return values.get(position);
			}else if(canSelectAllOfSecondArea){
				// Position 0 maps to null, the whole-second-area row; position n maps to list
				// index n minus 1.
				return position == 0 ? null : values.get(position - 1);
			}else{
				return values.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		private void setSelected(TextView tvText, boolean selected){
			if(selected){
				tvText.setTextColor(getResources().getColor(R.color.app_red));
				tvText.setBackgroundColor(tvText.getResources().getColor(R.color.list_item_second_selected_bg));
			}else{
				tvText.setTextColor(getResources().getColor(R.color.content_text_color));
				tvText.setBackgroundColor(tvText.getResources().getColor(R.color.transparent));
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null || !(convertView instanceof TextView))
				convertView = new TextView(getActivity());
			
			Object item = getItem(position);
			
			TextView tvText = (TextView)convertView;
			tvText.setTag(item);
			
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
			tvText.setPadding(20, 20, 20, 20);
			tvText.setGravity(Gravity.CENTER);
			
			// The leading row shows a fixed label and is never highlighted; its null tag is what
			// the area click handler reads.
			if(canSelectAllOfSecondArea && position == 0 && selectedSecondArea != ConstDefine.NearbyArea){
				tvText.setText("全部");
				setSelected(tvText, false);
			}else{
				tvText.setText(((SyAreaVm)item).getName());
				// Highlighting compares by reference against selectedArea, as in
				// SecondAreaAdapter.
				setSelected(tvText, selectedArea != null && selectedArea == item);
			}
			
			return convertView;
		}
		
		/**
		 * Replacing the list also redraws, so the row count follows whatever selectedSecondArea
		 * holds at that moment.
		 */
		public void setAreaList(List<SyAreaVm> list){
			values = list;
			notifyDataSetChanged();
		}
	}
}
