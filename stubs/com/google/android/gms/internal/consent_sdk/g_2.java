package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the consent SDK's form address holder; nothing is fetched. */
public final class g_2 {}
