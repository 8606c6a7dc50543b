/*
 * Shows one category of finance-order photos and attachments as a five-column grid whose last cell
 * adds new items, and tracks edits as per-entry operation codes instead of removing data at once.
 * Taking or picking photos goes out through activities started with the two request codes; the
 * host feeds results back through setAddPhotoList or addPhotoOperation, and the overloads taking a
 * finance id upload queued local files one at a time through OpenApi, then link the returned ids
 * to that id. Tapping an entry that has a file type downloads it on a worker thread that reports
 * progress and completion back to this object through mHandler. Every change to photoOperationList
 * is followed by notifyDataSetChanged and updateSelectedHight so the adapter's cached count and
 * the grid height stay in step with the list.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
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
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.FmDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.bean.SingleFinanceOrderFileType;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageAddActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.activity.SortPicActivity;
import com.dalbevex.broker.ui.widget.GridView4ScrollView;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.broker.util.WeakRefHandler;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid click, long-click and handler listener. Operation codes on PhotoOperation
 * drive the behaviour throughout: 0 is an entry already on the server, 1 a local file not yet
 * uploaded, 2 an entry marked by delete and hidden from the grid, and 3 a server entry moved to
 * another type that remembers its previous type.
 */
public class FinancePhotoOperationView implements AdapterView.OnItemClickListener, WeakRefHandler.HandlerListener, AdapterView.OnItemLongClickListener {
    /**
     * Column count; also used to turn the cell count into rows in updateSelectedHight and to split
     * the grid width into cell widths in getView.
     */
    private static final int column_NUM = 5;
    private Activity mActivity;
    private GridView4ScrollView gvPhoto;
    /**
     * Backing list for the grid; it keeps entries marked with operation 2 as well, and the adapter
     * skips them.
     */
    private List<PhotoOperation> photoOperationList = new ArrayList<PhotoOperation>();

    /**
     * Type id of this view's entries; new entries get it, and the change-type dialog shows it as
     * the current choice.
     */
    private int photoType;
    private boolean canChangeType;
    public static int REQUEST_CODE_SELECTED_HOUSE_PHOTO = 101;
    public static int REQUEST_CODE_TAKE_PHOTO = 102;

    private PopupWindow mPopupWindow;
    private SelectedPhotoAdapter selectedAdapter;
    /**
     * Static, so the count of files queued for adding is shared by every instance; the add tile,
     * the picker limit and setAddPhotoList all measure it against 30, and deleting a local entry
     * lowers it.
     */
    public static int AddCount = 0;

    private FinancePhotoOperationListener listener;
    /**
     * When true the grid is read-only: delete buttons are hidden, the last cell shows a
     * placeholder instead of the add tile, and taps open the image browser instead of the add
     * popup.
     */
    private boolean IsShow;

    private WeakRefHandler mHandler;
    private SyMessageDialog mDialog;
    /**
     * Written by the download thread and read by the handler and dialog: mSavePath is the download
     * folder, progress the fraction shown in the dialog, and cancelUpdate the flag the Cancel
     * button sets to stop the read loop.
     */
    private String mSavePath;
    private float progress;
    private boolean cancelUpdate = false;

    private SyPermissionDemandInt Ph = new SyPermissionDemandInt();

    /**
     * Set from the start of an upload chain until its last entry succeeds or any upload fails;
     * long-click sorting is refused while it is set.
     */
    private boolean IsUploading;
    /**
     * Pending entries of the current upload chain; each finance-id overload replaces it with a new
     * list, while a chain already running keeps the list it started with.
     */
    private List<PhotoOperation> UploadList = new ArrayList<PhotoOperation>();

    /**
     * Finance record id that addDemandPhotoRelation links uploaded files to; set only by the two
     * overloads taking a finance id.
     */
    private String Financeid;

    /**
     * Builds the grid with -1 (match parent) width and -2 (wrap content) height, binds the adapter
     * and handler, then schedules the first height update, which replaces those layout params.
     */
    public FinancePhotoOperationView(Activity app, int photoType, boolean canChangeType) {
        this.mActivity = app;
        this.photoType = photoType;
        this.canChangeType = canChangeType;

        gvPhoto = new GridView4ScrollView(mActivity);
        gvPhoto.setNumColumns(column_NUM);
        gvPhoto.setVerticalSpacing(10);
        gvPhoto.setHorizontalSpacing(10);
        gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        gvPhoto.setPadding(10, 10, 10, 10);
        gvPhoto.setSelector(R.color.transparent);
        gvPhoto.setOnItemClickListener(this);
        gvPhoto.setOnItemLongClickListener(this);

        selectedAdapter = new SelectedPhotoAdapter();
        gvPhoto.setAdapter(selectedAdapter);

        mHandler = new WeakRefHandler(this);

        updateSelectedHight();
    }

    /**
     * Same setup as the three-argument constructor plus the IsShow flag, but no long-click
     * listener is registered, so the sort screen cannot be opened from a view built this way.
     */
    public FinancePhotoOperationView(Activity app, int photoType, boolean canChangeType,boolean IsShow) {
        this.IsShow=IsShow;
        this.mActivity = app;
        this.photoType = photoType;
        this.canChangeType = canChangeType;

        gvPhoto = new GridView4ScrollView(mActivity);
        gvPhoto.setNumColumns(column_NUM);
        gvPhoto.setVerticalSpacing(10);
        gvPhoto.setHorizontalSpacing(10);
        gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        gvPhoto.setPadding(10, 10, 10, 10);
        gvPhoto.setSelector(R.color.transparent);
        gvPhoto.setOnItemClickListener(this);

        selectedAdapter = new SelectedPhotoAdapter();
        gvPhoto.setAdapter(selectedAdapter);

        mHandler = new WeakRefHandler(this);

        updateSelectedHight();
    }

    public boolean isIsShow() {
        return IsShow;
    }

    public void setIsShow(boolean isShow) {
        IsShow = isShow;
    }

    public SyPermissionDemandInt getPh() {
        return Ph;
    }

    public boolean isUploading() {
        return IsUploading;
    }

    public void setUploading(boolean uploading) {
        IsUploading = uploading;
    }

    /**
     * Refreshes the grid because getView hides delete buttons whenever Ph is non-null and its
     * getR() returns 0.
     */
    public void setPh(SyPermissionDemandInt ph) {
        Ph = ph;
        selectedAdapter.notifyDataSetChanged();
    }

    public View getView() {
        return gvPhoto;
    }

    public int getPhotoType() {
        return photoType;
    }

    public List<PhotoOperation> getPhotoOperationList() {
        return photoOperationList;
    }

    /**
     * Adopts the caller's list reference itself, so later edits made here also appear in the
     * caller's list.
     */
    public void setPhotoOperationList(List<PhotoOperation> photoOperationList) {
        this.photoOperationList = photoOperationList;
        selectedAdapter.notifyDataSetChanged();
        updateSelectedHight();
    }

    /**
     * Skips a null list and entries already present by PhotoOperation.equals; unlike the overload
     * with a finance id it never uploads.
     */
    public void addPhotoOperation(PhotoOperation model) {
        if (photoOperationList != null && !photoOperationList.contains(model)) {
            photoOperationList.add(model);
            selectedAdapter.notifyDataSetChanged();
            updateSelectedHight();
        }
    }

    /**
     * A new entry with operation 1 goes into the upload queue instead of the grid; uploadPhoto
     * appends it to photoOperationList only after its upload succeeds. Any other new entry is
     * shown at once.
     */
    public void addPhotoOperation(PhotoOperation model, String FinacneId) {
        Financeid = FinacneId;
        UploadList = new ArrayList<PhotoOperation>();
        if (photoOperationList != null && !photoOperationList.contains(model)) {
            if (model.getOperation() == 1) {
                UploadList.add(model);
            } else {
                photoOperationList.add(model);
            }
            selectedAdapter.notifyDataSetChanged();
            updateSelectedHight();
        }
        // The queue was just rebuilt and holds at most this one model, so the chain, when started,
        // begins at index 0.
        if (UploadList != null && UploadList.size() > 0) {
            IsUploading = true;
            for (int i = 0; i < UploadList.size(); i++) {
                if (UploadList.get(i).getOperation() == 1) {
                    uploadPhoto(i);
                    break;
                }
            }
        }
    }

    private void uploadPhoto(final int index) {
        uploadPhoto(UploadList, index);
    }

    /**
     * Uploads one file and, on success, stores the returned id, shows the entry, links it to
     * Financeid and starts the next operation-1 entry, so files go up strictly one after another.
     * Example: with three queued files, the callback for index 0 starts 1, the one for 1 starts 2,
     * and index 2, being last, clears IsUploading and calls onFinishUploadImg.
     */
    private void uploadPhoto(final List<PhotoOperation> list, final int index) {
        final PhotoOperation operation = list.get(index);
        ApiInputParams d = new ApiInputParams();
        d.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
        d.put("Mark", 7);
        d.put("Type", operation.getType());
        final File tempFile = new File(operation.getPhoto());
        // canDelete is true only when the stored path string differs from File's rendering of it;
        // in that case the file is deleted once the server answers, whatever the result.
        final boolean canDelete = !operation.getPhoto().equals(tempFile.toString());
        OpenApi.AppUploadFile(d, new File[]{tempFile}, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn ret) {
                if (canDelete) {
                    //如有需要，删除临时文件
                    tempFile.delete();
                }
                // Status code 1 counts as success; a null return or any other code clears
                // IsUploading, stops the chain and leaves this entry out of the grid.
                if (ret != null && ret.getStatusCode() == 1) {
                    String[] lstlist = ret.fromExtend(String[].class);
                    if (lstlist != null && lstlist.length > 0) {
                        // The first returned id becomes the entry's id; operation 0 with isAdd
                        // true makes the grid and browser still load it from its local file rather
                        // than a server URL.
                        operation.setId(lstlist[0]);
                        operation.setOperation(0);
                        operation.setAdd(true);
                        photoOperationList.add(operation);

                        selectedAdapter.notifyDataSetChanged();
                        updateSelectedHight();
                    }
                    addDemandPhotoRelation(lstlist);


                    // Completion is tied to the last index of the list rather than to how many
                    // uploads succeeded; an empty id array still lets the chain continue, but that
                    // entry is neither shown nor linked.
                    if (index == list.size() - 1) {
                        IsUploading = false;
                        if (listener != null) listener.onFinishUploadImg();
                    }

                    for (int i = index + 1; i < list.size(); i++) {
                        if (list.get(i).getOperation() == 1) {
                            uploadPhoto(list, i);
                            break;
                        }
                    }
                } else {
                    IsUploading = false;
                }

            }
        });
    }

    /**
     * Sends every returned id under the key Fid, each built as a separate String object, with the
     * finance id as Oid; the answer is ignored, so a failed link leaves the uploaded entry shown
     * anyway.
     */
    protected void addDemandPhotoRelation(String[] lstlist) {
        if (lstlist == null || lstlist.length == 0) return;
        ApiInputParams d = new ApiInputParams();
        for (String item : lstlist) {
            d.put(new String("Fid"), item);
        }
        d.put("Oid", Financeid);
        OpenApi.getAddFinancialFile(d, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {

            }
        });
    }

    /**
     * Replaces the pending local entries with the picker's result: operation-1 entries are removed
     * and subtracted from AddCount (floored at 0), then each returned file is appended as a new
     * operation-1 entry while AddCount is at most 30. Example: AddCount 5 with 2 pending and 4
     * files returned goes to 3, then to 7.
     */
    public void setAddPhotoList(List<File> photoList) {
        List<PhotoOperation> toRemove = new ArrayList<PhotoOperation>();
        for (PhotoOperation item : photoOperationList) {
            if (item.getOperation() == 1) {
                toRemove.add(item);
            }
        }
        if (toRemove.size() > 0) {
            photoOperationList.removeAll(toRemove);
            AddCount = Math.max(0, AddCount - toRemove.size());
        }

        //添加新的
        for (File file : photoList) {
            if (AddCount <= 30) {
                photoOperationList.add(new PhotoOperation(photoType, 1, file.toString()));
                AddCount++;
            }
        }
        selectedAdapter.notifyDataSetChanged();
        updateSelectedHight();
    }

    /**
     * Queues each file for upload instead of showing it, counted in AddCount under the same limit
     * as the other overload, then starts the chain at the first operation-1 entry, which is index
     * 0 whenever any file was queued.
     */
    public void setAddPhotoList(List<File> photoList, String FinacneId) {
        Financeid = FinacneId;
        UploadList = new ArrayList<PhotoOperation>();
        //添加新的
        for (File file : photoList) {
            if (AddCount <= 30) {
                UploadList.add(new PhotoOperation(photoType, 1, file.toString()));
                AddCount++;
            }
        }
        for (int i = 0; i < UploadList.size(); i++) {
            IsUploading = true;
            if (UploadList.get(i).getOperation() == 1) {
                uploadPhoto(i);
                break;
            }
        }
    }

    /**
     * Sets the grid height explicitly because the cells are squares of side mHeight, measured in
     * getView; the 100 ms post means mHeight is read after the grid has had time to lay out.
     * Example: 7 cells give (7+4)/5 = 2 rows, and with mHeight 100 the height is 2*100 + 1*10
     * spacing + 20 padding = 230.
     */
    private void updateSelectedHight() {
        int num = (selectedAdapter.getCount() + column_NUM - 1) / column_NUM;
        final int n = num;
        gvPhoto.postDelayed(new Runnable() {
            public void run() {
                gvPhoto.setLayoutParams(new LinearLayout.LayoutParams(-1, n * selectedAdapter.mHeight + (n - 1) * 10 + 20));
            }
        }, 100);
    }

    /**
     * Opens the album picker with the pending local files preselected; the allowed count adds them
     * back since setAddPhotoList will drop and recount them. Example: AddCount 12 with 4 pending
     * allows 30-12+4 = 22. The result reaches the host activity under
     * REQUEST_CODE_SELECTED_HOUSE_PHOTO.
     */
    private void addPhoto() {
        List<File> fileList = new ArrayList<File>();
        for (PhotoOperation po : photoOperationList) {
            if (po.getOperation() == 1) {
                fileList.add(new File(po.getPhoto()));
            }
        }
        Intent intent = new Intent(mActivity, ImageAddActivity.class);
        intent.putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 30 - AddCount + fileList.size());
        intent.putExtra(ImageAddActivity.EXTRA_CODE, photoType);
        intent.putExtra(ImageAddActivity.IMAGE_FILE_LIST, (ArrayList) fileList);
        mActivity.startActivityForResult(intent, REQUEST_CODE_SELECTED_HOUSE_PHOTO);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The camera is always started; only the output extra and the listener arguments depend on
        // whether external storage is mounted. The host learns the target file before the camera
        // starts; without a mounted card the toast says only small pictures can be sent, and the
        // listener gets isLowQuality true and a null file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File dir = ImageUtils.sdCameraPath();

            File file = new File(dir, "Sy"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            if (listener != null) listener.onTakePhoto(photoType, false, file);
        } else {
            UiHelper.showToast(mActivity, "没有插入SD卡,不能发送高清图片,只能发送小图!");
            if (listener != null) listener.onTakePhoto(photoType, true, null);
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    //***********************************删除动作
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the PhotoOperation bound to this button in getView, so the button acts on
            // its own cell's entry.
            final PhotoOperation po = (PhotoOperation) view.getTag();

            // Server entries are only marked with operation 2, which hides them; entries with a
            // file type ask for confirmation first and are marked only on OK, while the refresh at
            // the end of this method runs at once.
            if (po.getOperation() == 0) {
                if (StringUtils.GetFileType(po.getPhoto()) != null) {
                    SyDialogHelper.showDlg(mActivity, "系统提示", "您是否确认删除 :" + po.getFn(), "").
                            setPositiveButton("确定",
                                    new SyMessageDialog.OnClickListener() {
                                        @Override
                                        public void onClick(SyMessageDialog dialog) {
                                            po.setOperation(2);
                                            selectedAdapter.notifyDataSetChanged();
                                            updateSelectedHight();
                                        }
                                    }).
                            setNeutralButton("取消", null).
                            show();
                } else {
                    po.setOperation(2);
                }
            } else if (po.getOperation() == 1) {
                // A local entry never reached the server, so it is removed outright and its slot
                // is returned to AddCount.
                if (AddCount > 0) {
                    AddCount--;
                }
                photoOperationList.remove(po);
            } else if (po.getOperation() == 3) {
                // A moved server entry gets its earlier type back before being marked 2.
                po.setType(po.getChangeFromType());
                po.setOperation(2);
            }
            selectedAdapter.notifyDataSetChanged();
            updateSelectedHight();
        }
    };

    //***********************************修改类型
    private View.OnClickListener changeTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PhotoOperation po = (PhotoOperation) view.getTag();
            showChangeTypeDlg(po);
        }
    };

    public void setListener(FinancePhotoOperationListener listener) {
        this.listener = listener;
    }

    //**********************************以下控制部分**********************************//

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell, position count-1, is the add tile, or in IsShow mode a placeholder whose
        // getPhotoOperation lookup yields null.
        if (position >= selectedAdapter.getCount() - 1) {
            // When Ph is non-null and its getE() returns 0, only a toast is shown and nothing else
            // happens.
            if (Ph != null && Ph.getE() == 0) {
                UiHelper.showToast(mActivity, "您没有添加权限，请联系管理员！");
                return;
            }
            if (IsShow) {
                final PhotoOperation po = selectedAdapter.getPhotoOperation(position);
                if (po != null)
                    if (po.getOperation() == 1 || po.isAdd()) {
                        ImageBrowserActivity.browseImageFile(mActivity, new File(po.getPhoto()));
                    } else {
                        ImageBrowserActivity.browseImageUrl(mActivity, ApiUrl.getSmallPicUrl(po.getPhoto()));
                    }
            } else {
                // Outside IsShow mode the tile opens the take-or-pick popup only while AddCount is
                // below 30; otherwise a toast states the 30-file batch limit.
                if (AddCount < 30) {
                    showPhotoActionDlg();
                } else {
                    UiHelper.showToast(mActivity, "单次批量上传限制30张");
                }
            }
        } else {
            final PhotoOperation po = selectedAdapter.getPhotoOperation(position);
            // In IsShow mode every entry without a file type, including ones marked 2 since the
            // loop reads photoOperationList directly, forms one gallery and Index is the tapped
            // entry's place in it; if several entries share that path, the last one's position is
            // used. Entries with a file type are downloaded instead.
            if (IsShow) {
                List<String> photoList = new ArrayList<String>();
                if (photoOperationList != null) {
                    int Index = 0;
                    for (int i = 0; i < photoOperationList.size(); i++) {
                        PhotoOperation item = photoOperationList.get(i);
                        if (StringUtils.isEmpty(StringUtils.GetFileType(item.getPhoto()))) {
                            photoList.add(item.getPhoto());
                            if (!StringUtils.isEmpty(item.getPhoto()) && item.getPhoto().equals(po.getPhoto())) {
                                Index = photoList.size() - 1;
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(StringUtils.GetFileType(po.getPhoto()))) {
                        downloadfile(po);
                    } else {
                        ImageBrowserActivity.browseImageUrlList(mActivity, photoList, Index, true);
                    }
                }
            } else {
                // Outside IsShow mode only the tapped entry is shown: local or freshly uploaded
                // ones from disk, others through their small-picture URL.
                if (!StringUtils.isEmpty(StringUtils.GetFileType(po.getPhoto()))) {
                    downloadfile(po);
                } else {
                    if (po.getOperation() == 1 || po.isAdd()) {
                        ImageBrowserActivity.browseImageFile(mActivity, new File(po.getPhoto()));
                    } else {
                        ImageBrowserActivity.browseImageUrl(mActivity, ApiUrl.getSmallPicUrl(po.getPhoto()));
                    }
                }
            }
        }
    }


    /**
     * Saves under a fixed external-storage folder, naming the file from the name without
     * extension, the first four characters of the id and the file type, so po.getId() must have at
     * least four characters. An existing file is opened and no download starts; the thread's
     * completion message calls this method again, which then takes that branch. Nothing happens
     * when storage is not mounted.
     */
    private void downloadfile(PhotoOperation po) {
        if (po != null && !StringUtils.isEmpty(po.getPhoto())) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String filePath = Environment.getExternalStorageDirectory() + "/FMOA_FinanceFile_download/" + StringUtils.getFileNameNoEx(po.getFn()) + po.getId().substring(0, 4) + StringUtils.GetFileType(po.getPhoto());
                File file = new File(filePath);
                if (file.exists()) {
                    // 打开已下载的文件
                    Intent intent = StringUtils.getFileIntent(filePath);
                    if (intent != null)
                        mActivity.startActivity(intent);
                    return;
                } else {
                    // The dialog is created once and reused for later downloads.
                    if (mDialog == null) {
                        mDialog = new SyMessageDialog(mActivity, 6);
                    }
                    // Cancel only sets cancelUpdate, which the read loop checks after each chunk;
                    // the flag is reset just below, before the new thread starts.
                    mDialog.setTitleText("正在下载").setMessageText(null).setPositiveButton(0, null).setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
                        @Override
                        public void onClick(SyMessageDialog dialog) {
                            mDialog.setColseable(true);
                            cancelUpdate = true;
                        }
                    }).show();
                    mDialog.changeAlertType(7);
                    cancelUpdate = false;
                    new downloadFileThread(po).start();
                }
            }
        }
    }

    /**
     * Streams the file into a .part file and renames it to the final name only at end of stream,
     * so a cancelled or failed download never leaves a file under the name downloadfile checks
     * for.
     */
    private class downloadFileThread extends Thread {
        private PhotoOperation po;

        public downloadFileThread(PhotoOperation po) {
            this.po = po;
        }

        @Override
        public void run() {
            // A caught I/O error is printed and ends the download; in every path that reaches the
            // end of run, the progress dialog is dismissed there.
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "FMOA_FinanceFile_download";

                    // 请求连接
                    HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrl.getPicUrl(po.getPhoto())).openConnection();
                    conn.connect();
                    // Content length reported by the server; progress is the bytes read so far
                    // divided by it, e.g. 51200 of 204800 gives 0.25.
                    int length = conn.getContentLength();

                    // 获取输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, StringUtils.getFileNameNoEx(po.getFn()) + po.getId().substring(0, 4) + StringUtils.GetFileType(po.getPhoto()));
                    File partFile = new File(mSavePath, apkFile.getName() + ".part");
                    FileOutputStream fos = new FileOutputStream(partFile);

                    int count = 0;
                    byte[] buf = new byte[1024];

                    do {
                        int numread = is.read(buf);
                        // End of stream: the part file is closed and renamed, then message 6
                        // carries the entry to the handler; a failed rename leaves the loop
                        // without sending it.
                        if (numread <= 0) {
                            fos.close();
                            if (!partFile.renameTo(apkFile)) break;
                            // 下载完成通知
                            Message msg = new Message();
                            msg.what = 6;
                            msg.obj = po;
                            mHandler.sendMessage(msg);
                            break;
                        }
                        count += numread;
                        progress = count * 1.0f / length;

                        // Message 5 makes the handler copy progress into the dialog after each
                        // chunk.
                        mHandler.sendEmptyMessage(5);

                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.

                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            mDialog.dismiss();
        }
    }

    /**
     * Long press opens the sort screen with this view's list and type unless an upload chain is
     * running; returning true keeps a normal click from following the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (IsUploading) {
            UiHelper.showToast(mActivity, "正在上传附件，请稍后再执行更改顺序");
            return true;
        }
        SortPicActivity.show(mActivity, photoOperationList, photoType);
        return true;
    }

    //自定义控件 添加图片功能
    private void showPhotoActionDlg() {
        // Builds a full-screen popup with take-photo, album and cancel buttons, each of which
        // dismisses it before acting; the empty BitmapDrawable background is what PopupWindow uses
        // on older platform versions to let outside touches dismiss it.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.photo_action_selector, null);
        View v1 = layout.findViewById(R.id.btn_take_photo);
        View v2 = layout.findViewById(R.id.btn_select_from_album);
        View v3 = layout.findViewById(com.dalbevex.broker.R.id.btn_cancel);

        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
                takePhoto();
            }
        });
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
                addPhoto();
            }
        });
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Lists every type from SingleFinanceOrderFileType with the current one in red. Picking
     * another type removes the entry from this view and passes it to the listener: a server entry
     * becomes operation 3 remembering this view's type, while other entries keep their operation
     * and only change type. Picking the current type just closes the popup; no popup appears when
     * the type singleton is null.
     */
    private void showChangeTypeDlg(PhotoOperation po) {
        final PhotoOperation _po = po;
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyDictVm vt = (SyDictVm) view.getTag();
                if (vt.getKey() != photoType) {
                    photoOperationList.remove(_po);
                    selectedAdapter.notifyDataSetChanged();
                    updateSelectedHight();

                    if (_po.getOperation() == 0) {
                        _po.setOperation(3);
                        _po.setChangeFromType(photoType);
                    }
                    _po.setType(vt.getKey());

                    if (listener != null) listener.onPhotoChangeType(_po);
                }
                mPopupWindow.dismiss();
            }
        };

        View layout = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) layout.findViewById(R.id.ll_dialog_body_holder);
        View vBlank = layout.findViewById(R.id.v_blank);

        vBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        tvTitle.setText("图片分类");

        int padding = LocalDisplay.dp2px(12);
        if (SingleFinanceOrderFileType.getInstance() != null) {
            List<FmDictVm> fmDictVmList = SingleFinanceOrderFileType.getInstance().getFileTypelist();
            SyDictVm sdvm;
            for (int i = 0; i < fmDictVmList.size(); i++) {
                sdvm = fmDictVmList.get(i);

                TextView item = new TextView(mActivity);
                item.setTag(sdvm);
                item.setOnClickListener(itemClickListener);
                item.setText(sdvm.getValue());
                //最后一个
                if (i == fmDictVmList.size() - 1) {
                    // Only the last row gets the plain row background; the others get a bottom
                    // border.
                    item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
                } else {
                    item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
                }
                item.setPadding(padding, padding, padding, padding);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                //设置被选中
                if (sdvm.getKey() == photoType) {
                    item.setTextColor(mActivity.getResources().getColor(R.color.app_red));
                } else {
                    item.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
                }
                llBodyHolder.addView(item, -1, -2);
            }
            mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
            mPopupWindow.showAtLocation(gvPhoto, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Handles the two messages the download thread sends: 5 copies progress into the dialog, and 6
     * shows a success toast and calls downloadfile again, which now finds the file on disk and
     * opens it.
     */
    @Override
    public void onHandlerListener(Message msg) {
        if (msg.what == 5) {
            if (mDialog != null) {
                mDialog.setProgress(progress);
            }
        } else if (msg.what == 6) {
            UiHelper.showToast(mActivity, "下载成功", R.drawable.ok);
            if (msg.obj instanceof PhotoOperation) {
                downloadfile((PhotoOperation) msg.obj);
            }
        }
    }

    /**
     * Shows entries whose operation is not 2, followed by one extra cell. count caches 1 plus the
     * visible entries and is recalculated only in notifyDataSetChanged, so a list change not
     * followed by that call leaves getCount stale. mHeight is the cell side last measured in
     * getView.
     */
    private class SelectedPhotoAdapter extends BaseAdapter {
        private int count = 0;
        private int mHeight;

        /**
         * Example: entries with operations 0, 2 and 1 give count 3, two visible entries plus the
         * extra cell.
         */
        private void calcCount() {
            count = 1;
            for (PhotoOperation po : photoOperationList) {
                if (po.getOperation() != 2) count++;
            }
        }

        @Override
        public void notifyDataSetChanged() {
            calcCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // count is 0 only before the first calculation, since calcCount always sets it to at
            // least 1.
            if (count < 1) calcCount();
            return count;
        }

        @Override
        public Object getItem(int i) {
            return getPhotoOperation(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PhotoHolder holder;
            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(R.layout.house_photo_item, null);
                holder = new PhotoHolder();
                holder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.btnDelete = (ImageButton) view.findViewById(R.id.iv_delete);
                holder.btnChangeType = (ImageButton) view.findViewById(R.id.iv_change_type);
                view.setTag(holder);
            } else {
                holder = (PhotoHolder) view.getTag();
            }

            // Cell width is the parent width minus 60 (10 padding each side plus four 10-pixel
            // gaps) split over five columns, e.g. 560 gives 100. Before the parent is measured its
            // width is 0, so neither size nor image is set and mHeight keeps its old value.
            int width = viewGroup.getWidth();
            if (width > 0) {
                width = (width - 60) / column_NUM;
                mHeight = width;
                holder.ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            }

            // Every index below count-1 is a visible entry; the last index is the extra cell.
            if (i < count - 1) {
                PhotoOperation po = getPhotoOperation(i);

                if (width > 0) {
                    // Local or freshly uploaded entries load from disk, server entries with a file
                    // type show a fixed document icon, and other server entries load their
                    // small-picture URL.
                    if (po.getOperation() == 1 || po.isAdd()) {
                        UiHelper.setImage(new File(po.getPhoto()), holder.ivPhoto, null);
                    } else {
                        if (!StringUtils.isEmpty(StringUtils.GetFileType(po.getPhoto()))) {
                            holder.ivPhoto.setImageResource(R.drawable.pdf_file);
                        } else {
                            UiHelper.setImage(ApiUrl.getSmallPicUrl(po.getPhoto()), holder.ivPhoto, null);
                        }
                    }
                }
                // The delete button is hidden when Ph is non-null with getR() returning 0, and
                // always in IsShow mode, which is checked afterwards and so overrides.
                if (Ph != null && Ph.getR() == 0) {
                    holder.btnDelete.setVisibility(View.GONE);
                } else {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }
                holder.btnDelete.setTag(po);
                holder.btnDelete.setOnClickListener(deleteClick);

                if (canChangeType) {
                    holder.btnChangeType.setVisibility(View.VISIBLE);
                    holder.btnChangeType.setTag(po);
                    holder.btnChangeType.setOnClickListener(changeTypeClick);
                } else {
                    holder.btnChangeType.setVisibility(View.GONE);
                }
                if (IsShow) {
                    holder.btnDelete.setVisibility(View.GONE);
                }
            } else {
                if (width > 0) {
                    if (IsShow) {
                        UiHelper.setImage(R.drawable.background_register, holder.ivPhoto, null);
                    } else {
                        UiHelper.setImage(R.drawable.addphoto, holder.ivPhoto, null);
                    }
                }

                // Recycled views may still carry an earlier entry's tag and listener, so the extra
                // cell clears both buttons.
                holder.btnDelete.setVisibility(View.GONE);
                holder.btnDelete.setTag(null);
                holder.btnDelete.setOnClickListener(null);

                holder.btnChangeType.setVisibility(View.GONE);
                holder.btnChangeType.setTag(null);
                holder.btnChangeType.setOnClickListener(null);
            }
            return view;
        }

        /**
         * Maps a grid position to the entry at that place among entries whose operation is not 2,
         * walking the list on each call. The IsShow branch accepts one more index, but the last
         * index matches no entry in either branch, so both return null for the extra cell.
         */
        private PhotoOperation getPhotoOperation(int index) {
            int c = 0;
            if (IsShow) {
                if (index < count) {
                    for (PhotoOperation po : photoOperationList) {
                        if (po.getOperation() == 2) continue;
                        if (c == index) return po;
                        c++;
                    }
                }
            } else {
                if (index < count - 1) {
                    for (PhotoOperation po : photoOperationList) {
                        if (po.getOperation() == 2) continue;
                        if (c == index) return po;
                        c++;
                    }
                }
            }
            return null;
        }

        private class PhotoHolder {
            private ImageView ivPhoto;
            private ImageButton btnDelete;
            private ImageButton btnChangeType;
        }
    }

    /**
     * Behaves like setPhotoOperationList: the passed list is adopted as it is and the grid
     * refreshed.
     */
    public void setPhotoList(List<PhotoOperation> photoOperationList) {
        this.photoOperationList = photoOperationList;

        selectedAdapter.notifyDataSetChanged();
        updateSelectedHight();
    }

    /**
     * Callbacks to the host: onTakePhoto just before the camera starts, onPhotoChangeType when an
     * entry leaves this view for another type, and onFinishUploadImg when an upload chain reaches
     * its last entry.
     */
    public interface FinancePhotoOperationListener {
        /**
         * isLowQuality is true and file is null when external storage is not mounted.
         */
        public void onTakePhoto(int photoType, boolean isLowQuality, File file);

        public void onPhotoChangeType(PhotoOperation po);

        public void onFinishUploadImg();
    }
}
