/*
 * Writes extra values in one of two ways, chosen by kind. Kind 0 stores the string form of each
 * non-null JSON object in the given Bundle. Any other kind gets a JSONObject from q26.c0 and puts
 * first and second into it as strings.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtrasWriter implements zl5 {
	public final int kind;
	public final Object first;
	public final Object second;

	public ExtrasWriter(int i, Object obj, Object obj2) {
		kind = i;
		first = obj;
		second = obj2;
	}

	public final void p(Object obj) {
		switch(kind) {
			case 0:
				Bundle bundle = (Bundle)obj;
				JSONObject firstJson = (JSONObject)first;
				// A null object is skipped, so the bundle gets an entry only for the JSON values
				// that are present.
				if(firstJson != null) bundle.putString("", firstJson.toString());
				JSONObject secondJson = (JSONObject)second;
				if(secondJson != null) bundle.putString("", secondJson.toString());
				return;
			default:
				try {
					JSONObject target = q26.c0("", (JSONObject)obj);
					target.put("doritos", (String)first);
					target.put("doritos_v2", (String)second);
					return;
				}
				catch (JSONException e) {
					ma5.a("Failed putting doritos string.");
					return;
				}
		}
	}
}
