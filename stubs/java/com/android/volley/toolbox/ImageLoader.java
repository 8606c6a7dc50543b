// stand-in replacement of volley (members the app calls)
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Loads bitmaps through the RequestQueue (image bytes are kept in the disk cache under their URL
 * until removed) and keeps the decoded bitmaps in an ImageCache under getCacheKey(...).
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String key);

        void putBitmap(String key, Bitmap bitmap);
    }

    public interface ImageListener {
        /** isImmediate: called from get(...) itself, with the cached bitmap or null while loading. */
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public static class ImageContainer {
        private final Bitmap mBitmap;
        private final String mRequestUrl;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }
    }

    private final RequestQueue mQueue;
    private final ImageCache mCache;

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mQueue = queue;
        mCache = imageCache;
    }

    /** Starts with the URL, so removing the URL prefix drops every size of one image. */
    public static String getCacheKey(String url, int maxWidth, int maxHeight, ScaleType scaleType) {
        // Volley puts the URL last, after the #W, #H and #S parts; this stub puts it first, and
        // prefix removal by URL relies on that.
        return url + "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal();
    }

    public ImageContainer get(final String requestUrl, final ImageListener listener,
                              final int maxWidth, final int maxHeight, ScaleType scaleType) {
        final String key = getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
        ImageContainer container = new ImageContainer(mCache.getBitmap(key), requestUrl);
        listener.onResponse(container, true);
        if (container.getBitmap() == null) {
            // Volley also joins equal in-flight requests for one key and delivers them in batches;
            // this stub queues a new request on every miss.
            mQueue.add(new ImageRequest(requestUrl, maxWidth, maxHeight, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    mCache.putBitmap(key, bitmap);
                    listener.onResponse(new ImageContainer(bitmap, requestUrl), false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listener.onErrorResponse(error);
                }
            }));
        }
        return container;
    }

    /** Decodes with the largest power-of-two sampling that keeps at least maxWidth x maxHeight pixels (0 = no bound). */
    private static class ImageRequest extends Request<Bitmap> {
        private final int mMaxWidth;
        private final int mMaxHeight;
        private final Response.Listener<Bitmap> mListener;

        ImageRequest(String url, int maxWidth, int maxHeight, Response.Listener<Bitmap> listener,
                     Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            mMaxWidth = maxWidth;
            mMaxHeight = maxHeight;
            mListener = listener;
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            byte[] data = response.data;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while ((mMaxWidth > 0 || mMaxHeight > 0) && options.outWidth / (sample * 2) >= mMaxWidth
                    && options.outHeight / (sample * 2) >= mMaxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                // Volley's ImageRequest returns a ParseError response here instead of throwing,
                // and scales the sampled bitmap down to the requested size; this stub only
                // samples.
                throw new IllegalArgumentException("not an image: " + getUrl());
            }
            Cache.Entry entry = new Cache.Entry();
            entry.data = data;
            // Volley takes the ttl from the response's cache headers; here the entries never
            // expire.
            entry.ttl = Long.MAX_VALUE;
            entry.softTtl = Long.MAX_VALUE;
            entry.responseHeaders = response.headers;
            return Response.success(bitmap, entry);
        }

        @Override
        protected void deliverResponse(Bitmap response) {
            mListener.onResponse(response);
        }
    }
}
