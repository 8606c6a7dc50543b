// stand-in replacement of volley (members the app calls)
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** One file per entry under a folder; each file holds its key, so the index is rebuilt on start. */
public class DiskBasedCache implements Cache {
    private final File mRoot;
    private final Map<String, File> mIndex = new HashMap<String, File>();
    private boolean mInitialized;

    /**
     * Volley's DiskBasedCache caps the folder at a default size and prunes entries on put; this
     * stub has no size limit and never prunes.
     */
    public DiskBasedCache(File rootDirectory) {
        mRoot = rootDirectory;
    }

    @Override
    public synchronized void initialize() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        mRoot.mkdirs();
        File[] files = mRoot.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
                try {
                    mIndex.put(in.readUTF(), f);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                f.delete();
            }
        }
    }

    @Override
    public synchronized Entry get(String key) {
        initialize();
        File f = mIndex.get(key);
        if (f == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));
            try {
                in.readUTF();
                Entry e = new Entry();
                String etag = in.readUTF();
                e.etag = etag.length() == 0 ? null : etag;
                e.serverDate = in.readLong();
                e.lastModified = in.readLong();
                e.ttl = in.readLong();
                e.softTtl = in.readLong();
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (int n = in.readInt(); n > 0; n--) {
                    headers.put(in.readUTF(), in.readUTF());
                }
                e.responseHeaders = headers;
                e.data = new byte[in.readInt()];
                in.readFully(e.data);
                return e;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            remove(key);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        initialize();
        File f = mIndex.get(key);
        try {
            if (f == null) {
                mRoot.mkdirs();
                // Volley names each file from the key; here the name is random, so only the key
                // stored inside the file ties it to its entry.
                f = File.createTempFile("entry", "", mRoot);
            }
            mIndex.put(key, f);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
            try {
                out.writeUTF(key);
                out.writeUTF(entry.etag == null ? "" : entry.etag);
                out.writeLong(entry.serverDate);
                out.writeLong(entry.lastModified);
                out.writeLong(entry.ttl);
                out.writeLong(entry.softTtl);
                Map<String, String> headers = entry.responseHeaders;
                out.writeInt(headers == null ? 0 : headers.size());
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        out.writeUTF(h.getKey());
                        out.writeUTF(h.getValue() == null ? "" : h.getValue());
                    }
                }
                out.writeInt(entry.data.length);
                out.write(entry.data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            remove(key);
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry e = get(key);
        if (e != null) {
            e.softTtl = 0;
            if (fullExpire) {
                e.ttl = 0;
            }
            put(key, e);
        }
    }

    @Override
    public synchronized void remove(String key) {
        initialize();
        File f = mIndex.remove(key);
        if (f != null) {
            f.delete();
        }
    }

    @Override
    public synchronized void removePrefix(String prefix) {
        initialize();
        for (String key : new ArrayList<String>(mIndex.keySet())) {
            if (key.startsWith(prefix)) {
                remove(key);
            }
        }
    }

    @Override
    public synchronized void clear() {
        initialize();
        for (String key : new ArrayList<String>(mIndex.keySet())) {
            remove(key);
        }
    }
}
