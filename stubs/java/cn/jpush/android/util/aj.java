/* Compile-level stand-in of a JPush SDK internal (obfuscated name kept): empty-string test. */
package cn.jpush.android.util;

public class aj {
    public static boolean a(String s) {
        return StringUtils2.isEmpty(s);
    }
}
