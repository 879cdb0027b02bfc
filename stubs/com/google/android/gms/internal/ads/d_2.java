package com.google.android.gms.internal.ads;

/** Stand-in for androidx's SupportSQLiteOpenHelper.Configuration: w context, x name, y callback. */
public class d_2 {
    public Object w;
    public Object x;
    public Object y;
    public boolean v;
}
