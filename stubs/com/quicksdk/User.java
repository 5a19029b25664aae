// Stand-in for the channel SDK's sign-in (the SDK is not here): login signs in a new guest, and the
// role the game reports is kept.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo();
        guest.setUID(UUID.randomUUID().toString());
        guest.setUserName("guest_" + guest.getUID().substring(0, 8));
        guest.setToken(UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "login " + guest.getUserName());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + gameRoleInfo.getGameRoleID());
        this.gameRoleInfo = gameRoleInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
