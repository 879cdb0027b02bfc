package com.google.firebase.analytics.connector.internal;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for Firebase's analytics connector registrar: analytics is not rebuilt, so it builds no connector. */
public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(ComponentContainer container) {
        // Gives null where Firebase builds an AnalyticsConnector.
        return null;
    }
}
