/*
 * Handles the three buttons of a message dialog on the person-details screen. Positive asks the
 * activity's presenter to delete the person and does not dismiss the dialog here; negative and
 * neutral only dismiss it.
 */
package app.person.ui;

import com.zenlafen.plume.presentation.person.PersonDetailsActivity;

import app.onboarding.ui.MessageDialogFragment;

public class PersonDetailsDelegate implements MessageDialogFragment.DialogActionListener {

    public final PersonDetailsActivity activity;
    public final MessageDialogFragment presenter;

    public PersonDetailsDelegate(PersonDetailsActivity activity, MessageDialogFragment presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    @Override
    public void onNegative() {
        presenter.dismiss();
    }
    @Override
    public void onPositive() {
        activity.presenter.deletePerson();
    }

    @Override
    public void onNeutral() {
        presenter.dismiss();
    }


}
