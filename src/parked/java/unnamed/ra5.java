/*
 * Declares a remote Binder interface (it extends IInterface). One method takes a cb5 and r returns
 * one, and all the others declare RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ra5 extends IInterface {

    public void N2(cb5 callback);

    public void b() throws RemoteException;

    public void d() throws RemoteException;

    public boolean e() throws RemoteException;

    public float h() throws RemoteException;

    public int i() throws RemoteException;

    public float k() throws RemoteException;

    public void l() throws RemoteException;

    public void l0(boolean value) throws RemoteException;

    public float n() throws RemoteException;

    public boolean o() throws RemoteException;

    public boolean q() throws RemoteException;

    public cb5 r();
}
