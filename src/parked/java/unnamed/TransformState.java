package unnamed;

public final class TransformState {
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public float rotation = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float radius = 8.0f;
    public long timeStamp;

    public TransformState() {
        // Reading this field makes sure u53 is initialized before its default is taken.
        int unused = u53.c;
        // The timestamp is copied from u53.b once, at construction, and later changes there are
        // not picked up.
        timeStamp = u53.b;
    }
}
