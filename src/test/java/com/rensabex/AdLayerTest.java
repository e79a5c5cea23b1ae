/*
 * Drives the ad layer end to end under Robolectric: each test launches the manifest's launcher
 * activity and finds the layer as the last view over its content. It then checks the banner's
 * layout and the views that CallbackHelper and GDTAdHelper calls add and remove, reading the live
 * view tree and the captured log.
 */
package com.rensabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The default configuration is 360 dp wide at xxhdpi, a density of 3, so the screen is 1080 px
 * wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdLayerTest {
    /** Starts the manifest's launcher activity, as the device does. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the class by name from the launch intent makes the test run whichever activity
        // the manifest declares as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the ad layer is in place
        // when launch returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The ad layer's root, laid last over the activity's content. */
    private static RelativeLayout root(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the ad layer being the last child added to the content frame.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static ViewGroup banner(Activity activity) {
        return (ViewGroup) root(activity).getChildAt(0);
    }

    private static int decorChildren(Activity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount();
    }

    private static long logged(String message) {
        // Counts exact message matches over everything logged so far in the test, so counts grow
        // with each call, as the second ad loaded check shows.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void appRunShowsHidesAndShowsAds() throws Exception {
        Activity activity = launch();
        RelativeLayout root = root(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getLayoutParams().height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner(activity).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Left margin 324 is three times the 108 expected at 360 dp in mdpi, and height 165 is 55
        // dp times density 3.
        assertEquals(324, params.leftMargin);
        assertEquals(172, params.rightMargin);
        assertEquals(165, params.height);
        System.out.println("banner: left " + params.leftMargin + ", right " + params.rightMargin
                + ", height " + params.height);

        CallbackHelper.showBanner();
        assertEquals(1, banner(activity).getChildCount());
        assertEquals(1, logged("show banner"));
        assertEquals(1, logged("onAdPresent"));

        CallbackHelper.hideBanner();
        assertEquals(0, banner(activity).getChildCount());
        CallbackHelper.showBanner();
        assertEquals(1, banner(activity).getChildCount());
        // Calls from a second thread; once the main looper is idled so posted work runs, a hide
        // then a show must leave exactly one ad view.
        Thread game = new Thread(() -> { CallbackHelper.hideBanner(); CallbackHelper.showBanner(); });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner(activity).getChildCount());

        int before = decorChildren(activity);
        CallbackHelper.showInterstitialAd();
        assertEquals(1, logged("ad loaded"));
        // The interstitial adds one view to the decor; a second show logs another load but must
        // not add a second view.
        assertEquals(before + 1, decorChildren(activity));
        CallbackHelper.showInterstitialAd();
        assertEquals(2, logged("ad loaded"));
        assertEquals(before + 1, decorChildren(activity));

        CallbackHelper.gameExit();
        System.out.println("exit: finishing " + activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerMarginsFollowScreenWidth() throws Exception {
        // Widths of 300, 360 and 800 dp at density 1; the narrowest gets no side margins, and the
        // height stays 55 px.
        String[] qualifiers = {"w300dp-h640dp-mdpi", "w360dp-h640dp-mdpi", "w800dp-h480dp-mdpi"};
        int[][] margins = {{0, 0}, {108, 57}, {224, 120}};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) banner(launch()).getLayoutParams();
            assertEquals(qualifiers[i], margins[i][0], params.leftMargin);
            assertEquals(qualifiers[i], margins[i][1], params.rightMargin);
            assertEquals(55, params.height);
        }
    }

    @Test
    public void callsBeforeOnCreateDoNothingAndLaterBannersShow() throws Exception {
        // Clears the static activity fields as if no onCreate had run; every call must then return
        // without throwing, and a later launch must still make banners work.
        CallbackHelper.mActivity = null;
        GDTAdHelper.mActivity = null;
        CallbackHelper.showBanner();
        CallbackHelper.hideBanner();
        CallbackHelper.showInterstitialAd();
        CallbackHelper.gameExit();
        GDTAdHelper.showBanner();
        GDTAdHelper.hideBanner();
        GDTAdHelper.showInterstitialAd();

        Activity activity = launch();
        CallbackHelper.showBanner();
        assertEquals(1, banner(activity).getChildCount());
    }

    @Test
    public void gdtAdHelperShowsAndHidesAds() throws Exception {
        Activity activity = launch();
        // Gives GDTAdHelper the launched activity and idles the main looper so any work it posts
        // runs before the ad calls.
        GDTAdHelper.onCreate(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        GDTAdHelper.showBanner();
        assertEquals(1, banner(activity).getChildCount());
        GDTAdHelper.hideBanner();
        assertEquals(0, banner(activity).getChildCount());
        GDTAdHelper.showBanner();
        assertEquals(1, banner(activity).getChildCount());
        int before = decorChildren(activity);
        GDTAdHelper.showInterstitialAd();
        assertEquals(before + 1, decorChildren(activity));
    }
}
