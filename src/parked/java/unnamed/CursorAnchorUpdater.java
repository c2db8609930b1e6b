/*
 * Builds a CursorAnchorInfo from the latest text field value, offset mapping, layout, visible
 * bounds and cursor rectangle, and sends it to the input method manager. sendUpdate needs all five
 * of those set and the view active in the input method; otherwise it returns without sending and
 * leaves pendingUpdate as it was. The four enabled flags choose the parts: insertion marker,
 * composing character bounds, and, on newer SDKs, visible line bounds and editor bounds. One
 * builder, float array and Matrix are reused and reset on every call.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public final class CursorAnchorUpdater {
    public final Owner owner;
    public final Object lock;
    public Rect2 cursorRect;
    public IndexMapper offsetMapping;
    public TextFieldValue textFieldValue;
    public TextLayoutResult layoutResult;
    public Rect2 visibleBounds;
    public boolean insertionMarkersEnabled;
    public boolean composingEnabled;
    public boolean visibleLineBoundsEnabled;
    public boolean editorBoundsEnabled;
    public final CursorAnchorInfo.Builder builder;
    public final float[] matrixValues;
    public final Matrix matrix;
    public final InputHost inputHost;
    public boolean pendingSelection;
    public boolean pendingUpdate;

    public final void sendUpdate() {
        InputHost h = this.inputHost;
        InputMethodManager imm = h.inputMethodManager();
        View view = (View) h.view;
        if (!imm.isActive(view) ||
                this.textFieldValue == null ||
                this.offsetMapping == null ||
                this.layoutResult == null ||
                this.visibleBounds == null ||
                this.cursorRect == null) return;

        float[] matrix = this.matrixValues;
        // The transform is rebuilt on every call: reset, then the layout's transform when
        // attached, then a shift by the negated top-left of cursorRect.
        Matrix4.reset(matrix);

        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) ((OwnerDelegate) this.owner.delegate)
                .coordinates.getValue();
        // Detached coordinates are ignored, leaving the matrix without a layout transform.
        if (layoutCoordinates != null && !layoutCoordinates.isAttached()) {
            layoutCoordinates = null;
        }
        if (layoutCoordinates != null) {
            layoutCoordinates.applyTransform(matrix);
        }

        Rect2 cursorRect = this.cursorRect;
        float offsetX = -cursorRect.left;
        Rect2 cursorRect2 = this.cursorRect;
        Matrix4.translate(matrix, offsetX, -cursorRect2.top);
        GeometryUtils.setFrom(this.matrix, matrix);

        TextFieldValue value = this.textFieldValue;
        long selection = value.selection;
        IndexMapper offsetMapping = this.offsetMapping;
        TextLayoutResult layoutResult = this.layoutResult;
        Rect2 visibleBounds = this.visibleBounds;
        Rect2 cursorRect3 = this.cursorRect;
        boolean insertionMarkerEnabled = this.insertionMarkersEnabled;
        boolean composingEnabled = this.composingEnabled;
        boolean visibleLineBoundsEnabled = this.visibleLineBoundsEnabled;
        boolean editorBoundsEnabled = this.editorBoundsEnabled;
        CursorAnchorInfo.Builder builder = this.builder;
        builder.reset();
        builder.setMatrix(this.matrix);

        BitWidth composition = value.composition;

        int selStart = BitWidth.start(selection);
        int selEnd = BitWidth.end(selection);
        builder.setSelectionRange(selStart, selEnd);

        ResolvedDirection rtl = ResolvedDirection.Rtl;

        // A negative selection start skips the marker. The flags use CursorAnchorInfo values: 1
        // when the top or bottom point is inside visibleBounds, 2 when either is outside, 4 for
        // right-to-left text, so a half-visible cursor gets 1|2 = 3.
        if (insertionMarkerEnabled && selStart >= 0) {
            int index = offsetMapping.unmapIndex(selStart);
            Rect2 bounds = layoutResult.getCursorRect(index);
            // x is kept between 0 and the upper 32 bits of layoutResult.size, and that x is used
            // for both visibility checks.
            float x = Color2.clamp(bounds.left, 0f, (int) (layoutResult.size >> 32));
            boolean topVisible = GeometryUtils.contains(visibleBounds, x, bounds.top);
            boolean bottomVisible = GeometryUtils.contains(visibleBounds, x, bounds.bottom);
            boolean isRtl = layoutResult.getDirection(index) == rtl;
            int flags = 0;
            if (topVisible || bottomVisible) flags |= 1;
            if (!topVisible || !bottomVisible) flags |= 2;
            if (isRtl) flags |= 4;
            builder.setInsertionMarkerLocation(x, bounds.top, bounds.bottom, bounds.bottom, flags);
        }

        if (composingEnabled) {
            // A null composition yields -1 for both ends, which fails the check below and sends no
            // composing text.
            int compStart = composition != null ? BitWidth.start(composition.packed) : -1;
            int compEnd = composition != null ? BitWidth.end(composition.packed) : -1;
            if (compStart >= 0 && compStart < compEnd) {
                builder.setComposingText(compStart, value.annotatedString.text.subSequence(compStart, compEnd));
                int startIdx = offsetMapping.unmapIndex(compStart);
                int endIdx = offsetMapping.unmapIndex(compEnd);
                // The box array is sized in transformed indices, four floats per character: for
                // compStart 2 and compEnd 4 under an identity mapping it holds 8 floats, and i = 3
                // reads slots 4 to 7.
                float[] boundsArr = new float[(endIdx - startIdx) * 4];
                layoutResult.paragraphs.fillBoxes(ApkSignatureUtils.packRange(startIdx, endIdx), boundsArr);

                for (int i = compStart; i < compEnd; i++) {
                    int idx = offsetMapping.unmapIndex(i);
                    int base = (idx - startIdx) * 4;
                    float l = boundsArr[base];
                    float t = boundsArr[base + 1];
                    float r = boundsArr[base + 2];
                    float b = boundsArr[base + 3];
                    int flags = 0;
                    // Flag 1 when the box overlaps visibleBounds, 2 when its top-left or
                    // bottom-right corner falls outside, 4 when the character is right-to-left.
                    if (visibleBounds.left < r && l < visibleBounds.right &&
                            visibleBounds.top < b && t < visibleBounds.bottom) {
                        flags |= 1;
                    }
                    if (!GeometryUtils.contains(visibleBounds, l, t) || !GeometryUtils.contains(visibleBounds, r, b)) {
                        flags |= 2;
                    }
                    if (layoutResult.getDirection(idx) == rtl) {
                        flags |= 4;
                    }
                    builder.addCharacterBounds(i, l, t, r, b, flags);
                }
            }
        }

        // Each call happens only when the running SDK is high enough and its flag is set.
        if (Build.VERSION.SDK_INT >= 33 && visibleLineBoundsEnabled) {
            Api33.apply(builder, cursorRect3);
        }
        if (Build.VERSION.SDK_INT >= 34 && editorBoundsEnabled) {
            Api34.apply(builder, layoutResult, visibleBounds);
        }

        CursorAnchorInfo info = builder.build();
        h.inputMethodManager().updateCursorAnchorInfo(view, info);
        // Cleared only after a send; the early return above keeps its old value.
        this.pendingUpdate = false;
    }

    public CursorAnchorUpdater(Owner owner, InputHost inputHost) {
        super();
        this.owner = owner;
        this.inputHost = inputHost;
        this.lock = new Object();
        this.builder = new CursorAnchorInfo.Builder();
        this.matrixValues = Matrix4.create();
        this.matrix = new Matrix();
    }

}
