/* Plain stand-in of the RongCloud IM kit: shows one photo; a web photo is first downloaded into the cache folder. */
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PhotoFragment extends Fragment {
    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView mImage;
    private Uri mShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImage = new ImageView(inflater.getContext());
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mShown != null) mImage.setImageURI(mShown);
        return mImage;
    }

    private void show(Uri uri) {
        mShown = uri;
        if (mImage != null) mImage.setImageURI(uri);
    }

    public void initPhoto(final Uri uri, Uri thumbnail, final PhotoDownloadListener listener) {
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            show(uri);
            if (listener != null) listener.onDownloaded(uri);
            return;
        }
        if (thumbnail != null && !"http".equals(thumbnail.getScheme()) && !"https".equals(thumbnail.getScheme())) show(thumbnail);
        final File file = new File(new File(getActivity().getCacheDir(), "photo"), Integer.toHexString(uri.toString().hashCode()));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = file.exists();
                if (!ok) {
                    try {
                        file.getParentFile().mkdirs();
                        InputStream in = new URL(uri.toString()).openStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        in.close();
                        out.close();
                        ok = true;
                    } catch (Exception e) {
                        file.delete();
                    }
                }
                final boolean done = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) show(Uri.fromFile(file));
                        if (listener == null) return;
                        if (done) listener.onDownloaded(Uri.fromFile(file)); else listener.onDownloadError();
                    }
                });
            }
        }).start();
    }
}
