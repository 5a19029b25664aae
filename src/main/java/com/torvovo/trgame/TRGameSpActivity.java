/*
 * Shows the QuickSDK splash on white, then starts TRGame and finishes itself so Back skips the
 * splash.
 */
package com.torvovo.trgame;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class TRGameSpActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {

        Intent intent = new Intent(TRGameSpActivity.this, TRGame.class);
        startActivity(intent);
        finish();
    }

}
