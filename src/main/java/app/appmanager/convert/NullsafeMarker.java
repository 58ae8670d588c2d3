/*
 * Stateless final class under strict Nullsafe whose int argument is ignored.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.NullsafeStrict;

@NullsafeStrict
public final class NullsafeMarker {
    public NullsafeMarker() {}

    public NullsafeMarker(int ignored) {}
}
