package unnamed;

public abstract class UnfinishedWorkConfig {
    public static final long INTERVAL_MILLIS = 3600000L;
    public static final String TAG = Logger4.tag("UnfinishedWorkListener");
}
