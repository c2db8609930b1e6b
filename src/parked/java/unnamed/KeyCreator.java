/*
 * Builds key parameters from a KeySpec and lets GeneralSecurityException propagate.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyCreator {

  public abstract KeyParamsBase create(KeySpec spec) throws GeneralSecurityException;
}
