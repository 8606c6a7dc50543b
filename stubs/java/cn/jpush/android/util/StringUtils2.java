/* Compile-level stand-in of a JPush SDK internal: empty-string test. */
package cn.jpush.android.util;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
