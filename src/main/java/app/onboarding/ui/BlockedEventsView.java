/*
 * View contract for the blocked-events screen that BlockedRequestsPresenter drives. The presenter
 * reads chip taps and day-slider positions from its Observables and hands it a LiveData of paged
 * security events. It then pushes loading, empty, error, date, chip, whitelist and chart states
 * back to the view.
 */
package app.onboarding.ui;

import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import com.androidplot.xy.XYSeries;
import com.zenlafen.plume.network.model.SecureAndProtectInboundOutboundEventData;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.presentation.view.anomaly.AnomalyChipsView;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BlockedEventsView extends Presenter<BlockedRequestsPresenter> {
    void showInitialLoading();

    void showLoading();

    Observable<AnomalyChipsView.ChipType> observeChipSelections();

    Observable<Integer> observeDaySlider();

    void observeEvents(LiveData<PagedList<SecurityEvent>> managedWebsitesItemLiveData);

    void showEvent(SecurityEvent item);

    void showInboundOutboundEvent(SecurityEvent item, SecureAndProtectInboundOutboundEventData data);

    void showNickname(String nickname);

    /**
     * Both maps are keyed by block type name. Each int array holds 30 daily totals, and index 0 is
     * today.
     */
    void showBlockCounts(Map<String, XYSeries> dailySeriesMap, Map<String, int[]> dailyCountsMap, SecurityPolicy.BlockType selectedBlockType);

    void showWhitelisted(SecurityEvent item);

    void showError(Throwable error);

    void showDate(String date);

    void showChips(List<AnomalyChipsView.ChipType> chipsList);

    void showCleared();

    void showEmptyState();

    void resetChips();
}
