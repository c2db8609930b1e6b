/*
 * Holds a data source and reports the same fixed integer type code on every call, without reading
 * the source.
 */
package unnamed;

public final class TypeCodeHolder implements TypeCodeSource {
    public final DataSource2 source;

    public TypeCodeHolder(DataSource2 dataSource2) {
        this.source = dataSource2;
    }

    @Override // unnamed.TypeCodeSource
    public final int getTypeCode() {
        return 1718776947;
    }
}
