/*
 * Parses a dotted version into ints and compares two versions part by part, padding the shorter
 * one with zeros.
 */
package app.appmanager.convert;

/** A dotted numeric version such as 68.0.0.201.486; missing trailing parts count as 0. */
public final class AppVersion {
    public final int[] parts;

    /** @throws NumberFormatException when a part is not a number */
    public AppVersion(String version) {
        // The limit -1 keeps trailing empty parts, so "1.0." ends in "" and parseInt rejects it.
        String[] texts = version.split("\\.", -1);
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            parts[i] = Integer.parseInt(texts[i]);
        }
    }

    public static int compare(AppVersion a, AppVersion b) {
        for (int i = 0; i < Math.max(a.parts.length, b.parts.length); i++) {
            int left = i < a.parts.length ? a.parts[i] : 0;
            int right = i < b.parts.length ? b.parts[i] : 0;
            if (left != right) {
                return Integer.compare(left, right);
            }
        }
        return 0;
    }

    public static boolean isLessThan(AppVersion a, AppVersion b) {
        return compare(a, b) < 0;
    }
}
