/* Compile-level stand-in of a JPush SDK internal: the push connection state as last announced. */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.service.ConnectionState;

public class ConnectingHelper {
    private static ConnectionState state = ConnectionState.DISCONNECTED;

    public static void sendConnectionChanged(Context context, ConnectionState newState) {
        state = newState;
    }

    public static ConnectionState getState() {
        return state;
    }

    public static int getIMLoginFlag() {
        return 0;
    }
}
