/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): a notification record. */
package cn.jpush.android.data;

public class a {
    public boolean e_2;
    public boolean h_2;
}
