package messaging;

import androidx.lifecycle.d0_2;

import java.nio.ByteBuffer;

public interface Messenger {
    void send(String channel, ByteBuffer message, Reply reply);

    void setHandler(String channel, MessageHandler handler);

    void setQueuedHandler(String channel, MessageHandler handler, d0_2 taskQueue);

    d0_2 createTaskQueue();
}
