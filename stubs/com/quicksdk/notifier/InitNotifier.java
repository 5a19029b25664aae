// Stand-in for the channel SDK's init callback (the SDK is not here).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
