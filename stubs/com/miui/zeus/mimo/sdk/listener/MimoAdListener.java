// Stand-in for Xiaomi's Mimo ad SDK, an ad service that is not served here (see README).
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onAdLoaded(int count);

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdClick();

    void onStimulateSuccess();
}
