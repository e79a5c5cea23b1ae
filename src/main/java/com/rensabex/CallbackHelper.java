/*
 * Overlays an ad layer on an Activity and drives Mimo banner and interstitial ad workers through
 * static methods and static state shared by every caller. onCreate must run first: it stores the
 * activity, adds a full-screen root layout holding a bottom-aligned banner container, and
 * schedules creation of both workers. showBanner and showInterstitialAd create a missing worker,
 * then load on the UI thread, and the interstitial shows itself from its onAdLoaded callback.
 * hideBanner recycles the banner worker so the next showBanner builds a new one.
 */
package com.rensabex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.cocos2dx.cpp.DensityUtil;

public class CallbackHelper {
    /**
     * Read by every other method; the null checks in the show, hide and exit methods skip their
     * UI-thread work until onCreate has set it.
     */
    public static Activity mActivity = null;
    private static String TAG = "ad";
    /**
     * rootContainer covers the whole content area, and bannerContainer inside it is the parent
     * view the banner worker draws into.
     */
    private static RelativeLayout rootContainer = null;
    private static RelativeLayout bannerContainer = null;
    /**
     * Both workers stay null until created, and hideBanner sets mBannerAd back to null.
     */
    private static IAdWorker mBannerAd;
    private static IAdWorker mAdWorker;

    /**
     * bannerId goes to loadAndShow and interstitialId to load.
     */
    private static String bannerId = "YOUR_BANNER_AD_ID";
    private static String interstitialId = "YOUR_INTERSTITIAL_AD_ID";

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        rootContainer =  new RelativeLayout(mActivity);
        bannerContainer = new RelativeLayout(mActivity);

        RelativeLayout.LayoutParams paramsroot = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);

        // addContentView layers the root over the existing content instead of replacing it.
        mActivity.addContentView(rootContainer, paramsroot);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                         ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Fills the fixed height and side margins into the same params object that is then applied
        // to the container.
        setBannerLocation(params);
        bannerContainer.setLayoutParams(params);
        rootContainer.addView(bannerContainer);


        // The no-argument Handler binds to the calling thread's looper, so onCreate needs a looper
        // thread, and the runnable runs on that thread.
        Handler  mHandler = new Handler();
        Runnable checkIsReady = new Runnable() {
            @Override
            public void run() {
                CallbackHelper.createBanner();
                CallbackHelper.createInterstitialAD();
            }
        };

        // Readiness is checked once: if the SDK is not ready, creation waits 3000 ms and then runs
        // without checking again.
        if (!MimoSdk.isSdkReady()){
            mHandler.postDelayed(checkIsReady,3000);
        }else {
            mHandler.post(checkIsReady);
        }
    }

    public static void createBanner(){
        try {
            // The banner worker is parented to bannerContainer; of its events only present and
            // click are logged.
            mBannerAd = AdWorkerFactory.getAdWorker(mActivity,bannerContainer,new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.e(TAG,"onAdPresent");
                }

                @Override
                public void onAdLoaded(int i) {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdClick() {
                    Log.e(TAG,"onAdClick");
                }

                @Override
                public void onStimulateSuccess() {

                }
            },AdType.AD_BANNER);


        }catch (Exception e){
            // A failure from the factory is printed, and mBannerAd keeps its previous value.
            e.printStackTrace();
        }
    }
    public static void createInterstitialAD(){
        try {
            // Parenting the interstitial to the window's decor view lets it cover the whole
            // window.
            mAdWorker = AdWorkerFactory.getAdWorker(mActivity,  (ViewGroup) mActivity.getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.e(TAG,"onAdPresent");
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG,"ad loaded");
                    try {
                        // Showing as soon as loading finishes is what turns a load started by
                        // showInterstitialAd into a visible ad.
                        mAdWorker.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG,"onAdDismissed");
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG,"onAdFailed");
                }

                @Override
                public void onAdClick() {
                    Log.e(TAG,"onAdClick");
                }

                @Override
                public void onStimulateSuccess() {

                }
            },AdType.AD_INTERSTITIAL);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showBanner(){
        Log.i("GDT_AD", "show banner");
        // Creation runs on the calling thread, while loadAndShow is posted to the UI thread.
        if (mBannerAd == null) {
            createBanner();
        }

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Each call loads and shows again; any exception is printed and swallowed.
                        mBannerAd.loadAndShow(bannerId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public static void hideBanner() {
        Log.i("GDT_AD", "hide banner");
        if (mActivity != null) {
            // A recycled worker shows nothing more, so mBannerAd is cleared here and the next
            // showBanner creates a new one.
            final IAdWorker recycled = mBannerAd;
            mBannerAd = null;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recycling uses the captured worker, so a new mBannerAd created by a later
                    // showBanner is left alone.
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        try {
                            recycled.recycle();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    public static void showInterstitialAd(){
        Log.i("GDT_AD", "show interstitialAd");
        if (mAdWorker == null){
            createInterstitialAD();
        }
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Load starts only when the worker reports not ready, and display then
                        // comes from onAdLoaded.
                        if (!mAdWorker.isReady()) {
                            mAdWorker.load(interstitialId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void gameExit(){
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // finish is posted to the UI thread, so callers on other threads can end the
                    // activity.
                    mActivity.finish();
                }
            });
        }
    }


    // Sets the banner margins and height from the screen size
    public static void setBannerLocation(RelativeLayout.LayoutParams params){
        // The pixel sizes set the margin values, and the dp sizes choose which bracket applies.
        float widthPixels = DensityUtil.getWidthInPx(mActivity);
        float heightPixels = DensityUtil.getHeightInPx(mActivity);
        float widthDip = DensityUtil.getWidthInDp(mActivity);
        float heightDip = DensityUtil.getHeightInDp(mActivity);

        int leftMargin = 0;
        int rightMargin = 0;
        // For example, a 1080 px wide screen at 360 dp gets a left margin of 324 and a right margin
        // of 172, since the cast truncates 172.8. Below 350 dp both margins stay 0.
        if (widthDip >= 750){
            leftMargin = (int) (widthPixels*0.28);
            // For example, a 2048 px wide screen at 1024 dp gets a left margin of 573 from 573.44
            // and a right margin of 307 from 307.2.
            rightMargin = (int) (widthPixels * 0.15);
        }else if (widthDip >= 350){
            leftMargin = (int) (widthPixels*0.3);
            rightMargin = (int) (widthPixels * 0.16);
        }
        int topMargin = 0;
        if(heightDip >= 400) {
            topMargin = (int) (heightPixels*0.022);
        }else if (heightDip >= 350){
            topMargin = (int) (heightPixels*0.012);
        }

        // The banner height is fixed at 55 dp, converted to pixels for this screen.
        params.height = DensityUtil.dip2px(mActivity,55);
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
    }

}
