/*
 * InitializerBase subclass that adds nothing; params go straight to the base.
 */
package unnamed;

public final class PlayerInitializer extends InitializerBase {
    public PlayerInitializer(InitializerParams params) {
        super(params);
    }
}
