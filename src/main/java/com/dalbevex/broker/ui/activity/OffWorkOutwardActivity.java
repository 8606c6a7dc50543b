/*
 * Lets the user type text and optionally attach one camera photo. The take-photo button creates an
 * empty jpg in a fixed camera folder and starts the system camera to write into it.
 * onActivityResult then decodes that file into the shared bitmap and shows it in the image view.
 * Tapping the image opens ImageBrowserActivity on that file, and a long press asks before clearing
 * the shown photo. The send button stays grey and unclickable while the text box is empty.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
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

import com.dalbevex.broker.ui.dialog.CustomDialog;
import com.dalbevex.broker.ui.view.AtEditText;
import com.qualenia.broker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**下班外出申请--窗口
 */
public class OffWorkOutwardActivity extends BaseBackActivity implements View.OnClickListener {

    /**下班外出申请--窗口
     */
    public static void show(Context context) {
        // Starts the screen with no extras, so every field begins empty or null.
        Intent intent = new Intent(context, OffWorkOutwardActivity.class);
        context.startActivity(intent);
    }


    /**
     * Request code passed by takePhoto to startActivityForResult; onActivityResult reacts only to
     * this one.
     */
    static final int TAKE_PHOTO = 1;//take photo from camera
    static final int CROP_PHOTO = 2;//crop photo of gallery
    static final int CHOICE_PHONE = 3;// choice photo from gallery
    /**
     * Folder where takePhoto creates each photo file, named "Sy" plus the current milliseconds
     * plus ".jpg".
     */
    private String url = "/storage/emulated/0/DCIM/Camera";//default url
    /**
     * Null until the first takePhoto call; onClick opens the image browser only when it is set.
     * Removing the photo in showDialog clears bitmap but keeps this file reference.
     */
    private File outputFile;//photo file.
    private Uri imageUri;//file url.
    /**
     * Non-null only while a decoded photo is shown; the long-press handler checks it before
     * offering removal.
     */
    private Bitmap bitmap=null;//decoded photo.
    /**view
     */
    private ImageView iv_offwork_outward;
    private Button btn_TakePhoto;
    private Button btn_Send;
    private AtEditText aet_content;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**take a photo
     */
    private void takePhoto(){
        // 照片命名
        outputFile = new File(url, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // The name holds the current milliseconds, so a clash needs two calls in the same
        // millisecond; any old file is deleted so the camera writes into a fresh empty file.
        if (outputFile.exists()) {
             outputFile.delete();//delete old file
        }
        // A failed createNewFile is only logged, and the camera intent is still sent.
        try {
              outputFile.createNewFile();
        } catch (IOException e) {e.printStackTrace();}
        //gain the real uri
        imageUri = Uri.fromFile(outputFile);
        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }


    /**showDialog for deleteing the photo
     */
    private void showDialog() {
          CustomDialog.Builder builder = new CustomDialog.Builder(this);
          builder.setMessage("移除图片？");
          builder.setTitle("提示");
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming clears both the view and bitmap, so a later long press shows no
                    // dialog until a new photo is taken.
                    iv_offwork_outward.setImageBitmap(null);
                    bitmap=null;

              }
          });
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
              }
          });
          builder.create().show();
    }




    @Override
    protected void initView() {
        //输入文本框
        aet_content=(AtEditText)findViewById(R.id.edt_offwork_outward_content);
        aet_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, e.g. typing one character enables send and deleting the
                // last one disables it again. btn_Send is assigned further down in initView, so it
                // must be set before the first text change.
                if (aet_content.getText().toString().length()!=0){
                     setCanClick(btn_Send);
                }else {
                     setUnClick(btn_Send);

                }
            }
        });

        //图片组件
        iv_offwork_outward=(ImageView)findViewById(R.id.iv_offwork_outward);
        iv_offwork_outward.setOnClickListener(this);
        iv_offwork_outward.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bitmap!=null)
                    showDialog();
                // Always consumes the long press, so it does not also fire the tap handler.
                return  true;
            }
        });

        //拍照按钮
        btn_TakePhoto=(Button)findViewById(R.id.btn_offwork_outward_take_photo);
        btn_TakePhoto.setOnClickListener(this);


        /**send 下班外出信息
         */
        btn_Send=(Button)findViewById(R.id.btn_offwork_outward_send);
        btn_Send.setOnClickListener(this);
        // Send starts disabled and grey to match the empty text box; setUnClick sets both
        // together.
        btn_Send.setClickable(false);
        setUnClick(btn_Send);


    }
    /**set click can use
     * @param b_sendMsg
     */
    private void setCanClick(Button b_sendMsg){
        // Colour and clickability change together so the look always matches whether the button
        // responds.
        b_sendMsg.setTextColor(Color.BLACK);
        b_sendMsg.setClickable(true);

    }

    /**set click can not use
     * @param b_sendMsg
     */
    private void setUnClick(Button b_sendMsg){
        b_sendMsg.setTextColor(Color.GRAY);
        b_sendMsg.setClickable(false);

    }


    @Override
    protected View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_offwork_outward, null);
    }


    /**
     * resovle  data from other activity
     *
     * @param requestCode resolve  from that Activity
     * @param resultCode  by that action
     * @param data        take that photo
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; on cancel the empty file made by
        // takePhoto stays on disk.
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            try {
                // Decodes the full-size image from imageUri. If the file is missing, the exception
                // is only logged and the previous bitmap remains.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                iv_offwork_outward.setImageBitmap(bitmap);//将Bitmap设置到ImageView
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onClick(View v) {
        //enter the photo.
        if (v == iv_offwork_outward && outputFile!=null) {
                ArrayList<File> filelist=new ArrayList<>();
                // The browser receives the single photo as a one-item list.
                filelist.add(outputFile);
                ImageBrowserActivity.reviewPhoto(this, 1,
                            filelist,0, true);
        }else if (v == btn_Send) {
                 aet_content.getText().toString();

        }else if (v == btn_TakePhoto) {
                takePhoto();//take a photo
        }
    }

    @Override
    protected int getTitleResId(){
        return R.string.about;
    }

}
