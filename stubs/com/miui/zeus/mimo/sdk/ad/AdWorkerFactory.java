// Stand-in for Xiaomi's Mimo ad SDK, an ad service that is not served here (see README).
// Its workers fetch nothing: an ad is a plain placeholder view of one solid colour, green for a
// banner and blue for an interstitial, which a tap closes. A recycled worker is released: it
// loads and shows nothing more.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(final Context context, final ViewGroup container,
            final MimoAdListener listener, final AdType type) {
        return new IAdWorker() {
            private boolean ready;
            private boolean recycled;
            private View view;

            @Override
            public void load(String positionId) {
                if (recycled) {
                    throw new IllegalStateException("worker recycled");
                }
                ready = true;
                listener.onAdLoaded(1);
            }

            @Override
            public void loadAndShow(String positionId) {
                load(positionId);
                show();
            }

            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void show() {
                if (!ready) {
                    return;
                }
                ready = false;
                removeView();
                view = new View(context);
                view.setBackgroundColor(type == AdType.AD_BANNER ? 0xFF2E7D32 : 0xFF1565C0);
                if (type == AdType.AD_INTERSTITIAL) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeView();
                            listener.onAdDismissed();
                        }
                    });
                }
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
            }

            @Override
            public void recycle() {
                removeView();
                ready = false;
                recycled = true;
            }

            private void removeView() {
                if (view != null) {
                    container.removeView(view);
                    view = null;
                }
            }
        };
    }
}
