/*
 * Creates a new SecurityEventsDataSource for each paging generation and gives every one the same
 * network-state subject, so observers keep a single stream across refreshes. The latest source is
 * tracked so updateFilters can store new query values and invalidate it; the paging library then
 * calls create again, and the new source reads the updated filters.
 */
package app.privanor.type

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityEvent
import com.zenlafen.plume.presentation.privaNor.MelneVoType
import io.reactivex.subjects.PublishSubject
import java.util.Date

class SecurityEventsDataSourceFactory(private val mPersonId: String?, private val mac: String?,
                                       private val eventsType: MelneVoType, private val date: Date?,
                                       private var mFilters: String, private var mBeginTimeStr: String,
                                       private val customerRepository: CustomerRepository)
    : DataSource.Factory<String, SecurityEvent>() {

    private val currentSource = MutableLiveData<SecurityEventsDataSource>()
    private val networkStateSubject = PublishSubject.create<PagedDataState>()

    fun getNetworkState(): PublishSubject<PagedDataState> {
        return networkStateSubject
    }

    override fun create(): DataSource<String, SecurityEvent> {

        val securityEventDS = SecurityEventsDataSource(mPersonId, mac, eventsType,
                date, mFilters, mBeginTimeStr, customerRepository)

        securityEventDS.networkState = networkStateSubject
        // postValue is asynchronous, so for a short time currentSource may still hold the previous
        // source.
        currentSource.postValue(securityEventDS)
        return securityEventDS
    }

    fun updateFilters(filters: String, beginTimeStr: String) {
        mFilters = filters
        mBeginTimeStr = beginTimeStr
        currentSource.value?.let { source -> source.invalidate() }
    }
}
