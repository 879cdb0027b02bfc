package app;

/** Waits in the ads initializer's listener list until the ads SDK has started. */
public final class InitializationListener {
}
