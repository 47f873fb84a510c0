// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): a kit that records nothing remotely.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
