package loader;

import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.g_2;
import com.google.android.gms.internal.consent_sdk.y5_2;

/** Stand-in for the consent SDK's form loader factory. */
public final class LoaderFactory {
    public LoaderFactory(y5_2 basePart, b7_2 wrappedBasePart, b7_2 loaderPart, g_2 formAddress, y5_2 formProvider, b7_2 sharedPart) {}
}
