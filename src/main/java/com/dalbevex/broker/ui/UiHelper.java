/*
 * Static UI helpers shared across the broker screens: a popup list selector and a photo-source
 * sheet, styled toasts, camera capture and crop intents, list view styling, image loading that
 * forwards to OpenApi, and routing of a numeric type plus an id to a detail screen. Both popups
 * are stored in one static PopupWindow field, so each new popup replaces the previous reference
 * and dismissPopupDlg only reaches the most recent one. Camera, album and crop launches go through
 * startActivityForResult with the request codes declared here, so the calling activity must match
 * those codes in its onActivityResult. showPhotoActionDlg leads to takePhoto, which reports the
 * target file through TakePhotoListener before the camera starts.
 */
package com.dalbevex.broker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Browser;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.ui.activity.DemandDetailActivity;
import com.dalbevex.broker.ui.activity.GenJinDetailActivity;
import com.dalbevex.broker.ui.activity.GuangBoDetailActivity;
import com.dalbevex.broker.ui.activity.HelpDetailActivity;
import com.dalbevex.broker.ui.activity.ImageAddActivity;
import com.dalbevex.broker.ui.activity.TurnoverDetailActivity;
import com.dalbevex.broker.ui.activity.XinFangBaoBeiDetailActivity;
import com.dalbevex.broker.ui.activity.XinFangDetailActivity;
import com.dalbevex.broker.ui.dialog.CustomDialog1;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class UiHelper {

    /**
     * The popup currently shown by showSelectorDlg or showPhotoActionDlg. It is overwritten on
     * every show, so opening a second popup before the first is dismissed leaves the first one
     * unreachable from dismissPopupDlg.
     */
    private static PopupWindow mPopupWindow;
    /**
     * Holds the builder from the last showmDialog call. It is static, so it keeps the last Context
     * it was given.
     */
    private static CustomDialog1.Builder builder;
    /**
     * Base request code for activity results. The codes below are derived from it, giving 100, 101
     * for album selection, 102 for the camera and 103 for cropping.
     */
    public static int REQUEST_CODE_BROWSE_IMAGE = 100;
    public static int REQUEST_CODE_SELECTED_IMAGE = REQUEST_CODE_BROWSE_IMAGE + 1;
    public static int REQUEST_CODE_TAKE_PHOTO = REQUEST_CODE_BROWSE_IMAGE + 2;
    public static int REQUEST_CODE_CROP_IMAGE = REQUEST_CODE_BROWSE_IMAGE + 3;

    /**
     * CSS block meant to be placed before HTML content. It sets 14px text with 1.4 line height,
     * grey paragraphs without margins, and scales images to the full container width while keeping
     * their aspect ratio.
     */
    public static final String WEB_STYLE = "<style>* {font-size:14px; line-height:1.4;}p {color:#666; margin: 0;}img {width: 100%; height: auto;} </style>";

    /**
     * Safe to call when nothing was ever shown or the popup is already hidden, because both cases
     * are checked before dismissing.
     */
    public static void dismissPopupDlg() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                // Any exception thrown by dismiss is caught and printed, so a failed dismissal
                // cannot crash the caller.
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a full-screen popup listing the items as rows. The row at selectedIndex is shown in
     * red. An index of -1, or any index outside the list, highlights nothing. Tapping a row
     * dismisses the popup and passes its position and text to the listener. An empty list shows
     * only the title.
     */
    public static void showSelectorDlg(View parent, String title, List<String> items, int selectedIndex,
                                       final DlgItemSelectedListener listener) {
        View popupContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_dialog, null);
        TextView titleView = (TextView) popupContentView.findViewById(R.id.tv_dialog_title);
        LinearLayout viewItemlist = (LinearLayout) popupContentView.findViewById(R.id.ll_dialog_body_holder);
        // The blank area around the dialog body closes the popup when tapped, which works like
        // tapping outside it.
        View blankView = popupContentView.findViewById(R.id.v_blank);
        blankView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupDlg();
            }
        });

        titleView.setText(title);
        // Rows get 12dp vertical padding and twice that, 24dp, on the sides.
        int padding = LocalDisplay.dp2px(12);
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(items.get(i));
            // The tag stores the row position, which the click handler reads back as an Integer to
            // report the index.
            tv.setTag(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissPopupDlg();
                    TextView selectedView = (TextView) v;
                    if (listener != null) {
                        listener.OnDlgItemSelected((Integer) selectedView.getTag(), selectedView.getText().toString());
                    }
                }
            });
            
            // Only the last row uses the plain clickable background, so no bottom border is drawn
            // under the final item.
            if(i == items.size() - 1){
            	tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else{
            	tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            
            if (i == selectedIndex) {
                tv.setTextColor(parent.getResources().getColor(R.color.app_red));
            } else {
                tv.setTextColor(parent.getResources().getColor(R.color.content_text_color));
            }

            tv.setPadding(padding * 2, padding, padding * 2, padding);

            viewItemlist.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // The popup is focusable (last argument true), so it takes key events such as back while
        // it is shown.
        mPopupWindow = new PopupWindow(popupContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background drawable, even one built from a null bitmap, lets the outside-touch
        // and back-key dismissal take effect on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(parent.getResources(), (Bitmap) null));

        // Placed at the top-left corner of the window that holds parent, and the popup fills the
        // whole screen.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The string resource is resolved here, and the toast is then shown centred with no icon.
     */
    public static void showToast(Context context, int messageId) {
        showToast(context, context.getString(messageId));
    }

    public static void showToast(Context context, String content) {
        showToast(context, content, 0);
    }
    /**
     * Same as the three-argument version with iconRes 0, so the toast shows text only.
     */
    public static void showDefaultToast(Context context, String content) {
    	showDefaultToast(context, content, 0);
    }

	/**
	 * Differs from showToast only in placement: this toast sits at the bottom, raised by 70dp,
	 * instead of the vertical centre.
	 */
	public static void showDefaultToast(Context context, String content, int iconRes) {
		TextView toast = new TextView(context);
		toast.setBackgroundResource(R.drawable.toast_bg);
		toast.setGravity(Gravity.CENTER_VERTICAL);
		// A raw pixel value, not converted from dp, so the padding looks smaller on dense screens.
		int padding = 24;
		toast.setPadding(padding, padding, padding, padding);
		toast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		toast.setTextColor(context.getResources().getColor(R.color.app_toast_text_color));
		toast.setText(content);
		// Zero means no icon. Any other value is drawn to the left of the text with a 20px gap.
		if (iconRes != 0) {
			toast.setCompoundDrawablePadding(20);
			toast.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		}
		Toast toastCompat = new Toast(context);
		toastCompat.setDuration(Toast.LENGTH_SHORT);
		toastCompat.setGravity(Gravity.BOTTOM, 0, LocalDisplay.dp2px(70));
		toastCompat.setView(toast);
		toastCompat.show();
	}

    /**
     * Custom toast view centred vertically on the screen with a short duration. It is built the
     * same way as showDefaultToast apart from the gravity.
     */
    public static void showToast(Context context, String content, int iconRes) {
        TextView toast = new TextView(context);
        toast.setBackgroundResource(R.drawable.toast_bg);
        toast.setGravity(Gravity.CENTER_VERTICAL);
        int padding = 24;
        toast.setPadding(padding, padding, padding, padding);
        toast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        toast.setTextColor(context.getResources().getColor(R.color.app_toast_text_color));
        toast.setText(content);
        if (iconRes != 0) {
            toast.setCompoundDrawablePadding(20);
            toast.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        Toast toastCompat = new Toast(context);
        toastCompat.setDuration(Toast.LENGTH_SHORT);
        toastCompat.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastCompat.setView(toast);
        toastCompat.show();
    }
    /**
     * Same layout as showToast, but with Toast.LENGTH_LONG, so the message stays on screen longer.
     */
    public static void showToastlongTime(Context context, String content, int iconRes) {
        TextView toast = new TextView(context);
        toast.setBackgroundResource(R.drawable.toast_bg);
        toast.setGravity(Gravity.CENTER_VERTICAL);
        int padding = 24;
        toast.setPadding(padding, padding, padding, padding);
        toast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        toast.setTextColor(context.getResources().getColor(R.color.app_toast_text_color));
        toast.setText(content);
        if (iconRes != 0) {
            toast.setCompoundDrawablePadding(20);
            toast.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        Toast toastCompat = new Toast(context);
        toastCompat.setDuration(Toast.LENGTH_LONG);
        toastCompat.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastCompat.setView(toast);
        toastCompat.show();
    }


    /**
     * Shows a bottom sheet offering camera, album or cancel. maxCount and selectedPhotoList are
     * passed unchanged to the album picker, and the result returns with
     * REQUEST_CODE_SELECTED_IMAGE (101).
     */
    public static void showPhotoActionDlg(final Activity activity, View parent, final int maxCount,
                                          final ArrayList<File> selectedPhotoList, final TakePhotoListener listener) {
        View popupContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_action_selector, null);

        final View takePhoto = popupContentView.findViewById(R.id.btn_take_photo);
        final View fromAlbum = popupContentView.findViewById(R.id.btn_select_from_album);
        final View cancel = popupContentView.findViewById(com.dalbevex.broker.R.id.btn_cancel);

        takePhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the camera intent starts, so it is gone when the
                // user returns.
                mPopupWindow.dismiss();
                takePhoto(activity, listener);
            }
        });

        fromAlbum.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                ImageAddActivity.addPhoto(activity, REQUEST_CODE_SELECTED_IMAGE, maxCount, selectedPhotoList);
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupDlg();
            }
        });

        // The sheet is only as tall as its content (WRAP_CONTENT) and is anchored to the bottom of
        // the screen below.
        mPopupWindow = new PopupWindow(popupContentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(parent.getResources(), (Bitmap) null));

        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Starts the camera for result with REQUEST_CODE_TAKE_PHOTO (102). The listener is called
     * before the camera opens, so the caller can keep the file the full-size image will be written
     * to.
     */
    public static void takePhoto(Activity activity, TakePhotoListener listener) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file is prepared only when external storage is mounted. Without EXTRA_OUTPUT the
        // camera returns just a small thumbnail in the result data.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File tempDir = ImageUtils.sdCameraPath();
            // A millisecond timestamp makes the name unique per shot, for example
            // Sy1700000000000.jpg.
            File imageFile = new File(tempDir, "Sy" + System.currentTimeMillis() + ".jpg");
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

            if (listener != null) {
                // The first argument is false when an output file was prepared and true when it
                // was not, and the file is then null.
                listener.onBeforeTakePhoto(false, imageFile);
            }
        } else {
            // The toast says no SD card is inserted, so a high-resolution photo cannot be taken
            // and only a small picture is possible.
            showToast(activity, "没有插入SD卡,不能拍摄高清图片,只能拍摄小图!");
            if (listener != null) {
                listener.onBeforeTakePhoto(true, null);
            }
        }

        activity.startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Asks a crop activity to cut the given file to a 1:1 square scaled to 300x300 pixels. The
     * result comes back with REQUEST_CODE_CROP_IMAGE (103).
     */
    public static void cropPhoto(Activity activity, File imageFile) {
        Uri inputPath = Uri.fromFile(imageFile);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(inputPath, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("scale", true);
        // return-data true asks for the cropped bitmap in the result Intent's extras rather than
        // in a file.
        cropIntent.putExtra("return-data", true);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", false);

        activity.startActivityForResult(cropIntent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Receives the position of the tapped row in the items list and the row's displayed text.
     */
    public interface DlgItemSelectedListener {
        void OnDlgItemSelected(int index, String value);
    }

    /**
     * Called from takePhoto just before the camera activity starts.
     */
    public interface TakePhotoListener {
        void onBeforeTakePhoto(boolean isSdcardExisted, File imageFile);
    }

    /**
     * Applies the shared list look: a 1dp divider without header or footer dividers, a transparent
     * cache hint, no fading edge or overscroll glow, and the scrolling cache turned off.
     */
    public static void setDefaultListviewStyle(Context context, ListView listView) {
        listView.setBackgroundResource(R.color.content_bg);
        listView.setSelector(R.drawable.list_item_bg_selector);
        listView.setDivider(context.getResources().getDrawable(R.color.list_item_divider_color));
        listView.setDividerHeight(LocalDisplay.dp2px(1));
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setScrollingCacheEnabled(false);
    }

    /**
     * A disabled icon is still loaded and shown, but faded to 30% opacity. No progress bar is
     * passed.
     */
    public static void setIcon(String url, ImageView imageView, boolean enabled) {
        setImage(url, imageView, null);
        if (enabled) {
            imageView.setAlpha(1.0f);
        } else {
            imageView.setAlpha(0.3f);
        }
    }

    /**
     * The URL, file and resource overloads all delegate to OpenApi except the resource one, which
     * sets the image directly.
     */
    public static void setImage(String url, ImageView imageView, ProgressBar progressBar) {
        OpenApi.loadImage(url, imageView, progressBar);
    }

    public static void setAdImage(String url, ImageView imageView, ProgressBar progressBar) {
        OpenApi.loadAdImage(url, imageView, progressBar);
    }

    public static void setImage(File imageFile, ImageView imageView, ProgressBar progressBar) {
        OpenApi.loadImage(imageFile, imageView, progressBar);
    }

    public static void setImage(File imageFile, ImageView imageView, int size, int radius, ProgressBar progressBar) {
        OpenApi.loadImage(imageFile, imageView, size, radius, progressBar);
    }

    /**
     * The image resource is set synchronously, so the progress bar, if given, is shown and hidden
     * in the same call and always ends GONE.
     */
    public static void setImage(int resId, ImageView imageView, ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The resource id is stored as the tag, so other code can tell which image the view holds.
        imageView.setTag(resId);
        imageView.setImageResource(resId);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for showType with showId. Types 0 to 3 all open
     * DemandDetailActivity, passing 0, 5, 9 and 14 in turn. Types 4 to 9 each open their own
     * activity, and any other type does nothing.
     */
    public static void jumpLink(Activity activity, int showType, String showId) {

        // An empty id means there is nothing to open, so the call returns without navigating.
        if (StringUtils.isEmpty(showId)) {
            return;
        }
        switch (showType) {
            case 0:
                DemandDetailActivity.showDemandDetail(activity, showId, 0);
                break;
            case 1:
                DemandDetailActivity.showDemandDetail(activity, showId, 5);
                break;
            case 2:
                DemandDetailActivity.showDemandDetail(activity, showId, 9);
                break;
            case 3:
                DemandDetailActivity.showDemandDetail(activity, showId, 14);
                break;
            case 4:
                XinFangBaoBeiDetailActivity.showDemandDetail(activity, showId);
                break;
            case 5:
                TurnoverDetailActivity.show(activity, showId);
                break;
            case 6:
                GuangBoDetailActivity.showGuangBo(activity, showId);
                break;
            case 7:
                GenJinDetailActivity.showGenJin(activity, showId);
                break;
            case 8:
                XinFangDetailActivity.showDemandDetail(activity, showId);
                break;
            case 9:
                //帮助
                HelpDetailActivity.show(activity, showId);
                break;
        }

    }

    /**
     * Same routing as jumpLink, except that types 0 and 1 open the same-city variant of the demand
     * screen with the flag true. Types 2 to 9 behave exactly as in jumpLink.
     */
    public static void jumpLinkSameCity(Activity activity, int showType, String showId) {

        if (StringUtils.isEmpty(showId)) {
            return;
        }
        switch (showType) {
            case 0:
                DemandDetailActivity.showDemandSameCity(activity, showId, 0, true);
                break;
            case 1:
                DemandDetailActivity.showDemandSameCity(activity, showId, 5, true);
                break;
            case 2:
                DemandDetailActivity.showDemandDetail(activity, showId, 9);
                break;
            case 3:
                DemandDetailActivity.showDemandDetail(activity, showId, 14);
                break;
            case 4:
                XinFangBaoBeiDetailActivity.showDemandDetail(activity, showId);
                break;
            case 5:
                TurnoverDetailActivity.show(activity, showId);
                break;
            case 6:
                GuangBoDetailActivity.showGuangBo(activity, showId);
                break;
            case 7:
                GenJinDetailActivity.showGenJin(activity, showId);
                break;
            case 8:
                XinFangDetailActivity.showDemandDetail(activity, showId);
                break;
            case 9:
                //帮助
                HelpDetailActivity.show(activity, showId);
                break;
        }

    }

    /**
     * Opens the URI in whatever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public static void openBrowser(Context context, Uri uri) {
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Passing this package name as the application id tells the browser to reuse the same
        // window for this app instead of opening a new one each time.
        it.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        context.startActivity(it);
    }
    
    
    /**
     * Shows a two-button dialog whose message is xtJY. Only the positive button, labelled Yes,
     * gets customClickListener. The negative button, labelled No, is given no listener.
     */
    public static void showmDialog(Context context, String lefttitle, String xtJY,String Yes,String No, 
			android.content.DialogInterface.OnClickListener customClickListener) {
		builder = new CustomDialog1.Builder(context);
		builder.setMessage(xtJY);
		builder.setPositiveButton(Yes, customClickListener);
		builder.setNegativeButton(No, null);

		builder.create().show();
	}
}
