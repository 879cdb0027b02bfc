package ads;

/** Stand-in for the ads SDK's ad request (also seen as t2.f_2 and ads.AdConfig). Carries nothing. */
public final class AdRequestSettings {
    public AdRequestSettings(t2.e builder) {}
}
