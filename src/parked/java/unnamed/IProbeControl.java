/*
 * Binder interface for lifecycle control of a probe, configured through a ResponseInfoParcel.
 */
package unnamed;

import android.os.IInterface;

public interface IProbeControl
        extends IInterface {
    public void start();

    public void stop();

    public void flush();

    public void setConfig(ResponseInfoParcel config);

    public void release();
}
