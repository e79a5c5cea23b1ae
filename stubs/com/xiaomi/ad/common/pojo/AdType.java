// Stand-in for Xiaomi's Mimo ad SDK, an ad service that is not served here (see README).
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER, AD_INTERSTITIAL
}
