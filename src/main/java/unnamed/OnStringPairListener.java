/*
 * Callback that receives a string key together with its string value.
 */
package unnamed;

public interface OnStringPairListener {
    void onValueChanged(String key, String value);
}
