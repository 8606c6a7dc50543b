package com.dalbevex.api.cache;

import com.android.volley.Cache.Entry;

public interface CacheResponse {

    void onCompleted(boolean success, Entry entry);

}
