/*
 * Loads 30 days of blocked-event counts and a paged event list for a location, person or device,
 * and keeps both in step with the filter chips and day slider. onStart subscribes to view input,
 * then loadBlockedCounts and refreshSummary fetch counts and events; filter, slider, clear-day and
 * policy changes reuse these paths. blockType, selectedDate, selectedDayOffset and
 * selectedDayCount decide what each reload asks for. Network and paging subscriptions go into
 * disposables, which reset, day changes and clearing the day empty. View input subscriptions go
 * into chartDisposables, which only disposeAll clears.
 */
package app.onboarding.ui;

import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYSeries;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.AutoBlockedHourlyCounts;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecureAndProtectInboundOutboundEventData;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.network.model.SecurityEventData;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SecurityPolicy.BlockType;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.view.anomaly.AnomalyChipsView;

import app.animation.TimeFormat;
import app.privanor.type.PagedDataState;
import app.privanor.type.SecurityEventsDataHub;
import app.privanor.type.SecurityEventsPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class BlockedRequestsPresenterImpl implements BlockedRequestsPresenter {

    /**
     * Holds the counts, event-state and whitelist subscriptions; clearing it stops their results
     * from reaching the view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the chip and day-slider subscriptions, which must survive reloads.
     */
    public final CompositeDisposable chartDisposables = new CompositeDisposable();
    public BlockedEventsView view;
    public UserDevice device;
    public Person person;
    public BlockType blockType;
    /**
     * Stays null until the first counts response arrives; slider moves are ignored until then.
     */
    public BlockCountsData blockCounts = null;
    /**
     * Slider position from 0 to 29, where 29 is today; the count arrays are read at index 29 minus
     * this value.
     */
    public int selectedDayOffset;
    /**
     * The selected day's event total for the current filter, which loadEvents uses as the page
     * size.
     */
    public int selectedDayCount;
    /**
     * Null means no day is selected, so events are not limited to one day.
     */
    public Date selectedDate;
    public MelneVoType type;
    /**
     * ISO UTC text passed to the pager; it holds the current time unless a day is selected.
     */
    public String selectedDateText = TimeFormat.formatIsoUtc(new Date());
    public CustomerRepository customerRepository;
    /**
     * When true, counts and events load at location scope whatever the type is.
     */
    public boolean hasPolicy;


    /**
     * Starts on the ALL filter and keeps only whether the policy was null.
     */
    public BlockedRequestsPresenterImpl(BlockedEventsView view, CustomerRepository customerRepository, MelneVoType type, Person person, UserDevice device, SecurityPolicy policy) {
        this.view = view;
        this.customerRepository = customerRepository;
        this.type = type;
        this.device = device;
        this.person = person;
        blockType = BlockType.ALL;
        hasPolicy = policy != null;
    }

    /**
     * Inbound/outbound events are not whitelisted here: the view is asked to show them, and
     * onInboundOutboundEvent whitelists by address. Other events are whitelisted by top-level
     * domain. The scope is the location when the given type is LOCATION, otherwise the event
     * device's person when it has one, otherwise the event's device MAC. Each request runs on the
     * io scheduler and reports back on the main thread.
     */
    @Override
    public void whitelistSite(SecurityEvent item, MelneVoType melneVoType) {
        SecurityEventData data = item.eventData;
        if (data instanceof SecureAndProtectInboundOutboundEventData) {
            SecureAndProtectInboundOutboundEventData inboundData = (SecureAndProtectInboundOutboundEventData) data;
            view.showInboundOutboundEvent(item, inboundData);
        } else {
            if (melneVoType == MelneVoType.LOCATION) {
                disposables.add(customerRepository.whiteListSiteForLocation(data.topLevelDomain)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                (x) -> {
                                    view.showWhitelisted(item);
                                },
                                this::showError));
            } else if (item.device != null && item.device.personId != null) {
                disposables.add(customerRepository.whiteListSiteForPerson(item.device.personId, data.topLevelDomain)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                (x) -> {
            view.showWhitelisted(item);
        },
                                this::showError));
            } else {
                // whitelist by device
                disposables.add(customerRepository.whiteListSiteForDevice(item.eventData.mac, item.eventData.topLevelDomain)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                (x) -> {
                                    view.showWhitelisted(item);
                                },
                                this::showError));

            }
        }
    }

    @Override
    public void enable() {
        hasPolicy = true;
        // Location scope now applies, so counts and events reload.
        reset();
    }

    @Override
    public void disable() {
        hasPolicy = false;
        // Scope falls back to the type, so counts and events reload for that person or device.
        reset();
    }

    /**
     * Reloads the event list at location scope when a policy exists or the type is LOCATION,
     * otherwise for the person or device. blockType's string form is passed as the filter. Any
     * other type without a policy loads nothing.
     */
    public final void refreshSummary() {
        if (hasPolicy || type == MelneVoType.LOCATION) {
            loadEvents(MelneVoType.LOCATION, blockType.toString());
        } else if (type == MelneVoType.PERSON) {
            loadEvents(MelneVoType.PERSON, blockType.toString());
        } else if (type == MelneVoType.DEVICE) {
            loadEvents(MelneVoType.DEVICE, blockType.toString());
        }
    }

    /**
     * Uses the same scope rule as refreshSummary. buildCounts sits before observeOn, so the series
     * are built on the io thread and only applyCounts runs on the main thread.
     */
    public final void loadBlockedCounts() {
        if (hasPolicy || type == MelneVoType.LOCATION) {
            disposables.add(customerRepository.getLocationBlockedEventCounts()
                    .subscribeOn(Schedulers.io())

                        .map(this::buildCounts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyCounts, this::showError));
        } else if (type == MelneVoType.PERSON) {
            disposables.add(customerRepository.getPersonBlockedEventCounts(person.id)
                    .subscribeOn(Schedulers.io())

                        .map(this::buildCounts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyCounts, this::showError));
        } else if (type == MelneVoType.DEVICE) {
            disposables.add(customerRepository.getDeviceBlockedEventCounts(device.mac)
                    .subscribeOn(Schedulers.io())

                        .map(this::buildCounts)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyCounts, this::showError));
        }
    }

    /**
     * Falls back to a full reset before any counts exist. Otherwise the selected day's count is
     * recomputed first, because loadEvents uses it as the page size for the new filter. Events
     * then reload, and the cached counts are reapplied so the chart reflects the new blockType
     * without a network call.
     */
    public final void refresh() {
        if (blockCounts == null) {
            reset();
            return;
        }
        if (selectedDate != null) {
            selectedDayCount = countBlockedOnDay(selectedDayOffset);
        }
        refreshSummary();
        applyCounts(blockCounts);
    }

    public void selectAdsFilter() {
        blockType = BlockType.ADS;
        refresh();
    }

    public void selectAllFilter() {
        blockType = BlockType.ALL;
        // Chips are rebuilt only with a day selected, since buildChips reads that day's counts.
        if (selectedDate != null) {
            view.showChips(buildChips(selectedDayOffset));
        }
        refresh();
    }

    public void selectAnomalyFilter() {
        blockType = BlockType.ANOMALY_DETECTED;
        refresh();
    }

    public void selectContentFilter() {
        blockType = BlockType.CONTENT;
        refresh();
    }

    public void selectSecurityFilter() {
        blockType = BlockType.SECURITY;
        refresh();
    }

    /**
     * Returns the last millisecond of the current day in TimeFormat's calendar; past slider days
     * are offset from it.
     */
    public final Date endOfDay() {
        Calendar c = TimeFormat.getCalendar();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * At location scope the view shows its empty state; for a person or device it shows the
     * nickname or device name instead.
     */
    public final void showEmptyState() {
        if (hasPolicy || type == MelneVoType.LOCATION) {
            view.showEmptyState();
        } else if (type == MelneVoType.PERSON) {
            view.showNickname(person.nickname);
        } else if (type == MelneVoType.DEVICE) {
            view.showNickname(device.name);
        }
    }

    /**
     * Clearing first drops any in-flight counts, event-state or whitelist subscription before both
     * loads start again.
     */
    public final void reset() {
        disposables.clear();
        loadBlockedCounts();
        refreshSummary();
    }

    /**
     * Slider moves are debounced by 500 ms, so only the last position in a burst triggers a
     * reload. Debounce emits on RxJava's computation scheduler, hence the switch back to the main
     * thread. An error is only printed and ends this subscription.
     */
    public final void observeDaySlider() {
        chartDisposables.add(view.observeDaySlider()
                .debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dayIndex -> {
                    // Positions outside the 30-day window, and moves made before the counts
                    // arrive, are ignored.
                    if (dayIndex < 0 || dayIndex > 29) {
                        return;
                    }
                    if (blockCounts == null) {
                        return;
                    }
                    // Day 29 means now; any other day is an end of day, e.g. 27 adds -2 days to
                    // endOfDay, giving 23:59:59.999 two days back.
                    if (dayIndex == 29) {
                        selectedDate = TimeFormat.getCalendar().getTime();
                    } else {
                        selectedDate = TimeFormat.addDays(endOfDay(), dayIndex - 29);
                    }
                    view.showDate(TimeFormat.weekdayDateFormat.format(selectedDate));
                    selectedDayOffset = dayIndex;
                    selectedDateText = TimeFormat.formatIsoUtc(selectedDate);
                    // Cancels the current event load; the new day's count and chips are computed
                    // next, and events reload with that count as the limit.
                    disposables.clear();
                    selectedDayCount = countBlockedOnDay(dayIndex);
                    view.showChips(buildChips(selectedDayOffset));
                    refreshSummary();
                }, Throwable::printStackTrace));
    }

    /**
     * Maps a slider day to index 29 - day, so day 29 reads index 0, which is today. With ALL, any
     * type with a positive count that day makes the result true; otherwise only the selected type
     * is checked. Returns false before counts load.
     */
    @Override
    public boolean isBlockedOnDay(int day) {
        if (blockCounts != null && blockCounts.countsMap != null) {
            if (blockType == BlockType.ALL) {
                for (String key : blockCounts.countsMap.keySet()) {
                    if (blockCounts.countsMap.get(key) != null && Objects.requireNonNull(blockCounts.countsMap.get(key))[29 - day] > 0) {
                        return true;
                    }
                }
            } else {
                return Objects.requireNonNull(blockCounts.countsMap.get(blockType.toString()))[29 - day] > 0;
            }
        }
        return false;
    }

    /**
     * ALL_EVENTS always comes first. It is followed by one chip per type in the fixed order ads,
     * security, anomaly, content, each added only when that type had blocked events on the day.
     * blockCounts must already be loaded.
     */
    public final List<AnomalyChipsView.ChipType> buildChips(int dayIndex) {
        List<AnomalyChipsView.ChipType> chips = new ArrayList<>();
        chips.add(AnomalyChipsView.ChipType.ALL_EVENTS);

        int yVal = Objects.requireNonNull(blockCounts.countsMap.get(BlockType.ADS.toString()))[29- dayIndex];
        addChipIfNonZero(BlockType.ADS, yVal, chips);
        yVal = Objects.requireNonNull(blockCounts.countsMap.get(BlockType.SECURITY.toString()))[29- dayIndex];
        addChipIfNonZero(BlockType.SECURITY, yVal, chips);
        yVal = Objects.requireNonNull(blockCounts.countsMap.get(BlockType.ANOMALY_DETECTED.toString()))[29- dayIndex];
        addChipIfNonZero(BlockType.ANOMALY_DETECTED, yVal, chips);
        yVal = Objects.requireNonNull(blockCounts.countsMap.get(BlockType.CONTENT.toString()))[29- dayIndex];
        addChipIfNonZero(
                BlockType.CONTENT,
                yVal,
                chips);

        return chips;
    }

    /**
     * Unlike reset, this also drops the view input subscriptions, so onStart must run again before
     * chip and slider events are handled.
     */
    @Override
    public void disposeAll() {
        disposables.clear();
        chartDisposables.clear();
    }

    /**
     * Whitelists for the event's device using the data's IPv4 address rather than a domain, then
     * shows the event.
     */
    @Override
    public void onInboundOutboundEvent(SecureAndProtectInboundOutboundEventData data, SecurityEvent item) {
        disposables.add(customerRepository.whiteListSiteForDevice(item.eventData.mac, data.getIpv4()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                x -> view.showEvent(item),
                this::showError));
    }

    /**
     * ALL sums the four type counts at index 29 - dayIndex; e.g. today (29) with ads 3, security 1
     * and no others gives 4. A single type returns its own count, and a type with no array counts
     * as 0.
     */
    public final int countBlockedOnDay(int dayIndex) {
        if (blockType == BlockType.ALL) {
            int val = 0;
            if (blockCounts.countsMap.get(BlockType.ADS.toString()) != null) {
                val += Objects.requireNonNull(blockCounts.countsMap.get(BlockType.ADS.toString()))[29 - dayIndex];
            }
            if (blockCounts.countsMap.get(BlockType.SECURITY.toString()) != null) {
                val += Objects.requireNonNull(blockCounts.countsMap.get(BlockType.SECURITY.toString()))[29 - dayIndex];
            }
            if (blockCounts.countsMap.get(BlockType.ANOMALY_DETECTED.toString()) != null) {
                val += Objects.requireNonNull(blockCounts.countsMap.get(BlockType.ANOMALY_DETECTED.toString()))[29 - dayIndex];
            }
            if (blockCounts.countsMap.get(BlockType.CONTENT.toString()) != null) {
                val += Objects.requireNonNull(blockCounts.countsMap.get(BlockType.CONTENT.toString()))[29 - dayIndex];
            }
            return val;
        }
        if (blockCounts.countsMap.get(blockType.toString()) != null) {
            return Objects.requireNonNull(blockCounts.countsMap.get(blockType.toString()))[29 - dayIndex];
        }
        return 0;
    }

    /**
     * val is the day's count for type; no chip is added when it is 0 or the type has no counts
     * entry.
     */
    public final void addChipIfNonZero(BlockType type, int val, List<AnomalyChipsView.ChipType> chips) {
        if (blockCounts.countsMap.get(type.toString()) != null && val > 0) {
            chips.add(AnomalyChipsView.ChipType.Companion.fromBlockType(type));
        }
    }

    /**
     * The order is: subscribe to chips, start the counts and events loads, then subscribe to the
     * slider. The slider ignores positions until the counts arrive.
     */
    @Override
    public void onStart() {
        chartDisposables.add(view.observeChipSelections().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleChipSelected));
        loadBlockedCounts();
        refreshSummary();
        observeDaySlider();
    }

    /**
     * Caches the counts so later filter changes can redraw the chart from memory, and passes them
     * to the view with the current blockType.
     */
    public final void applyCounts(BlockCountsData countsData) {
        blockCounts = countsData;
        view.showBlockCounts(blockCounts.seriesMap, blockCounts.countsMap, blockType);
        blockCounts.countsMap = countsData.countsMap;
    }

    /**
     * The parameters shadow the fields of the same names. A new pager is built on each call for
     * the given scope, using the selected date, filter string and date text. The view observes the
     * pager's paged list. Its load-state stream goes into disposables, so a later reset or day
     * change stops it.
     */
    public final void loadEvents(MelneVoType type, String blockType) {
        view.showLoading();
        SecurityEventsDataHub dataHub = null;
        // 50 events per page with no day selected. With a day selected, the limit is that day's
        // count for the current filter, at least 1, because the pager rejects a page size of 0.
        int limit = 50;
        if (selectedDate != null) {
            limit = Math.max(1, selectedDayCount);
        }
        switch (type) {
            case LOCATION:
                dataHub = new SecurityEventsPager(limit, customerRepository).forLocation(selectedDate, blockType, selectedDateText);
                break;
            case PERSON:
                dataHub = new SecurityEventsPager(limit, customerRepository).forPerson(person.id, selectedDate, blockType, selectedDateText);
                break;
            case DEVICE:
                dataHub = new SecurityEventsPager(limit, customerRepository).forDevice(device.mac, selectedDate, blockType, selectedDateText);
                break;
        }
        view.observeEvents(dataHub.getPagedList());
        disposables.add(dataHub.getPagedDataState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoadState));
    }

    public final void showError(Throwable err) {
        view.showError(err);
    }

    /**
     * Initial-load, empty and failed states reach the view, and other statuses are ignored. An
     * empty result shows scope-dependent content through showEmptyState.
     */
    public final void handleLoadState(PagedDataState state) {
        switch (state.getStatus()) {
            case INITIAL_LOAD:
                view.showInitialLoading();
                break;
            case EMPTY:
                showEmptyState();
                break;
            case FAILED:
                showError(state.getError());
                break;
        }
    }

    /**
     * Filter chips map onto block types, e.g. IOT_PROTECTION selects ANOMALY_DETECTED and
     * AD_BLOCKING selects ADS.
     */
    public final void handleChipSelected(AnomalyChipsView.ChipType chip) {
        switch (chip) {
            case ALL_EVENTS:
                selectAllFilter();
                break;
            case ONLINE_PROTECTION:
                selectSecurityFilter();
                break;
            case AD_BLOCKING:
                selectAdsFilter();
                break;
            case IOT_PROTECTION:
                selectAnomalyFilter();
                break;
            case CONTENT_ACCESS:
                selectContentFilter();
                break;
            // Clearing the day keeps the current filter and resets the date text to now. It then
            // cancels pending loads and reloads with the 50-event limit, since selectedDate is
            // null.
            case CLEAR_DAY:
                selectedDate = null;
                view.showCleared();
                view.resetChips();
                selectedDateText = TimeFormat.formatIsoUtc(new Date());
                disposables.clear();
                refreshSummary();
                break;
        }
    }

    /**
     * Runs on the io thread and fills both maps for all four block types, so each of those type
     * keys is present in the result.
     */
    public final BlockCountsData buildCounts(AutoBlockedHourlyCounts counts) {
        BlockCountsData countsData = new BlockCountsData();
        countsData.putSeries(BlockType.CONTENT, counts);
        countsData.putSeries(BlockType.ADS, counts);
        countsData.putSeries(BlockType.SECURITY, counts);
        countsData.putSeries(BlockType.ANOMALY_DETECTED, counts);
        return countsData;
    }

    /**
     * Two maps keyed by BlockType.toString(): the chart series for each type, and the 30 daily
     * totals for each type, with index 0 as today.
     */
    public static class BlockCountsData {
        public Map<String, XYSeries> seriesMap = new HashMap<>();
        public Map<String, int[]> countsMap = new HashMap<>();

        public void putSeries(BlockType type, AutoBlockedHourlyCounts counts) {
            DailySeriesBuilder series = DailySeriesBuilder.createSeries(type, counts);
            countsMap.put(type.toString(), series.dailyCounts);
            seriesMap.put(type.toString(), series.series);
        }
    }

    /**
     * Turns one type's per-day hourly grid into chart points and per-day totals.
     */
    public static class DailySeriesBuilder {
        /**
         * Index i is i days before today, which matches slider day 29 - i.
         */
        public int[] dailyCounts = new int[30];
        public SimpleXYSeries series;

        /**
         * Picks the counts list for the type; any type other than the four handled here yields
         * null.
         */
        public static DailySeriesBuilder createSeries(BlockType type, AutoBlockedHourlyCounts counts) {
            switch (type) {
                case CONTENT:
                    return createSeries(counts.getContent(), type.toString());
                case ADS:
                    return createSeries(counts.adBlocking, type.toString());
                case SECURITY:
                    return createSeries(counts.secureAndProtect, type.toString());
                case ANOMALY_DETECTED:
                    return createSeries(counts.anomaly, type.toString());
            }
            return null;
        }

        /**
         * A null list yields an empty series and all-zero totals. Only non-zero hours become
         * points; e.g. row 2, hour 5 with 4 events adds the point (27, 18.5) and adds 4 to
         * dailyCounts[2].
         */
        public static DailySeriesBuilder createSeries(List<List<Integer>> countsList, String title) {
            DailySeriesBuilder builder = new DailySeriesBuilder();
            builder.series = new SimpleXYSeries(title);
            if (countsList != null) {
                for (int i = 0; i < countsList.size(); i++) {
                    for (int j = 0; j < countsList.get(i).size(); j++) {
                        if (countsList.get(i).get(j) != 0) {
                            // x: slider day (29 is today), y: hour of the day counted from the top
                            builder.series.addLast(29 - i, 23.5 - j);
                            builder.dailyCounts[i] += countsList.get(i).get(j);
                        }
                    }
                }
            }
            return builder;
        }
    }
}
