package app.privanor.ui;

import app.onboarding.ui.MessageDialogFragment;

import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity;

/**
 * Dialog answers for PrivaNorActivity. Confirming saves the policy at the person path.
 * Declining re-enables the Done item.
 */
public class PrivaNorCallbacks
    implements MessageDialogFragment.DialogActionListener {

  public final PrivaNorActivity activity;

  public PrivaNorCallbacks(PrivaNorActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive() {
    this.activity.callSaveSecurityPolicy(MelneVoType.PERSON.getPath());
  }

  @Override public void onNegative() {
    this.activity.getDoneMenuItem().setEnabled(true);
  }

  @Override public void onNeutral() {

  }
}
