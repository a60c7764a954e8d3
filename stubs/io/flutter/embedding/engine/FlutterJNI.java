// Stand-in for the engine's native bridge, which cannot run here: it keeps the last semantics
// action dispatched to it, with its arguments encoded as the engine would receive them.
package io.flutter.embedding.engine;

import io.flutter.view.d_2;
import messaging.StandardCodec;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class FlutterJNI {
    public int lastNodeId = -1;
    public d_2 lastAction;
    public ByteBuffer lastArguments;

    public void dispatchSemanticsAction(int id, d_2 action) {
        dispatchSemanticsAction(id, action, null);
    }

    public void dispatchSemanticsAction(int id, d_2 action, Serializable args) {
        lastNodeId = id;
        lastAction = action;
        lastArguments = StandardCodec.INSTANCE.encodeMessage(args);
    }
}
