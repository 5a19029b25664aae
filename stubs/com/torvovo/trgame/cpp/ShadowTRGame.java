// Stand-in for the game's C++ library behind TRGame's native methods (the library is not here): a
// Robolectric shadow that logs each call and keeps what it received.
package com.torvovo.trgame.cpp;

import android.util.Log;

import com.torvovo.trgame.TRGame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TRGame.class)
public class ShadowTRGame extends ShadowActivity {
    private static final String TAG = "GameCpp";
    public static final List<Object> inits = new ArrayList<>();
    public static final List<String> bridgeCalls = new ArrayList<>();
    public static final List<byte[]> headerImages = new ArrayList<>();

    @Implementation
    protected static void nativeInit(Object instance) {
        Log.d(TAG, "nativeInit " + instance);
        inits.add(instance);
    }

    @Implementation
    protected static void nativeJavaCallCppBridge(String jsonstr) {
        Log.d(TAG, "nativeJavaCallCppBridge " + jsonstr);
        bridgeCalls.add(jsonstr);
    }

    @Implementation
    protected static void nativeGetHeaderImgCB(byte[] img_data) {
        Log.d(TAG, "nativeGetHeaderImgCB " + img_data.length + " bytes");
        headerImages.add(img_data);
    }
}
