// Stand-in for the TalkingData analytics SDK (an outside service): logs the session's start and end.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";

    public static void onResume(Activity activity) {
        Log.d(TAG, "session start " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "session end " + activity.getLocalClassName());
    }
}
