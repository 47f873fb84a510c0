/*
 * Builds SecurityEventsDataHub instances for location, person or device event feeds, each backed
 * by its own data source factory. The three entry points share one paging config and differ only
 * in the id passed and the event type chosen. buildDataHub feeds the factory into a
 * LivePagedListBuilder, exposes the factory's state subject as a read-only Observable, and turns
 * updateFilters into the hub's refresh function.
 */
package app.privanor.type

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityEvent
import com.zenlafen.plume.presentation.privaNor.MelneVoType
import java.util.Date
import java.util.concurrent.Executors

class SecurityEventsPager(pageSize: Int, private val customerRepository: CustomerRepository) {

    /**
     * Placeholders are off and the prefetch distance is 1, so the next page is requested only when
     * the list is one item from its end.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(1)
                .build()

    fun forLocation(date: Date?, filters: String, beginTimeStr: String): SecurityEventsDataHub {

        val sourceFactory = SecurityEventsDataSourceFactory(null, null, MelneVoType.LOCATION,
                date, filters, beginTimeStr, customerRepository)

        return buildDataHub(sourceFactory)
    }

    fun forPerson(personId: String, date: Date?, filters: String, beginTimeStr: String): SecurityEventsDataHub {

        val sourceFactory = SecurityEventsDataSourceFactory(personId, null, MelneVoType.PERSON,
                date, filters, beginTimeStr, customerRepository)

        return buildDataHub(sourceFactory)
    }

    fun forDevice(mac: String, date: Date?, filters: String, beginTimeStr: String): SecurityEventsDataHub {

        val sourceFactory = SecurityEventsDataSourceFactory(null, mac, MelneVoType.DEVICE,
                date, filters, beginTimeStr, customerRepository)

        return buildDataHub(sourceFactory)
    }

    fun buildDataHub(sourceFactory: SecurityEventsDataSourceFactory): SecurityEventsDataHub {

        // Each hub gets its own pool of five threads, on which the data source's blocking calls
        // run.
        val livePages: LiveData<PagedList<SecurityEvent>> = LivePagedListBuilder(sourceFactory, pagedListConfig)
                .setFetchExecutor(Executors.newFixedThreadPool(5))

                .build()

        // hide stops consumers from casting back to the subject and emitting states.
        val pagedState = sourceFactory.getNetworkState().hide()

        return SecurityEventsDataHub(livePages, pagedState) { filters, beginTime ->
            sourceFactory.updateFilters(filters, beginTime)
        }
    }
}
