package ca.syberia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers that the JDK lacks.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * @return true if the string is null or holds only white space
     */
    public static boolean isBlank(String string) {
        // trim strips characters up to ' ', so those are what counts as white space here.
        return string == null || string.trim().isEmpty();
    }

    /**
     * @return true if the string is null or has no characters
     */
    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Pads the start of the string with pad until it is at least length long: 7 becomes "07"
     * with a length of 2, and a longer string such as "-1" or "123" is left as it is.
     */
    public static String padStartToLength(String string, int length, char pad) {
        StringBuilder result = new StringBuilder(length);
        // Runs length - string.length() times, or not at all when the string is already that long.
        for (int i = string.length(); i < length; i++) {
            result.append(pad);
        }
        return result.append(string).toString();
    }

    /**
     * Splits at each separator, keeping empty parts, the last one too: "A.B." gives "A", "B" and "".
     */
    public static String[] split(String string, char separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // Each search starts just after the previous separator, so adjacent separators give an
        // empty part.
        for (int end = string.indexOf(separator); end >= 0; end = string.indexOf(separator, start)) {
            parts.add(string.substring(start, end));
            start = end + 1;
        }
        // The rest is always added, so n separators give n + 1 parts, and "" gives one empty part.
        parts.add(string.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * @return the string padded with spaces, or cut, to exactly length characters
     */
    public static String toFixedLength(String string, int length) {
        if (string.length() >= length) {
            // Longer strings are cut from the end: "abcd" with length 2 gives "ab".
            return string.substring(0, length);
        }
        StringBuilder result = new StringBuilder(string);
        while (result.length() < length) {
            result.append(' ');
        }
        return result.toString();
    }
}
