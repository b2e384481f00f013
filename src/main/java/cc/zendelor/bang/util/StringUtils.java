/*
 * Null-safe emptiness and blankness checks on CharSequence. Blank means null, zero length, or made
 * only of characters that Character.isWhitespace accepts.
 */
package cc.zendelor.bang.util;

public class StringUtils {
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(final CharSequence cs) {
        return !StringUtils.isEmpty(cs);
    }

    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        // For " \t" every character is whitespace, so the result is true. For " a" the loop
        // returns false at the second character.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return !StringUtils.isBlank(cs);
    }
}
