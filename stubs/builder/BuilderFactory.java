package builder;

import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.s_2;
import com.google.android.gms.internal.consent_sdk.y5_2;
import com.google.android.ump.ConsentForm;

/** Stand-in for the consent SDK's form builder: builds the ConsentForm for the available source. */
public final class BuilderFactory extends y5_2 {
    public BuilderFactory(y5_2 basePart, b7_2 builderPart, b7_2 wrappedBasePart, b7_2 sharedPart, y5_2 sourceProvider, s_2 dependencies, b7_2 requestTimes) {
        super(8, sourceProvider);
    }

    @Override
    public Object c() {
        return new ConsentForm();
    }
}
