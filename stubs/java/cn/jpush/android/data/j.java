/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): an APK download message; ah is the file path. */
package cn.jpush.android.data;

public class j extends d {
    private static final long serialVersionUID = 1L;
    public String ah;

    @Override
    public boolean a() {
        return true;
    }
}
