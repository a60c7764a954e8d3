/*
 * Serializes a tree of nulls, booleans, ints, longs, doubles, strings, byte arrays, lists and maps
 * into a big-endian byte buffer and reads it back. Encoding walks the value recursively through a
 * DataOutputStream over an in-memory array. Decoding walks a ByteBuffer from its current position,
 * so each read consumes exactly what the matching write produced. The plugin codecs subclass it
 * without changes and so share this format.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each value is a type byte, then its length where it has one, then its payload. */
public class StandardCodec implements MessageCodec {
    /**
     * Shared instance used by StandardCallCodec; the class holds no fields, so one instance serves
     * every caller.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message encodes to no buffer at all, not to a buffer holding the null type byte.
        // decodeMessage maps null back to null, so the round trip still holds.
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(bytes), message);
        } catch (IOException e) {
            // Rethrown unchecked so that encodeMessage keeps the interface's signature without a
            // throws clause.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    private void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            // Null is the single byte 0 with no payload. Null list elements, map keys and map
            // values are written the same way.
            out.write(0);
        } else if (value instanceof Boolean) {
            // Booleans carry no payload; the type byte alone holds the value.
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            // An int takes four big-endian bytes after its type byte, so 5 encodes as 03 00 00 00
            // 05.
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // Strings are written as UTF-8 with a four-byte length that counts encoded bytes, not
            // chars: "é" is one char but writes a length of 2.
            out.write(7);
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.write(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            out.write(12);
            // The element count comes before the elements, and each element is written recursively
            // with its own type byte: [1, null] becomes 0C, 00 00 00 02, 03 00 00 00 01, 00.
            out.writeInt(((List) value).size());
            for (Object element : (List) value) {
                writeValue(out, element);
            }
        } else if (value instanceof Map) {
            out.write(13);
            out.writeInt(((Map) value).size());
            // Keys and values alternate, in the map's own iteration order.
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Any other type, such as Float or Short, fails the whole message. No partial buffer
            // escapes, because the bytes are only wrapped after writing completes.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private Object readValue(ByteBuffer in) {
        // The type byte is read as signed, so any byte above 127 becomes negative and lands in the
        // default case.
        int type = in.get();
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            // Each get advances the buffer's position, which keeps nested values aligned with how
            // they were written. A buffer that ends mid-value throws BufferUnderflowException.
            case 3: return in.getInt();
            case 4: return in.getLong();
            case 6: return in.getDouble();
            case 7: return new String(readBytes(in), StandardCharsets.UTF_8);
            case 8: return readBytes(in);
            case 12: {
                int size = in.getInt();
                List list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
            case 13: {
                int size = in.getInt();
                Map map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    // Java evaluates the arguments left to right, so the key is read before its
                    // value. Duplicate keys keep the last value read.
                    map.put(readValue(in), readValue(in));
                }
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted: type " + type);
        }
    }

    private static byte[] readBytes(ByteBuffer in) {
        // A negative length read from the buffer throws NegativeArraySizeException here.
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }
}
