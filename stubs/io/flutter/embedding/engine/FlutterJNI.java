// Stand-in for the engine's native bridge, which cannot run here: it keeps the last semantics
// action dispatched to it, with its arguments encoded as the engine would receive them.
package io.flutter.embedding.engine;

import io.flutter.view.SemanticsAction;
import messaging.StandardCodec;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class FlutterJNI {
    public int lastNodeId = -1;
    public SemanticsAction lastAction;
    public ByteBuffer lastArguments;

    public void dispatchSemanticsAction(int id, SemanticsAction action) {
        dispatchSemanticsAction(id, action, null);
    }

    /**
     * Only records the node, the action and the encoded arguments; Flutter's FlutterJNI passes the
     * action on to native code.
     */
    public void dispatchSemanticsAction(int id, SemanticsAction action, Serializable args) {
        lastNodeId = id;
        lastAction = action;
        lastArguments = StandardCodec.INSTANCE.encodeMessage(args);
    }
}
