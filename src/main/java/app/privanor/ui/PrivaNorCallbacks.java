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
    PrivaNorActivity.savePolicy(this.activity, MelneVoType.PERSON.getPath());
  }

  @Override public void onNegative() {
    PrivaNorActivity.getDoneMenuItem(this.activity).setEnabled(true);
  }

  @Override public void onNeutral() {

  }
}
