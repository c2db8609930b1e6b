/*
 * Maps one element of a JSON container to a canonical text fragment. Kind 0 reads a String key
 * from a JSONObject source and yields the quoted key, a colon and the canonicalized value. Every
 * other kind reads an Integer index from a JSONArray source.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class JsonTransformFunction implements Function1 {
   public final int kind;
   public final Object source;

   public JsonTransformFunction(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke(Object value) {
      try {
         switch (this.kind) {
            case 0:
               String key = (String) value;
               return JSONObject.quote(key) + ":" + Color2.canonicalize(((JSONObject) this.source).get(key));
            case 1:
            default:
               int index = (Integer) value;
               return Color2.canonicalize(((JSONArray) this.source).get(index));
         }
      } catch (Throwable thrown) {
         // Failures, such as a missing key or a bad cast, escape as the original throwable without
         // wrapping.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions such as JSONException without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
