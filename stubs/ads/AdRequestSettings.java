package ads;

/** Stand-in for the ads SDK's ad request. Carries nothing. */
public final class AdRequestSettings {
    /**
     * Ignores the builder, whose settings the SDK's request keeps.
     */
    public AdRequestSettings(t2.e builder) {}
}
