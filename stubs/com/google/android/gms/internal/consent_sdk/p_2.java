package com.google.android.gms.internal.consent_sdk;

/** Stand-in for an available consent form's source. */
public final class p_2 {}
