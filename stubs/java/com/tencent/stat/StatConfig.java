/* Plain stand-in of the Tencent MTA statistics SDK: its settings. */
package com.tencent.stat;

public class StatConfig {
    static boolean debug;

    /** With debug on, each recorded event is also logged. */
    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }
}
