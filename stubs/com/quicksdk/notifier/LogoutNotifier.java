// Stand-in for the channel SDK's logout callback (the SDK is not here).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
