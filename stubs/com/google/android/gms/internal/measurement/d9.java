package com.google.android.gms.internal.measurement;

/** Stand-in for androidx's SupportSQLiteOpenHelper.Callback. */
public class d9 {
}
