/*
 * Builds a self-contained photo grid for one finance document type: an inflated layout with a
 * title, an optional hint and a three-column grid whose last tile is an add button. Photos live in
 * a list of PhotoOperation records, and each record's operation code drives the view: 1 is a local
 * file not yet saved, 0 a server photo, 2 a server photo marked deleted, and 3 a server photo
 * moved from another type. The inner adapter shows every record except those coded 2. Delete and
 * change-type clicks rewrite these codes rather than always removing entries. Each list change
 * refreshes the adapter first and then resizes the root view after a short delay. The add tile
 * opens a popup to take a photo or pick from the album, both launched through
 * startActivityForResult on the host activity.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.bean.SingleFinanceOrderFileType;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageAddActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.widget.GridView4ScrollView;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FinancePhotoOperationView2 implements AdapterView.OnItemClickListener {
    /**
     * Callbacks to the owning screen: onTakePhoto fires just before the camera launches, with a
     * null file when external storage is not mounted, and onPhotoChangeType fires after a photo
     * has left this view's list for another type.
     */
    public static interface FinancePhotoOperationListener {
        public void onTakePhoto(int photoType, boolean smallQuality, File outputFile);

        public void onPhotoChangeType(PhotoOperation po);
    }

    /**
     * Request codes passed to startActivityForResult on mActivity, by addPhoto and takePhoto
     * respectively.
     */
    public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO = 101;
    public static int REQUEST_CODE_TAKE_PHOTO = 102;

    private Activity mActivity;
    private int photoType;
    /**
     * Records coded 2 stay in this list but the adapter skips them, so the list can be longer than
     * the number of visible photos.
     */
    private List<PhotoOperation> photoOperationList = new ArrayList<PhotoOperation>();
    private View mView;
    private GridView4ScrollView gvPhoto;
    private TextView tv_PicType, tv_hint;
    private SelectedPhotoAdapter selectedAdapter;
    private boolean canChangeType;
    private PopupWindow mPopupWindow;
    private FinancePhotoOperationListener listener;
    /**
     * setPh may replace this, even with null; every check on it also tests for null, and when it
     * is null delete buttons show and adding is allowed.
     */
    private SyPermissionDemandInt permissionDemand = new SyPermissionDemandInt();
    /**
     * Display-only mode: when true, each photo's delete button is hidden and the add tile is made
     * invisible while it still takes a grid slot.
     */
    private boolean IsShow;

    public boolean isIsShow() {
        return IsShow;
    }

    public void setIsShow(boolean IsShow) {
        this.IsShow = IsShow;
    }

    public FinancePhotoOperationView2(Activity activity, int photoType, boolean canChangeType) {
        mActivity = activity;
        this.photoType = photoType;
        this.canChangeType = canChangeType;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_finance_photos, null);

        gvPhoto = (GridView4ScrollView) mView.findViewById(R.id.gv_photo);

        tv_PicType = (TextView) mView.findViewById(R.id.tv_PicType);
        tv_hint = (TextView) mView.findViewById(R.id.tv_hint);
        gvPhoto.setNumColumns(3);
        gvPhoto.setVerticalSpacing(10);
        gvPhoto.setHorizontalSpacing(10);
        gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mView.setBackgroundResource(R.drawable.top_border_bg);

        gvPhoto.setPadding(10, 10, 10, 10);
        gvPhoto.setSelector(R.color.transparent);

        gvPhoto.setOnItemClickListener(this);

        selectedAdapter = new SelectedPhotoAdapter();
        gvPhoto.setAdapter(selectedAdapter);

        // 根据实际内容调整GridView高度
        updateSelectedHight();
    }

    /**
     * Same setup as the three-argument constructor, but with the display-only flag set from the
     * caller.
     */
    public FinancePhotoOperationView2(Activity activity, int photoType, boolean canChangeType, boolean IsShow) {
        this.IsShow = IsShow;
        mActivity = activity;
        this.photoType = photoType;
        this.canChangeType = canChangeType;
        mView = LayoutInflater.from(mActivity).inflate(R.layout.item_finance_photos, null);
        gvPhoto = (GridView4ScrollView) mView.findViewById(R.id.gv_photo);
        tv_PicType = (TextView) mView.findViewById(R.id.tv_PicType);
        tv_hint = (TextView) mView.findViewById(R.id.tv_hint);
        gvPhoto.setNumColumns(3);
        gvPhoto.setVerticalSpacing(10);
        gvPhoto.setHorizontalSpacing(10);
        gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        mView.setBackgroundResource(R.drawable.top_border_bg);

        gvPhoto.setPadding(10, 10, 10, 10);
        gvPhoto.setSelector(R.color.transparent);

        gvPhoto.setOnItemClickListener(this);

        selectedAdapter = new SelectedPhotoAdapter();
        gvPhoto.setAdapter(selectedAdapter);

        // 根据实际内容调整GridView高度
        updateSelectedHight();
    }

    public SyPermissionDemandInt getPh() {
        return permissionDemand;
    }

    /**
     * Refreshes the grid so delete-button visibility is re-evaluated against the new object; the
     * height is not recomputed because the tile count does not change.
     */
    public void setPh(SyPermissionDemandInt permissionDemand) {
        this.permissionDemand = permissionDemand;
        selectedAdapter.notifyDataSetChanged();
    }

    public View getView() {
        return mView;
    }

    public int getPhotoType() {
        return photoType;
    }

    public List<PhotoOperation> getPhotoOperationList() {
        return photoOperationList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits made here change
     * that list. notifyDataSetChanged must run before updateSelectedHight because the height is
     * computed from the adapter's recalculated count.
     */
    public void setPhotoOperationList(List<PhotoOperation> photoOperationList) {
        this.photoOperationList = photoOperationList;
        selectedAdapter.notifyDataSetChanged();
        updateSelectedHight();
    }

    /**
     * Appends only when the list holds no equal record, as PhotoOperation's equals decides; a null
     * list is left alone.
     */
    public void addPhotoOperation(PhotoOperation photoOperation) {
        if (photoOperationList != null && !photoOperationList.contains(photoOperation)) {
            photoOperationList.add(photoOperation);
            selectedAdapter.notifyDataSetChanged();
            updateSelectedHight();
        }
    }

    /**
     * Treats files as the complete set of locally added photos. Every code-1 record is dropped
     * first, then each file becomes a new code-1 record of this view's photoType, so passing 2
     * files after an earlier 3 leaves exactly 2 local photos. Server records are untouched.
     */
    public void setAddPhotoList(List<File> files) {
        // 删除以前本地添加的
        List<PhotoOperation> tmp = new ArrayList<PhotoOperation>();
        // Matches are gathered into tmp and removed afterwards, because removing from
        // photoOperationList while iterating it would throw ConcurrentModificationException.
        for (PhotoOperation po : photoOperationList) {
            if (po.getOperation() == 1) {
                tmp.add(po);
            }
        }
        if (tmp.size() > 0) {
            photoOperationList.removeAll(tmp);
        }

        // 设置本次添加的
        for (File f : files) {
            photoOperationList.add(new PhotoOperation(photoType, 1, f.toString()));
        }
        selectedAdapter.notifyDataSetChanged();

        updateSelectedHight();
    }

    // 根据实际内容调整GridView高度
    private void updateSelectedHight() {
        // 计算高度
        int maxNumPerRow = 3;
        // Ceiling division over the adapter count, add tile included: 4 tiles give (4 + 2) / 3 = 2
        // rows, and 3 tiles give 1 row.
        final int rows = (selectedAdapter.getCount() + maxNumPerRow - 1) / maxNumPerRow;

        // The height is applied 200 ms later, using the values mHeight and the hint's line count
        // have at that moment. mHeight is only assigned in the adapter's getView, and getLineCount
        // reports 0 before the hint is laid out. The formula adds 10 px per gap between rows, 40
        // px of fixed space and 14 dp per hint line: 2 rows of 200 px with a one-line hint at
        // density 3 give 400 + 10 + 40 + 42 = 492 px.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_hint.getLineCount();
                // tv_hint
                mView.setLayoutParams(new LinearLayout.LayoutParams(-1, selectedAdapter.mHeight * rows //
                        + ((rows - 1) * 10) + 40 + (lineCount * LocalDisplay.dp2px(14))));

            }
        }, 200);
    }

    /**
     * Maps the non-deleted records to grid positions 0 to count-2 and reserves position count-1
     * for the add tile.
     */
    private class SelectedPhotoAdapter extends BaseAdapter {
        /**
         * Cached tile count, at least 1 once computed. It is refreshed only in
         * notifyDataSetChanged, so direct edits to photoOperationList show up only after that
         * call.
         */
        private int count = 0;
        /**
         * Tile side length in pixels; it stays 0 until getView has run at least once.
         */
        private int mHeight;

        private void calcCount() {
            count = 1; // 添加按钮
            for (PhotoOperation o : photoOperationList) {
                if (o.getOperation() != 2) {
                    count++;
                }
            }
        }

        /**
         * Walks the list counting only non-deleted records until the count equals position, so
         * with records coded 0, 2, 1 position 1 returns the code-1 record. Both branches return
         * null for the add-tile slot and beyond, because only count-1 records are counted.
         */
        private PhotoOperation getPhotoOperation(int position) {
            if (IsShow == true) {
                if (position < count) {
                    int i = 0;
                    for (PhotoOperation o : photoOperationList) {
                        if (o.getOperation() != 2) {
                            if (i == position) {
                                return o;
                            }
                            i++;
                        }
                    }
                }
            } else {
                // 注意，最后一个是添加图片按钮！
                if (position < count - 1) {
                    int i = 0;
                    for (PhotoOperation o : photoOperationList) {
                        if (o.getOperation() != 2) {
                            if (i == position) {
                                return o;
                            }
                            i++;
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recounting before the superclass call makes getCount already return the new size
            // when the grid re-queries the adapter.
            calcCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Computes the count lazily on the first call, since the adapter is attached before
            // any notifyDataSetChanged has run.
            if (count < 1) {
                calcCount();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getPhotoOperation(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoHolder holder;
            if (convertView == null) {
                convertView = mActivity.getLayoutInflater().inflate(R.layout.house_photo_item, null);
                holder = new PhotoHolder();
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

                holder.btnDelete = (ImageButton) convertView.findViewById(R.id.iv_delete);
                holder.btnChangeType = (ImageButton) convertView.findViewById(R.id.iv_change_type);

                convertView.setTag(holder);
            } else {
                holder = (PhotoHolder) convertView.getTag();
            }

            parent.getWidth();
            // Side = (screen width − 160 dp) / 3; for a 1080 px screen at density 3 that is (1080
            // − 480) / 3 = 200 px. It is recomputed on every bind and read later by
            // updateSelectedHight.
            mHeight = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(160)) / 3;
            holder.ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(mHeight, mHeight));

            if (position < count - 1) { // 注意：最后一个是添加图片图标！
                PhotoOperation po = getPhotoOperation(position);
                holder.ivPhoto.setVisibility(View.VISIBLE);

                // Images load only when the computed side is positive. Code-1 records hold local
                // file paths; every other code is a server photo fetched through its small-picture
                // URL.
                if (mHeight > 0) {
                    if (po.getOperation() == 1) {
                        UiHelper.setImage(new File(po.getPhoto()), holder.ivPhoto, null);
                    } else {
                        UiHelper.setImage(ApiUrl.getSmallPicUrl(po.getPhoto()), holder.ivPhoto, null);
                    }
                }

                // The delete button hides here only when a permission object exists and getR()
                // returns 0; IsShow hides it again below regardless.
                if (permissionDemand != null && permissionDemand.getR() == 0) {
                    holder.btnDelete.setVisibility(View.GONE);
                } else {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }
                // The shared deleteClick and changeTypeClick listeners read the record back from
                // the button's tag, so each bind overwrites the tag on the recycled view.
                holder.btnDelete.setTag(po); // 注意标签！
                holder.btnDelete.setOnClickListener(deleteClick);

                if (canChangeType) {
                    holder.btnChangeType.setVisibility(View.VISIBLE);
                    holder.btnChangeType.setTag(po); // 注意标签！
                    holder.btnChangeType.setOnClickListener(changeTypeClick);
                } else {
                    holder.btnChangeType.setVisibility(View.GONE);
                }
                if (IsShow == true) {
                    holder.btnDelete.setVisibility(View.GONE);
                }
            } else { // 添加按钮
                // In display-only mode the add tile turns invisible but keeps its slot, so the
                // grid height still counts it.
                if (mHeight > 0) {
                    UiHelper.setImage(R.drawable.addphoto, holder.ivPhoto, null);
                    if (IsShow == true) {
                        holder.ivPhoto.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivPhoto.setVisibility(View.VISIBLE);
                    }
                }

                holder.btnDelete.setVisibility(View.GONE);
                // Clearing tags and listeners keeps a recycled photo tile from carrying a stale
                // record or click handler once it becomes the add tile.
                holder.btnDelete.setTag(null); // 注意标签！
                holder.btnDelete.setOnClickListener(null);

                holder.btnChangeType.setVisibility(View.GONE);
                holder.btnChangeType.setTag(null); // 注意标签！
                holder.btnChangeType.setOnClickListener(null);
            }

            return convertView;
        }

        private class PhotoHolder {
            private ImageView ivPhoto;
            private ImageButton btnDelete;
            private ImageButton btnChangeType;
        }
    }

    /**
     * Collects the paths of all code-1 records and sends them, with photoType, to
     * ImageAddActivity. Server photos and photos marked deleted are not sent.
     */
    private void addPhoto() {
        ArrayList<File> addFiles = new ArrayList<File>();
        for (PhotoOperation po : photoOperationList) {
            if (po.getOperation() == 1) {
                addFiles.add(new File(po.getPhoto()));
            }
        }

        Intent intent = new Intent(mActivity, ImageAddActivity.class);
        intent.putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 0);
        intent.putExtra(ImageAddActivity.EXTRA_CODE, photoType);
        intent.putExtra(ImageAddActivity.IMAGE_FILE_LIST, addFiles);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECTED_HOUSE_PHOTO);
    }

    private void takePhoto() {
        // 构建拍照跳转
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With external storage mounted, the camera writes a full-size JPEG to a timestamped file
        // under ImageUtils.sdCameraPath(). Otherwise no EXTRA_OUTPUT is given, the camera app
        // returns only a small thumbnail in its result, and smallQuality stays true.
        boolean smallQuality = true;
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = ImageUtils.sdCameraPath();
            File outputImage = new File(path, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
            smallQuality = false;
            // The listener learns the file before the camera starts because, with EXTRA_OUTPUT
            // set, the result intent does not carry the file location.
            if (listener != null) { // 拍照前通知
                listener.onTakePhoto(photoType, smallQuality, outputImage);
            }
        } else {
            UiHelper.showToast(mActivity, "没有插入SD卡,不能发送高清图片,只能发送小图!");
            smallQuality = true;
            if (listener != null) { // 拍照前通知
                listener.onTakePhoto(photoType, smallQuality, null);
            }
        }

        mActivity.startActivityForResult(imageCaptureIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Deleting depends on the code. A server photo (0) is marked 2 and stays in the list; a local
     * one (1) is removed outright; a moved one (3) gets back the type held in changeFromType and
     * is then marked 2. Records coded 2 are never shown, so no branch handles them.
     */
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 服务器端已有的图片只标记为删除，而不是直接移除
            PhotoOperation po = (PhotoOperation) v.getTag();

            if (po.getOperation() == 0) { // 服务器端已有
                po.setOperation(2);
            } else if (po.getOperation() == 1) { // 刚刚添加，尚未存服务器
                photoOperationList.remove(po);
            } else if (po.getOperation() == 3) {
                // 恢复原有图片类别
                po.setType(po.getChangeFromType());
                po.setOperation(2);
            }
            selectedAdapter.notifyDataSetChanged();
            updateSelectedHight();
        }
    };

    /**
     * Reads the record from the button's tag and opens the type picker for it.
     */
    private View.OnClickListener changeTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final PhotoOperation po = (PhotoOperation) v.getTag();
            showChangeTypeDlg(po);
        }
    };

    public void setListener(FinancePhotoOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Positions at or past the add slot first pass the getE() check: if a permission object exists
     * and getE() returns 0, only a toast is shown. After that, display-only mode looks the slot up
     * as a photo, while edit mode opens the take-or-pick popup. Earlier positions open the image
     * browser, using the file for code-1 records and the small-picture URL for the rest.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= selectedAdapter.getCount() - 1) {
            if (permissionDemand != null && permissionDemand.getE() == 0) {
                UiHelper.showToast(mActivity, "您没有添加权限，请联系管理员！");
                return;
            }
            if (IsShow == true) {
                PhotoOperation po = selectedAdapter.getPhotoOperation(position);
                if (po != null) {
                    if (po.getOperation() == 1) {
                        File file = new File(po.getPhoto());
                        ImageBrowserActivity.browseImageFile(mActivity, file);
                    } else {
                        String smallImage = ApiUrl.getSmallPicUrl(po.getPhoto());
                        ImageBrowserActivity.browseImageUrl(mActivity, smallImage);
                    }
                }
            } else {
                // 注意：最后一个是添加图片图标！
                showPhotoActionDlg();
            }
        } else {
            PhotoOperation po = selectedAdapter.getPhotoOperation(position);
            if (po != null) {
                if (po.getOperation() == 1) {
                    File file = new File(po.getPhoto());
                    ImageBrowserActivity.browseImageFile(mActivity, file);
                } else {
                    String smallImage = ApiUrl.getSmallPicUrl(po.getPhoto());
                    ImageBrowserActivity.browseImageUrl(mActivity, smallImage);
                }
            }
        }
    }

    /**
     * Builds a new full-screen popup on each call and stores it in mPopupWindow. Each button
     * handler reads that field when clicked, so it dismisses this popup before acting.
     */
    private void showPhotoActionDlg() {
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.photo_action_selector, null);
        View btnTakePhoto = popupView.findViewById(R.id.btn_take_photo);
        View btnSelectFromAlbum = popupView.findViewById(R.id.btn_select_from_album);
        View btnCancel = popupView.findViewById(com.dalbevex.broker.R.id.btn_cancel);

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                takePhoto();
            }
        });
        btnSelectFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                addPhoto();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable is still set so that outside touches can dismiss the popup
        // on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Shows one row per file type from the SingleFinanceOrderFileType singleton, with the current
     * type in app red. If the singleton is null, the method returns and no popup appears.
     */
    private void showChangeTypeDlg(final PhotoOperation po) {
        View.OnClickListener dialogTypeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyDictVm typeDic = (SyDictVm) v.getTag();
                // Picking the current type only closes the popup. Another type removes the record
                // from this view, and only a server photo (0) becomes a move (3) that records
                // photoType as its origin. A code-1 or code-3 record just takes the new type, so a
                // photo moved twice still gets its first type back on delete.
                if (typeDic.getKey() != photoType) {
                    photoOperationList.remove(po);
                    selectedAdapter.notifyDataSetChanged();
                    updateSelectedHight();

                    // 记录原有图片类别，标记为移动
                    if (po.getOperation() == 0) {
                        po.setOperation(3);
                        po.setChangeFromType(photoType);
                    }
                    po.setType(typeDic.getKey());

                    if (listener != null) {
                        listener.onPhotoChangeType(po);
                    }
                }
                mPopupWindow.dismiss();
            }
        };

        View titleView = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
        TextView tv_dialog_title = (TextView) titleView.findViewById(R.id.tv_dialog_title);
        LinearLayout ll_dialog_body_holder = (LinearLayout) titleView.findViewById(R.id.ll_dialog_body_holder);
        // Tapping the blank area outside the dialog body closes the popup.
        titleView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tv_dialog_title.setText("图片分类");

        int padding = LocalDisplay.dp2px(12);

        if (SingleFinanceOrderFileType.getInstance() == null) {
            return;
        } else {
            List<FmDictVm> mList = SingleFinanceOrderFileType.getInstance().getFileTypelist();

            for (int i = 0; i < mList.size(); i++) {
                SyDictVm typeDic = mList.get(i);
                TextView tw = new TextView(mActivity);
                tw.setTag(typeDic);
                tw.setOnClickListener(dialogTypeClick);
                tw.setText(typeDic.getValue());

                // The last row gets a background without a bottom border.
                if (i == mList.size() - 1) { // 最后一个
                    tw.setBackgroundResource(R.drawable.clickable_row_bg_selector);
                } else {
                    tw.setBackgroundResource(R.drawable.bottom_border_bg_selector);
                }
                tw.setPadding(padding, padding, padding, padding);
                tw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                if (typeDic.getKey() == photoType) {
                    tw.setTextColor(mActivity.getResources().getColor(R.color.app_red));
                } else {
                    tw.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
                }
                ll_dialog_body_holder.addView(tw, -1, -2);

            }
            mPopupWindow = new PopupWindow(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
            mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Sets the title, and shows the hint only when it is non-empty. This does not recompute the
     * height, so the hint's line count takes effect only when updateSelectedHight next runs.
     */
    public void bindData(FmDictVm vm) {
        tv_PicType.setText("" + vm.getValue());
        if (!StringUtils.isEmpty(vm.getHint())) {
            tv_hint.setText("" + vm.getHint());
            tv_hint.setVisibility(View.VISIBLE);
        } else {
            tv_hint.setVisibility(View.GONE);
        }

    }

}
