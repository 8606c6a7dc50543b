/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): reports of a package added (a) or removed (b). */
package cn.jpush.android.service;

public class s {
    public static String a(String packageName) {
        return "+" + packageName;
    }

    public static String b(String packageName) {
        return "-" + packageName;
    }
}
