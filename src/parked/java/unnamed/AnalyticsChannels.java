/*
 * Seven shared instances are built when the class loads, each from an hl6 with its own code from
 * 20 to 26; each constructor call picks one delegate implementation based on the runtime
 * environment.
 */
package unnamed;

public final class AnalyticsChannels
{
    public static final AnalyticsChannels analyticsDefault;
    public static final AnalyticsChannels analyticsFast;
    public static final AnalyticsChannels analyticsMedium;
    public static final AnalyticsChannels analyticsRemote;
    public static final AnalyticsChannels analyticsSlow;
    public static final AnalyticsChannels analyticsWide;
    public final mm6 delegate;
    
    static {
        analyticsDefault = new AnalyticsChannels(new hl6(20));
        analyticsFast = new AnalyticsChannels(new hl6(24));
        analyticsSlow = new AnalyticsChannels(new hl6(26));
        analyticsMedium = new AnalyticsChannels(new hl6(25));
        new AnalyticsChannels(new hl6(21));
        analyticsWide = new AnalyticsChannels(new hl6(23));
        analyticsRemote = new AnalyticsChannels(new hl6(22));
    }
    
    public AnalyticsChannels(final hl6 source) {
        mm6 a2;
        // When xc6.a() is false, the java.vendor system property decides: The Android Project
        // selects sd5, and any other vendor or a missing property selects ei5; when it is true,
        // dh5 is used.
        if (!xc6.a()) {
            if ("The Android Project".equals(System.getProperty("java.vendor"))) {
                a2 = new sd5(9, source);
            }
            else {
                a2 = new ei5(8, source);
            }
        }
        else {
            a2 = new dh5(8, source);
        }
        this.delegate = a2;
    }
}
