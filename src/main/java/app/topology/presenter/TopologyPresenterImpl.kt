/*
 * Holds the people and device lists for the topology screen and picks which list panel the view
 * shows. onStart feeds combined, debounced repository updates to onDataReceived on the main
 * thread, where both lists are sorted and passed to the view. The pending flag, set by showLists
 * and cleared by dismissDevicesList, chooses the panel after each update.
 */
package app.topology.presenter

import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import androidx.core.util.Pair
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.network.model.UserDevice
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TopologyPresenterImpl(
        private val customerRepository: CustomerRepository,
        partnerPrefs: DefaultFeatureConfig,
        private val appPrefs: AppPreferences,
        private var pending: Boolean,
        private val view: TopologyView
) : PeopleDevicesScreen {
    private val disposables = CompositeDisposable()

    private var persons: MutableList<Person> = mutableListOf()

    private var devices: MutableList<UserDevice> = mutableListOf()

    override fun onStart() {
        // Bursts of updates within 100 ms collapse to the last pair; an error goes to the view and
        // ends the stream.
        disposables.add(Flowable.combineLatest(customerRepository.devicesFlowable,
                customerRepository.personsFlowable,
                ListPairCombiner)
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer(::onDataReceived), Consumer(view::onError))
        )
    }

    override fun disposeAll() {
        // clear, unlike dispose, leaves the container usable, so onStart can subscribe again
        // later.
        disposables.clear()
    }

    private fun onDataReceived(personsAndDevices: Pair<MutableList<UserDevice>, MutableList<Person>>) {
        // Falls back to an empty list when the pair holds null.
        devices = personsAndDevices.first ?: mutableListOf()
        persons = personsAndDevices.second ?: mutableListOf()
        devices.sortWith(UserDeviceNameComparator)
        persons.sortWith(PersonNicknameComparator)

        view.showPeople(persons, devices.size)

        if (pending) {
            val hasPersons: Boolean = persons.size > 0
            // Exactly one flag is true and persons take priority over devices, e.g. 0 persons and
            // 3 devices gives (false, true, false).
            val hasDevices: Boolean = !hasPersons && devices.size > 0
            val hasNoDevices: Boolean = !hasDevices && !hasPersons
            view.showPeopleList(hasPersons, hasDevices, hasNoDevices)
        } else {
            view.showDevicesList()
        }
    }

    fun dismissDevicesList() {
        pending = false
        view.showDevicesList(true)
    }

    fun showLists() {
        // Uses the lists from the last update, so before any data arrives hasNone is true; the
        // blocked branch leaves pending unchanged.
        if (appPrefs.isAutoIpEnabled) {
            view.showBlocked()
        } else {
            pending = true
            val hasPersons: Boolean = persons.size > 0
            val hasDevices: Boolean = !hasPersons && devices.size > 0
            val hasNoDevices: Boolean = !hasDevices && !hasPersons
            view.showPeopleList(hasPersons, hasDevices, hasNoDevices, isPending = true)
        }
    }
}
