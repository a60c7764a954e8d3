/*
 * One encoded sample: its bytes and buffer info, plus a closed flag that close sets and that
 * nothing in this class clears.
 */
package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class EncodedData {
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;
    public boolean closed;

    public EncodedData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.buffer = buffer;
        this.info = info;
    }

    public void close() {
        closed = true;
    }
}
