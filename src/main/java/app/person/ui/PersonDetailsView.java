/*
 * Callbacks the person-details presenter uses to show the person, their devices and Wi-Fi network,
 * progress and errors. They also open the device sheet and report device removal and person
 * deletion.
 */
package app.person.ui;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.WifiNetwork;

import app.ui.screen.Presenter;

public interface PersonDetailsView extends Presenter<PersonDetailsPresenter> {
    void showProgress();

    void onPersonDeleted();

    void hideProgress();

    void showPersonDevices(Person person);

    void showWifiNetwork(WifiNetwork wifiNetwork, Person person);

    void showAssignDeviceSheet(AssignDeviceBottomSheet assignDeviceBottomSheet);

    void onDeviceRemoved(String id, int position);

    void onDeviceRemoveFailed(Throwable e, int position);

    void showPersonInfo(Person person);

    void showError(Throwable e);

    void showProfileImage(String imageId);
}
