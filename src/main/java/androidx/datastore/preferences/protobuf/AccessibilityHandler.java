/*
 * Handles a map message by logging its type and data, then always replies with null so the sender
 * is not left waiting.
 */
package androidx.datastore.preferences.protobuf;

import android.util.Log;

import app.camera.CameraHandler;
import messaging.MessageHandler;
import messaging.Reply;

import java.util.Map;

public final class AccessibilityHandler implements MessageHandler {
    public AccessibilityHandler(CameraHandler handler) {
    }

    @Override
    public void onMessage(Object message, Reply reply) {
        // The message must be a Map whose type entry is a String and whose data entry is a Map, or
        // the casts throw.
        Map map = (Map) message;
        String type = (String) map.get("type");
        Map data = (Map) map.get("data");
        Log.d("AccessibilityChannel", "Received " + type + " message: " + data);
        reply.reply(null);
    }
}
