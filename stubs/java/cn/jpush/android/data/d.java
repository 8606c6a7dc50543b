/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): a push message; a() tells an APK download (j). */
package cn.jpush.android.data;

import java.io.Serializable;

public class d implements Serializable {
    private static final long serialVersionUID = 1L;
    public String c;

    public boolean a() {
        return false;
    }
}
