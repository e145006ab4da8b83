package androidx.work;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's two-factor helper (the shrinker put it under this name): time-based one-time codes
 * (RFC 6238: HMAC-SHA1, 30-second steps, 6 digits) from a Base32 secret.
 */
public final class r_2 {

    private static final long STEP_MS = 30_000L;

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private r_2() {
    }

    /** Milliseconds left in the 30-second window that holds the given time. */
    public static long s(long nowMs) {
        return STEP_MS - (nowMs % STEP_MS);
    }

    /** The current 6-digit code of a Base32 secret. */
    public static String l(String secret) {
        return code(base32Decode(secret), System.currentTimeMillis() / STEP_MS);
    }

    private static String code(byte[] key, long counter) {
        byte[] hash;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);
        return String.format(Locale.US, "%06d", binary % 1_000_000);
    }

    /** Decodes Base32 text; case, spaces, dashes and '=' padding are ignored. */
    private static byte[] base32Decode(String text) {
        String clean = text.replace(" ", "").replace("-", "").replace("=", "").toUpperCase(Locale.US);
        ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < clean.length(); i++) {
            int value = BASE32.indexOf(clean.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Not a Base32 character: " + clean.charAt(i));
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }
}
