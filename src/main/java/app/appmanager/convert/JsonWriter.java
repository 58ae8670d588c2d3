/*
 * Builds JSON text by hand into a caller's StringBuilder. appendArray writes a named array of
 * strings, and appendObject writes a named object, recursing into nested maps; escape quotes every
 * value. An instance only holds its collaborators and a mutable list of allowed ids seeded with
 * one value.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.QuicklogNameProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class JsonWriter implements ComparatorConstants {
    public final LogcatOutputFlag logcatOutputFlag;
    public final ValueSupplier<QuicklogNameProvider> nameProvider;
    public final LoggingOptions options;

    public final List<Integer> allowedIds;

    public JsonWriter(LogcatOutputFlag logcatOutputFlag,
                      LoggingOptions options, ValueSupplier<QuicklogNameProvider> nameProvider) {
        // Copied into an ArrayList because Arrays.asList alone would be fixed-size.
        this.allowedIds = new ArrayList<>(Arrays.asList(27792138));


        this.logcatOutputFlag = logcatOutputFlag;
        this.nameProvider = nameProvider;
        this.options = options;
    }

    /**
     * A null value returns null, which StringBuilder appends as the text null inside the quotes.
     */
    public static @Nullable String escape(@Nullable Object object) {
        if (object == null) {
            return null;
        }

        // Backslashes are doubled first, since doing it later would double the backslashes added
        // by the other replacements. For example, a"b becomes a\"b.
        return object
                .toString()
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\b", "\\b")
                .replace("\f", "\\f")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }

    /**
     * Produces "name":["x","y"]. Each item is stringified and quoted, so numbers become strings,
     * and an empty list gives "name":[].
     */
    public static void appendArray(String arrName, StringBuilder sb, List arr) {
        sb.append('"');
        sb.append(arrName);
        sb.append("\":[");

        boolean isFirst = true;
        for (Object item : arr) {
            if (!isFirst) {
                sb.append(',');
            }
            sb.append('"');
            sb.append(escape(item));
            sb.append('"');
            isFirst = false;
        }

        sb.append("]");
    }

    public static void appendObject(String objName, StringBuilder sb, Map<?, ?> object) {
        sb.append('"');
        sb.append(objName);
        sb.append("\":{");

        boolean isFirst = true;

        for (Map.Entry<?, ?> entry : object.entrySet()) {
            if (!isFirst) {
                sb.append(",");
            }

            if (entry.getValue() instanceof Map) {
                // A nested map is written in place as "key":{...} by this same method, and entries
                // follow the map's iteration order.
                appendObject(entry.getKey().toString(), sb, (Map) entry.getValue());
            } else {
                sb.append('"');
                sb.append(entry.getKey());
                sb.append("\":\"");
                sb.append(escape(entry.getValue()));
                sb.append('"');
            }

            isFirst = false;
        }
        sb.append("}");
    }
}
