/*
 * Lets a logged-in broker view their profile and change their avatar, phone number and password.
 * For the avatar, a gallery pick or camera shot is cropped by the system and then uploaded. A
 * successful upload updates the stored broker record, the local database tables and the chat user
 * cache, and sends a broadcast. The phone and password dialogs each turn one SyMessageDialog from
 * an input form into a progress view and then into a result view. BrokerConfig's last broker is
 * the shared source of profile data; updateView re-reads it after every change.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAppChatImgVm;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.Crypto;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also acts as the TakePhotoListener for the photo action dialog, so the camera target file
 * reaches this activity before the camera starts.
 */
public class UserInfoActivity extends BaseBackActivity implements View.OnClickListener, UiHelper.TakePhotoListener {
    private ImageView mIcon;
    private TextView mTvName;
    private TextView mTvAccount;
    private TextView mTvTel1;

    /**
     * The full-size camera output file. It is set by onBeforeTakePhoto or by saving a thumbnail
     * bitmap, and it survives recreation through the saved instance state.
     */
    private File hdFile;
    /**
     * Chooses how a camera result is read: from the returned intent (thumbnail mode) or from
     * hdFile.
     */
    private boolean isThumb;

    /**
     * Snapshot of the last broker, refreshed by updateView. It is read when a crop result arrives
     * to decide whether a confirmation is needed.
     */
    private SyBroker broker;
    /**
     * Holds whichever phone or password dialog was opened most recently; its callbacks restyle
     * this same instance.
     */
    private SyMessageDialog dlg;
    private String iconUrl;

    /**
     * Launches this screen from any context with a plain intent and no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_info;
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_user_info;
    }

    /**
     * Wires the avatar, phone and password rows to onClick, hides the inherited right button, then
     * fills the views from stored data.
     */
    @Override
    protected void initView() {
        mBtnRight.setVisibility(View.GONE);
        findViewById(R.id.ll_icon).setOnClickListener(this);
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mIcon.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        findViewById(R.id.ll_tel1).setOnClickListener(this);
        mTvTel1 = (TextView) findViewById(R.id.tv_tel1);
        findViewById(R.id.ll_password).setOnClickListener(this);

        updateView();
    }

    /**
     * Called before the camera is launched, so the mode and target file are known when
     * onActivityResult runs.
     */
    @Override
    public void onBeforeTakePhoto(boolean isThumb, File hdImg) {
        this.isThumb = isThumb;
        this.hdFile = hdImg;
    }

    /**
     * The camera app may cause this activity to be recreated, so the mode and target file are
     * saved here; otherwise the result handler would lose them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isThumb", isThumb);
        outState.putSerializable("hdFile", hdFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The stored flag is read with the current isThumb as its fallback; hdFile comes back as
        // null if it was never saved.
        isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
        hdFile = (File) savedInstanceState.getSerializable("hdFile");
    }

    /**
     * Handles three results in turn: picking an image or taking a photo leads to cropping, and the
     * crop result leads to upload. Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UiHelper.REQUEST_CODE_SELECTED_IMAGE && resultCode == RESULT_OK) {
            // The picker returns a list of files under this key; only the first is cropped.
            Object obj = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
            if (obj != null) {
                try {
                    // The unchecked cast is inside the try, so a wrong extra type is silently
                    // ignored and no crop starts.
                    ArrayList<File> images = (ArrayList<File>) obj;
                    if (images != null && images.size() > 0) {
                        File file = images.get(0);
                        cropPhoto(file);
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            // In thumbnail mode, a file path in the returned URI is preferred; the bitmap in the
            // "data" extra is the fallback.
            if (isThumb) {
                // Only used when the path points to an existing file; otherwise the code falls
                // through to the bitmap extra.
                Uri uri = data.getData();
                if (uri != null) {
                    File f = new File(uri.getPath());
                    if (f.exists()) {
                        cropPhoto(f);
                        return;
                    }
                }
                // If neither an existing file nor a bitmap is returned, a failure toast is shown.
                Bitmap bitmap = null;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                }
                if (bitmap != null) {
                    try {
                        // The bitmap is saved under a name based on the current time, for example
                        // Sy1700000000000.jpg, and becomes hdFile so later steps use the saved
                        // copy.
                        hdFile = ImageUtils.saveImage(UserInfoActivity.this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
                        cropPhoto(hdFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            }
            else {
                // In full-size mode, the camera wrote straight to hdFile. It is cropped only if
                // the file now exists, and its path is passed to ImageUtils.scanPhoto.
                if (hdFile.exists()) {
                    cropPhoto(hdFile);
                    ImageUtils.scanPhoto(this, hdFile.toString());
                }else{
                    UiHelper.showToast(UserInfoActivity.this,"拍照失败", R.drawable.error);
                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
                // The cropped image comes back as a bitmap parcelable under "data".
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    final Bitmap photo = bundle.getParcelable("data");
                    if (photo != null) {
                        // If the current avatar is already certified, the upload waits for the
                        // user to confirm in a dialog; cancelling drops the crop. Otherwise the
                        // upload starts at once.
                        if (broker.isIsBrokerIconCertified()) {
                            SyMessageDialog msgdlg = SyDialogHelper.showDlg(this, "头像上传提示", "该头像已通过明远地产审核，如果修改头像，审核不通过则会扣除相应积分，您确认要修改吗？", "确定", new SyMessageDialog.OnClickListener() {
                                @Override
                                public void onClick(SyMessageDialog dialog) {
                                    uploadIcon(photo);
                                }
                            });
                            msgdlg.setNegativeButton("取消", null);
                            msgdlg.setDivVisibility();
                            msgdlg.show();
                        }else{
                            uploadIcon(photo);
                        }
                    }
                }
        }
    }

    /**
     * Hands the file to UiHelper.cropPhoto, whose result comes back as REQUEST_CODE_CROP_IMAGE.
     */
    private void cropPhoto(File file) {
        UiHelper.cropPhoto(this, file);
    }

    /**
     * Saves the bitmap to a temporary file, uploads it with the broker's file token and id, and on
     * success updates every local copy of the avatar.
     */
    private void uploadIcon(final Bitmap bitmap) {
        File file;
        try {
            // The fixed name myicon.jpg means each upload overwrites the previous temporary file;
            // the application context is used for saving.
            file = ImageUtils.saveImage(BrokerApplication.gApplication, "myicon.jpg", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        // If saving fails, the method returns before any loading dialog or request is created.
        if (file == null) {
            return;
        }

        final File f = file;

        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
        inputParams.put("Mark", 7);
        inputParams.put("Uid", BrokerConfig.getInstance().getLastBroker().getBrokerId());
        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在上传头像");

        // The loading dialog is dismissed and the temporary file is deleted on every response,
        // whether or not it succeeded.
        OpenApi.uploadIcon(inputParams, file, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn m) {
                dlg.dismiss();
                f.delete();
                
                // Success means the response's extension parses into SyAppChatImgVm with a
                // non-empty pic. In any other case nothing beyond the dismissal happens.
                if (m != null) {
                    SyAppChatImgVm imgInfo = m.fromExtend(SyAppChatImgVm.class);
                    if (imgInfo != null && !StringUtils.isEmpty(imgInfo.getPic())) {
                        int maxsize=LocalDisplay.dp2px(64);
                        // The cache key is built from the new picture URL and the icon view's
                        // current width, height and scale type, so the entry removed matches the
                        // one the view would load.
                        String pattern = ImageLoader.getCacheKey(ApiUrl.getPicUrl(imgInfo.getPic()), mIcon.getWidth(), mIcon.getHeight(), mIcon.getScaleType());
                        Log.e("cacheKey","cacheKey="+pattern);
                        OpenApi.removeCache(pattern,null);

                        // Clears the image cache for the same URL as well, so updateView fetches
                        // the new picture instead of a cached one.
                        OpenApi.delImageCache(ApiUrl.getPicUrl(imgInfo.getPic()));
                        Log.e("delImageCache()",maxsize+BrokerConfig.getInstance().getLastBroker().getIconUrl());

                        // A new avatar is marked as not certified. This makes the next avatar
                        // change skip the confirmation dialog.
                        BrokerConfig.getInstance().getLastBroker().setIconUrl(imgInfo.getPic());
                        BrokerConfig.getInstance().getLastBroker().setIsBrokerIconCertified(false);
                        // The updated broker is saved before the two DAO updates and updateView,
                        // so updateView reads the new icon URL from BrokerConfig.
                        BrokerConfig.getInstance().save();
                        new BrokerInfoDao().updateIcon(BrokerConfig.getInstance().getLastBroker().getBrokerId(), imgInfo.getPic());
                        new AddressBookDao().updateIcon(BrokerConfig.getInstance().getLastBroker().getBrokerId(), imgInfo.getPic());
                        updateView();
                        //融云刷新用户信息
                        SyBroker broker = BrokerConfig.getInstance().getLastBroker();
                        // The chat avatar URI is the download server URL with the stored relative
                        // icon path appended.
                        UserInfo u = new UserInfo(broker.getBrokerId(), broker.getName(), Uri.parse(ApiUrl.getFILE_DOWNLOAD_SERVER_URL() + broker.getIconUrl()));
                        RongIM.getInstance().refreshUserInfoCache(u);
                        //发广播
                        BrokerBroadcast.broadcastIconChanged();
                        // Runs after the local updates. A success dialog appears only when this
                        // second call returns status 1 with a non-empty title.
                        OpenApi.ProduceBrokerIconRecord(null, new ApiResponseBase() {
                            @Override
                            public void onResponse(boolean completed, ApiBaseReturn m) {
                                if (m != null && m.getStatusCode() == 1 && !StringUtils.isEmpty(m.getTitle())) {
                                    SyDialogHelper.showSuccessDlg(UserInfoActivity.this, "设置头像成功", m.getTitle(), "确定");
                                }
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    /**
     * Reloads the last broker from BrokerConfig and shows its icon, name and account. The phone
     * number comes from BrokerInfoDao instead. If there is no broker, the views are left
     * unchanged.
     */
    private void updateView() {
        broker = BrokerConfig.getInstance().getLastBroker();
        if (broker != null) {
            iconUrl = broker.getIconUrl();
            // The icon is set through UiHelper.setImage and then loaded again through
            // OpenApi.loadImage with the same URL.
            UiHelper.setImage(iconUrl, mIcon, null);
            OpenApi.loadImage(iconUrl, mIcon, null, true);
            Log.e("userinfoactivity updateView()",broker.getIconUrl());
            mTvName.setText(broker.getName());
            mTvAccount.setText(broker.getAccount());

            // The phone label is set only when a database record exists for this broker id.
            SyBrokerInfoVm info = new BrokerInfoDao().getBrokerInfo(broker.getBrokerId());
            if (info != null) {
                mTvTel1.setText(info.getTel1());
            }
        }
    }

    /**
     * Seconds left in the verification code countdown; it is shared by every phone dialog opened
     * from this activity.
     */
    int num = 60;
    String checknum = null;
    /**
     * Value that num returns to once the countdown reaches zero.
     */
    private static final int time = 60;
    /**
     * Posts countdown ticks on the thread that created the activity, so button updates happen
     * there.
     */
    Handler handler = new Handler();

    //修改电话号码需要验证
    private void showChangePhoneDlg(String oldPhone) {
        // Builds the phone change form: password, new phone and SMS code fields, plus a button
        // that requests the code. All three fields must be filled before the confirm button
        // enables.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.panel_change_phone, null);
        final int padding = LocalDisplay.dp2px(10);
        layout.setPadding(padding, padding, padding, padding);
        final EditText edtPassword = (EditText) layout.findViewById(R.id.edt_password);
        final EditText edtPhone = (EditText) layout.findViewById(R.id.edt_phone);
        final CleanableEditText edt_checkCode = (CleanableEditText) layout.findViewById(R.id.edt_checkCode);
        final Button btn_Getcheck = (Button) layout.findViewById(R.id.btn_Getcheck);
        // The code request goes out only if StringUtils.istruePhoneNum accepts the number; the
        // button is then disabled and the countdown starts.
        btn_Getcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenum = edtPhone.getText().toString();
                if (StringUtils.istruePhoneNum(getApplicationContext(), phonenum)) {
                    num = 60;
                    getphonecheckNum(phonenum);
                    btn_Getcheck.setClickable(false);
                    btn_Getcheck.setEnabled(false);
                    // Each tick reposts itself one second later. Starting from num = 60, the label
                    // shows 60 down to 1. The tick after that finds num at 0, resets it and
                    // re-enables the button, about 61 seconds after the click.
                    handler.postDelayed(new Runnable() {//handle为handler对象
                        @Override
                        public void run() {
                            if (num == 0) {
                                num = time;
                                btn_Getcheck.setClickable(true);
                                btn_Getcheck.setEnabled(true);
                                btn_Getcheck.setText("获取验证码");
                            } else {
                                handler.postDelayed(this, 1000);    //每秒执行一次run()函数
                                btn_Getcheck.setText(num + "秒后重试");
                                num--;
                            }
                        }
                    }, 1000);
                }
            }
        });

        // Replaces the dlg field, so later callbacks update this dialog rather than any earlier
        // one.
        dlg = new SyMessageDialog(UserInfoActivity.this);
        dlg.setWidthRatio(0.85f);
        dlg.setTitleText(getString(R.string.change_phone)).setCustomView(layout).setColseable(false).setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
            @Override
            public void onClick(final SyMessageDialog dialog) {
                // If login or network is unavailable, nothing is sent and the form stays as it is.
                if (!BrokerApplication.checkLoginAndNetwork(true)) {
                    return;
                }
                // Clears the form view and buttons and switches to alert type 6. Values are read
                // from the EditText references afterwards, which still hold their text.
                dlg.setTitleText("正在提交修改")
                        .setCustomView(null)
                        .setPositiveButton(0, null)
                        .setNegativeButton(0, null)
                        .changeAlertType(6)
                        .show();

                final String p = edtPassword.getText().toString();
                // The password is sent as an MD5 hash, the same hashing used in the password
                // change flow.
                String pass = Crypto.getMD5(p);

                final String checkCode = edt_checkCode.getText().toString();

                final String phone = edtPhone.getText().toString();

                ApiInputParams inputParams = new ApiInputParams("Pass", pass);
                inputParams.put("Phone", phone);
                inputParams.put("Code", checkCode);
                // By default the result shows a failure title with type 4. Status 1 switches to
                // success with type 3; other statuses use the server title when there is one.
                OpenApi.editPhone(inputParams, new ApiResponseBase() {
                    @Override
                    public void onResponse(boolean completed, ApiBaseReturn m) {
                        String msg = "操作失败";
                        String detail = null;
                        int type = 4;

                        if (m != null) {
                            if (m.getStatusCode() == 1) {
                                msg = "操作成功";
                                type = 3;
                                mTvTel1.setText(phone);
                                // The new number is written to the label and to the broker's
                                // database record, which is the record updateView reads the phone
                                // from.
                                new BrokerInfoDao().updateTel(BrokerConfig.getInstance().getLastBroker().getBrokerId(), phone, 1);
                            } else {
                                if (m.getTitle() != null) {
                                    msg = m.getTitle();
                                }
                                if (m.getContent() != null) {
                                    detail = m.getContent();
                                }
                            }
                        }

                        dlg.setTitleText(msg)
                                .setPositiveButton("确定", null)
                                .setNegativeButton(0, null)
                                .changeAlertType(type)
                                .show();
                    }
                });
            }
        })
                .setNegativeButton("取消", null);

        dlg.show();
        // The positive button is fetched after show and starts disabled until the watcher enables
        // it.
        final Button btn = dlg.getPositiveButton();
        btn.setEnabled(false);
        // One watcher is attached to all three fields, so any edit re-checks that none of them is
        // empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn.setEnabled(!StringUtils.isEmpty(edt_checkCode.getText().toString()) && !StringUtils.isEmpty(edtPassword.getText().toString()) && !StringUtils.isEmpty(edtPhone.getText().toString()));
            }
        };
        edtPassword.addTextChangedListener(watcher);
        edt_checkCode.addTextChangedListener(watcher);
        edtPhone.addTextChangedListener(watcher);
    }

    /**
     * Asks the server to text a code to the number. On status 1 it shows a success toast;
     * otherwise it shows the server title, or the content if there is no title. A null response
     * shows nothing.
     */
    private void getphonecheckNum(String phonenum) {

        ApiInputParams apiInputParams = new ApiInputParams();
        apiInputParams.put("phone", phonenum);
        OpenApi.getSendSmsCode(apiInputParams, new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn m) {
                String detail = null;
                if (m != null) {
                    if (m.getStatusCode() == 1) {
                        UiHelper.showToast(getApplicationContext(), "获取验证码成功");
                    } else {
                        // The title takes priority over the content; if both are null, the toast
                        // receives null.
                        if (m.getTitle() != null) {
                            detail = m.getTitle();
                        } else if (m.getContent() != null) {
                            detail = m.getContent();
                        }
                        UiHelper.showToast(getApplicationContext(), detail);
                    }
                }
            }
        });
    }

    /**
     * Builds the password change form with old, new and confirm fields, and a hint that shows when
     * the confirm field differs from the new one.
     */
    private void showChangePasswordDlg() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.panel_change_password, null);

        final int padding = LocalDisplay.dp2px(10);
        layout.setPadding(padding, padding, padding, padding);
        final EditText edtPasswordOld = (EditText) layout.findViewById(R.id.edt_password_old);
        final EditText edtPasswordNew = (EditText) layout.findViewById(R.id.edt_password_new);
        final EditText edtPasswordConf = (EditText) layout.findViewById(R.id.edt_password_conf);
        final TextView tvHint = (TextView) layout.findViewById(R.id.tv_hint);

        // Uses the two-argument SyMessageDialog constructor, unlike the phone dialog, and likewise
        // replaces the dlg field.
        dlg = new SyMessageDialog(UserInfoActivity.this, 0);
        dlg.setWidthRatio(0.85f);
        dlg.setTitleText(getString(R.string.change_password)).setCustomView(layout).setColseable(false).setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
            @Override
            public void onClick(final SyMessageDialog dialog) {
                String pNew = edtPasswordNew.getText().toString();
                if (!BrokerApplication.checkLoginAndNetwork(true)) {
                    return;
                }
                // The new password is checked by StringUtils.istruePwd before the dialog changes;
                // if it fails, a hint toast appears and the form stays open.
                if (!StringUtils.istruePwd(pNew)) {
                    UiHelper.showToast(getApplicationContext(), R.string.new_pwd_hint);
                    return;
                }
                // The hash of the new password is kept final because the success callback stores
                // it.
                final String p = Crypto.getMD5(pNew);

                // Same progress state as the phone flow: no custom view, no buttons, alert type 6.
                dlg.setTitleText("正在提交修改")
                        .setCustomView(null)
                        .setPositiveButton(0, null)
                        .setNegativeButton(0, null)
                        .changeAlertType(6)
                        .show();

                String pOld = edtPasswordOld.getText().toString();
                pOld = Crypto.getMD5(pOld);
                ApiInputParams inputParams = new ApiInputParams("OldP", pOld);
                inputParams.put("NewP", p);
                OpenApi.editPassword(inputParams, new ApiResponseBase(false) {
                    @Override
                    public void onResponse(boolean completed, ApiBaseReturn m) {
                        String msg = "操作失败";
                        String detail = null;
                        int type = 4;

                        if (m != null) {
                            if (m.getStatusCode() == 1) {
                                msg = "操作成功";
                                type = 3;
                                // Only the hashed new password is saved, and only after the server
                                // reports status 1.
                                BrokerConfig.getInstance().setPassword(p);
                                BrokerConfig.getInstance().save();
                            } else {
                                if (m.getTitle() != null) {
                                    msg = m.getTitle();
                                }
                                if (m.getContent() != null) {
                                    detail = m.getContent();
                                }
                            }
                        }

                        // Unlike the phone result, this also shows the server content as the
                        // message text on failure.
                        dlg.setTitleText(msg)
                                .setMessageText(detail)
                                .setPositiveButton("确定", null)
                                .setNegativeButton(0, null)
                                .changeAlertType(type)
                                .show();
                    }
                });

            }
        })
                .setNegativeButton("取消", null);

        dlg.show();
        // Starts disabled; it enables only when all three fields are non-empty and the confirm
        // field equals the new one.
        final Button btn = dlg.getPositiveButton();
        btn.setEnabled(false);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden when both new fields are empty, and shown only when the
                // confirm field is non-empty and differs. For example, new "abc" with confirm "ab"
                // shows it, while an empty confirm hides it.
                if(StringUtils.isEmpty(edtPasswordNew.getText().toString())&& StringUtils.isEmpty(edtPasswordConf.getText().toString()))
                {
                    tvHint.setVisibility(View.GONE);
                }else if ((!edtPasswordConf.getText().toString().equals(edtPasswordNew.getText().toString())) && edtPasswordConf.getText().toString().length() > 0) {
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    tvHint.setVisibility(View.GONE);
                }

                btn.setEnabled(!StringUtils.isEmpty(edtPasswordOld.getText().toString())
                        && !StringUtils.isEmpty(edtPasswordNew.getText().toString())
                        && !StringUtils.isEmpty(edtPasswordConf.getText().toString())
                        && edtPasswordConf.getText().toString().equals(edtPasswordNew.getText().toString()));
            }
        };
        edtPasswordOld.addTextChangedListener(watcher);
        edtPasswordNew.addTextChangedListener(watcher);
        edtPasswordConf.addTextChangedListener(watcher);
    }

    /**
     * The avatar row and the icon itself lead to the same action. Every action first checks login
     * and network through BrokerApplication.checkLoginAndNetwork(true).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_icon:
            case R.id.iv_icon:
                if (BrokerApplication.checkLoginAndNetwork(true)) {
                    // Passes this activity as the listener, so onBeforeTakePhoto records the
                    // camera mode and file before the camera opens.
                    UiHelper.showPhotoActionDlg(this, mTvName, 1, null, this);
                }
                break;
            case R.id.ll_tel1:
                if (BrokerApplication.checkLoginAndNetwork(true)) {
                    showChangePhoneDlg(mTvTel1.getText().toString());
                }
                break;
            case R.id.ll_password:
                if (BrokerApplication.checkLoginAndNetwork(true)) {
                    showChangePasswordDlg();
                }
                break;
            default:
                break;
        }
    }
}
