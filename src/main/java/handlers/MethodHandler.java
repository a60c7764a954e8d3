/*
 * Answers method calls for one of two channels, chosen by tag. For tag 1 it only checks that the
 * channel has a host and returns an error when it does not. For tag 7 it answers one method by
 * listing the activities that accept plain-text process-text intents. Every other case, including
 * tag 1 with a host set, ends in notImplemented.
 */
package handlers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.camera.CameraHandler;
import app.camera.ChannelAdapter;
import channel.Result;
import messaging.CallHandler;

import java.util.HashMap;
import java.util.Map;

/** Tag 1 answers flutter/deferredcomponent, tag 7 flutter/processtext. */
public final class MethodHandler implements CallHandler {
    private final int tag;
    private final CameraHandler channel;

    public MethodHandler(int tag, CameraHandler channel) {
        this.tag = tag;
        this.channel = channel;
    }

    @Override
    public void onMethodCall(ChannelAdapter call, Result result) {
        switch (tag) {
            case 1:
                // For tag 1, host is the deferred-component manager; for tag 7 it must be a
                // PackageManager.
                if (channel.host == null) {
                    result.error("error", "No DeferredComponentManager set", null);
                    return;
                }
                break;
            case 7:
                if (!"ProcessText.queryTextActions".equals(call.method)) {
                    break;
                }
                PackageManager pm = (PackageManager) channel.host;
                Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
                Map<String, String> actions = new HashMap<>();
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    // Keyed by activity class name, so when two activities share a name the later
                    // label wins.
                    actions.put(info.activityInfo.name, info.loadLabel(pm).toString());
                }
                result.success(actions);
                return;
        }
        result.notImplemented();
    }
}
