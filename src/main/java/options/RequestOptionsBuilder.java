/*
 * Collects capture-request options with a priority for each key. Setting a key again replaces both
 * its value and its priority, so setOption alone keeps the two maps keyed alike.
 */
package options;

import android.hardware.camera2.CaptureRequest;

import impl.OptionPriority;

import java.util.HashMap;
import java.util.Map;

public final class RequestOptionsBuilder {
    public final Map<CaptureRequest.Key, Object> options = new HashMap<>();
    public final Map<CaptureRequest.Key, OptionPriority> priorities = new HashMap<>();

    public void setOption(CaptureRequest.Key key, Object value, OptionPriority priority) {
        options.put(key, value);
        priorities.put(key, priority);
    }
}
