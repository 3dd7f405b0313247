/*
 * Home menu of the app. onCreate loads an interstitial ad, builds a hidden rate panel, prepares
 * the promo image, wires the menu clicks and starts KeyguardService, in that order. initViews must
 * come first because the later steps use ratePanel and adImageView. Clicks open the preview,
 * settings and prank screens, the wallpaper chooser, sharing, the store rating and the developer
 * page. The back key offers the rate panel to unrated users unless backAdShown is set, and
 * otherwise may show the interstitial before leaving.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belsaren.common.model.AppEntry;
import com.belsaren.common.util.ActivityUtil;
import com.belsaren.common.widget.OverlayPanel;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Starts false. When true, choosing the live wallpaper item also finishes this activity.
     */
    boolean finishAfterWallpaper = false;
    OverlayPanel ratePanel;

    /**
     * showAdOnBack decides whether back shows the interstitial. backAdShown, when true, skips the
     * rate panel even for unrated users. Both start false and are changed outside this file.
     */
    boolean showAdOnBack = false;
    boolean backAdShown = false;
    ImageView adImageView;

    private Handler handler = new Handler();
    Animation entryAnimation = null;

    InterstitialAd interstitialAd;

    /**
     * Replaces any earlier ad object on each call. Load results go to MainAdListener, which gets
     * this activity.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new MainAdListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void openActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), activityClass);
        startActivity(intent);
    }

    /**
     * finishOnClick is passed to both panel listeners. onBackPressed passes true.
     */
    void showPanel(final boolean finishOnClick) {
        ratePanel.setVisibility(View.VISIBLE);
        ratePanel.show(
                new ConfirmClickListener(this, finishOnClick),
                new MainDismissListener(this, finishOnClick)
        );
    }

    private void initViews() {
        ratePanel = new OverlayPanel(this, null);
        ratePanel.init(this);
        ratePanel.setVisibility(View.GONE);
        adImageView = (ImageView) findViewById(R.id.ad_imageview);
    }

    private AppEntry adItem;

    /**
     * The first launch only clears the first-time flag. From the second launch on, unrated users
     * get MainDelayedRunnable after 500 ms.
     */
    private void initAdImage() {
        if (PrefsManager.getInstance().isFirstTime()) {
            PrefsManager.getInstance().setFirstTime(false);
        } else {
            if (!PrefsManager.getInstance().isRated()) {
                handler.postDelayed(new MainDelayedRunnable(this), 500);
            }
        }

        // Rated users see the promo image after 1000 ms and unrated ones after 2000 ms, which
        // leaves the 500 ms delayed runnable to run first.
        int adDelay = PrefsManager.getInstance().isRated() ? 1000 : 2000;
        // The image height is half the screen width. For example, 1080 px wide gives 540 px, which
        // AnimationRunnable also receives.
        int adHeight = getResources().getDisplayMetrics().widthPixels / 2;
        // The cast requires the image's parent to be a LinearLayout. The height is set on the
        // params object directly, before any image is assigned.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImageView.getLayoutParams();
        layoutParams.height = adHeight;
        adItem = PromoAppProvider.findPromoApp(getApplicationContext());

        if (adItem != null) {
            adImageView.setImageResource(adItem.imageRes);
            // With no promo app the image stays empty but keeps the half-width height. A click on
            // it is then ignored because adItem is null.
            adImageView.postDelayed(new AnimationRunnable(this, adHeight), adDelay);
        }
    }

    private void setupClickListeners() {
        findViewById(R.id.item_lock_preview).setOnClickListener(this);
        findViewById(R.id.item_setting).setOnClickListener(this);
        findViewById(R.id.item_start_prank).setOnClickListener(this);
        findViewById(R.id.item_set_live_wallpaper).setOnClickListener(this);
        findViewById(R.id.item_share).setOnClickListener(this);
        findViewById(R.id.item_rate).setOnClickListener(this);
        findViewById(R.id.item_more_app).setOnClickListener(this);
        adImageView.setOnClickListener(this);
    }

    private void startKeyguardService() {
        Intent service = new Intent();
        service.setClass(getApplicationContext(), KeyguardService.class);
        startService(service);
    }

    @Override
    public void onBackPressed() {
        // When the panel is already visible, a back press does nothing: it neither hides the panel
        // nor leaves.
        if (ratePanel.getVisibility() != View.VISIBLE) {
            if (!PrefsManager.getInstance().isRated() && !backAdShown) {
                showPanel(true);
            } else {
                if (showAdOnBack) {
                    // The ad is shown and normal back handling continues at once, so the activity
                    // finishes behind the ad.
                    interstitialAd.show();
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        if (R.id.item_lock_preview == v.getId()) {
            openActivity(PreviewActivity.class);
        } else if (v.getId() == R.id.item_start_prank) {
            // This activity finishes after starting the prank, so backing out of the prank does
            // not return here.
            openActivity(ElectricPrankActivity.class);
            finish();
        } else if (v.getId() == R.id.item_setting) {
            openActivity(SettingActivity.class);
        } else if (v.getId() == R.id.item_set_live_wallpaper) {
            EffectsHelper.openWallpaperChooser(MainActivity.this);
            if (finishAfterWallpaper) {
                finish();
            }
        } else if (v.getId() == R.id.item_share) {
            ActivityUtil.share(
                    MainActivity.this,
                    getResources().getString(R.string.str_share_title),
                    getResources().getString(R.string.str_share_content) + getPackageName()
            );
        } else if (v.getId() == R.id.item_rate) {
            // The rated flag is stored before the store page opens, so the rate panel is not
            // offered again even if no rating is left.
            PrefsManager.getInstance().setRated();
            ActivityUtil.rateApp(MainActivity.this);
        } else if (v.getId() == R.id.item_more_app) {
            ActivityUtil.openDeveloperPage(MainActivity.this, "example_developer");
        } else if (v == adImageView && adItem != null) {
            ActivityUtil.openUrl(
                    MainActivity.this,
                    adItem.url
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadInterstitialAd();

        setContentView(R.layout.activity_main);
        initViews();
        initAdImage();
        setupClickListeners();
        // The intent carries no action, so onStartCommand only logs it. Its effect is to create
        // the service if it is not already running.
        startKeyguardService();
    }
}
