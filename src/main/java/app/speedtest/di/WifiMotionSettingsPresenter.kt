/*
 * Loads and updates Wi-Fi motion settings for a view. onStart combines the repository's detection
 * and sensitivity sources into one stream of pairs, and separately reads the cached device list to
 * show its size. Each emitted pair is stored in the lateinit fields and pushed to the view.
 * setAutoDetection sends a new detection and stores what the repository returns. Every
 * subscription runs on the io scheduler, delivers on the main thread and is added to disposables,
 * and errors go to handleError with showErrorMessage false.
 */
package app.speedtest.di

import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.WifiMotionDetection
import com.zenlafen.plume.network.model.WifiMotionSensitivity
import com.zenlafen.plume.presentation.wifimotion.WifiMotionSettingsFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WifiMotionSettingsPresenter @Inject constructor(view: WifiMotionSettingsFragment)
  : BasePresenter<WifiMotionView>(view), WifiMotionTag {

  @Inject lateinit var customerRepository: CustomerRepository

  private lateinit var wifiMotionDetection: WifiMotionDetection
  private lateinit var wifiMotionSensitivity: WifiMotionSensitivity

  private lateinit var refreshObservable: Observable<WifiDetectionAndSensitivity>

  override fun disposeAll() {
    super.disposeAll()
  }

  /**
   * Adapts a Kotlin lambda to RxJava's BiFunction. combineLatest emits only after both sources
   * have emitted once, then again on every later emission from either source.
   */
  fun <T1 : Any, T2 : Any, R : Any> combineLatestWith(
    observable1: Observable<T1>,
    observable2: Observable<T2>,
    merge: (T1, T2) -> R
  ): Observable<R> {
    return Observable.combineLatest(observable1, observable2, BiFunction<T1, T2, R> { value1, value2 ->
      merge(value1, value2)
    })
  }

  public override fun onStart() {
    refreshObservable = combineLatestWith(
      customerRepository.wifiMotionDetection.toObservable(),
      customerRepository.wifiMotionSensitivity.toObservable()
    ) { t1: WifiMotionDetection, t2: WifiMotionSensitivity ->
      WifiDetectionAndSensitivity(t1, t2)
    }

    disposables.add(customerRepository.getDevices(CustomerRepository.CachePolicy.CACHE_ONLY)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view?.showDeviceCount(it.size)
      }, {
        handleError(it, showErrorMessage = false)
      }))

    // Get initial data
    disposables.add(refreshObservable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // These lateinit fields are first set here, so reading them before the first emission
        // throws.
        wifiMotionDetection = it.wifiMotionDetection
        wifiMotionSensitivity = it.wifiMotionSensitivity

        view?.setAutoDetection(wifiMotionDetection.auto)
        // A null sensitivity passes null to the view rather than a string resource.
        view?.showSensitivity(wifiMotionSensitivity.sensitivity?.nameRes)
        view?.setMotionEventsEnabled(wifiMotionSensitivity.motionEventsEnabled)
      }, {
        handleError(it, showErrorMessage = false)
      }))

  }

  fun setAutoDetection(auto: Boolean) {
    // Only auto is set on a fresh detection object, and every other field keeps its default.
    val detection = WifiMotionDetection().apply { this.auto = auto }
    disposables.add(customerRepository.updateWifiMotionDetection(detection)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Keep and show the detection the repository returns rather than the one sent.
        this.wifiMotionDetection = it
        view?.setAutoDetection(it.auto)
      }, {
        this@WifiMotionSettingsPresenter.handleError(it, showErrorMessage = false)
      }))
  }

  data class WifiDetectionAndSensitivity(val wifiMotionDetection: WifiMotionDetection,
                                         val wifiMotionSensitivity: WifiMotionSensitivity)
}
