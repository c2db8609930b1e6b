/*
 * Exposes one int constant, set to zero when the class loads.
 */
package unnamed;

public abstract class Constants
{
    public static final int ZERO;
    
    static {
        ZERO = 0;
        Constants.class.getClassLoader();
    }
}
