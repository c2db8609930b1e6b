/*
 * An immutable snapshot of the purchase and preview flags; a change builds a new instance, usually
 * through copy. copy takes every value plus a mask that chooses which ones to keep from the old
 * state. For example, mask 6 keeps price and pending and takes the other three values from the
 * arguments.
 */
package unnamed;

/**
 * The app's product state: whether Pro is owned, the offered price, a purchase pending, and the
 * free tier's preview (an ad break before higher stream settings, and the preview having ended).
 */
public final class UiState {
    public final boolean pro;
    public final String price;
    public final boolean pending;
    public final boolean showPreviewAd;
    public final boolean previewEnded;

    public UiState(boolean pro, String price, boolean pending, boolean showPreviewAd, boolean previewEnded) {
        this.pro = pro;
        this.price = price;
        this.pending = pending;
        this.showPreviewAd = showPreviewAd;
        this.previewEnded = previewEnded;
    }

    /** A copy with the given values, except where a bit of mask (bit i for value i) keeps state's own. */
    public static UiState copy(UiState state, boolean pro, String price, boolean pending, boolean showPreviewAd,
            boolean previewEnded, int mask) {
        // Mask 0 takes every argument, and mask 31 gives a copy equal to state.
        return new UiState((mask & 1) != 0 ? state.pro : pro, (mask & 2) != 0 ? state.price : price,
                (mask & 4) != 0 ? state.pending : pending, (mask & 8) != 0 ? state.showPreviewAd : showPreviewAd,
                (mask & 16) != 0 ? state.previewEnded : previewEnded);
    }
}
