// Stand-in for Crashlytics (com.crashlytics.android): logs, keys and non-fatal reports are written to the local log only.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
  private static final String TAG = "Crashlytics";
  private static volatile Crashlytics instance;

  private final CrashlyticsCore core;
  private final Answers answers;
  private final Beta beta;
  private String userIdentifier;
  private String userEmail;
  private String userName;

  Crashlytics(CrashlyticsCore core, Answers answers, Beta beta) {
    this.core = core;
    this.answers = answers;
    this.beta = beta;
  }

  @Override
  protected void onStart(Context context) {
    super.onStart(context);
    instance = this;
  }

  /** True until a started instance with a disabled core says otherwise. */
  private static boolean enabled() {
    Crashlytics crashlytics = instance;
    return crashlytics == null || !crashlytics.core.isDisabled();
  }

  public static void logException(Throwable throwable) {
    if (enabled() && throwable != null) {
      Log.w(TAG, "non-fatal", throwable);
    }
  }

  public static void log(String message) {
    if (enabled()) {
      // The library keeps this message only for the next crash report and does not print it to
      // logcat; this stub prints it to logcat at debug level instead.
      Log.d(TAG, String.valueOf(message));
    }
  }

  public static void log(int priority, String tag, String message) {
    if (enabled()) {
      Log.println(priority, tag == null ? TAG : tag, String.valueOf(message));
    }
  }

  public static void setUserIdentifier(String identifier) {
    Crashlytics crashlytics = instance;
    if (crashlytics != null) {
      // Kept but never read or sent in this stub.
      crashlytics.userIdentifier = identifier;
    }
  }

  public static void setUserEmail(String email) {
    Crashlytics crashlytics = instance;
    if (crashlytics != null) {
      crashlytics.userEmail = email;
    }
  }

  public static void setUserName(String name) {
    Crashlytics crashlytics = instance;
    if (crashlytics != null) {
      crashlytics.userName = name;
    }
  }

  public static class Builder {
    private CrashlyticsCore core;
    private Answers answers;
    private Beta beta;

    public Builder core(CrashlyticsCore core) {
      this.core = core;
      return this;
    }

    public Builder answers(Answers answers) {
      this.answers = answers;
      return this;
    }

    public Builder beta(Beta beta) {
      this.beta = beta;
      return this;
    }

    public Crashlytics build() {
      return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build(),
          answers != null ? answers : new Answers(), beta != null ? beta : new Beta());
    }
  }
}
