// Stand-in for okio's Buffer as StickyNotificationManager.of uses it: a growable byte buffer that is
// written (bytes, UTF-8 ranges of a string) and read from the front.
package buffers;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

public class ByteWriter {
    private byte[] data = new byte[0];
    private int start;
    public long size;

    private void append(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, start, data.length - start);
        out.write(bytes, 0, bytes.length);
        data = out.toByteArray();
        start = 0;
        size = data.length;
    }

    public ByteWriter writeByte(int b) {
        append(new byte[]{(byte) b});
        return this;
    }

    /**
     * Bad indexes throw StringIndexOutOfBoundsException from substring here, while okio's
     * writeUtf8 throws IllegalArgumentException.
     */
    public ByteWriter writeUtf8(int beginIndex, int endIndex, String string) {
        append(string.substring(beginIndex, endIndex).getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        byte b = data[start++];
        size--;
        return b;
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        // A negative count passes this check and fails when the array is allocated, while okio
        // rejects it with IllegalArgumentException.
        if (byteCount > size) {
            throw new EOFException();
        }
        byte[] out = new byte[(int) byteCount];
        System.arraycopy(data, start, out, 0, (int) byteCount);
        start += (int) byteCount;
        size -= byteCount;
        return out;
    }
}
