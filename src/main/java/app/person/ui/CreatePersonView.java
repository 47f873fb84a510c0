/*
 * Callbacks the create-person presenter uses to show devices, progress, nickname errors and
 * failures, and to report the id and first name of a newly created person.
 */
package app.person.ui;

import androidx.core.util.Pair;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import app.ui.screen.Presenter;

import java.util.List;

public interface CreatePersonView extends Presenter<CreatePersonPresenter> {
    void showDevices(Pair<List<UserDevice>, List<Person>> resultPair);
    void showError(Throwable e);

    void onPersonCreated(String personId, String personFirstName);

    void hideNicknameError();


    void hideProgress();

    void showProgress();

    void showNicknameError();

}
