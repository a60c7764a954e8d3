/*
 * Implements the URL launcher calls against an activity: external launches go through an
 * ACTION_VIEW intent that must resolve first, in-app opens start WebViewActivity, and closing
 * finishes whichever WebViewActivity is currently registered. Request headers travel as a Bundle
 * under Browser.EXTRA_HEADERS in both launch paths.
 */
package urllauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import java.util.Map;

public final class UrlLauncherPlugin implements UrlLauncherApi {
    private final Activity activity;

    public UrlLauncherPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean canLaunchUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // True when some installed activity accepts a view intent for the parsed URL.
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    @Override
    public Boolean launchUrl(String url, Map<String, String> headers) {
        // Checked first so an unresolvable URL answers false instead of making startActivity throw
        // ActivityNotFoundException.
        if (!canLaunchUrl(url)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Browser.EXTRA_HEADERS, toBundle(headers)));
        return true;
    }

    @Override
    public Boolean openUrlInApp(String url, Map<String, String> headers) {
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra(WebViewActivity.URL, url)
                .putExtra(Browser.EXTRA_HEADERS, toBundle(headers)));
        // Answers true without checking anything, since the viewer is part of this package.
        return true;
    }

    @Override
    public Boolean supportsCustomTabs() {
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        return !activity.getPackageManager().queryIntentServices(service, 0).isEmpty();
    }

    @Override
    public void closeWebView() {
        WebViewActivity shown = WebViewActivity.shown;
        // Null when no WebViewActivity is on screen, in which case nothing happens.
        if (shown != null) {
            shown.finish();
        }
    }

    private static Bundle toBundle(Map<String, String> headers) {
        // headers must not be null; each entry becomes a string extra under the same key.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            bundle.putString(header.getKey(), header.getValue());
        }
        return bundle;
    }
}
