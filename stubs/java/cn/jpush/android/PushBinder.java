/* Compile-level stand-in of a JPush SDK internal: the binder its PushService hands out. */
package cn.jpush.android;

import android.os.Binder;

public class PushBinder extends Binder {
}
