/* Compile-level stand-in of a JPush SDK internal: a local notification. */
package cn.jpush.android.data;

import java.io.Serializable;

public class JPushLocalNotification implements Serializable {
    private static final long serialVersionUID = 1L;
}
