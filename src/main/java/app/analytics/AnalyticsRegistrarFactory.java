/*
 * Supplies one shared component factory whose create call passes the container to a static
 * analytics connector registrar method and returns its result.
 */
package app.analytics;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

/**
 * Component factory that delegates to the analytics connector registrar.
 */
public final class AnalyticsRegistrarFactory implements ComponentFactory {

    /**
     * The class has no fields, so this single instance can be reused everywhere.
     */
    public static final AnalyticsRegistrarFactory INSTANCE = new AnalyticsRegistrarFactory();

    @Override
    public final Object create(ComponentContainer container) {
        // Returns the registrar's result unchanged, typed only as Object.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
