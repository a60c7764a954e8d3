/*
 * Declares the URL launcher calls; UrlLauncherHandler dispatches to them by index and
 * UrlLauncherPlugin implements them on an activity.
 */
package urllauncher;

import java.util.Map;

public interface UrlLauncherApi {
    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url, Map<String, String> headers);

    Boolean openUrlInApp(String url, Map<String, String> headers);

    Boolean supportsCustomTabs();

    void closeWebView();
}
