/*
 * Shows one photo category as a four-column grid of PhotoOperation entries followed by one
 * trailing add cell. It records user edits by changing each entry's operation code and never
 * uploads or deletes anything itself. Entries with operation 1 are treated as local file paths and
 * all others as image URLs. Entries set to 2 stay in the list but are hidden and skipped by the
 * adapter. Tapping the add cell opens a popup that starts the camera or ImageAddActivity for a
 * result, while tapping a photo opens ImageBrowserActivity. Every list change must be followed by
 * selectedAdapter.notifyDataSetChanged() and updateSelectedHight(), because the adapter caches its
 * cell count and the grid height is set by hand.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.broker.RoleFunction;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageAddActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view is also the grid's item-click listener, so onItemClick tells the add cell and the photo
 * cells apart by position alone.
 */
public class HousePhotoOperationView implements AdapterView.OnItemClickListener{
    /**
     * Host callbacks: onTakePhoto fires just before the camera activity starts, and
     * onPhotoChangeType fires after an entry has been retyped and taken out of this view's list.
     */
    public interface HousePhotoOperationListener{
        /**
         * noSd is true and photoFile is null when external storage is not mounted; otherwise
         * photoFile is the file the camera was asked to write the full-size image to.
         */
        void onTakePhoto(int photoType, boolean noSd, File photoFile);//拍照
        /**
         * The entry arrives already carrying its new type, and this view has already removed it
         * from its own list.
         */
        void onPhotoChangeType(PhotoOperation po);
    }

    private Activity mActivity;
    private GridView gvPhoto;
    private SelectedPhotoAdapter selectedAdapter;
    /**
     * Both popups (the action selector and the type chooser) share this field; each show replaces
     * it, and every handler dismisses whichever popup was shown last.
     */
    private PopupWindow mPopupWindow;
    /**
     * Category given to every entry created here; a retyped entry is compared against it and
     * records it as its origin.
     */
    private int photoType;
    private boolean canChangeType;
    private HousePhotoOperationListener listener;
    /**
     * The adapter reads this same list; setPhotoOperationList assigns the caller's list rather
     * than copying it.
     */
    private List<PhotoOperation> photoOperationList = new ArrayList<PhotoOperation>();
    public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO = 101;
    public static int REQUEST_CODE_TAKE_PHOTO = 102;
    /**
     * getE() of 0 blocks the add cell and getR() of 0 hides every delete button; a null Ph blocks
     * neither.
     */
    private SyPermissionDemandInt Ph= new SyPermissionDemandInt();
    /**
     * When true, delete buttons are hidden on operation-0 entries, so only visible entries with
     * operation 1 or 3 can be removed.
     */
    private boolean IsSale2RentOrRent2Sale;
    /**
     * Enables the review badge on non-local entries and is passed on to the image browser.
     */
    private boolean showShenHeTag = false;


    public boolean isShowShenHeTag() {
        return showShenHeTag;
    }

    public void setShowShenHeTag(boolean showShenHeTag) {
        this.showShenHeTag = showShenHeTag;
    }

    public boolean isIsSale2RentOrRent2Sale() {
        return IsSale2RentOrRent2Sale;
    }

    /**
     * Cells are rebound because the flag is only read inside the adapter's getView;
     * selectedAdapter exists from the constructor on, so this can be called at any point after
     * construction.
     */
    public void setIsSale2RentOrRent2Sale(boolean sale2RentOrRent2Sale) {
        IsSale2RentOrRent2Sale = sale2RentOrRent2Sale;
        selectedAdapter.notifyDataSetChanged();//更新刷新
    }

    public SyPermissionDemandInt getPh() {
        return Ph;
    }

    public void setPh(SyPermissionDemandInt ph) {
        this.Ph = ph;
        selectedAdapter.notifyDataSetChanged();//更新刷新
    }




    /**
     * Builds the grid at once; both here and in updateSelectedHight it gets
     * LinearLayout.LayoutParams, so the view returned by getView() belongs in a LinearLayout.
     */
    public HousePhotoOperationView(Activity activity, int photoType, boolean canChangeType) {
        this.mActivity = activity;
        this.photoType = photoType;
        this.canChangeType = canChangeType;
        gvPhoto = new GridView(mActivity);
        // The 4 columns, the 10 px spacing and the 10 px padding recur as literals in
        // updateSelectedHight and in the adapter's cell-size math, so change all of them together.
        gvPhoto.setNumColumns(4);
        gvPhoto.setVerticalSpacing(10);//垂直间隔
        gvPhoto.setHorizontalSpacing(10);//水平间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gvPhoto.setLayoutParams(layoutParams);
        gvPhoto.setBackgroundResource(R.drawable.top_border_bg);
        gvPhoto.setPadding(10, 10, 10, 10);
        gvPhoto.setSelector(R.color.transparent);
        gvPhoto.setOnItemClickListener(this);
        selectedAdapter = new SelectedPhotoAdapter();
        gvPhoto.setAdapter(selectedAdapter);
    }

    public View getView(){
        return gvPhoto;
    }

    public int getPhotoType(){
        return photoType;
    }

    public List<PhotoOperation> getPhotoOperationList() {
        return photoOperationList;
    }


    /**
     * The list is replaced wholesale, and later edits made here mutate the caller's list object.
     */
    public void setPhotoOperationList(List<PhotoOperation> photoOperationList) {
        this.photoOperationList = photoOperationList;
        selectedAdapter.notifyDataSetChanged();
        // 设置高度
        updateSelectedHight();
    }

    /**
     * Duplicates are found with List.contains, so PhotoOperation.equals decides; a null list makes
     * this a no-op.
     */
    public void addPhotoOperation(PhotoOperation po) {
        if (photoOperationList!=null && !photoOperationList.contains(po)) {
            photoOperationList.add(po);

            selectedAdapter.notifyDataSetChanged();//更新刷新
            updateSelectedHight();// 设置高度
        }
    }

    /**
     * Keeps the entries with operations 0, 2 and 3, drops every operation-1 entry and appends one
     * operation-1 entry per file in this photoType; for example operations [0,1,1,2] with three
     * files become [0,2,1,1,1].
     */
    public void setAddPhotoList(List<File> photos) {
        // 替换原操作中新增的文件列表
        List<PhotoOperation> addOperateList = new ArrayList<PhotoOperation>();
        for (PhotoOperation operation : photoOperationList) {
            if (operation.getOperation() == 1) {
                addOperateList.add(operation);
            }
        }
        if (addOperateList.size() > 0) {
            this.photoOperationList.removeAll(addOperateList);
        }
        for (File photo : photos) {
            this.photoOperationList.add(new PhotoOperation(photoType, 1, photo.toString()));
        }
        selectedAdapter.notifyDataSetChanged();
        // 设置高度
        updateSelectedHight();
    }

    /**
     * Sizes the grid so that every row fits at once.
     */
    private void updateSelectedHight(){
        // Ceiling of cells divided by 4: five photos plus the add cell make 6 cells, and (6+3)/4 =
        // 2 rows.
        int row = (selectedAdapter.getCount() + 3) / 4;
        // The 100 ms delay gives the adapter's getView a chance to run and set mHeight; until it
        // runs, mHeight is 0 and only the spacing and padding count.
        gvPhoto.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rows times the cell side, plus 10 px between rows, plus 10 px of padding at top
                // and bottom; with mHeight 257 and 2 rows this is 514 + 10 + 20 = 544 px.
                int height = row * selectedAdapter.mHeight + (row - 1) * 10 + 10 * 2;
                gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }, 100);
    }

    /**
     * Sends the paths of all operation-1 entries with photoType, which is the same subset that
     * setAddPhotoList later replaces.
     */
    private void addPhoto(){
        List<File> tempFiles = new ArrayList<File>();
        for(PhotoOperation po : photoOperationList){
            if(po.getOperation() == 1){
                tempFiles.add(new File(po.getPhoto()) );
            }
        }

        Intent intent = new Intent(mActivity, ImageAddActivity.class);
        intent.putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 0);
        intent.putExtra(ImageAddActivity.EXTRA_CODE, photoType);
        intent.putExtra(ImageAddActivity.IMAGE_FILE_LIST, (java.io.Serializable)tempFiles);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECTED_HOUSE_PHOTO);
    }

    /**
     * The listener is told first so it can keep photoFile for the REQUEST_CODE_TAKE_PHOTO result;
     * the camera starts in both branches.
     */
    private void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdCameradir = ImageUtils.sdCameraPath();
            // The millisecond timestamp gives each capture its own file inside
            // ImageUtils.sdCameraPath().
            File noCompressCameraFile = new File(sdCameradir, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg");// 用户有插入SD卡时创建文件保存未压缩的照片
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(noCompressCameraFile));// 将保存图片的路径作为参数传入程序
            if(listener!=null){
                listener.onTakePhoto(photoType, false, noCompressCameraFile);
            }
        } else {
            // Without EXTRA_OUTPUT, a capture intent returns only a small bitmap in its result
            // data.
            UiHelper.showToast(mActivity, "没有插入SD卡,不能发送高清图片,只能发送小图!");
            if(listener!=null){
                listener.onTakePhoto(photoType, true, null);
            }
        }

        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    public void setListener(HousePhotoOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell is always at position count - 1; using >= also routes any index past it
        // there.
        if(position >= (selectedAdapter.getCount() -1 )){
            // The add cell is refused only when Ph is non-null and getE() is 0.
            if (Ph!=null&&Ph.getE()==0){
                UiHelper.showToast(mActivity, "您没有添加权限，请联系管理员！");
                return;
            }
            showPhotoActionDlg();
        }else {
            PhotoOperation po = selectedAdapter.getPhotoOperation(position);
            if(po!=null){
                // Operation-1 entries hold file paths and all others hold URLs, the same rule the
                // adapter uses to load images.
                if(po.getOperation()==1){
                    ImageBrowserActivity.browseImageFile(mActivity, new File(po.getPhoto()));
                }else{
                    ImageBrowserActivity.browseImageUrl(mActivity, po.getPhoto(),showShenHeTag,po.getSa() );
                }
            }
        }
    }

    /**
     * The effect depends on the operation: 0 becomes 2, but only with delete permission and, when
     * getSa() is 2, only after confirmation. 1 is removed outright because it is only a local
     * path. 3 gets its type restored from getChangeFromType() and then becomes 2.
     */
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhotoOperation po = (PhotoOperation)v.getTag();
            if (po.getOperation()== 0){
                if (RoleFunction.getInstance().iSCanDeletePic()) {//判断有删除图片权限
                    // For getSa() 2, the refresh at the end of this method runs before the user
                    // answers the dialog and changes nothing.
                    if (po.getSa()==2){
                        DeleteDialog(po);
                    }else {
                        po.setOperation(2);
                    }
                } else {
                        UiHelper.showToast(mActivity, "您没有删除照片权限，如果需开通，请联系公司系统管理员。", R.drawable.error);
                }
            }else if(po.getOperation()==1){
                photoOperationList.remove(po);
            }else if(po.getOperation()==3){
                po.setType(po.getChangeFromType());
                po.setOperation(2);
            }
            // This runs on every branch, including a permission refusal, which leaves the list
            // unchanged.
            selectedAdapter.notifyDataSetChanged();//更新刷新
            updateSelectedHight();
        }
    };

    private View.OnClickListener changeTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhotoOperation po = (PhotoOperation)v.getTag();
            showChangeTypeDlg(po);
        }
    };

    /**
     * Only the positive button marks the entry 2 and refreshes; cancel and dismiss leave it
     * unchanged.
     */
    private void DeleteDialog( final PhotoOperation po) {
        SyMessageDialog dialog = new SyMessageDialog(mActivity, 1).setTitleText("该图片已通过审核，若该图片有发放盟币，删除会扣除盟币")
                .setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        po.setOperation(2);
                        selectedAdapter.notifyDataSetChanged();//更新刷新
                        updateSelectedHight();
                    }
                });
        dialog.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {

                    }
                });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });
        dialog.show();
    }

    /**
     * Maps grid positions to the visible entries (any operation other than 2) in list order,
     * followed by one add cell.
     */
    private class SelectedPhotoAdapter extends BaseAdapter {
        /**
         * A value of 0 means not yet computed, so getCount computes it lazily; after that, only
         * notifyDataSetChanged recounts.
         */
        private int count = 0;
        /**
         * Written by getView and read by updateSelectedHight.
         */
        private int mHeight;// 方形边长

        /**
         * Starts at 1 for the add cell; operations [0,2,1,3] give a count of 4.
         */
        private void calcCount(){
            count = 1;
            for(PhotoOperation po : photoOperationList){
                if(po.getOperation() != 2){
                    count++;
                }
            }
        }

        /**
         * Counts only non-2 entries until it reaches position; with operations [0,2,1], position 1
         * returns the third entry. The add cell and any later position return null.
         */
        private PhotoOperation getPhotoOperation(int position){
            if(position < (count - 1)){
                int pos = 0;
                for(PhotoOperation po : photoOperationList){
                    if(po.getOperation() != 2){
                        if(pos == position){
                            return po;
                        }else{
                            pos++;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Recounting before the base call makes the grid query the new size.
         */
        @Override
        public void notifyDataSetChanged() {
            calcCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(count<1){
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

        /**
         * Cells are recycled, so every branch sets the visibility, tag and listener of each button
         * and of the badge; the add-cell branch clears them so that a reused photo cell keeps no
         * stale entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PhotoHolder holder = null;
            if(convertView == null){
                convertView = mActivity.getLayoutInflater().inflate(R.layout.house_photo_item, null);
                holder = new PhotoHolder();
                holder.ivPhoto = (ImageView)convertView.findViewById(R.id.iv_photo);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.btnDelete = (ImageButton)convertView.findViewById(R.id.iv_delete);
                holder.btnChangeType = (ImageButton)convertView.findViewById(R.id.iv_change_type);
                holder.llTag = (LinearLayout)convertView.findViewById(R.id.ll_tig);
                holder.ivTag= (ImageView)convertView.findViewById(R.id.iv_tag);
                holder.tvTag = (TextView)convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            }else{
                holder = (PhotoHolder)convertView.getTag();
            }

            // If the screen width is not positive, the sizing and image loading are skipped and
            // mHeight keeps its old value.
            int itemWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
            if (itemWidth > 0) {
                // Three gaps and two paddings of 10 px are subtracted and the rest is divided by
                // 4; a 1080 px screen gives (1080 − 50) / 4 = 257.
                itemWidth = itemWidth - 10 * 5;
                itemWidth = itemWidth / 4;
                mHeight = itemWidth;
                holder.ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            }

            if(position < (count - 1)){
                PhotoOperation po = getPhotoOperation(position);
                if (itemWidth > 0) {
                    if(po.getOperation()==1){
                        UiHelper.setImage(new File(po.getPhoto()), holder.ivPhoto, null);
                    }else{
                        UiHelper.setImage(po.getPhoto(), holder.ivPhoto, null);
                    }
                }
                // getR() of 0 hides delete for all entries; failing that, the sale/rent flag hides
                // it only on operation-0 entries; otherwise it is shown.
                if (Ph!=null&&Ph.getR()==0){
                    holder.btnDelete.setVisibility(View.GONE);
                }else if(IsSale2RentOrRent2Sale){//判断是否租售
                    if (po.getOperation()==0){
                        holder.btnDelete.setVisibility(View.GONE);
                    }else {
                        holder.btnDelete.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }

                holder.btnDelete.setTag(po);
                holder.btnDelete.setOnClickListener(deleteClick);
                if(canChangeType){
                    holder.btnChangeType.setVisibility(View.VISIBLE);
                    holder.btnChangeType.setTag(po);
                    holder.btnChangeType.setOnClickListener(changeTypeClick);
                }else{
                    holder.btnChangeType.setVisibility(View.GONE);
                }

                //审核tag
                if (showShenHeTag&&po.getOperation()!=1){
                    // Only getSa() values 2 and 3 make the badge visible; 0 and 1 still fill in
                    // its colour, icon and text but keep it hidden, and any other value hides it.
                    if (po.getSa()==0){
                        holder.llTag.setVisibility(View.GONE);//未提交复核，隐藏
                        holder.llTag.setBackgroundColor(parent.getResources().getColor(R.color.red_e34444));//红色
                        holder.ivTag.setImageDrawable(parent.getResources().getDrawable(R.drawable.shenhe_false));
                        holder.tvTag.setText("未提交审核");
                    }else if (po.getSa()==1){
                        holder.llTag.setVisibility(View.GONE);//等待审核，隐藏
                        holder.llTag.setBackgroundColor(parent.getResources().getColor(R.color.red_e34444));//红色
                        holder.ivTag.setImageDrawable(parent.getResources().getDrawable(R.drawable.shenhe_false));
                        holder.tvTag.setText("等待审核");
                    }else if (po.getSa()==2){
                        holder.llTag.setVisibility(View.VISIBLE);//通过
                        holder.llTag.setBackgroundColor(parent.getResources().getColor(R.color.green1cc300));//绿色
                        holder.ivTag.setImageDrawable(parent.getResources().getDrawable(R.drawable.shenhe_true));
                        holder.tvTag.setText("通过");
                    }else if (po.getSa()==3){
                        holder.llTag.setVisibility(View.VISIBLE);//不通过
                        holder.llTag.setBackgroundColor(parent.getResources().getColor(R.color.red_e34444));//红色
                        holder.ivTag.setImageDrawable(parent.getResources().getDrawable(R.drawable.shenhe_false));
                        holder.tvTag.setText("不通过");
                    }else {
                        holder.llTag.setVisibility(View.GONE);//隐藏
                    }
                }else {
                    holder.llTag.setVisibility(View.GONE);//隐藏
                }

            }else{
                if (itemWidth > 0) {
                    UiHelper.setImage(R.drawable.addphoto, holder.ivPhoto, null);
                }
                holder.btnDelete.setVisibility(View.GONE);
                holder.btnDelete.setTag(null);
                holder.btnDelete.setOnClickListener(null);
                holder.btnChangeType.setVisibility(View.GONE);
                holder.btnChangeType.setTag(null);
                holder.btnChangeType.setOnClickListener(null);
                holder.llTag.setVisibility(View.GONE);//隐藏
            }
            return convertView;
        }

        private class PhotoHolder{
            private ImageView ivPhoto;
            private ImageButton btnDelete;
            private ImageButton btnChangeType;
            private LinearLayout llTag;
            private ImageView ivTag;
            private TextView tvTag;
        }
    }

    /**
     * Each button dismisses the popup before starting the camera or the picker.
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
        // A focusable full-screen popup; the empty BitmapDrawable background set below is what
        // lets Back and outside touches dismiss it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 这个是为了点击 "返回Back" 也能使其消失 ，并且不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));

        mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * One row is built per SyConstDict.HousePhotoType entry, and the row matching photoType is
     * coloured red.
     */
    private void showChangeTypeDlg(final PhotoOperation po) {
        View.OnClickListener typeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyDictVm sdv = (SyDictVm) v.getTag();
                // Picking the current type only dismisses the popup.
                if(sdv.getKey()!=photoType){
                    // The entry is removed and the cells and height are recounted before it is
                    // retyped.
                    photoOperationList.remove(po);
                    selectedAdapter.notifyDataSetChanged();
                    updateSelectedHight();
                    // Only operation-0 entries switch to 3 with photoType as their origin; an
                    // operation-1 entry stays 1, and an entry already at 3 keeps its first origin,
                    // so after two moves it still points to the first category.
                    if(po.getOperation()==0){
                        po.setOperation(3);
                        po.setChangeFromType(photoType);
                    }
                    po.setType(sdv.getKey());
                    // With no listener, the entry leaves this view and is passed nowhere.
                    if(listener!=null){
                        listener.onPhotoChangeType(po);
                    }
                }
                mPopupWindow.dismiss();
            }
        };

        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llItemHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        // Tapping the blank area closes the popup without any change.
        popupView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        tvTitle.setText("图片分类");
        int typePadding = LocalDisplay.dp2px(12);
        for (int i=0; i<SyConstDict.HousePhotoType.size(); i++) {
            SyDictVm sdv = SyConstDict.HousePhotoType.get(i);
            TextView tvItem = new TextView(mActivity);
            tvItem.setTag(sdv);
            tvItem.setOnClickListener(typeClickListener);
            tvItem.setText(sdv.getValue());
            // The last row gets the plain clickable background and every other row the
            // bottom-border one.
            if(i==(SyConstDict.HousePhotoType.size()-1)){
                tvItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            }else{
                tvItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tvItem.setPadding(typePadding, typePadding, typePadding, typePadding);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (sdv.getKey() == photoType) {
                tvItem.setTextColor(mActivity.getResources().getColor(R.color.app_red));
            } else {
                tvItem.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
            }
            llItemHolder.addView(tvItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        // 这个是为了点击 "返回Back" 也能使其消失 ，并且不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));

        mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
    }
}
