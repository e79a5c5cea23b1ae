// Stand-in for Xiaomi's Mimo ad SDK, an ad service that is not served here (see README).
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    public static boolean isSdkReady() {
        return true;
    }
}
