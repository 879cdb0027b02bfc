package loader;

import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.g_2;
import com.google.android.gms.internal.consent_sdk.y5_2;

/** Stand-in for the consent SDK's form loader factory. */
public final class LoaderFactory {
    public LoaderFactory(y5_2 area, b7_2 filledArea, b7_2 ormc, g_2 url, y5_2 holder, b7_2 m) {}
}
