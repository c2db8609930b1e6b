/*
 * Immutable value of a name, style and artwork id, with equality, hashing and text form all built
 * from those three fields.
 */
package unnamed;

public final class ModelInfo {
    public final String name;
    public final String style;
    public final int artworkId;

    public ModelInfo(int artwork, String name, String style) {
        this.name = name;
        this.style = style;
        this.artworkId = artwork;
    }

    @Override
    public final boolean equals(Object obj) {
        // name and style must be non-null, or equals throws NullPointerException.
        return this == obj || obj instanceof ModelInfo && this.name.equals(((ModelInfo) obj).name) && this.style.equals(((ModelInfo) obj).style) && this.artworkId == ((ModelInfo) obj).artworkId;
    }

    @Override
    public final int hashCode() {
        // name's hash, scaled by 31, is combined with style through HashCombiner, and the artwork
        // id is added to the result.
        return Integer.hashCode(this.artworkId) + HashCombiner.addString(this.style, this.name.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "Model(name=" + this.name + ", style=" + this.style + ", artwork=" + this.artworkId + ")";
    }
}
