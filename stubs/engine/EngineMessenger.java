// Stand-in for the engine and its script side, which cannot run here: it carries each message
// to the handler set for its channel and the handler's answer back to the sender.
package engine;

import androidx.lifecycle.TaskQueue;

import messaging.MessageHandler;
import messaging.Messenger;
import messaging.Reply;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EngineMessenger implements Messenger {
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, TaskQueue> queues = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, Reply reply) {
        Reply answer = reply != null ? reply : ignored -> {};
        MessageHandler handler = handlers.get(channel);
        TaskQueue queue = queues.get(channel);
        if (handler == null) {
            answer.reply(null);
        } else if (queue != null) {
            queue.executor.execute(() -> handler.onMessage(message, answer));
        } else {
            handler.onMessage(message, answer);
        }
    }

    @Override
    public void setHandler(String channel, MessageHandler handler) {
        setQueuedHandler(channel, handler, null);
    }

    @Override
    public void setQueuedHandler(String channel, MessageHandler handler, TaskQueue taskQueue) {
        queues.remove(channel);
        if (handler == null) {
            handlers.remove(channel);
            return;
        }
        handlers.put(channel, handler);
        if (taskQueue != null) {
            queues.put(channel, taskQueue);
        }
    }

    @Override
    public TaskQueue createTaskQueue() {
        return new TaskQueue(0);
    }
}
