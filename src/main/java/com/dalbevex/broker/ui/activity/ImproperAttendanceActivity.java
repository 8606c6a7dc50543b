/*
 * Collects the reason text for an attendance punch, optionally with a photo, then gets one
 * location fix and uploads the punch. The launching intent's Io, flag and time values choose the
 * title and which of the two reason fields appear. They also decide how tall those fields are.
 * Pressing send starts a Tencent location request. The first successful fix fills latitude,
 * longitude and address and calls uploadAttendance, which sends them along with the reasons, the
 * wlan0 hardware address and the time. The screen then closes whatever the result. An
 * attendance-config broadcast also closes it.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.CustomDialog;
import com.dalbevex.broker.ui.view.AtEditText;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

public class ImproperAttendanceActivity extends BaseBackActivity implements View.OnClickListener,TencentLocationListener {
	/**
	 * io and flag drive the title and which reason fields show; time is displayed unchanged and
	 * later sent as the Ti parameter.
	 */
	public static void show(Context context, boolean io, int flag, String time){

		Intent intent = new Intent(context, ImproperAttendanceActivity.class);
		intent.putExtra("Io", io);
		intent.putExtra("flag", flag);
		intent.putExtra("time", time);
		context.startActivity(intent);
	}
	private boolean Io;
	private int flag;
	/**
	 * Screen height in pixels, set in init; used both as the reason field height and as a bound
	 * when downsampling the photo.
	 */
	private int height;
	
	private View pb_loading;
	private AtEditText aet_reason;
	private AtEditText aet_out_reason;
	private TextView tv_time;
	private TextView tv_line;
	private Button btn_Send;
	private Button btn_TakePhoto;
	
	
	static final int TAKE_PHOTO = 1;
	static final int CROP_PHOTO = 2;
	static final int CHOICE_PHONE = 3;
	/**
	 * Camera photos are written into this folder as Sy<millis>.jpg.
	 */
	private String url = "/storage/emulated/0/DCIM/Camera";
	
	private ImageView iv_photo;
	private File outputFile;
	private Uri imageUri;
	private Bitmap bitmap = null;
	
	private Context mContext;
	private float latitude;
	private float longitude;
	private String time;
	private String address;
	private TencentLocationManager locationManager;  //腾讯定位服务
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		locationManager =  TencentLocationManager.getInstance(this);
		// Registered here and removed in onDestroy, where location updates are also stopped.
		registBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
		unregistBroadcast();
	}

	private BroadcastReceiver mReceiver;

	/**
	 * The receiver is created once and reused; ACTION_ATTENDANCE_CONFIG simply closes this screen,
	 * discarding any typed reason.
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_ATTENDANCE_CONFIG.equals(action)) {
						finish();
					}
				}};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[]{
			BrokerBroadcast.ACTION_ATTENDANCE_CONFIG,
		}, mReceiver);
	}

	private void unregistBroadcast() {
		BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
	}
	
	/**
	 * Fills Io, flag, time and height from the launching intent; in the shown code only
	 * getTitleResId calls it, and initView reads these fields.
	 */
	private void init(){
		Bundle bundle = getIntent().getExtras();
		Io = bundle.getBoolean("Io");
		flag = bundle.getInt("flag");
		time = bundle.getString("time");
		height = getResources().getDisplayMetrics().heightPixels;
	}
	
	private void takePhoto(){
		// The file is created before the camera opens, so imageUri points at an existing file for
		// EXTRA_OUTPUT; a failed create is only logged, and the camera is still started.
		outputFile = new File(url,"Sy"+System.currentTimeMillis()+".jpg");
		if (outputFile.exists()) {
			outputFile.delete();
		}
		try {
			outputFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageUri = Uri.fromFile(outputFile);
		//打开系统拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}
	
	/**
	 * Confirms removal of the photo. Clearing bitmap stops long-presses from reopening this
	 * dialog, but outputFile is kept, so tapping the image still opens the earlier file.
	 */
	private void showDialog(){
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("移除图片？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) 
							  {
								dialog.dismiss();
								iv_photo.setImageBitmap(null);
								bitmap = null;
							  }
		});

		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() 
	           {
	               public void onClick(DialogInterface dialog, int which) 
	           	  {
	               	dialog.dismiss();
	           	  }
	       });
		builder.create().show();
	}
	/**
	 * Each watcher sets send's state from its own field alone. With flag 3, whichever field was
	 * edited last decides: clearing one field disables send even if the other still has text.
	 */
	private void setAet_reasonListener(){
		aet_reason.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (aet_reason.getText().toString().length()!=0) {
					setCanClick(btn_Send);
				}else{
					setUnClick(btn_Send);
				}
				
			}
		});
	}
	
	private void setAet_out_reasonListener(){
		aet_out_reason.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (aet_out_reason.getText().toString().length()!=0) {
					setCanClick(btn_Send);
				}else{
					setUnClick(btn_Send);
				}
				
			}
		});
	}
	
	@Override
	protected void initView() {
		
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(time);
		pb_loading = findViewById(R.id.pb_loading);
		aet_reason = (AtEditText) findViewById(R.id.aet_reason);
		aet_out_reason = (AtEditText) findViewById(R.id.aet_out_reason);
		tv_line = (TextView) findViewById(R.id.tv_line);
		// Io true uses the start_work hints and false the off_work hints. flag 1 shows only
		// aet_reason and 2 only aet_out_reason. flag 3 shows both, each half the screen height,
		// plus tv_line. Any other flag shows neither field, so no watcher is attached and send
		// stays disabled.
		if (Io) {
			switch (flag) {
			case 1:
				aet_reason.setVisibility(View.VISIBLE);
				aet_reason.setHint(getResources().getString(R.string.start_work_late_reason));
				setAet_reasonListener();
				aet_reason.setHeight(height);
				break;

			case 2:
				aet_out_reason.setVisibility(View.VISIBLE);
				aet_out_reason.setHint(getResources().getString(R.string.start_work_out_reason));
				setAet_out_reasonListener();
				aet_out_reason.setHeight(height);
				break;
			case 3:
				aet_reason.setVisibility(View.VISIBLE);
				aet_reason.setHint(getResources().getString(R.string.start_work_late_reason));
				aet_out_reason.setVisibility(View.VISIBLE);
				aet_out_reason.setHint(getResources().getString(R.string.start_work_out_reason));
				tv_line.setVisibility(View.VISIBLE);
				setAet_reasonListener();
				setAet_out_reasonListener();
				aet_reason.setHeight(height/2);
				aet_out_reason.setHeight(height/2);
				break;
			default:
				break;
			}
		}else {
			switch (flag) {
			case 1:
				aet_reason.setVisibility(View.VISIBLE);
				aet_reason.setHint(getResources().getString(R.string.off_work_early_reason));
				setAet_reasonListener();
				aet_reason.setHeight(height);
				break;

			case 2:
				aet_out_reason.setVisibility(View.VISIBLE);
				aet_out_reason.setHint(getResources().getString(R.string.off_work_out_reason));
				setAet_out_reasonListener();
				aet_out_reason.setHeight(height);
				break;
			case 3:
				aet_reason.setVisibility(View.VISIBLE);
				aet_reason.setHint(getResources().getString(R.string.off_work_early_reason));
				aet_out_reason.setVisibility(View.VISIBLE);
				aet_out_reason.setHint(getResources().getString(R.string.off_work_out_reason));
				tv_line.setVisibility(View.VISIBLE);
				setAet_reasonListener();
				setAet_out_reasonListener();
				aet_reason.setHeight(height/2);
				aet_out_reason.setHeight(height/2);
				break;
			default:
				break;
			}
		}
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		iv_photo.setOnClickListener(this);
		iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Removal is only offered once a photo has been decoded; returning true consumes
				// the press, so no click follows it.
				if (bitmap != null) {
					
					showDialog();
				}
				return true;
			}
		});
		btn_TakePhoto = (Button) findViewById(R.id.btn_take_photo);
		btn_TakePhoto.setOnClickListener(this);
		btn_Send = (Button) findViewById(R.id.btn_send);
		btn_Send.setOnClickListener(this);
		btn_Send.setClickable(false);
		setUnClick(btn_Send);
	}

	@Override
	protected int getTitleResId() {
		// init runs here, so the extras are read when the title is requested; any flag other than
		// 1 or 2 falls to the combined title.
		init();
		if (Io) {
			switch (flag) {
			case 1:
				return R.string.start_work_late;
			case 2:
				return R.string.start_work_out;
			default:
				return R.string.start_work_late_out;
			}
			
		} else {
			switch (flag) {
			case 1:
				return R.string.off_work_early;
			case 2:
				return R.string.off_work_out;
			default:
				return R.string.off_work_early_out;
			}
		}
	}
	/**
	 * Send is gated only by clickability and colour; onClick itself does not check the reason
	 * text.
	 */
	private void setCanClick(Button btn){
		btn.setTextColor(Color.BLACK);
		btn.setClickable(true);
	}
	
	private void setUnClick(Button btn){
		btn.setTextColor(Color.GRAY);
		btn.setClickable(false);
	}
	@Override
	protected View getContentView() {
		return getLayoutInflater().inflate(R.layout.activity_improper_attendance, null);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
			  try {
				// The bitmap is decoded, sampled down towards the screen size, from the file that the
				// camera wrote to imageUri; a non-null bitmap is what allows the long-press remove dialog.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// Two separate streams are opened because the bounds-only decode consumes the
				// first one.
				BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				options.inSampleSize = 1;
				// Example: a 4000x3000 photo on a screen 720 wide and 1280 high. At sample size 2
				// the checks 2000>=720 and 1500>=1280 pass, so the size becomes 2. At 4 the height
				// of 750 is below 1280, so the loop stops and the bitmap decodes at 2000x1500.
				while (options.outWidth / (options.inSampleSize * 2) >= screenWidth
						&& options.outHeight / (options.inSampleSize * 2) >= height) {
					options.inSampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, options);
				iv_photo.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		  } 
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; the screen only closes when the user confirms in this dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage("正在为您打卡,确定取消此次打卡?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
			dialog.dismiss();}
		});
		builder.create().show();
	}
	
	/**
	 * Locks the inputs while the upload runs; nothing re-enables them because the response handler
	 * finishes the activity on every outcome.
	 */
	private void showSending(){
		aet_reason.setEnabled(false);
		aet_out_reason.setEnabled(false);
		setUnClick(btn_Send);
		setUnClick(btn_TakePhoto);
		pb_loading.setVisibility(View.VISIBLE);
		UiHelper.showToast(this, "正在后台为您打卡...");
	}
	
	
	@Override
	public void onClick(View v) {
		// A tap on the image opens the captured file only after a capture was started; before
		// that, a tap matches none of the branches and does nothing.
		if ((v == iv_photo) && (outputFile != null)) {
			ArrayList<File> files = new ArrayList<File>();
			files.add(outputFile);
			ImageBrowserActivity.reviewPhoto(this, 1, files, 0, true);
			
		}else if (v == btn_Send) {
			
			// Send does not upload directly: it requests a location, and the upload happens from
			// onLocationChanged.
			startLocation();
		} else if (v == btn_TakePhoto) {
			takePhoto();
		} 
		
		
	}

	private void uploadAttendance() {
		
		
    	// Both reason fields are sent whichever ones were shown; latitude, longitude and address
    	// come from the fix that triggered this call.
    	ApiInputParams apiParams = new ApiInputParams();
    	apiParams.put("Pc", getMac());
    	apiParams.put("Io", Io);
    	apiParams.put("La", latitude);
    	apiParams.put("Lo", longitude);
    	apiParams.put("Re", aet_reason.getText().toString());
    	apiParams.put("Or", aet_out_reason.getText().toString());
    	apiParams.put("Addr", address);
    	apiParams.put("Ti", time);
    	
    	showSending();
		OpenApi.upLoadAttendance(apiParams, true, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				// Status code 1 counts as success; any other code, or a null response, shows the
				// failure toast, and both paths close the screen.
				if (data != null && data.getStatusCode() == 1) {
					UiHelper.showToast(mContext,"打卡成功!", R.drawable.ok);
					finish();
				} else {
					UiHelper.showToast(mContext,"打卡失败!", R.drawable.send_fail);
					finish();
				}
			}
		});
    		
    }
	
	/**
	 * Reads the first line of wlan0's sysfs address file through a shell cat and trims it; returns
	 * null if no line is read or an IOException is thrown.
	 */
	private String getMac() {      
        String macSerial = null;      
        String str = "";      
        try {      
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");      
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());      
            LineNumberReader input = new LineNumberReader(ir);      
      
            for (; null != str;) {      
                str = input.readLine();      
                if (str != null) {       
                    macSerial = str.trim();// 去空格      
                    break;     
                }      
            }      
        } catch (IOException ex) {      
            ex.printStackTrace();      
        }      
        return macSerial;      
    } 

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// 定位成功
        if (error == TencentLocation.ERROR_OK) {
        	Log.v("纬度=" + location.getLatitude() + "，经度=" + location.getLongitude() 
                    + "，海拔=" + location.getAltitude() + "，精度=" + location.getAccuracy()
        			+ "，名称=" + location.getName() + "，地址=" + location.getAddress() + "。");
            // Coordinates are narrowed from double to float before being sent.
            latitude = (float) location.getLatitude();
            longitude = (float) location.getLongitude();
            address = location.getAddress();
            uploadAttendance();
        } else {
            UiHelper.showToast(mContext, "无法定位，请开启网络后重试");
        }
        // The listener is removed after the first callback, whether it succeeded or not, so a
        // failed fix needs another tap on send.
        stopLocation();
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}
	
	public void startLocation() { 
		
        TencentLocationRequest request = TencentLocationRequest.create(); 
        request.setInterval(10); 
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        // Caching is turned off so a stored earlier fix is not reused; the request level asks for
        // place name and address, and the address is what fills address.
        request.setAllowCache(false);
        int error = locationManager.requestLocationUpdates(request, this); 
        
        // A non-zero code means the request was not registered; it is only logged, and the user
        // sees no message.
        if (error == 0) { 
        	Log.v("正在定位中，请稍候！");
        } else { 
        	Log.v("定位失败！");
        } 
    } 
	
	public void stopLocation() { 
		// Called after each location callback and from onDestroy.
		locationManager.removeUpdates(this);
    } 

}
