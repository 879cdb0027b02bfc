/*
 * XORs each UTF-16 unit with 0x1F: 'A' (0x41) becomes '^' (0x5E), and '^' becomes 'A' again.
 */
package codec;

/** The backup document's encoding: every character's low five bits flipped, so a second call undoes it. */
public final class TextCodec {
    public static String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= 0x1F;
        }
        return new String(chars);
    }
}
