// Stand-in for io.fabric.sdk.android.Fabric (Fabric crash-reporting bootstrap), which no registry
// serves. Does nothing; only the member the app calls (GServicesApplication).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
