/*
 * Deep-copies an encoded sample into fresh storage.
 */
package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** A copy that outlives the original sample, whose buffer goes back to the encoder on close. */
public final class EncodedDataCopy extends EncodedData {
    public EncodedDataCopy(EncodedData data) {
        super(copy(data.buffer), copy(data.info));
    }

    private static ByteBuffer copy(ByteBuffer buffer) {
        // Copies the remaining bytes from a duplicate, so the source buffer's position is
        // untouched; flip makes the copy readable from 0.
        ByteBuffer copy = ByteBuffer.allocateDirect(buffer.remaining());
        copy.put(buffer.duplicate()).flip();
        return copy;
    }

    private static MediaCodec.BufferInfo copy(MediaCodec.BufferInfo info) {
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        // The offset is 0 because the copied bytes start at the beginning of their own buffer.
        copy.set(0, info.size, info.presentationTimeUs, info.flags);
        return copy;
    }
}
