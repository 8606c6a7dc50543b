/*
 * Bitmap helpers for saving, shrinking, cropping, rounding and capturing images. compressImage
 * first reads only the bounds, then decodes with a power-of-two sample through loadImage, scales
 * the result to fit, and writes it as JPEG through writeJpeg, which saveImage also uses.
 */
package com.dalbevex.broker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	// 拍照/保存图片的目录
	public static File sdCameraPath() {
		// The result of mkdirs is ignored; the directory is returned whether or not it existed
		// before.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		return dir;
	}

	public static File saveImage(Context context, String fileName, Bitmap bitmap) throws IOException {
		// Falls back to the app's internal files directory when external storage is not mounted.
		// An existing file with the same name is overwritten.
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? sdCameraPath() : context.getFilesDir();
		File file = new File(dir, fileName);
		writeJpeg(bitmap, file, 90);
		return file;
	}

	// 通知媒体库扫描新图片
	public static void scanPhoto(Context context, String path) {
		// Asks the media scanner to index the file so that it shows up to apps that read the media
		// library.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	// 缩小到maxWidth x maxHeight以内并压成jpg放到缓存目录;不需缩小或失败时返回原文件
	public static File compressImage(Context context, String path, int maxWidth, int maxHeight) {
		File src = new File(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int w = opts.outWidth, h = opts.outHeight;
		// A failed bounds-only decode leaves the sizes non-positive, and src is then returned
		// unchanged.
		if (w <= 0 || h <= 0 || (w <= maxWidth && h <= maxHeight)) return src;
		// Decoding a 4000x3000 image for 800x600 samples by 4, giving about 1000x750. The scale
		// below, min(0.8, 0.8), then brings it to 800x600.
		Bitmap bitmap = loadImage(path, Math.max(maxWidth, maxHeight));
		if (bitmap == null) return src;
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale < 1) {
			// Math.max(1, ...) keeps a very thin image from scaling to zero pixels.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		// The timestamp keeps repeated compressions of the same file from overwriting each other.
		File out = new File(context.getCacheDir(), "Sy_c" + System.currentTimeMillis() + "_" + src.getName());
		try {
			writeJpeg(bitmap, out, 80);
			return out;
		} catch (IOException e) {
			return src;
		}
	}

	// 按采样率读入,长边不小于size的最小采样
	public static Bitmap loadImage(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= size) sample *= 2;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	// 等比缩放到铺满width x height后居中裁剪
	public static Bitmap clipImage(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) return bitmap;
		// The larger scale makes the image cover the whole target, and the source rect is the
		// centred part that maps onto it. For 400x200 into 100x100: scale 0.5, a 200x200 source at
		// x 100, y 0.
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int sw = Math.round(width / scale), sh = Math.round(height / scale);
		int sx = (bitmap.getWidth() - sw) / 2, sy = (bitmap.getHeight() - sh) / 2;
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, new Rect(sx, sy, sx + sw, sy + sh), new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	public static Bitmap clipImage(Resources res, int resId, int width, int height) {
		return clipImage(BitmapFactory.decodeResource(res, resId), width, height);
	}

	public static Bitmap toRoundedCornerBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null) return null;
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rect was painted, so the corners
		// stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return out;
	}

	// 网页当前显示区域的截图(分享用)
	public static Bitmap getWebViewBitmap(Activity activity, WebView webView) {
		int w = webView.getWidth(), h = webView.getHeight();
		// A WebView that has not been laid out has zero size, so the screen size is used instead.
		if (w <= 0 || h <= 0) {
			w = activity.getResources().getDisplayMetrics().widthPixels;
			h = activity.getResources().getDisplayMetrics().heightPixels;
		}
		// RGB_565 has no alpha and uses half the memory of ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		webView.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void writeJpeg(Bitmap bitmap, File file, int quality) throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		// The stream is closed even when compress throws.
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} finally {
			fos.close();
		}
	}
}
