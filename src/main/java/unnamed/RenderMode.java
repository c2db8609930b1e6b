/*
 * Three render modes, each printed through toString as its lowercase label, for example JAVASCRIPT
 * as "javascript".
 */
package unnamed;

public enum RenderMode {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String label;

    private RenderMode(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
