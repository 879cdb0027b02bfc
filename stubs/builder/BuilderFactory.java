package builder;

import com.google.android.gms.internal.consent_sdk.b7_2;
import com.google.android.gms.internal.consent_sdk.s_2;
import com.google.android.gms.internal.consent_sdk.y5_2;
import com.google.android.ump.ConsentForm;

/** Stand-in for the consent SDK's form builder: builds the ConsentForm for the available source. */
public final class BuilderFactory extends y5_2 {
    public BuilderFactory(y5_2 area, b7_2 common, b7_2 filledArea, b7_2 m, y5_2 source, s_2 dependencies, b7_2 sharedPrefs) {
        super(8, source);
    }

    @Override
    public Object c() {
        return new ConsentForm();
    }
}
