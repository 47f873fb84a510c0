/*
 * Answers a message dialog for LimitAccessActivity: a positive choice saves the security policy
 * using the PERSON path, a negative one re-enables the Done menu item, and a neutral choice does
 * nothing.
 */
package app.privanor.ui;

import app.onboarding.ui.MessageDialogFragment;

import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;

public class LimitAccessCallbacks
    implements MessageDialogFragment.DialogActionListener {

  public final LimitAccessActivity activity;

  public LimitAccessCallbacks(LimitAccessActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive() {
    this.activity.saveSecurityPolicy(MelneVoType.PERSON.getPath());
  }

  @Override public void onNegative() {
    this.activity.doneMenuItem.setEnabled(true);
  }

  @Override public void onNeutral() {

  }
}
