/* Compile-level stand-in of a JPush SDK internal: the heartbeat packet; with no push host nothing is sent (returns -1). */
package cn.jpush.android.service;

public class PushProtocol {
    public static int HbJPush(long connectionId, Long uid, int sid, long sequence, int imLoginFlag) {
        return -1;
    }
}
