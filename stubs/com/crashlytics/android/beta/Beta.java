// Stand-in for Crashlytics Beta (com.crashlytics.android.beta): a kit that offers no updates.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit {
}
