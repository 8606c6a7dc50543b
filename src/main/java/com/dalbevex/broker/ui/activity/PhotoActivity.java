/*
 * Shows one image in the chat library's PhotoFragment and lets the right button save a copy to
 * external storage. initView reads the "photo" and "thumbnail" Uris from the intent and starts the
 * fragment's download. The download callback records the local file in mDownloaded, and saving
 * stays blocked until then. The copy goes to RongCloud/Image under external storage, named after
 * the downloaded file with ".jpg" added.
 */
package com.dalbevex.broker.ui.activity;

import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.qualenia.broker.R;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends BasefragmentActivity {

    PhotoFragment mPhotoFragment;
    Uri mUri;

    /**
     * Null until the fragment reports a finished download; a null photo extra keeps it null, so
     * saving always shows the wait toast.
     */
    Uri mDownloaded;
    @Override
    protected void onRightButtonClick() {
        if (mDownloaded == null) {
            Toast.makeText(this,"正在下载，请稍后保存！",Toast.LENGTH_SHORT).show();
            return;
        }

        String path = "" ;
        path = Environment.getExternalStorageDirectory() +"/RongCloud/Image";
        File f = new File(path);
        if(!f.exists()){
            f.mkdirs();
        }
        // Example: a download at .../abc becomes RongCloud/Image/abc.jpg; if that file already
        // exists, success is reported without copying.
        path = path+"/"+ new File(mDownloaded.getPath()).getName()+".jpg";
        File e = new File(path);
        if (e.exists()) {
            Toast.makeText(this,"文件保存成功！",Toast.LENGTH_SHORT).show();
            return;
        }
        copyFile(new File(mDownloaded.getPath()).getAbsolutePath(), path);
    }

    /**
     * Streams the source in 1444-byte chunks. A missing source shows no toast at all, since saved
     * stays false and nothing is thrown, while any exception shows the error toast.
     */
    public void copyFile(String oldPath, String newPath) {
        boolean saved = false;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                saved = true;
            }
        }
        catch (Exception e) {
            Toast.makeText(this,"文件保存出错！",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } finally {
            // The finally block shows the success toast only when the copy completed.
            if (saved) {
                Toast.makeText(this,"文件保存成功！",Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void initView() {
        ((TextView)mBtnRight).setText("保存");
        mTvTitle.setText("图片");
        mPhotoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);

        Uri uri = (Uri) getIntent().getParcelableExtra("photo");
        Uri thumbnail = (Uri) getIntent().getParcelableExtra("thumbnail");
        mUri = uri;
        if (uri!= null) {
            mPhotoFragment.initPhoto(uri, thumbnail, new PhotoFragment.PhotoDownloadListener() {

                @Override
                public void onDownloadError() {
                }

                @Override
                public void onDownloaded(Uri uri) {
                    // Storing the local Uri here is what unblocks the save button.
                    mDownloaded = uri;
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.de_ac_photo;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_comm;
    }



}
