/*
 * Shortens display strings to 25 characters followed by an ellipsis, and can first keep only the
 * first word.
 */
package app.animation;

public class TextTruncate {

    private static final int MAX_STRING_LENGTH = 25;

    /**
     * Null or empty input gives "". Otherwise the text is trimmed and cut at the first space, so
     * "Living Room" gives "Living".
     */
    public static String truncateFirstWord(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        str = str.trim();
        String[] arr = str.split(" ");
        if (arr.length > 0) {
            return truncate(arr[0]);
        } else {
            return truncate(str);
        }

    }

    public static String truncate(String str) {
        return truncateTo(str, MAX_STRING_LENGTH);
    }

    /**
     * Null stays null, and a string of maxLen characters or fewer comes back unchanged. A
     * 30-character string with maxLen 25 becomes its first 25 characters plus "...", 28 characters
     * in all.
     */
    public static String truncateTo(String str, int maxLen) {
        if (str == null || str.length() < 1)
            return str;
        if (str.length() <= maxLen)
            return str;
        return str.substring(0, maxLen).concat("...");
    }
}
