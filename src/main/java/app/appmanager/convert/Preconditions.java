package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class Preconditions {
  /**
   * Ensures that an object is not null.
   *
   * @param obj the object to check
   * @return {@code obj} if not null
   * @throws NullPointerException if {@code obj} is null
   */
  public static <T> T requireNonNull(final @Nullable T obj) {
    // Returns its argument, so the check can wrap an expression inline, as ApiPicker does with
    // versionName.
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }
}
