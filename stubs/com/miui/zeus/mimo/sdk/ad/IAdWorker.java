// Stand-in for Xiaomi's Mimo ad SDK, an ad service that is not served here (see README).
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    void loadAndShow(String positionId);

    boolean isReady();

    void show();

    void recycle();
}
