/*
 * The launch path is followed end to end. The test resolves the package's launch intent and checks
 * that it names the splash. It advances the main looper past the splash delay and builds TRGame
 * from the intent the splash started. It then checks TRGame's startup state: the static instance,
 * one native init, the SDK's onCreate and landscape. It also checks that a permission request is
 * pending and that the SDK is not yet initialised. Finally it answers the request and checks that
 * SDK init received the game's product code and key.
 */
package com.torvovo.trgame;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;
import com.torvovo.trgame.cpp.ShadowTRGame;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its user does; the README's start command runs this test alone. */
public class LaunchTest extends GameTestBase {
    @Test
    public void launcherSplashOpensGameWhichStartsSdkOncePermissionsAreGranted() {
        // Echoes captured log lines to standard output while this test runs.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TRGameSpActivity.class.getName(), launch.getComponent().getClassName());
        TRGameSpActivity splash = Robolectric.buildActivity(TRGameSpActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // idleFor moves the main looper's clock on by the splash delay, so the runnable posted in
        // the splash's onCreate runs and starts the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TRGame.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TRGame game = Robolectric.buildActivity(TRGame.class, next).setup().get();
        System.out.println("TRGame running: " + game);
        assertSame(game, TRGame.instance);
        // One init entry holding this very game shows onCreate reached native code exactly once.
        assertEquals(Arrays.asList(game), ShadowTRGame.inits);
        assertTrue(logs("QuickSDK").contains("onCreate"));
        assertFalse(game.getGLSurfaceView().isMultipleTouchEnabled());
        assertTrue(QuickSDK.getInstance().isLandScape());
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(TRGame.REQUEST_STATE, request.requestCode);
        assertArrayEquals(new String[] {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // With the request still unanswered, SDK init must not have happened yet.
        assertFalse(logs("QuickSDK").contains("init " + TRGame.QKPROCODE));

        System.out.println("The player grants both permissions");
        // Both the permission state and the result callback are set, as a real grant would change
        // both.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(logs("QuickSDK").contains("init " + TRGame.QKPROCODE));
        assertEquals(Arrays.asList(TRGame.QKPROCODE, TRGame.QKPROKey),
                Arrays.asList(Sdk.getInstance().getProductCode(), Sdk.getInstance().getProductKey()));
        // Stops the echo so later tests in the same JVM don't print their logs.
        ShadowLog.stream = null;
    }
}
