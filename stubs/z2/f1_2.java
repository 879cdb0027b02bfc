package z2;

import android.os.RemoteException;

/** Stand-in for the ads SDK's settings manager; the initializer stand-in never creates one. */
public interface f1_2 {
    void a4(Object listener) throws RemoteException;

    void Z3(Object adapter) throws RemoteException;
}
