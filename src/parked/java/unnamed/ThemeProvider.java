/*
 * Interface adding a default style accessor that returns r5.d0 unless an implementer overrides it.
 */
package unnamed;

public interface ThemeProvider extends ea0 {
	default r5 getDefaultStyle() {
		return r5.d0;
	}
}
