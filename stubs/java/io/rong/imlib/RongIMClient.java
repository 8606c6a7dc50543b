/* Plain stand-in of the RongCloud IM SDK: the connect callback. */
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode { UNKNOWN }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
