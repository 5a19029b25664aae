/*
 * TRUtils.trPlatformCall is exercised here. It takes a JSON request from native code and acts on
 * its "name" member. Replies to native code show up as JSON strings in ShadowTRGame.bridgeCalls,
 * and SDK effects show up as QuickSDK log lines or as values kept by the stubs. ROLE and ORDER are
 * JSON member fragments spliced into requests. Besides requests, the SDK's own notifiers are fired
 * directly to stand for events the SDK starts.
 */
package com.torvovo.trgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.torvovo.trgame.cpp.ShadowTRGame;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class TRUtilsTest extends GameTestBase {
    /**
     * Members without braces; ORDER starts with ROLE, so a pay request carries the role's ID and
     * balance as well.
     */
    private static final String ROLE = "\"gameRoleID\":\"r42\",\"gameRoleBalance\":\"300\"";
    private static final String ORDER = ROLE + ",\"cpOrderID\":\"o7\",\"goodsName\":\"gems\",\"count\":5,"
            + "\"amount\":6.5,\"goodsID\":\"g1\",\"extrasParams\":\"x\"";

    /**
     * Fails unless exactly one message went to native code, so each caller also proves that no
     * extra reply was sent.
     */
    private static JSONObject onlyBridgeCall() throws Exception {
        assertEquals(1, ShadowTRGame.bridgeCalls.size());
        return new JSONObject(ShadowTRGame.bridgeCalls.get(0));
    }

    @Test
    public void loginSignsInGuestAndTellsCpp() throws Exception {
        startGame();
        // The stub's login signs in a random guest through the login notifier, and the reply
        // carries that guest's name, UID and token.
        TRUtils.trPlatformCall("{\"name\":\"loginQuGame\"}");
        JSONObject login = onlyBridgeCall();
        assertEquals("loginSuccess", login.getString("name"));
        assertTrue(logs("QuickSDK").contains("login " + login.getString("userName")));
        assertFalse(login.getString("uuid").isEmpty());
        assertFalse(login.getString("utoken").isEmpty());
    }

    @Test
    public void sdkMenuLogoutAndSwitchAccountReachCpp() throws Exception {
        startGame();
        // Firing the notifier the game set at startup acts as a logout begun from the SDK's own
        // menu.
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals("{\"name\":\"setLogoutNotifier\"}", onlyBridgeCall().toString());

        // Cleared so that onlyBridgeCall sees only the switch reply.
        ShadowTRGame.bridgeCalls.clear();
        UserInfo other = new UserInfo();
        other.setUID("u2");
        other.setUserName("second");
        other.setToken("t2");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(other);
        JSONObject switched = onlyBridgeCall();
        assertEquals("switchAccoutSuccess", switched.getString("name"));
        assertEquals(Arrays.asList("u2", "second", "t2"), Arrays.asList(switched.getString("uuid"),
                switched.getString("userName"), switched.getString("utoken")));
    }

    @Test
    public void roleDataReachesSdkOnlyWhenComplete() {
        startGame();
        // With only the role ID, nothing reaches the SDK; the request that adds the balance does.
        TRUtils.trPlatformCall("{\"name\":\"setUserData\",\"gameRoleID\":\"r42\"}");
        assertFalse(logs("QuickSDK").contains("setGameRoleInfo r42"));

        TRUtils.trPlatformCall("{\"name\":\"setUserData\"," + ROLE + "}");
        assertTrue(logs("QuickSDK").contains("setGameRoleInfo r42"));
        assertEquals("300", User.getInstance().getGameRoleInfo().getGameBalance());
    }

    @Test
    public void paymentGoesToSdkAndCppHearsBackAfterDelay() {
        startGame();
        // This order lacks goodsDesc and is not paid; the same order with goodsDesc below is.
        TRUtils.trPlatformCall("{\"name\":\"qpayBegan\"," + ORDER + "}");
        assertFalse(logs("QuickSDK").contains("pay o7: unpaid"));

        TRUtils.trPlatformCall("{\"name\":\"qpayBegan\"," + ORDER + ",\"goodsDesc\":\"5 gems\"}");
        assertTrue(logs("QuickSDK").contains("pay o7: unpaid"));
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(Arrays.asList("o7", "gems", 5, 6.5, "g1", "x", "5 gems"), Arrays.asList(order.getCpOrderID(),
                order.getGoodsName(), order.getCount(), order.getAmount(), order.getGoodsID(),
                order.getExtrasParams(), order.getGoodsDesc()));
        assertEquals("r42", Payment.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("300", Payment.getInstance().getGameRoleInfo().getGameBalance());
        // The stub answers unpaid at once, yet nothing reaches native code until the main looper
        // moves 1500 ms on, after which a single paySuccess message is there.
        assertTrue(ShadowTRGame.bridgeCalls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("{\"name\":\"paySuccess\"}"), ShadowTRGame.bridgeCalls);
    }

    @Test
    public void quitShowsGameDialogAndCancelKeepsPlaying() {
        TRGame game = startGame().get();
        TRUtils.trPlatformCall("{\"name\":\"startSDKQuitGame\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title, message and button text are compared literally, so any rewording of the dialog
        // breaks this test.
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal queued by the button click run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(logs("QuickSDK").contains("exit"));
    }

    @Test
    public void badRequestsAreLoggedAndDropped() {
        ActivityController<TRGame> controller = startGame();
        // Baseline count, so the checks below measure only SDK calls the bad requests might add.
        int sdkCalls = logs("QuickSDK").size();
        TRUtils.trPlatformCall("{\"name\":\"unknownCall\"}");
        TRUtils.trPlatformCall("{\"gameRoleID\":\"r42\"}");
        TRUtils.trPlatformCall("{broken");
        assertTrue(logs("TRUtils").contains("TODO{\"name\":\"unknownCall\"}"));
        assertEquals(sdkCalls, logs("QuickSDK").size());

        // After destroy the game is gone. A request is still logged by TRUtils but reaches neither
        // the SDK nor native code.
        controller.pause().stop().destroy();
        sdkCalls = logs("QuickSDK").size();
        TRUtils.trPlatformCall("{\"name\":\"loginQuGame\"}");
        assertTrue(logs("TRUtils").contains("trPlatformCall {\"name\":\"loginQuGame\"}"));
        assertEquals(sdkCalls, logs("QuickSDK").size());
        assertTrue(ShadowTRGame.bridgeCalls.isEmpty());
    }
}
