/*
 * Routes one decoded call to the UrlLauncherApi method picked by the index given at construction,
 * unpacking the positional argument list with unchecked casts.
 */
package urllauncher;

import messaging.ApiHandler;

import java.util.List;
import java.util.Map;

public final class UrlLauncherHandler extends ApiHandler<UrlLauncherApi> {
    public UrlLauncherHandler(UrlLauncherApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List args) {
        switch (index) {
            case 0: return api.canLaunchUrl((String) args.get(0));
            case 1: return api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1));
            case 2: return api.openUrlInApp((String) args.get(0), (Map<String, String>) args.get(1));
            case 3: return api.supportsCustomTabs();
            // Any index other than 0 to 3 closes the web view and answers null.
            default:
                api.closeWebView();
                return null;
        }
    }
}
