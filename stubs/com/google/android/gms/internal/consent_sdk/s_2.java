package com.google.android.gms.internal.consent_sdk;

import loader.LoaderFactory;

/** Stand-in for the consent SDK's form dependencies. */
public final class s_2 {
    public s_2(b7_2 wrappedBasePart, LoaderFactory loader) {}
}
