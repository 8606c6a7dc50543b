/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): whether the network is up. */
package cn.jpush.android.service;

public class b {
    public static boolean b;
}
