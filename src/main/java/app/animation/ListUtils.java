/*
 * Null-safe collection helpers: an emptiness check that treats null as empty, and a join of
 * element strings with a delimiter between neighbours.
 */
package app.animation;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A null list gives null and an empty list gives "". A null element adds no text but still
     * gets its delimiter, so ["a", null, "b"] joined with "," gives "a,,b".
     */
    public static <T> String join(String delimiter, List<T> list) {
        if (list == null) {
            return null;
        }
        if (TextUtils.isEmpty(delimiter)) {
            delimiter = " ";
        }
        String ret = "";
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            StringBuilder sb = new StringBuilder();
            sb.append(ret);
            sb.append(t == null ? "" : t.toString());
            ret = sb.toString();
            if (i + 1 < list.size()) {
                ret = ret + delimiter;
            }
        }
        return ret;
    }
}
