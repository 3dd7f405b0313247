/*
 * Starts intents from the caller's activity. Sharing wraps a plain-text ACTION_SEND in a chooser
 * titled with title, while the store helpers each build a market: URI and hand it to openUrl,
 * which starts ACTION_VIEW on the parsed URI.
 */
package com.belsaren.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the share sheet, store pages and links from an activity.
 */
public class ActivityUtil {

    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Uses the caller's own package name, so the app's own store page opens.
     */
    public static void rateApp(Activity activity) {
        openAppInMarket(activity, activity.getPackageName());
    }

    public static void openDeveloperPage(Activity activity, String developer) {
        openUrl(activity, "market://search?q=pub:" + developer);
    }

    public static void openAppInMarket(Activity activity, String packageName) {
        openUrl(activity, "market://details?id=" + packageName);
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
