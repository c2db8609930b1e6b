/*
 * Bundles a key's format parameters, info, output prefix and an id that may be null. The overrides
 * of ResponseNodeBase serve the format as its params along with the prefix and id, while keyInfo
 * is reachable only as a field.
 */
package unnamed;

public final class KeyWrapper extends ResponseNodeBase {
    public final FormatParams format;
    public final KeyFormat outputPrefix;
    public final KeyInfo keyInfo;
    public final Integer id;

    public KeyWrapper(FormatParams format, KeyInfo keyInfo, KeyFormat outputPrefix, Integer id) {
        this.format = format;
        this.keyInfo = keyInfo;
        this.outputPrefix = outputPrefix;
        this.id = id;
    }

    @Override
    public final KeyParamsBase getParams() {
        return this.format;
    }

    @Override
    public final Integer getId() {
        return this.id;
    }

    @Override
    public final KeyFormat getOutputPrefix() {
        return this.outputPrefix;
    }
}
