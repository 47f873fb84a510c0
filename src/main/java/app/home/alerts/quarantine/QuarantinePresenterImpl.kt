/*
 * Decides which quarantine message the view shows for a device and, when the quarantine is
 * scheduled for later, runs a countdown of the remaining minutes. bindDevice picks the message and
 * starts the timer, and disposeAll stops it.
 */
package app.home.alerts.quarantine

import com.zenlafen.plume.network.model.UserDevice
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class QuarantinePresenterImpl(val view: QuarantineView) : QuarantinePresenter {

    /**
     * Holds the running countdown so that disposeAll and the completion callback can stop it; it
     * stays null until a countdown starts.
     */
    private var timerDisposable: Disposable? = null


    override fun bindDevice(device: UserDevice) {
        with(device.quarantine) {
            if (this.enable) {
                view.showQuarantined()
            } else {
                if (this.enableAt != null) {
                    // Whole minutes until enableAt, truncated and floored at zero: 150000 ms ahead
                    // gives 2, and a time already past gives 0.
                    val minutes =
                        ((this.enableAt!!.time - System.currentTimeMillis()) / (60 * 1000).toLong()).coerceAtLeast(0L)
                    view.showSuspendedMessage(minutes.toString())
                    // This runs after showSuspendedMessage, so the message is already on screen
                    // when the first tick arrives at once.
                    startCountdown(minutes)
                }
            }
        }
    }

    override fun onStart() {}

    override fun disposeAll() {
        timerDisposable?.dispose()
    }

    /**
     * interval emits 0 immediately, and takeUntil passes the matching tick before it completes, so
     * minutes = 3 shows 3, 2, 1, 0, and minutes = 0 shows only 0.
     */
    fun startCountdown(minutes: Long) {
        // Ticks once a minute and stops when the tick count reaches the remaining minutes.
        timerDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(CountdownFilter(minutes))
            .doOnComplete(Action { timerDisposable?.dispose() })
            .subscribe(Consumer { view.updateSuspendedMinutes((minutes - it).toString()) })
    }

    /**
     * Matches the tick whose count equals the starting minutes, which is the tick that shows 0.
     */
    class CountdownFilter(val minutes: Long) : Predicate<Long> {
        override fun test(t: Long): Boolean {
            return t == minutes
        }
    }

}
