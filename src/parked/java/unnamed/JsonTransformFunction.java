package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonTransformFunction implements hr0 {
   public final int kind;
   public final Object source;

   public JsonTransformFunction(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object e(Object value) {
      try {
         switch (this.kind) {
            case 0:
               String key = (String) value;
               return StringHelpers.concat(JSONObject.quote(key), ":", MathUtil.toJsonString(((JSONObject) this.source).get(key)));
            case 1:
            default:
               int index = (Integer) value;
               return MathUtil.toJsonString(((JSONArray) this.source).get(index));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions such as JSONException without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
