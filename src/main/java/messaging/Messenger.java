/*
 * Sends byte messages on named channels and registers a handler per channel. A handler can
 * optionally run on a task queue that the messenger creates.
 */
package messaging;

import androidx.lifecycle.TaskQueue;

import java.nio.ByteBuffer;

public interface Messenger {
    void send(String channel, ByteBuffer message, Reply reply);

    void setHandler(String channel, MessageHandler handler);

    void setQueuedHandler(String channel, MessageHandler handler, TaskQueue taskQueue);

    TaskQueue createTaskQueue();
}
