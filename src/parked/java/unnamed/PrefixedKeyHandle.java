package unnamed;

import java.security.GeneralSecurityException;

public final class PrefixedKeyHandle extends KeyParamsBase {
    public final KeyParams parameters;
    public final KeyFormat prefix;
    public final Integer idRequirement;

    public PrefixedKeyHandle(KeyParams parameters, KeyFormat prefix, Integer idRequirement) {
        this.parameters = parameters;
        this.prefix = prefix;
        this.idRequirement = idRequirement;
    }

    /**
     * NO_PREFIX requires a null id and gets the empty prefix. TINK requires a non-null id and gets
     * a prefix derived from it. A mismatch logs and returns null, so callers must handle null. Any
     * other variant throws.
     */
    public static PrefixedKeyHandle createKey(KeyParams parameters, Integer idRequirement) throws GeneralSecurityException {
        KeyVariant variant = parameters.variant;
        if (variant == KeyVariant.NO_PREFIX) {
            if (idRequirement != null) {
                SecurityLogger.error("For given Variant NO_PREFIX the value of idRequirement must be null");
                return null;
            }
            return new PrefixedKeyHandle(parameters, OutputPrefixes.EMPTY, idRequirement);
        }
        if (variant == KeyVariant.TINK) {
            if (idRequirement == null) {
                SecurityLogger.error("For given Variant TINK the value of idRequirement must be non-null");
                return null;
            }
            return new PrefixedKeyHandle(parameters, OutputPrefixes.tinkPrefix(idRequirement), idRequirement);
        }
        throw new GeneralSecurityException("Unknown Variant: " + variant);
    }

    @Override
    public final Integer getIdRequirement() {
        return this.idRequirement;
    }

    @Override
    public final ParametersBase getParameters() {
        return this.parameters;
    }

    @Override
    public final KeyFormat getPrefix() {
        return this.prefix;
    }
}
