/* Plain stand-in of the Tencent MTA statistics SDK: custom events are kept in memory instead of being sent. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatService {
    /** "event args..." of each tracked event, oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void trackCustomEvent(Context context, String event, String... args) {
        String record = event + " " + Arrays.toString(args);
        EVENTS.add(record);
        if (StatConfig.debug) Log.d("MtaStat", record);
    }
}
