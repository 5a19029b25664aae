/*
 * TRGame's lifecycle forwarding, its static entry points and the header image round trip are
 * covered here. Each test starts the game through startGame, so the permissions are already held.
 * Several tests call a static entry point before any game runs, while clearGame has left the
 * instance null, and then again after start, showing that the answers depend on a running game.
 * The header image test follows the bytes from GetHeaderImg through the picker and back to
 * ShadowTRGame.headerImages.
 */
package com.torvovo.trgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.quicksdk.Extend;
import com.torvovo.fsyjz.R;
import com.torvovo.trgame.cpp.ShadowTRGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

public class TRGameTest extends GameTestBase {
    @Test
    public void grantedPermissionsStartSdkWithoutAsking() {
        TRGame game = startGame().get();
        assertTrue(logs("QuickSDK").contains("init " + TRGame.QKPROCODE));
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void lifecycleReachesSdkAndAnalyticsAndDestroyEndsGame() {
        ActivityController<TRGame> controller = startGame();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // A result with request code 7 and no data is forwarded to the SDK, as the
        // "onActivityResult 7" log line checked below shows.
        controller.get().onActivityResult(7, Activity.RESULT_CANCELED, null);
        controller.pause().stop().destroy();
        assertTrue(logs("QuickSDK").containsAll(Arrays.asList("onCreate", "onStart", "onRestart", "onResume",
                "onPause", "onStop", "onDestroy", "onNewIntent", "onActivityResult 7")));
        assertTrue(logs("TalkingDataGA").containsAll(Arrays.asList(
                "session start com.torvovo.trgame.TRGame", "session end com.torvovo.trgame.TRGame")));
        assertNull(TRGame.instance);
    }

    @Test
    public void deviceParamsDescribeRunningGameElseDefaults() {
        // These defaults hold only because no game is running. Indexes 0 and 2 give empty strings,
        // while index 5 gives six zeros.
        assertEquals("", TRGame.getDeviceParams(0));
        assertEquals("", TRGame.getDeviceParams(2));
        assertEquals("000000", TRGame.getDeviceParams(5));

        // Set before start so that the query string carries it; the space is URL-encoded, "Pixel
        // 8" becoming "Pixel+8".
        ShadowBuild.setModel("Pixel 8");
        TRGame game = startGame().get();
        shadowOf(game.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Index 0 is a whole query string, and indexes 1 and 2 give its first two values, platform
        // and package name, on their own.
        assertTrue(TRGame.getDeviceParams(0).startsWith(
                "platform=android&package_name=com.torvovo.fsyjz&system_version="));
        assertTrue(TRGame.getDeviceParams(0).contains("&device_model=Pixel+8&manufacturer="));
        assertEquals("android", TRGame.getDeviceParams(1));
        // The expected package name is the application id, which differs from TRGame's Java
        // package; R is imported from that id too.
        assertEquals("com.torvovo.fsyjz", TRGame.getDeviceParams(2));
        assertEquals("1.0", TRGame.getDeviceParams(3));
        assertEquals("", TRGame.getDeviceParams(4));
        assertEquals("1", TRGame.getDeviceParams(5));
        assertEquals("", TRGame.getDeviceParams(6));
    }

    @Test
    public void channelTypeComesFromSdkOnlyWhileGameRuns() {
        // 0 with no game, and the stub's CHANNEL_TYPE once started, so the value is read from the
        // SDK only while a game runs.
        assertEquals(0, TRGame.getQuickChanelTypes());
        startGame();
        assertEquals(Extend.CHANNEL_TYPE, TRGame.getQuickChanelTypes());
    }

    @Test
    public void payEntriesAnswerOneOnlyWhileGameRuns() {
        // The five string arguments are arbitrary; only the return value is checked, 0 before
        // start and 1 after.
        assertEquals(0, TRGame.startAlipay("g", "o", "s", "b", "1"));
        assertEquals(0, TRGame.startwxpay("g", "o", "s", "b", "1"));
        startGame();
        assertEquals(1, TRGame.startAlipay("g", "o", "s", "b", "1"));
        assertEquals(1, TRGame.startwxpay("g", "o", "s", "b", "1"));
    }

    @Test
    public void pickedHeaderImageReachesCpp() {
        TRGame game = startGame().get();
        TRGame.GetHeaderImg();
        ShadowActivity.IntentForResult toPicker = shadowOf(game).getNextStartedActivityForResult();
        // The later receiveResult on the game is matched to this request code.
        assertEquals(10000, toPicker.requestCode);
        HeadImgPickerActivity picker = Robolectric.buildActivity(HeadImgPickerActivity.class, toPicker.intent)
                .setup().get();

        picker.findViewById(R.id.button).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        assertEquals("image/*", toGallery.intent.getType());
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2x2 PNG is registered behind the content URI, so the picker's openInputStream
        // gets bytes that decode.
        Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE, Color.RED, Color.BLUE}, 2, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A drawable in the view shows the decode succeeded and the picker now holds a bitmap.
        assertNotNull(((ImageView) picker.findViewById(R.id.imageView)).getDrawable());

        picker.findViewById(R.id.button2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        byte[] imageData = shadowOf(picker).getResultIntent().getByteArrayExtra("image_data");
        assertTrue(imageData.length > 0);
        // The picker's own result intent goes back to the game, which must pass exactly these
        // bytes to native code once.
        shadowOf(game).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, ShadowTRGame.headerImages.size());
        assertArrayEquals(imageData, ShadowTRGame.headerImages.get(0));
    }

    @Test
    public void headerImagePickerSendsNothingUntilImageChosen() {
        TRGame game = startGame().get();
        TRGame.GetHeaderImg();
        ShadowActivity.IntentForResult toPicker = shadowOf(game).getNextStartedActivityForResult();
        HeadImgPickerActivity picker = Robolectric.buildActivity(HeadImgPickerActivity.class, toPicker.intent)
                .setup().get();
        // No image has been chosen, so the send button returns early and the picker stays open.
        picker.findViewById(R.id.button2).performClick();
        assertFalse(picker.isFinishing());

        // Backing out leaves the default RESULT_CANCELED. The game, given that result with no
        // data, must send nothing to native code.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(game).receiveResult(toPicker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowTRGame.headerImages.isEmpty());
    }
}
