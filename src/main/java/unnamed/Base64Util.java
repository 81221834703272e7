/*
 * Converts between bytes and Base64 text through android.util.Base64. Both methods are static and
 * keep no state, so any thread may call them.
 */
package unnamed;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648, "+" and "/" with padding). decode also accepts line breaks; encode
 * writes none.
 */
public class Base64Util {

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
