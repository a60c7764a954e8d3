/*
 * Shows a WebView that loads the URL and headers carried by its starting intent, and tracks the
 * current instance in a static field that it sets after loading and clears on destroy.
 */
package urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Browser;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public final class WebViewActivity extends Activity {
    public static final String URL = "url";
    // The activity on screen, which closeWebView finishes.
    static WebViewActivity shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The headers Bundle is copied back into a Map because WebView.loadUrl takes its extra
        // headers as a Map.
        Bundle extras = getIntent().getBundleExtra(Browser.EXTRA_HEADERS);
        Map<String, String> headers = new HashMap<>();
        for (String key : extras.keySet()) {
            headers.put(key, extras.getString(key));
        }
        webView.loadUrl(getIntent().getStringExtra(URL), headers);
        shown = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that already registered itself
        // is not lost.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
