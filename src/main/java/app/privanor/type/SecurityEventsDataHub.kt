/*
 * Bundles what a screen consumes: the live paged event list, a stream of load states, and a
 * refresh callback that takes filters and a begin time string.
 */
package app.privanor.type

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.zenlafen.plume.network.model.SecurityEvent
import io.reactivex.Observable

data class SecurityEventsDataHub(val pagedList: LiveData<PagedList<SecurityEvent>>,
                                  val pagedDataState: Observable<PagedDataState>,
                                  val refresh: Function2<String, String, Unit>)
