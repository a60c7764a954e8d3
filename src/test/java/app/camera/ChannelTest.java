/*
 * Tests the message channel plumbing: StandardCodec round trips, method calls answered with
 * success, error or not implemented, and a handler running on a task queue.
 */
package app.camera;

import static org.junit.Assert.*;

import androidx.lifecycle.TaskQueue;
import channel.Result;
import engine.EngineMessenger;
import messaging.StandardCallCodec;
import messaging.StandardCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final EngineMessenger messenger = activity.messenger;

    @Test
    public void standardCodecRoundTripsEveryKind() {
        // Covers null, both booleans, an int, a long past the int range, a double, a non-ASCII
        // string and nested lists and maps, including a map with integer keys.
        List value = Arrays.asList(null, true, false, 7, 1L << 40, 2.5, "héllo",
                Arrays.asList(1, Map.of("k", Arrays.asList("v"))), Map.of(3, 4L));
        assertEquals(value, StandardCodec.INSTANCE.decodeMessage(StandardCodec.INSTANCE.encodeMessage(value)));
        byte[] bytes = {1, 2, 3};
        // Byte arrays need assertArrayEquals because array equals compares identity.
        assertArrayEquals(bytes, (byte[]) StandardCodec.INSTANCE.decodeMessage(StandardCodec.INSTANCE.encodeMessage(bytes)));
    }

    @Test
    public void invokeMethodReachesTheHandlerAndItsAnswer() throws Exception {
        // The handler side uses StandardCallCodec, so each message arrives as a method name with
        // arguments.
        new CameraHandler(messenger, "calls", StandardCallCodec.INSTANCE, null).setMethodCallHandler((call, result) -> {
            if (call.method.equals("ok")) result.success(call.arguments);
            else if (call.method.equals("fail")) result.error("code", "message", List.of(1));
            else result.notImplemented();
        });
        CameraHandler caller = new CameraHandler(messenger, "calls");
        assertEquals("success [x]", invoke(caller, "ok", List.of("x")));
        assertEquals("error code message [1]", invoke(caller, "fail", null));
        assertEquals("notImplemented", invoke(caller, "other", null));
    }

    private static String invoke(CameraHandler caller, String method, Object arguments) throws Exception {
        CompletableFuture<String> outcome = new CompletableFuture<>();
        caller.invokeMethod(method, arguments, new Result() {
            public void success(Object result) { outcome.complete("success " + result); }
            public void error(String code, String message, Object details) { outcome.complete("error " + code + " " + message + " " + details); }
            public void notImplemented() { outcome.complete("notImplemented"); }
        });
        // The answer must arrive during invokeMethod; otherwise getNow yields no answer and the
        // assertion fails.
        return outcome.getNow("no answer");
    }

    @Test
    public void queuedHandlerRunsOnItsQueueAndUnknownChannelsAnswerNull() throws Exception {
        TaskQueue queue = messenger.createTaskQueue();
        new CameraHandler(messenger, "queued", StandardCodec.INSTANCE, queue)
                .setMessageHandler((message, reply) -> reply.reply(message + " on " + Thread.currentThread().getName()));
        // The reply names the thread it ran on, which must be task-queue; a channel with no
        // handler answers null.
        assertEquals("ping on task-queue", MainActivityTest.send(activity, "queued", "ping", null));
        assertNull(MainActivityTest.send(activity, "nobody", "ping", null));
    }
}
