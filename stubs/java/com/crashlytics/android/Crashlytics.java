// Stand-in for com.crashlytics.android.Crashlytics (crash reporting kit), which no registry serves.
// Does nothing; the app only creates one to hand to Fabric.with (GServicesApplication).
package com.crashlytics.android;

public class Crashlytics {
}
