/*
 * Attaches a full-screen overlay layout to an Activity, with a bottom-aligned banner container
 * inside it, and drives two Mimo SDK ad workers: one for a banner and one for an interstitial.
 * onCreate must run first, because it stores the activity and builds the containers that every
 * other method reads. It then schedules creation of both workers. showBanner and
 * showInterstitialAd create a worker if none exists and post the load to the UI thread. hideBanner
 * clears the container and drops the banner worker so a later show builds a fresh one.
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

public class GDTAdHelper {
	public static Activity mActivity=null;
	private static String TAG="ad";

	private static RelativeLayout rootContainer = null;
	private static RelativeLayout bannerContainer = null;
	private static IAdWorker mBannerAd;
	private static String bannerId = "YOUR_BANNER_POSITION_ID";
	private static String interstitialId = "YOUR_INTERSTITIAL_POSITION_ID";
	private static IAdWorker mAdWorker;

	public static void onCreate(Activity activity,Bundle savedInstanceState){
		mActivity=activity;
		rootContainer = new RelativeLayout(mActivity);
		bannerContainer = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams paramsroot = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// addContentView layers the root over the activity's existing content instead of replacing
		// it.
		mActivity.addContentView(rootContainer, paramsroot);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The ALIGN_PARENT_BOTTOM rule is added before this call, and setBannerLocation then sets
		// only the height and the side margins.
		setBannerLocation(params);
		bannerContainer.setLayoutParams(params);//设置广告条的布局参数
		rootContainer.addView(bannerContainer);
		// The Handler binds to the calling thread's looper, so both the immediate and the delayed
		// runs execute on that thread.
		Handler mHandler = new Handler();
		Runnable checkIsReady = new Runnable(){
			public void run(){
				createBanner();
				createInterstitialAD();
			}
		};

		// When the SDK is not ready, creation waits 3000 ms once and then runs whether or not the
		// SDK is ready by then.
		if(MimoSdk.isSdkReady()) {
			mHandler.post(checkIsReady);
		}else{
			mHandler.postDelayed(checkIsReady,3000);
		}

	}
	public static void createBanner(){
		try {
			 // If getAdWorker throws, the assignment never happens, so mBannerAd keeps its
			 // previous value, which is null on the first call.
			 mBannerAd = AdWorkerFactory.getAdWorker(mActivity, bannerContainer, new MimoAdListener() {
						@Override
						public void onAdLoaded(int i) {

						}

						@Override
						public void onAdPresent() {
							Log.e(TAG, "onAdPresent");
						}

						@Override
						public void onAdClick() {
							Log.e(TAG, "onAdClick");
						}

						@Override
						public void onAdDismissed() {

						}

						@Override
						public void onAdFailed(String s) {

						}

						@Override
						public void onStimulateSuccess() {

						}

					},
					AdType.AD_BANNER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void createInterstitialAD(){
		try {
			// The interstitial renders into the window's decor view, not into the overlay
			// containers.
			mAdWorker = AdWorkerFactory.getAdWorker(mActivity,
					(ViewGroup) mActivity.getWindow().getDecorView(), new MimoAdListener() {
						@Override
						public void onAdLoaded(int i) {
							// Showing on load means a load started by showInterstitialAd ends in
							// display without any further call.
							Log.e(TAG, "ad loaded");
							try {
								mAdWorker.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onAdPresent() {
							Log.e(TAG, "onAdPresent");
						}

						@Override
						public void onAdClick() {
							Log.e(TAG, "onAdClick");
						}

						@Override
						public void onAdDismissed() {
							Log.e(TAG, "onAdDismissed");
						}

						@Override
						public void onAdFailed(String s) {
							Log.e(TAG, "onAdFailed");
						}

						@Override
						public void onStimulateSuccess() {

						}

					},
					AdType.AD_INTERSTITIAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If createBanner fails, mBannerAd stays null, and the posted loadAndShow then throws; the
	 * catch block prints that exception.
	 */
	public static void showBanner() {
	    Log.i("GDT_AD","show banner");
	    if(mBannerAd == null){
			createBanner();
		}
		if(mActivity != null){
			mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					try {
						mBannerAd.loadAndShow(bannerId);
					}catch (Exception e){
						e.printStackTrace();
					}

				}

			});
		}
	}

	public static void hideBanner() {
	    Log.i("GDT_AD","hide banner");
		if(mActivity != null){
			// A recycled worker shows nothing more, so the next showBanner creates a new one.
			final IAdWorker recycled = mBannerAd;
			mBannerAd = null;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Views are removed before the old worker is recycled. If no banner worker
					// ever existed, recycled is null and the resulting exception is caught.
					if (bannerContainer != null) {
						bannerContainer.removeAllViews();
						try {
							recycled.recycle();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	public static void showInterstitialAd(){
		Log.i("GDT_AD","show interstitialAd");
		if(mAdWorker == null){
			createInterstitialAD();
		}
		if(mActivity != null){
			mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					try {
						// When the worker is already ready, nothing is loaded or shown here,
						// because display happens only in onAdLoaded.
						if(!mAdWorker.isReady()) {
							mAdWorker.load(interstitialId);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Margins scale with the screen width in pixels, chosen by the width in dp. For example, a
	 * 1080 px, 360 dp screen takes the middle branch: left = (int)(1080*0.3) = 324 and right =
	 * (int)(172.8) = 172. Below 350 dp, both margins stay 0.
	 */
	public static void setBannerLocation(RelativeLayout.LayoutParams params){
		float width = DensityUtil.getWidthInPx(mActivity);
		float widthDP = DensityUtil.getWidthInDp(mActivity);
		int leftMargin = 0;
		int rightMargin = 0;

		if(widthDP >= 750){
			leftMargin = (int)(width*0.28);
			rightMargin  = (int)(width*0.15);
		}else if(widthDP >= 350){
			leftMargin = (int)(width*0.3);
			rightMargin = (int)(width*0.16);
		}
		// Height is fixed at 55 dp, converted to pixels for this device.
		params.height = DensityUtil.dip2px(mActivity, 55);
		params.leftMargin   = leftMargin;
		params.rightMargin = rightMargin;
	}
}
