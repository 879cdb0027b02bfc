package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the ads SDK's reward item: d the amount, b the type. */
public class wv {
    public int d() throws RemoteException {
        return 1;
    }

    public String b() throws RemoteException {
        return "reward";
    }
}
