/*
 * Loads security events page by page, keyed by the ISO UTC creation time of the last event shown,
 * from the repository call chosen by the event type. Each page is fetched with blocking repository
 * calls, stripped of events with no type, and given a device from a per-event lookup before it
 * reaches the paging callback. Load progress and RuntimeException failures go to the shared
 * networkState subject, which must be assigned before the first load. With a begin date set, only
 * the initial page is loaded, trimmed to events after the day before that date.
 */
package app.privanor.type

import androidx.paging.PageKeyedDataSource
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityEvent
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.presentation.privaNor.MelneVoType
import app.animation.TimeFormat
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date

class SecurityEventsDataSource(private val personId: String?, private val deviceMac: String?,
                                private val eventsType: MelneVoType, private var beginTime: Date?,
                                private var filters: String, private var beginTimeStr: String,
                                private val customerRepository: CustomerRepository): PageKeyedDataSource<String, SecurityEvent>() {

    /**
     * Assigned by the factory right after construction; as a lateinit, reading it before that
     * throws UninitializedPropertyAccessException.
     */
    public lateinit var networkState: PublishSubject<PagedDataState>

    // call customerRepo to get next set of data
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SecurityEvent>) {
        networkState.onNext(PagedDataState.running)

        // Only RuntimeException is caught; it is reported as FAILED and the callback gets no
        // result for this load.
        try {
            // The first request is keyed by beginTimeStr, not by anything in params.
            val data: MutableList<SecurityEvent> = fetchEvents(params.requestedLoadSize, beginTimeStr)

            // No previous key is given. The next key is the last event's creation time, or null for
            // an empty page, which ends paging.
            callback.onResult(attachDevices(data),
                    null, data.lastOrNull()?.let { TimeFormat.formatIsoUtc(it.createdAt) })

            // attachDevices prunes data in place and runs before the key argument is evaluated, so
            // both the next key and this emptiness check see the pruned list.
            networkState.onNext(if (data.isEmpty()) PagedDataState.empty else PagedDataState.initialLoad)

        } catch (error: RuntimeException) { networkState.onNext(PagedDataState.failed(error))
        }

    }

    // paging always starts with loadInitial and always progress in forward direction
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SecurityEvent>) {
        // With a begin date, no further page is fetched. An empty page with no next key is
        // returned instead, which ends paging.
        if (beginTime == null) {
            networkState.onNext(PagedDataState.running)

            try {
                // params.key is the previous page's last createdAt, passed with the "before"
                // direction, so loading continues from the oldest event shown.
                val data: MutableList<SecurityEvent> = fetchEvents(params.requestedLoadSize, params.key)

                callback.onResult(attachDevices(data),
                        data.lastOrNull()?.let { TimeFormat.formatIsoUtc(it.createdAt) })

                // Later pages report SUCCESS, never INITIAL_LOAD or EMPTY; an empty page gives a
                // null next key, which stops paging.
                networkState.onNext(PagedDataState.success)

            } catch (error: RuntimeException) { networkState.onNext(PagedDataState.failed(error))
            }
        } else { callback.onResult(mutableListOf(), null)
        }
    }

    /**
     * Left empty because loadInitial gives no previous key, so the paging library never asks for
     * an earlier page.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SecurityEvent>) {
    }

    /**
     * Picks the repository call by eventsType; each call asks for pageSize events in the "before"
     * direction from key and blocks the fetch thread until it returns.
     */
    private fun fetchEvents(pageSize: Int, key: String): MutableList<SecurityEvent> {

        if (beginTime == null) { return when (eventsType) {
                MelneVoType.LOCATION -> customerRepository
                        .getLocationSecurityEvents(filters, key, pageSize, "before").blockingGet()
                MelneVoType.PERSON -> customerRepository
                        .getPersonSecurityEvents(personId, filters, key, pageSize, "before").blockingGet()
                MelneVoType.DEVICE -> customerRepository
                        .getDeviceSecurityEvents(deviceMac, filters, key, pageSize, "before").blockingGet()
            }
        } else {
            // keep only events created after the day before beginTime
            val minDayBefore: Calendar = Calendar.getInstance()
            minDayBefore.time = beginTime!!
            // Example: a beginTime at 14:00 on some day gives a cutoff of 14:00 the previous day;
            // only events strictly after that are kept.
            minDayBefore.add(Calendar.DAY_OF_YEAR, -1)

            val results: MutableList<SecurityEvent> = when (eventsType) {
                MelneVoType.LOCATION -> customerRepository
                        .getLocationSecurityEvents(filters, key, pageSize, "before").blockingGet()
                MelneVoType.PERSON -> customerRepository
                        .getPersonSecurityEvents(personId, filters, key, pageSize, "before").blockingGet()
                MelneVoType.DEVICE -> customerRepository
                        .getDeviceSecurityEvents(deviceMac, filters, key, pageSize, "before").blockingGet()
            }

            // The filter runs after the fetch, so a page can hold fewer than pageSize events, or
            // none.
            return results.filter { event -> event.createdAt.after(minDayBefore.time) }.toMutableList()
        }
    }

    /**
     * Mutates and returns the same list, so a caller that keeps its argument sees the pruned
     * result.
     */
    private fun attachDevices(list: MutableList<SecurityEvent>): MutableList<SecurityEvent> {
        // An unknown event type leaves eventType and eventData null; such events are not shown.
        list.removeAll { it.eventType == null }

        // One blocking lookup per event; device is null when getDeviceMaybe completes empty.
        for (event in list) { val device: UserDevice? = customerRepository.getDeviceMaybe(event.eventData.mac).blockingGet()
            event.device = device
        }
        return list
    }
}
