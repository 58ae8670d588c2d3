/*
 * Describes one config parameter: codecs for boolean, double, long and string, a default value, a
 * parser from a string alone and one from a string plus a ParamsHolder, and a type index. All
 * fields are set once in the constructor and never change.
 */
package app.appmanager.convert;

import com.facebook.infer.annotation.Nullsafe;

import java.util.function.BiFunction;
import java.util.function.Function;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ConfigParam<T> {
   public final T defaultValue;
   public final ValueType doubleCodec;
   public final ValueType stringCodec;
   public final Function<String, T> stringParser;
   public final int typeIndex;
   public final BiFunction<String, ParamsHolder, T> valueParser;
   public final ValueType boolCodec;
   public final ValueType longCodec;

   /**
    * The arguments are untyped, so nothing here checks that the parsers and the default belong to
    * T.
    */
   public ConfigParam(ValueType boolCodec, ValueType doubleCodec, ValueType longCodec, ValueType stringCodec, Object defaultValue, BiFunction valueParser, Function stringParser, int typeIndex) {
      this.boolCodec = boolCodec;
      this.doubleCodec = doubleCodec;
      this.longCodec = longCodec;
      this.stringCodec = stringCodec;
      this.typeIndex = typeIndex;
      // Unchecked cast: a default of the wrong type fails only where it is later read as T.
      this.defaultValue = (T) defaultValue;
      this.stringParser = stringParser;
      this.valueParser = valueParser;
   }
}
