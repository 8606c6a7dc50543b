package com.tencent.lbssearch.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Helpers that read the map SDK key from the manifest and build a "category=" query fragment.
 */
public class LbsSearchUtil {

    /**
     * Gets map sdk key
     *
     * @param context the context
     * @return the map sdk key
     */
    public static String getMapSdkKey(Context context) {
        try {

            // The key comes from application meta-data entry "TencentMapSDK"; an unknown package
            // name falls through to the empty string.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String key = info.metaData.getString("TencentMapSDK");
            return key;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Join categories string.
     *
     * @param categories the category argument
     * @return the string, prefixed with "category=" unless categories is null
     */
    public static String joinCategories(String... categories) {
        String category = "";
        if (categories != null) {
            category = "category=";
            // An empty array still yields "category=" with nothing after it, and null elements
            // append as "null".
            for (int i = 0; i < categories.length; i++) {

                if (i == 0) {
                    category += categories[i];
                } else {
                    category += "," + categories[i];
                }

            }
        }


        return category;
    }
}
