/*
 * Static front end that turns each server action into a request on one shared Volley queue, and
 * loads images into views through a Volley ImageLoader backed by an in-memory bitmap cache. init
 * must run first, because every other method uses the static queue, cache queue and loader it
 * creates. Each action takes a URL from an ApiUrl helper and goes through get, post, upload or
 * send, which wrap the caller's callback in an ApiResponse. Image calls resolve paths with
 * ApiUrl.getPicUrl and record, per view, the URL last asked for. Cache removals clear the memory
 * bitmaps and queue the matching removal on a CacheRequestQueue over the same disk cache.
 */
package com.dalbevex.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.dalbevex.api.cache.CacheRequest;
import com.dalbevex.api.cache.CacheRequestQueue;
import com.dalbevex.api.cache.CacheResponse;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The server API. Each call queues an ApiRequest: GET when its ApiUrl helper puts the params in
 * the query, POST (multipart when files go with it) when the helper takes none. A GET with the
 * boolean may be answered from the cache; with true a cached answer is delivered first
 * (status.completed == false) and the network answer follows. Everything else goes to the network.
 */
public class OpenApi {

    /**
     * Application context only, never an Activity, so keeping it in a static field keeps no screen
     * alive; loadImage(File...) reads the screen size from it.
     */
    private static Context sContext;
    /**
     * One queue serves all API requests and, through sImageLoader, all image fetches; its cache is
     * the disk store under the app cache dir that sCacheQueue also edits.
     */
    private static RequestQueue sQueue;
    /**
     * Runs cache removals on the same Cache instance as sQueue, so a removal here affects the
     * copies that queued requests read.
     */
    private static CacheRequestQueue sCacheQueue;
    /**
     * Memory cache of decoded bitmaps that sImageLoader checks before it asks sQueue; entries are
     * cleared by exact key in removeCache and by prefix in delImageCache and the refresh path.
     */
    private static BitmapCache sBitmaps;
    /**
     * Fetches, decodes, scales and memory-caches images; what it returns for a URL depends on the
     * max size and scale type it is asked with.
     */
    private static ImageLoader sImageLoader;
    /** The last image asked for each view, so a late answer for a recycled view is dropped. */
    private static final Map<ImageView, String> sViewUrls = new WeakHashMap<ImageView, String>();

    /** Called by the application at start: request queue, disk cache under the cache dir, image caches. */
    public static void init(Context context) {
        // A second init stops the old queues before replacing them; sCacheQueue is created
        // together with sQueue, so it is non-null whenever sQueue is. Before the first init, every
        // request, cache or image call fails on these null fields.
        if (sQueue != null) {
            sQueue.stop();
            sCacheQueue.stop();
        }
        sContext = context.getApplicationContext();
        // Disk cache in a "volley" folder of the app cache dir; the next line hands this same
        // Cache object to the cache queue, so both work on one store.
        sQueue = new RequestQueue(new DiskBasedCache(new File(sContext.getCacheDir(), "volley")));
        sCacheQueue = CacheRequestQueue.newCacheRequestQueue(sQueue.getCache());
        // A fresh bitmap cache on each init, so bitmaps decoded before a re-init are no longer
        // held in memory; the disk copies stay.
        sBitmaps = new BitmapCache();
        sImageLoader = new ImageLoader(sQueue, sBitmaps);
    }

    /**
     * Hands the four server addresses to ApiUrl, whose helpers are called by every action and
     * image method below.
     */
    public static void setServerUrl(String baseUrl, String fileDownloadUrl, String fileUploadUrl, String adminAppUrl) {
        ApiUrl.setBaseServerUrl(baseUrl);
        ApiUrl.setFileDownloadServerUrl(fileDownloadUrl);
        ApiUrl.setFileUploadServerUrl(fileUploadUrl);
        ApiUrl.setBASEAdminAppSERVERURL(adminAppUrl);
    }

    /**
     * Cacheable GET path: unlike send, it never marks the request as uncacheable. With refresh,
     * the disk entry keyed by the URL is soft-expired (fullExpire false), so Volley may still
     * deliver the stored copy while it asks the network for a new one. Without refresh, a fresh
     * stored entry can answer alone.
     */
    private static void get(String url, boolean refresh, IApiCallback cb) {
        if (refresh) {
            sQueue.getCache().invalidate(url, false);
        }
        sQueue.add(new ApiRequest(url, null, new ApiResponse(url, cb)));
    }

    /**
     * Uncached GET for the overloads without a refresh flag: send turns caching off, so each call
     * reaches the network and nothing is stored.
     */
    private static void get(String url, IApiCallback cb) {
        send(Request.Method.GET, url, null, cb);
    }

    /** A POST of the params; a GET when there are none. */
    private static void post(String url, ApiInputParams params, IApiCallback cb) {
        // The method is chosen from params alone. A null params object gives a GET of the bare
        // URL; any non-null one, even an empty one, gives a POST.
        send(params == null ? Request.Method.GET : Request.Method.POST, url, params, cb);
    }

    /** Multipart POST of the params and the files (parts File0, File1, ...). */
    private static void upload(String url, ApiInputParams params, IApiCallback cb, File... files) {
        // Params and files go into a fresh ApiInputParams, so post never gets null and the request
        // is always a POST, even with no files. The file parts are put on this new object, not on
        // the caller's.
        ApiInputParams all = new ApiInputParams();
        all.addAll(params);
        // Parts are named by position: three files become File0, File1 and File2, in array order.
        // A null array fails here on files.length.
        for (int i = 0; i < files.length; i++) {
            all.put("File" + i, files[i]);
        }
        post(url, all, cb);
    }

    /**
     * Shared by get(url, cb), post and upload: wraps the callback in an ApiResponse built with the
     * URL and queues the request with caching off, so it neither reads nor writes the disk cache.
     */
    private static void send(int method, String url, ApiInputParams params, IApiCallback cb) {
        ApiRequest request = new ApiRequest(method, url, params, new ApiResponse(url, cb));
        request.setShouldCache(false);
        sQueue.add(request);
    }

    // ---- cache

    public static void removeCache(String key, CacheResponse response) {
        // The memory entry under exactly this key is removed at once, while the disk removal is
        // queued on the cache queue and passes response along.
        sBitmaps.remove(key);
        sCacheQueue.add(CacheRequest.newRemoveRequest(key, response));
    }

    /** Drops every cached copy (all sizes, memory and disk) of one image URL. */
    public static void delImageCache(String url) {
        // Memory entries whose key starts with the URL go at once; the disk removal is queued with
        // a null response, so the caller gets no notice when it completes.
        sBitmaps.removePrefix(url);
        sCacheQueue.add(CacheRequest.newRemovePrefixRequest(url, null));
    }

    // ---- images (a path without host is taken under the file download server)

    public static void loadImage(String url, ImageView view, ProgressBar progressBar) {
        // Same as the refresh overload with refresh false: the memory and disk copies are used as
        // they are.
        loadImage(url, view, progressBar, false);
    }

    /** refresh: reload from the server, e.g. after a new icon was uploaded under the same name. */
    public static void loadImage(String url, ImageView view, ProgressBar progressBar, boolean refresh) {
        // The path is resolved first, so both the refresh step and show work on the full URL. A
        // null result skips the refresh and lets show hide the progress bar.
        url = ApiUrl.getPicUrl(url);
        if (refresh && url != null) {
            // Refresh drops the memory bitmaps whose key starts with the URL and fully expires the
            // disk entry (fullExpire true). Volley then fetches again instead of first showing the
            // stored copy, unlike the soft expiry in get.
            sBitmaps.removePrefix(url);
            sQueue.getCache().invalidate(url, true);
        }
        // The view's current size bounds the decode. Before layout both values are 0, which
        // ImageLoader takes as no limit.
        show(url, view, progressBar, view.getWidth(), view.getHeight());
    }

    /** Adverts are shown at the size the server sends. */
    public static void loadAdImage(String url, ImageView view, ProgressBar progressBar) {
        // Passing 0 for both bounds makes ImageLoader keep the full decoded size.
        show(ApiUrl.getPicUrl(url), view, progressBar, 0, 0);
    }

    public static void loadImage(String url, int maxWidth, int maxHeight, final ImageResponseListener listener) {
        // The bitmap is decoded to fit a maxWidth x maxHeight box with CENTER_INSIDE; 0 for a side
        // leaves that side unbounded.
        sImageLoader.get(ApiUrl.getPicUrl(url), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // When the image is not in memory, ImageLoader first calls back at once with a
                // null bitmap. That call is skipped, so the listener is called once, with a bitmap
                // or with the error.
                if (response.getBitmap() != null) {
                    listener.onResponse(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyError is an Exception, so it is passed to the listener as it is.
                listener.onError(error);
            }
        }, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
    }

    /** Fetches an image into the disk cache before it is shown. */
    public static void preCacheImage(String url) {
        // The listeners are empty: the call is made only for its side effect of filling the
        // caches, with the same 0 x 0 bounds that loadAdImage uses.
        sImageLoader.get(ApiUrl.getPicUrl(url), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, 0, 0, ScaleType.CENTER_INSIDE);
    }

    public static void loadImage(File file, ImageView view, ProgressBar progressBar) {
        // Takes the view's laid-out size; before layout these are 0, and the overload then falls
        // back to the screen size.
        loadImage(file, view, view.getWidth(), view.getHeight(), progressBar);
    }

    /** A local picture, decoded at no less than maxWidth x maxHeight (the view's or the screen's size when 0). */
    public static void loadImage(File file, ImageView view, int maxWidth, int maxHeight, ProgressBar progressBar) {
        // Clearing the recorded URL makes any network load still pending for this view fail its
        // check in show, so that load cannot overwrite the local picture.
        sViewUrls.put(view, null);
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes no pixels and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The sample factor is the smaller of the two ratios, so the result still covers both
        // bounds. For a 4000 x 3000 photo in a 500 x 500 view, min(8, 6) = 6; BitmapFactory rounds
        // that down to 4, giving 1000 x 750. A picture smaller than the bounds gives 0, which is
        // raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / (maxWidth > 0 ? maxWidth : dm.widthPixels),
                options.outHeight / (maxHeight > 0 ? maxHeight : dm.heightPixels)));
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels. If the file cannot be decoded, decodeFile returns
        // null and the view is cleared.
        view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        // The bar is hidden in every case, because the decode has finished by the time this runs.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Common path for network images: records the URL for the view, shows the bar, asks
     * ImageLoader, and applies the answer only if the view still wants it.
     */
    private static void show(final String url, final ImageView view, final ProgressBar progressBar, int maxWidth, int maxHeight) {
        // Recorded before the null check, so even a null URL stops any earlier pending load from
        // changing this view.
        sViewUrls.put(view, url);
        if (url == null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // UiHelper.setImage(resId) tags the view anew: a resource shown since then is kept.
        final Object tag = view.getTag();
        // ImageLoader may call onResponse right away, before get returns, when the bitmap is
        // already in memory; a cache hit therefore passes through the same checks.
        sImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Three checks must hold. A bitmap must be present, which rules out the immediate
                // empty call. The view must not have been given another URL or a local file since.
                // Its tag must be the same object. A view reused for item B after asking for A
                // keeps B's image when A's answer arrives.
                if (response.getBitmap() != null && url.equals(sViewUrls.get(view)) && view.getTag() == tag) {
                    view.setImageBitmap(response.getBitmap());
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the image is left unchanged. The bar is hidden only if this URL is
                // still the one recorded, so a stale error does not hide the bar of a newer load.
                if (progressBar != null && url.equals(sViewUrls.get(view))) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, maxWidth, maxHeight, view.getScaleType());
    }

    /** Decoded bitmaps by ImageLoader key, up to an eighth of the heap. */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        BitmapCache() {
            // Capacity in bytes, matching sizeOf: a 256 MB heap limit gives 32 MB of bitmaps,
            // beyond which the least recently used entries are evicted.
            super((int) (Runtime.getRuntime().maxMemory() / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Bytes held by the pixels. A 1080 x 1920 ARGB_8888 bitmap has 4320-byte rows and
            // counts 8,294,400. Counting in any other unit would change what the capacity means.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String key) {
            // Returning null makes ImageLoader fetch through sQueue; a hit also marks the entry as
            // recently used.
            return get(key);
        }

        @Override
        public void putBitmap(String key, Bitmap bitmap) {
            // ImageLoader stores each decoded bitmap here under its own key, and removeCache and
            // removePrefix match against those keys.
            put(key, bitmap);
        }

        void removePrefix(String prefix) {
            // The loop goes over a snapshot copy, so removing entries inside it does not disturb
            // the iteration; entries added meanwhile are not checked.
            for (String key : snapshot().keySet()) {
                if (key.startsWith(prefix)) {
                    remove(key);
                }
            }
        }
    }

    // ---- server actions

    public static void AcceptDelegateDemand(ApiInputParams params, IApiCallback cb) {
        // Each action below only picks an ApiUrl helper and a route. A helper that takes params is
        // paired with get, either the cacheable form or the uncached one. A helper that takes none
        // is paired with post, or with get when there is nothing to send.
        post(ApiUrl.getAcceptDelegateDemandUrl(), params, cb);
    }

    public static void addDemandPhoto(ApiInputParams params, IApiCallback cb) {
        // Sends params only, with no file parts; image files go through uploadDemandImage, which
        // adds them as File0, File1 and so on.
        post(ApiUrl.addDemandImgUrl(), params, cb);
    }

    /**
     * A POST with caching off; the result reaches cb through the ApiResponse created in send.
     */
    public static void addFollowDecide(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.addFollowDecideUrl(), params, cb);
    }

    public static void addFollowReview(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.addFollowReviewUrl(), params, cb);
    }

    public static void addGuangBo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.addGuangBoUrl(), params, cb);
    }

    /**
     * The prefix of a helper's name (get, add, or none) has no effect on routing; only whether the
     * helper takes params decides between get and post.
     */
    public static void addNewHouseDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddNewHouseDemandUrl(), params, cb);
    }

    public static void addNewHouseDemandReAgain(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddNewHouseDemandReAgainUrl(), params, cb);
    }

    public static void applyJointWorkGroup(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupApplyJointUrl(), params, cb);
    }

    /**
     * The array is passed to upload's varargs as it is; an empty array still sends a POST of the
     * params alone.
     */
    public static void AppUploadFile(ApiInputParams params, File[] files, IApiCallback cb) {
        upload(ApiUrl.getAppUploadFileUrl(), params, cb, files);
    }

    /**
     * Sent by post, so its answer is never stored in or served from the disk cache.
     */
    public static void checkHouseRepeat(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.checkHouseRepeatUrl(), params, cb);
    }

    public static void checkNewHouseDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getCheckNewHouseDemandUrl(), params, cb);
    }

    public static void deleteDemandPhoto(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.deleteDemandPhotoUrl(), params, cb);
    }

    public static void disposeWorkGroup(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupDisposeUrl(), params, cb);
    }

    public static void editNewHouseDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.editNewHouseDemandUrl(), params, cb);
    }

    public static void editPassword(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditPasswordUrl(), params, cb);
    }

    public static void editPhone(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditPhoneUrl(), params, cb);
    }

    /**
     * UNfavoriteDemand further down is its counterpart; both post their params, each to its own
     * URL.
     */
    public static void favoriteDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.favoriteDemandUrl(), params, cb);
    }

    public static void followDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.followDemandUrl(), params, cb);
    }

    public static void getAcceptRequestJoin(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAcceptRequestJoinUrl(), params, cb);
    }

    public static void getAddDemandMoreCustomer(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddDemandMoreCustomerUrl(), params, cb);
    }

    /**
     * Despite the get prefix, this one is a POST of params, as post chooses whenever params is
     * non-null.
     */
    public static void getAddDepartment(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddDepartmentUrl(), params, cb);
    }

    public static void getAddEmployee(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddEmployeeUrl(), params, cb);
    }

    public static void getAddFinancialFile(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddFinancialFileUrl(), params, cb);
    }

    public static void getAddFinancialOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddFinancialOrderUrl(), params, cb);
    }

    public static void getAddPermitApply(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddPermitApplyUrl(), params, cb);
    }

    /**
     * With params, these go into the URL of an uncached GET.
     */
    public static void getAddressBook(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getAddressBookUrl(params), cb);
    }

    /**
     * The no-argument form requests the helper's URL as it stands, also uncached.
     */
    public static void getAddressBook(IApiCallback cb) {
        get(ApiUrl.getAddressBookUrl(), cb);
    }

    /**
     * post is used here, so a null params object would turn this into a GET of the bare URL.
     */
    public static void getAddresses(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAddressesUrl(), params, cb);
    }

    /**
     * Cacheable GET: without refresh a stored answer can serve the call, and with refresh the
     * entry is soft-expired first. The other actions that take refresh and a params-taking helper
     * follow the same pattern.
     */
    public static void getAgentTask(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAgentTaskUrl(params), refresh, cb);
    }

    public static void getAgentTasked(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAgentTaskedUrl(params), refresh, cb);
    }

    public static void getAgreementDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAgreementDetailUrl(params), refresh, cb);
    }

    public static void getAgreementList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAgreementListUrl(params), refresh, cb);
    }

    /**
     * No params and no refresh flag: an uncached GET of a fixed URL, so every call reaches the
     * network.
     */
    public static void getAllArea(IApiCallback cb) {
        get(ApiUrl.getALLAreaUrl(), cb);
    }

    /**
     * Same route as getAllArea: an uncached GET of a fixed URL.
     */
    public static void getAllBank(IApiCallback cb) {
        get(ApiUrl.getAllBankUrl(), cb);
    }

    /**
     * The params end up in the URL, and the invalidate in get is keyed by that full URL, so
     * refresh affects only this set of params.
     */
    public static void getAllRentHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllRentHouseUrl(params), refresh, cb);
    }

    public static void getAllRentOffice(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllRentOfficeUrl(params), refresh, cb);
    }

    public static void getAllRentShop(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllRentShopUrl(params), refresh, cb);
    }

    public static void getAllSaleHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllSaleHouseUrl(params), refresh, cb);
    }

    public static void getAllSaleOffice(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllSaleOfficeUrl(params), refresh, cb);
    }

    public static void getAllSaleShop(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllSaleShopUrl(params), refresh, cb);
    }

    public static void getAllToBuyHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllToBuyHouseUrl(params), refresh, cb);
    }

    public static void getAllToRentHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAllToRentHouseUrl(params), refresh, cb);
    }

    /**
     * Fixed URL on the cacheable path, so a later call without refresh can be answered from the
     * disk copy.
     */
    public static void getAppStartAd(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getAppStartAdUrl(), refresh, cb);
    }

    /**
     * Uncached GET with the params in the URL, so each check goes to the server.
     */
    public static void getAppUpgrade(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getAppUpgradeUrl(params), cb);
    }

    public static void getAttendanceTask(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getBrokerAttendanceTaskUrl(), refresh, cb);
    }

    public static void getBanZhengFmNameOrTel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getBanZhengFmNameOrTelUrl(), params, cb);
    }

    /**
     * Uncached GET of a fixed URL; the dated and monthly variants further down take params and use
     * the cacheable path.
     */
    public static void getBrokerAttendanceConfig(IApiCallback cb) {
        get(ApiUrl.getBrokerAttendanceConfigUrl(), cb);
    }

    public static void getBrokerInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getBrokerInfoUrl(), params, cb);
    }

    public static void getBrokerOnline(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getBrokerOnlineUrl(), params, cb);
    }

    public static void getBulletinInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getBulletinInfoUrl(params), refresh, cb);
    }

    public static void getBulletinList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getBulletinListUrl(params), refresh, cb);
    }

    public static void getCallBack(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getCallBackUrl(params), cb);
    }

    public static void getCancelOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getCancelOrderUrl(), params, cb);
    }

    public static void getChanageCity(IApiCallback cb) {
        get(ApiUrl.getChanageCityUrl(), cb);
    }

    public static void getChangeQuickCity(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getChangeQuickCityUrl(), params, cb);
    }

    public static void getChatMessageList(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getChatMessageListUrl(params), cb);
    }

    /**
     * Uncached GET whose params are carried in the URL that the helper builds.
     */
    public static void getCityAddressDict(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getCityAddressDictUrl(params), cb);
    }

    public static void getCompanyCode(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getCompanyCodeUrl(params), refresh, cb);
    }

    /**
     * Uncached fixed-URL GET; nothing from it is kept in the disk cache.
     */
    public static void getCompanyInfo(IApiCallback cb) {
        get(ApiUrl.getCompanyInfoUrl(), cb);
    }

    public static void getCustomerData(ApiInputParams params, boolean refresh, IApiCallback cb) {
        post(ApiUrl.getCustomerDataUrl(), params, cb);
    }

    public static void getCustomerDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getCustomerDetailUrl(params), refresh, cb);
    }

    public static void getCustomerInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getCustomerInfoUrl(params), cb);
    }

    /** subordinate: the customers of the broker's staff instead of his own. */
    public static void getCustomerList(ApiInputParams params, boolean refresh, IApiCallback cb, boolean subordinate) {
        get(subordinate ? ApiUrl.getSubCustomerList(params) : ApiUrl.getCustomerList(params), refresh, cb);
    }

    public static void getDateBrokerAttendanceConfig(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getDateBrokerAttendanceConfigUrl(params), refresh, cb);
    }

    public static void getDelegateDemandd(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDelegateDemanddUrl(), params, cb);
    }

    public static void getDelegateDemandDetail(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDelegateDemandDetailUrl(), params, cb);
    }

    public static void getDelegateDemandId(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDelegateDemandIdUrl(), params, cb);
    }

    public static void getDeleteAddress(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDeleteAddressUrl(), params, cb);
    }

    public static void getDeleteFinancialFiles(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDeleteFinancialFilesUrl(), params, cb);
    }

    public static void getDemandBlock(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDemandBlockUrl(), params, cb);
    }

    /**
     * The helper takes params like the Url-suffixed ones; the route is an uncached GET.
     */
    public static void getDemandByIndent(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getDemandByIndent(params), cb);
    }

    public static void getDemandFollowList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getDemandFollowListUrl(params), refresh, cb);
    }

    public static void getDemandImages(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getDemandImagesUrl(params), cb);
    }

    public static void getDemandPrivate(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDemandPrivateUrl(), params, cb);
    }

    public static void getDepartmentAddressBook(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getDepartmentAddressBookUrl(params), refresh, cb);
    }

    public static void getDepartmentInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getDepartmentInfoUrl(), params, cb);
    }

    /**
     * Uncached GET of a fixed URL, so each call returns the server's current tree.
     */
    public static void getDepartmentTree(IApiCallback cb) {
        get(ApiUrl.getDepartmentTreeUrl(), cb);
    }

    public static void getEditCompanyConfig(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditCompanyConfigUrl(), params, cb);
    }

    public static void getEditDepartmentInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditDepartmentInfoUrl(), params, cb);
    }

    public static void getEditEmployeeDepartment(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditEmployeeDepartmentUrl(), params, cb);
    }

    public static void getEditEmployeeInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditEmployeeInfoUrl(), params, cb);
    }

    public static void getEditEmployeeRole(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditEmployeeRoleUrl(), params, cb);
    }

    public static void getEditPermitApply(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEditPermitApplyUrl(), params, cb);
    }

    public static void getEmployeeFunction(IApiCallback cb) {
        get(ApiUrl.getEmployeeFunctionUrl(), cb);
    }

    public static void getEmployeeInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getEmployeeInfoUrl(), params, cb);
    }

    /**
     * The count comes from an uncached GET, so it is never a stored disk copy.
     */
    public static void getEmployeeRequestCount(IApiCallback cb) {
        get(ApiUrl.getEmployeeRequestCountUrl(), cb);
    }

    public static void getEmployeeRequestList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getEmployeeRequestListUrl(params), refresh, cb);
    }

    public static void GetFileSortingUrl(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.GetFileSortingUrl(), params, cb);
    }

    public static void getFileTypesList(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFileTypesUrl(), params, cb);
    }

    public static void getFinanceApplyInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFinanceApplyInfoUrl(), params, cb);
    }

    public static void getFinanceTypeInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFinanceTypeInfoUrl(), params, cb);
    }

    public static void getFinanceTypeList(IApiCallback cb) {
        get(ApiUrl.getFinanceTypeListUrl(), cb);
    }

    public static void GetFinancialEntries(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFinancialEntriesUrl(), params, cb);
    }

    public static void getFinancialFiles(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFinancialFilesUrl(), params, cb);
    }

    public static void getFinancialOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getGetFinancialOrderUrl(), params, cb);
    }

    public static void getFmNameOrTel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getFmNameOrTelUrl(), params, cb);
    }

    public static void getFollowInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getFollowInfoUrl(params), refresh, cb);
    }

    public static void getFollowList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getFollowListUrl(params), refresh, cb);
    }

    public static void getFollowReviewList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getFollowReviewListUrl(params), refresh, cb);
    }

    public static void getForRentlist(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getForRentlistUrl(params), refresh, cb);
    }

    public static void getForSalelist(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getForSalelistUrl(params), refresh, cb);
    }

    public static void getGuangBoInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getGuangBoInfoUrl(params), refresh, cb);
    }

    public static void getGuangBoList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getGuangBoListUrl(params), refresh, cb);
    }

    public static void getGuangBoReviewList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getGuangBoReviewListUrl(params), refresh, cb);
    }

    public static void getHelpDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getHelpDetailUrl(params), refresh, cb);
    }

    public static void getHelpList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getHelpListUrl(params), refresh, cb);
    }

    public static void getHomeNewHouseDemandPublicList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getHomeNewHouseDemandPublicListUrl(params), refresh, cb);
    }

    public static void getHomeSubordinateNewHouseDemandManagerList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getHomeSubordinateNewHouseDemandManagerListUrl(params), refresh, cb);
    }

    public static void getHousePush(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getHousePushUrl(), params, cb);
    }

    public static void getHouseRepository(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getHouseRepositoryUrl(params), cb);
    }

    public static void getHouseSchool(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getHouseSchoolUrl(params), cb);
    }

    /**
     * Fixed URL on the cacheable path; refresh soft-expires its single disk entry.
     */
    public static void getIndexAd(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getIndexAdUrl(), refresh, cb);
    }

    public static void getIntegralIndex(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getIntegralIndexUrl(), refresh, cb);
    }

    public static void getIntegralList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getIntegralListUrl(params), refresh, cb);
    }

    public static void getInventoryNum(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getInventoryNumUrl(), params, cb);
    }

    public static void GetKeyUserNameOrTel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.GetKeyUserNameOrTelUrl(), params, cb);
    }

    /**
     * Uncached GET of a fixed URL, fetched anew on each call.
     */
    public static void getMessageRemind(IApiCallback cb) {
        get(ApiUrl.getMessageRemindUrl(), cb);
    }

    public static void getMoonthBrokerAttendanceConfig(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMoonthBrokerAttendanceConfigUrl(params), refresh, cb);
    }

    public static void getMultiCitySetting(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getMultiCitySettingUrl(), params, cb);
    }

    public static void getMyAgreement(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyAgreementUrl(), refresh, cb);
    }

    public static void getMyCompletePermitApplys(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyCompletePermitApplysUrl(params), refresh, cb);
    }

    public static void getMyFavorites(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyFavoritesUrl(params), refresh, cb);
    }

    public static void getMyFinanceApplyList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyFinanceApplyListUrl(params), refresh, cb);
    }

    public static void getMyFinancialOrders(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyFinancialOrdersUrl(params), refresh, cb);
    }

    public static void getMyGuangBoList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyGuangBoListUrl(params), refresh, cb);
    }

    public static void getMyNewHouseDemand(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyNewHouseDemandUrl(params), refresh, cb);
    }

    public static void getMyRentHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyRentHouseUrl(params), refresh, cb);
    }

    public static void getMySaleHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMySaleHouseUrl(params), refresh, cb);
    }

    public static void getMyScheduleDynamic(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyScheduleDynamicUrl(params), refresh, cb);
    }

    public static void getMyToBuyHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyToBuyHouseUrl(params), refresh, cb);
    }

    public static void getMyToRentHouse(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyToRentHouseUrl(params), refresh, cb);
    }

    public static void getMyUnCompletePermitApplys(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getMyUnCompletePermitApplysUrl(params), refresh, cb);
    }

    public static void getNewHouseDemandInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseDemandInfoUrl(params), refresh, cb);
    }

    public static void getNewHouseDemandManagerList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseDemandManagerListUrl(params), refresh, cb);
    }

    public static void getNewHouseDemandNewlList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseDemandNewlListUrl(params), refresh, cb);
    }

    public static void getNewHouseFollowInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseFollowInfoUrl(params), refresh, cb);
    }

    public static void getNewHouseFollowList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseFollowListUrl(params), refresh, cb);
    }

    public static void getNewHouseInfo(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseInfoUrl(params), refresh, cb);
    }

    public static void getNewHouseList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getNewHouseListUrl(params), refresh, cb);
    }

    public static void getNewHouseRecommendation(ApiInputParams params, boolean refresh, IApiCallback cb) {
        post(ApiUrl.getNewHouseRecommendationUrl(), params, cb);
    }

    public static void getOaUserInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getOaUserInfoUrl(), params, cb);
    }

    public static void getOneUserInfor(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getOneUserInforUrl(), params, cb);
    }

    public static void getOperator(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getOperatorUrl(params), cb);
    }

    public static void getOrder(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getOrderUrl(params), refresh, cb);
    }

    public static void getOrderInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getOrderInfoUrl(), params, cb);
    }

    public static void getProduct(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getProductUrl(), params, cb);
    }

    public static void getPunchCardState(ApiInputParams params, boolean refresh, IApiCallback cb) {
        post(ApiUrl.getPunchCardStateUrl(), params, cb);
    }

    public static void getRealHouseApply(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getRealHouseApplyUrl(), params, cb);
    }

    public static void getRecommendLevel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getRecommendLevelUrl(), params, cb);
    }

    public static void getRefuseRequestJoin(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getRefuseRequestJoinUrl(), params, cb);
    }

    public static void getRelatedMe(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRelatedMeUrl(params), refresh, cb);
    }

    public static void getRelatedMeUnread(boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRelatedMeUnreadUrl(), refresh, cb);
    }

    public static void getRemindAndTimeOutTask(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRemindAndTimeOutTaskUrl(params), refresh, cb);
    }

    public static void getRentDemandInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getRentDemandInfoUrl(params), cb);
    }

    public static void getResetPassword(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getResetPasswordUrl(), params, cb);
    }

    public static void getRoleFunction(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getRoleFunctionUrl(), params, cb);
    }

    /**
     * Cacheable GET with the params in the URL; different params give different URLs and so
     * separate entries.
     */
    public static void getRoleList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRoleListUrl(params), refresh, cb);
    }

    public static void getSaleDemandInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getSaleDemandInfoUrl(params), cb);
    }

    public static void getSaveAddress(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSaveAddressUrl(), params, cb);
    }

    public static void getSaveEditAddress(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSaveEditAddressUrl(), params, cb);
    }

    public static void getSaveFinancialOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSaveFinancialOrderUrl(), params, cb);
    }

    public static void getSaveMultiCitySetting(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSaveMultiCitySettingUrl(), params, cb);
    }

    public static void getSendSmsCode(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSendSmsCodeUrl(), params, cb);
    }

    public static void getSendSmsVerfiyCode(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAccountSendSmsVerfiyCode(), params, cb);
    }

    public static void getSetIsDefault(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSetIsDefaultUrl(), params, cb);
    }

    public static void getShopProducts(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getShopProductsUrl(params), refresh, cb);
    }

    public static void getSingleDemandDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getSingleDemandUrl(params), refresh, cb);
    }

    public static void getSmartRecommendBuyDemand(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRecommendBuyDemandUrl(params), refresh, cb);
    }

    public static void getSmartRecommendSaleDemand(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getRecommendSaleDemandUrl(params), refresh, cb);
    }

    public static void getSubFinanceApplyList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getSubFinanceApplyListUrl(params), refresh, cb);
    }

    public static void getSubFollowList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getSubFollowListUrl(params), refresh, cb);
    }

    public static void getSubmitOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSubmitOrderUrl(), params, cb);
    }

    public static void getSubordinateNewHouseDemand(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getSubordinateNewHouseDemandUrl(params), refresh, cb);
    }

    public static void getSubPermitApplys(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getSubPermitApplysUrl(params), refresh, cb);
    }

    public static void gettEmployeeList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getEmployeeListUrl(params), refresh, cb);
    }

    public static void getToBuyDemandInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getToBuyDemandInfoUrl(params), cb);
    }

    public static void getToBuyList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getToBuyListUrl(params), refresh, cb);
    }

    public static void getToRentDemandInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getToRentDemandInfoUrl(params), cb);
    }

    public static void getToRentList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getToRentListUrl(params), refresh, cb);
    }

    public static void getTransferDepartment(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getTransferDepartmentUrl(), params, cb);
    }

    public static void getUpdateOrderDelayTimes(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getUpdateOrderDelayTimesUrl(), params, cb);
    }

    public static void getUpdateOrderStatus(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getUpdateOrderStatusUrl(), params, cb);
    }

    public static void getUserChatMessageList(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getUserChatMessageListUrl(params), cb);
    }

    public static void getUserNameOrTel(ApiInputParams params, boolean refresh, IApiCallback cb) {
        post(ApiUrl.getUserNameOrTelUrl(), params, cb);
    }

    /**
     * Uncached GET with the params in the URL, while ViewAllDockingEmployee and
     * ViewDefaultDockingEmployee below send theirs by post.
     */
    public static void getViewDockingEmployee(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.getViewDockingEmployeeUrl(params), cb);
    }

    public static void getViewFinancialOrder(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getViewFinancialOrderUrl(), params, cb);
    }

    public static void getWorkGroupDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getWorkGroupDetailUrl(params), refresh, cb);
    }

    public static void getWorkGroupGuangBoList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getWorkGroupGuangBoListUrl(params), refresh, cb);
    }

    public static void getWorkGroupList(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getWorkGroupListUrl(params), refresh, cb);
    }

    public static void getWorkGroupMembers(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getWorkGroupMembersUrl(params), refresh, cb);
    }

    public static void getWorkGroupPermission(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.getWorkGroupPermissionUrl(params), refresh, cb);
    }

    public static void getZhiYe(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getZhiYeUrl(), params, cb);
    }

    public static void inviteWorkGroup(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupInviteUrl(), params, cb);
    }

    /**
     * A POST of params with caching off.
     */
    public static void Join(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAccountJoinCompanyUrl(), params, cb);
    }

    public static void postSouYeSao(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getShouYeSaoMaUrl(), params, cb);
    }

    public static void postTuiJianSao(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getTuiJianSaoMaUrl(), params, cb);
    }

    public static void ProduceBrokerIconRecord(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getProduceBrokerIconRecordUrl(), params, cb);
    }

    public static void RefuseDelegateDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getRefuseDelegateDemandUrl(), params, cb);
    }

    public static void Register(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAccountRegisterUrl(), params, cb);
    }

    public static void removeWorkGroupMember(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupRemoveMemberUrl(), params, cb);
    }

    public static void SaveAddDemandRentToSale(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.SaveAddDemandRentToSaleUrl(), params, cb);
    }

    public static void SaveAddDemandSaleToRent(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.SaveAddDemandSaleToRentUrl(), params, cb);
    }

    public static void saveCustomerInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.saveCustomerInfoUrl(), params, cb);
    }

    public static void saveRentDemandInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.saveRentDemandInfoUrl(), params, cb);
    }

    /**
     * Routed as an uncached GET with the params in the URL, whereas the other save actions here go
     * through post.
     */
    public static void saveSaleDemandInfo(ApiInputParams params, IApiCallback cb) {
        get(ApiUrl.saveSaleDemandInfoUrl(params), cb);
    }

    public static void saveToBuyDemandInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.saveToBuyDemandInfoUrl(params), params, cb);
    }

    public static void saveToRentDemandInfo(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.saveToRentDemandInfoUrl(), params, cb);
    }

    public static void saveWorkGroup(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupSaveUrl(), params, cb);
    }

    /**
     * Message params go by post; a chat picture goes through uploadChatImage as a file part.
     */
    public static void sendChatMessage(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.sendChatMessageUrl(), params, cb);
    }

    public static void setDemandLevel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.setDemandLevelUrl(), params, cb);
    }

    public static void setDemandPhotoType(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.setDemandPhotoTypeUrl(), params, cb);
    }

    public static void setShareHouse(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.setShareHouseUrl(), params, cb);
    }

    public static void setViewPhone(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getViewPhoneUrl(), params, cb);
    }

    public static void transmitGetIntegral(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getTransmitIntegralUrl(), params, cb);
    }

    public static void UNfavoriteDemand(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.uNfavoriteDemandUrl(), params, cb);
    }

    /**
     * Uncached GET of a fixed URL, so the dictionary is fetched anew on every call.
     */
    public static void updateCommonDict(IApiCallback cb) {
        get(ApiUrl.getCommonDictUrl(), cb);
    }

    public static void updateWorkGroupAdmin(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getWorkGroupUpdateAdminUrl(), params, cb);
    }

    /**
     * The single file reaches upload as a one-element varargs array, so it is sent as part File0
     * next to the params.
     */
    public static void uploadAppLog(ApiInputParams params, File file, IApiCallback cb) {
        upload(ApiUrl.uploadAppLogUrl(), params, cb, file);
    }

    public static void upLoadAttendance(ApiInputParams params, boolean refresh, IApiCallback cb) {
        post(ApiUrl.getupLoadAttendanceUrl(), params, cb);
    }

    /**
     * As with uploadAppLog, the one file becomes part File0.
     */
    public static void uploadChatImage(ApiInputParams params, File file, IApiCallback cb) {
        upload(ApiUrl.uploadChatImageUrl(), params, cb, file);
    }

    /**
     * Several photos in one request, named from File0 upward in array order.
     */
    public static void uploadDemandImage(ApiInputParams params, File[] files, IApiCallback cb) {
        upload(ApiUrl.uploadDemandImageUrl(), params, cb, files);
    }

    public static void uploadFile(ApiInputParams params, File[] files, IApiCallback cb) {
        upload(ApiUrl.uploadFileUrl(), params, cb, files);
    }

    /**
     * Sends the icon as part File0. Cached copies of the old image remain until delImageCache runs
     * or loadImage is called with refresh true.
     */
    public static void uploadIcon(ApiInputParams params, File file, IApiCallback cb) {
        upload(ApiUrl.uploadIconUrl(), params, cb, file);
    }

    public static void uploadRelatedPhoto(ApiInputParams params, File[] files, IApiCallback cb) {
        upload(ApiUrl.uploadRelatedPhotoUrl(), params, cb, files);
    }

    /**
     * Goes through post with caching off; a null params object would make it a GET of the bare
     * URL.
     */
    public static void login(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAccountLoginUrl(), params, cb);
    }

    public static void logout(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAccountLogoutUrl(), params, cb);
    }

    public static void getXiKeList(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getXiKeListUrl(), params, cb);
    }

    public static void getSalesManNameOrTel(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getSalesManNameOrTelUrl(), params, cb);
    }

    public static void getAllotSalesManJson(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.getAllotSalesManJsonUrl(), params, cb);
    }

    public static void ViewAllDockingEmployee(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.ViewAllDockingEmployeeUrl(), params, cb);
    }

    public static void ViewDefaultDockingEmployee(ApiInputParams params, IApiCallback cb) {
        post(ApiUrl.ViewDefaultDockingEmployeeUrl(), params, cb);
    }

    /**
     * Cacheable GET; refresh soft-expires the stored copy for this URL before the request is
     * queued.
     */
    public static void viewDemandExtend(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.viewDemandExtendUrl(params), refresh, cb);
    }

    public static void viewRentDemandDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.viewRentDemandUrl(params), refresh, cb);
    }

    public static void viewSaleDemandDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.viewSaleDemandUrl(params), refresh, cb);
    }

    public static void viewToBuyDemandDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.viewToBuyDemandUrl(params), refresh, cb);
    }

    /**
     * Like every request here, this relies on init having created sQueue.
     */
    public static void viewToRentDemandDetail(ApiInputParams params, boolean refresh, IApiCallback cb) {
        get(ApiUrl.viewToRentDemandUrl(params), refresh, cb);
    }
}
