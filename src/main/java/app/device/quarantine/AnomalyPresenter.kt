/*
 * Loads one device, chosen by the mac passed in, together with its security policy and hands both
 * to an AnomalyView. It also lets the user lift a quarantine for the fqdn given at construction,
 * and fetches a recommendation for a device kind. The repositories arrive by field injection and
 * must be set before onStart or any action runs. Each Rx subscription is added to disposables from
 * BasePresenter, does its work on the io scheduler and reports back on the main thread, with
 * failures sent to showError.
 */
package app.device.quarantine

import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.DeviceKind
import com.zenlafen.plume.network.model.DeviceSecurityPolicy
import com.zenlafen.plume.network.model.QuarantineReason
import com.zenlafen.plume.network.model.QuarantineRequest
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.persist.firestore.RecommendationRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AnomalyPresenter(view: AnomalyView, private val mac: String, private val fqdn: String) : BasePresenter<AnomalyView>(view), QuarantineActions {
    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var recommendationRepository: RecommendationRepository

    public override fun onStart() {
        // Zip waits for both the device and the policy; if either fails, only showError fires and
        // the view gets neither.
        disposables.add(Observable.zip(
                customerRepository.getDevice(mac).toObservable(),
                customerRepository.getDeviceSecurityPolicy(mac).map { it.ensureAnomalyBlacklist() }.toObservable(),
                BiFunction<UserDevice, DeviceSecurityPolicy, Pair<UserDevice, DeviceSecurityPolicy>> { t1, t2 -> Pair(t1, t2) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showDevice(it.first, it.second)
                }, {
                    view?.showError(it)
                })
        )
    }

    /**
     * Mutates the policy in place, replacing a null anomaly blacklist with an empty list so the
     * view never receives null there, and returns the same instance.
     */
    private fun DeviceSecurityPolicy.ensureAnomalyBlacklist(): DeviceSecurityPolicy {
        if (securityPolicy.anomalyBlacklist == null) securityPolicy.anomalyBlacklist = mutableListOf()
        return this
    }

    override fun unquarantineAnomaly(temporary: Boolean, quarantineReason: QuarantineReason) {
        view?.setLoading(false)
        // The request carries 60 when temporary is true and null otherwise.
        disposables.add(customerRepository.unQuarantineDevice(mac, QuarantineRequest(fqdn, if (temporary) 60L else null, quarantineReason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { view?.setLoading(true) }
                .subscribe({
                    view?.onQuarantineFinished()
                }, {
                    view?.showError(it)
                }))
    }

    fun loadRecommendation(kind: DeviceKind) {
        // A kind without an id makes no request and leaves the view untouched.
        if (kind.id != null) {
            disposables.add(recommendationRepository.getAnomalyRecommendation(kind)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        view?.showRecommendation(it)
                    }, {
                        view?.showError(it)
                    }))
        }
    }
}
