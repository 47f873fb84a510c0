/*
 * Shows the blocked security events for the person, device and policy passed to newInstance as a
 * paged list where a row can be swiped to approve it. Above the list sit a 30-slot chart of daily
 * block counts and filter chips for the event type. onCreateView unpacks the arguments, wires the
 * views and creates a BlockedRequestsPresenterImpl. The presenter then drives the screen through
 * the BlockedEventsView callbacks and reads input back through observeChipSelections and
 * observeDaySlider. Taps and horizontal drags on the chart become a highlighted day index that is
 * sent to the presenter. Subscriptions are dropped in onPause and restarted in onResume.
 */
package app.onboarding.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecureAndProtectInboundOutboundEventData;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SecurityPolicy.BlockType;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.view.NoItemAnimationLinearLayoutManager;
import com.zenlafen.plume.presentation.view.anomaly.AnomalyChipsView;
import com.vodafone.superwifi.R;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import app.prefs.AppPreferences;
import app.usage.chart.BlockBarFormatter;
import app.usage.chart.DayLabelRenderer;
import app.animation.AnalyticsHelper;
import app.animation.BundleUtils;
import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.dialog.ApproveDialog;
import app.ui.adapter.BlockedEventsAdapter;
import app.ui.adapter.SwipeActionCallback;
import app.ui.adapter.SwipeListener;
import app.ui.screen.BaseActivity;

import com.segment.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import org.parceler.Parcels;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static com.zenlafen.plume.network.model.SecurityPolicy.BlockType.ADS;
import static com.zenlafen.plume.network.model.SecurityPolicy.BlockType.ALL;
import static com.zenlafen.plume.network.model.SecurityPolicy.BlockType.ANOMALY_DETECTED;
import static com.zenlafen.plume.network.model.SecurityPolicy.BlockType.SECURITY;

/**
 * A {@link Fragment} that shows a list of {@link SecurityEvent}s that have been blocked by the SecurityPolicy
 * and a graph of the amount of events blocked per day.
 */
public class BlockedRequestsFragment extends Fragment implements BlockedEventsView {

    /**
     * Callbacks the hosting activity provides. onAttach stores the host only when the context
     * implements this interface, and both the fab click and the chart drag handling call it.
     */
    public interface Host {
        void openAccessDialog();
        int getScrollOffset();
    }

    /**
     * Constant background series of 30 points. With the domain fixed from -1 to its size, it
     * defines the 30 slots that selectGraphPoint clamps to. It is re-added first on every
     * showBlockCounts, drawn with plotRenderer, under the per-type series.
     */
    private static final XYSeries defaultSeries = new SimpleXYSeries( Arrays.asList(
            24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
            24, 24, 24, 24, 24, 24, 24, 24, 24, 24,
            24, 24, 24, 24, 24, 24, 24, 24, 24, 24),
            SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "");

    @Inject
    public CustomerRepository customerRepository;

    @Inject
    public AppPreferences analytics;

    @Inject
    public DefaultFeatureConfig userSettings;

    private Host host;

    /**
     * Receives the top-level domain of every approved event. It must be set through
     * setDomainHistory before an approval arrives, because showEvent, showWhitelisted and the
     * adapter's approved callback call it directly.
     */
    private StringResultListener domainHistory;

    /**
     * Skeleton placeholder over requestList. It is built on the first setEmptyViewVisible(true)
     * and after that is only shown or hidden.
     */
    private RecyclerViewSkeletonScreen activeDialog;
    private View rootView;
    private TextView placeholderText;
    private View placeholderContainer;
    private AnomalyChipsView anomalyChips;
    private RecyclerView requestList;
    private AppBarLayout appBarLayout;
    private BlockBarFormatter plotRenderer;
    /**
     * Emits the day index picked on the chart. The presenter sees it through observeDaySlider.
     */
    private PublishSubject<Integer> selectionRelay = PublishSubject.create();
    private MelneVoType manageType;
    /**
     * Analytics context derived from manageType in onCreateView and attached to the swipe event
     * and the screen call.
     */
    private AnalyticsHelper.EventContext contextType;
    private SwipeActionCallback swipeHelper;
    private FloatingActionButton accessFab;
    private XYPlot plot;

    private BlockedEventsAdapter adapter;

    private GestureDetectorCompat gestureDetector;

    private BlockedRequestsPresenter presenter;

    /**
     * Point formatters keyed by BlockType.toString(). setupGraph fills them, and showBlockCounts
     * looks them up with the same keys it uses for the series map.
     */
    private Map<String, LineAndPointFormatter> formatters = new HashMap<>();

    /**
     * Wraps the person, device, policy and manage type with Parceler into the argument bundle.
     * onCreateView unwraps them by the same four keys, so a key changed here must change there
     * too.
     */
    public static BlockedRequestsFragment newInstance(Person person, UserDevice device, MelneVoType manageType,
                                                      SecurityPolicy policy) {
        BlockedRequestsFragment fragment = new BlockedRequestsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PERSON", Parcels.wrap(person));
        args.putParcelable("EXTRA_DEVICE", Parcels.wrap(device));
        args.putParcelable("EXTRA_POLICY", Parcels.wrap(policy));
        args.putParcelable("ARGS_MANAGE_TYPE", Parcels.wrap(manageType));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not a Host, host stays null.
        if(context instanceof Host) {
            host = (Host) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((PlumeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        // The injection above must run first, because userSettings is read below to configure the
        // chips and the adapter. manageType must unwrap to a non-null value, since contextType is
        // derived from it at once.
        Bundle args = getArguments();
        Person person = Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_PERSON", args));
        UserDevice device = Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICE", args));
        SecurityPolicy securityPolicy = Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_POLICY", args));
        manageType = Parcels.unwrap((Parcelable) BundleUtils.getExtra("ARGS_MANAGE_TYPE", args));
        contextType = manageType.getContextEnum();


        rootView = inflater.inflate(R.layout.fragment_blocked_requests, container, false);
        anomalyChips = rootView.findViewById(R.id.filterChipsContainer);
        // The list starts with the all-events chip checked. The IoT chip is hidden unless
        // userSettings reports IoT protection as enabled.
        anomalyChips.setChipChecked(AnomalyChipsView.ChipType.ALL_EVENTS, true);
        anomalyChips.setIoTChipHidden(!userSettings.isIotProtectionEnabled());
        // This local CoordinatorLayout shadows the rootView field. The touch listener is attached
        // to it, while the field still holds the inflated layout used for snackbars and error
        // handling.
        CoordinatorLayout rootView = this.rootView.findViewById(R.id.rootView);
        AppCompatTextView graphDescription = this.rootView.findViewById(R.id.graphDescriptionTextView);
        appBarLayout = this.rootView.findViewById(R.id.appBarLayoutEvents);
        requestList = this.rootView.findViewById(R.id.blocked_request_recycler);
        placeholderText = this.rootView.findViewById(R.id.placeholderTextView);
        placeholderContainer = this.rootView.findViewById(R.id.placeholderContainer);
        requestList.setLayoutManager(new NoItemAnimationLinearLayoutManager(getContext()));
        adapter = new BlockedEventsAdapter(getActivity(), userSettings.getPartnerBrandName(),
                customerRepository);
        requestList.setAdapter(adapter);
        requestList.setNestedScrollingEnabled(true);
        // Map rows release their map through onMapRecycled when they are recycled.
        requestList.setRecyclerListener(holder -> {
            if (holder instanceof BlockedEventsAdapter.MapViewHolder) {
                ((BlockedEventsAdapter.MapViewHolder) holder).onMapRecycled();
            }
        });
        accessFab = this.rootView.findViewById(R.id.website_access_fab);
        plot = this.rootView.findViewById(R.id.plot);
        setupGraph();

        // Scrolling down (dy > 0) shows the access fab, and an upward or zero scroll hides it. The
        // visibility checks stop show or hide from being called again on every scroll frame.
        requestList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy > 0 && accessFab.getVisibility() != View.VISIBLE) {
                    accessFab.show();
                } else if(dy <= 0 && accessFab.getVisibility() == View.VISIBLE) {
                    accessFab.hide();
                }
            }
        });

        // Swiping a row tracks the approve swipe and asks the presenter to whitelist the event at
        // that adapter position.
        swipeHelper = new SwipeActionCallback(new SwipeListener() {
            @Override
            public void onSwiped(int position, int direction) {
                Analytics.with(getContext())
                        .track("Content - Manage Access Approve Swipe", AnalyticsHelper.contextParams(contextType));
                presenter.whitelistSite(adapter.getEvent(position), manageType);
            }
        }, new SwipeActionCallback.SwipeAction(getString(R.string.approve),
                ContextCompat.getColor(getContext(), R.color.hot_primary),
                -1, ResourcesCompat.getFont(getContext(), R.font.wigrum_medium)), null);
        // The ItemTouchHelper drives the swipe. The decoration's onDraw runs before the rows are
        // drawn, which lets swipeHelper paint the active swipe onto the list canvas.
        new ItemTouchHelper(swipeHelper).attachToRecyclerView(requestList);
        requestList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeHelper.drawActiveSwipe(c);
            }
        });

        // Besides opening the access dialog, the fab expands the app bar and scrolls the list to
        // the top, so the chart and the first rows are in view.
        accessFab.setOnClickListener(v -> {
            host.openAccessDialog();
            appBarLayout.setExpanded(true, true);
            requestList.scrollToPosition(0);
        });


        // The presenter is created only after the adapter, chips and chart exist, since it is
        // given this fragment as its view.
        presenter = new BlockedRequestsPresenterImpl(this, customerRepository, manageType,
                person, device, securityPolicy);

        // Turns touches on the root layout into chart selections.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // selectGraphPoint maps only the x position of a tap onto a day, so a tap anywhere
                // on the layout selects the day under it.
                selectGraphPoint(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Before the drag point's y is tested against the plot's screen bounds, it is
                // shifted by the host's scroll offset and by the heights of the chips and the
                // graph description. Only mostly horizontal drags (|distanceX| > |distanceY|)
                // select a day.
                if(isPointInView(e2.getX(), e2.getY() - host.getScrollOffset() +
                                anomalyChips.getHeight() + graphDescription.getHeight() +
                                graphDescription.getPaddingTop() + graphDescription.getPaddingBottom(),
                        plot) && Math.abs(distanceX) > Math.abs(distanceY)) {
                    selectGraphPoint(new PointF(e2.getX(), e2.getY()));
                }
                // Returning false leaves the drag unconsumed.
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        rootView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // Records the screen view once per view creation, using the same context parameters as the
        // swipe event.
        Analytics.with(getContext()).screen("Network", "Content - Manage Website Access Screen",
                AnalyticsHelper.contextParams(contextType));
        return this.rootView;
    }

    @Override
    public void onPause() {
        // Drops all presenter and adapter subscriptions while the fragment is paused. onResume
        // calls presenter.onStart again, so every resume subscribes anew.
        super.onPause();
        presenter.disposeAll();
        adapter.clearDisposables();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public Observable<AnomalyChipsView.ChipType> observeChipSelections() {
        return anomalyChips.observeChips();
    }

    @Override
    public void showNickname(String nickname) {
        // Puts the nickname into the placeholder text and swaps the list for the placeholder
        // container.
        placeholderText.setText(getString(R.string.protected_tab_websites_placehodler, nickname));
        setListVisible(false);
    }

    @Override
    public void showDate(String dateString) {
        anomalyChips.showDaySelection(dateString);
    }

    @Override
    public void showCleared() {
        // -1 clears the highlighted bar. Because selectGraphPoint ignores the index that is
        // already highlighted, clearing also makes every blocked day selectable again.
        plotRenderer.setHighlightIndex(-1);
        plot.redraw();
    }

    @Override
    public void showEmptyState() {
        // The same swap as showNickname, but with the fixed location placeholder text.
        placeholderText.setText(R.string.protected_tab_websites_location_placehodler);
        setListVisible(false);
    }

    @Override
    public void resetChips() {
        anomalyChips.showAllChips();
    }

    @Override
    public void showLoading() {
        // Removes the row stored under a null key, then shows the list with the skeleton over it.
        adapter.removeItemByKey(null);
        setListVisible(true);
        setEmptyViewVisible(true);
    }

    @Override
    public void showInitialLoading() {
        // Shows the list without the skeleton; only showLoading turns the skeleton on.
        setListVisible(true);
        setEmptyViewVisible(false);
    }

    @Override
    public void showError(Throwable throwable) {
        // An ApiException with error id 422 skips the generic handling. It shows the server's
        // message in a limit-reached dialog and rebinds every row with notifyDataSetChanged. Any
        // other id, and any other throwable, falls through to the code below.
        if(throwable instanceof ApiException) {
            final ApiException apiException = ((ApiException) throwable);
            switch(apiException.getCallbackApiError().getErrorId()) {
                case 422:
                    Analytics.with(getContext()).track("Alert - Website Limit Reached");
                    String description = apiException.getCallbackApiError().getMessage();
                    MessageDialogFragment.newInstance(getString(R.string
                            .maximum_limit_reached_title),
                            description, R.string.dialog_okay)
                            .show(getFragmentManager(), getString(R.string.maximum_limit_reached_title));
                    adapter.notifyDataSetChanged();
                    return;
            }
        }
        // If the activity is a BaseActivity, its handleError gets the error. Otherwise a
        // network-unavailable snackbar is built with a duration of 2000.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleError(throwable, rootView);
        } else {
            UiHelper.makeSnackbar(getContext(), rootView, R.string.error_network_unavailable, 2000);
        }
    }

    @Override
    public void showBlockCounts(Map<String, XYSeries> blocks, Map<String, int[]> countData, BlockType
            type) {
        // The renderer receives the raw counts and the active type, and then the plot is rebuilt
        // from scratch.
        plotRenderer.setDataMap(countData);
        plotRenderer.setBlockType(type);
        plot.clear();
        // defaultSeries always goes back first, and the per-type series are added on top of it.
        // For example, with type SECURITY and blocks holding ADS and SECURITY, only the SECURITY
        // series is added. With ALL, both are added, in the fixed order ads, security, anomaly,
        // content. A type missing from blocks is skipped.
        plot.addSeries(defaultSeries, plotRenderer);
        if(type == ALL) {
            if (blocks.containsKey(ADS.toString())) {
                plot.addSeries(blocks.get(ADS.toString()), formatters.get(ADS.toString()));
            }
            if (blocks.containsKey(SECURITY.toString())) {
                plot.addSeries(blocks.get(SECURITY.toString()), formatters.get(SECURITY.toString()));
            }
            if (blocks.containsKey(ANOMALY_DETECTED.toString())) {
                plot.addSeries(blocks.get(ANOMALY_DETECTED.toString()), formatters.get(ANOMALY_DETECTED.toString()));
            }
            if (blocks.containsKey(BlockType.CONTENT.toString())) {
                plot.addSeries(blocks.get(BlockType.CONTENT.toString()), formatters.get(BlockType.CONTENT.toString()));
            }
        } else {
            if(blocks.containsKey(type.toString())) {
                plot.addSeries(blocks.get(type.toString()), formatters.get(type.toString()));
            }
        }
        plot.redraw();
    }

    @Override
    public void observeEvents(LiveData<PagedList<SecurityEvent>> events) {
        // Rows approved from inside the adapter report their domain to domainHistory and then show
        // the confirmation snackbar.
        adapter.setApprovedCallback(new StringResultListener() {
            @Override
            public void onResult(String topLevelDomain) {
                domainHistory.onResult(topLevelDomain);
                showConfirmationSnackbar();
            }
        });
        // Each new paged list replaces the adapter's list, but only while this fragment's
        // lifecycle is active.
        events.observe(this, event -> adapter.submitList(event));
    }

    @Override
    public void showEvent(SecurityEvent event) {
        // Removes rows by the event's top-level domain, reports that domain, and confirms with the
        // short approved snackbar.
        adapter.removeItemByKey(event.eventData.topLevelDomain);
        domainHistory.onResult(event.eventData.topLevelDomain);
        UiHelper.makeSnackbar(getContext(), rootView, R.string.approved, 0).show();
    }

    @Override
    public void showWhitelisted(SecurityEvent event) {
        // The same removal and report as showEvent, but it confirms with the website confirmation
        // snackbar.
        adapter.removeItemByKey(event.eventData.topLevelDomain);
        domainHistory.onResult(event.eventData.topLevelDomain);
        showConfirmationSnackbar();
    }

    @Override
    public void showInboundOutboundEvent(SecurityEvent securityEvent,
                                         SecureAndProtectInboundOutboundEventData eventData) {
        // Asks for confirmation before an inbound or outbound IP event is approved. The dialog
        // text names the IPv4 address and the device's safe name or MAC.
        ApproveDialog approveIpDialog = ApproveDialog.FACTORY.create(
                getString(R.string.approve_ip_address),
                getString(R.string.approve_ip_desc, eventData.getIpv4(),
                        securityEvent.getSafeDeviceNameOrMac(true)),
                getString(R.string.approve),
                getString(R.string.cancel));
        CompositeDisposable disposable = new CompositeDisposable();
        // A positive click forwards the event to the presenter. A dismissal disposes this
        // subscription and rebinds every row. Any other result is ignored.
        disposable.add(approveIpDialog.getResults().subscribe(approveResult -> {
            switch(approveResult) {
                case PositiveClicked:
                    presenter.onInboundOutboundEvent(eventData, securityEvent);
                    break;
                case DialogDismissed:
                    disposable.dispose();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }));
        approveIpDialog.show(getActivity().getSupportFragmentManager(), "confirmation_fragment");
    }

    /**
     * Shows the list and calls presenter.enable(). reloadRequests below does the same but calls
     * presenter.disable().
     */
    public void refreshRequests() {
        setListVisible(true);
        presenter.enable();
    }

    public void reloadRequests() {
        setListVisible(true);
        presenter.disable();
    }

    public void showFabIfHidden() {
        // Uses the same visibility check as the scroll listener, so an already visible fab is left
        // alone.
        if(accessFab.getVisibility() != View.VISIBLE) {
            accessFab.show();
        }
    }

    @Override
    public Observable<Integer> observeDaySlider() {
        // hide() hands out the relay as a plain Observable, so callers cannot push indexes into
        // it.
        return selectionRelay.hide();
    }

    private void showConfirmationSnackbar() {
        UiHelper.makeSnackbar(getContext(), rootView, R.string.confirmation_website_desc, 0).show();
    }

    private void setupGraph() {
        // Fixes the range to 0..27, which is above the constant 24 of defaultSeries. Fixes the
        // domain to -1..30, which leaves one slot of margin on each side of the 30 points at
        // 0..29. The domain step is 1, and DayLabelRenderer draws the bottom labels.
        plotRenderer = new BlockBarFormatter(getContext());
        plot.setRangeLowerBoundary(0, BoundaryMode.FIXED);
        plot.setDomainBoundaries(-1, defaultSeries.size(), BoundaryMode.FIXED);
        plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1.0);
        plot.getGraph().setLineLabelRenderer(XYGraphWidget.Edge.BOTTOM, new DayLabelRenderer(ResourcesCompat.
                getFont(getContext(), R.font.regular), getContext()));
        plot.setRangeUpperBoundary(27, BoundaryMode.FIXED);

        // Draws the background series once, so the chart is visible before any counts arrive.
        plot.addSeries(defaultSeries, plotRenderer);

        plot.redraw();

        // Every block type gets its own point formatter from the same XML style, differing only in
        // vertex colour. Security and anomaly use the same colour.
        LineAndPointFormatter adsFormatter = new LineAndPointFormatter(getContext(), R.xml.point_formatter);
        adsFormatter.getVertexPaint().setColor(ContextCompat.getColor(getContext(), R.color.brand_tertiary));
        formatters.put(ADS.toString(), adsFormatter);

        LineAndPointFormatter securityFormatter = new LineAndPointFormatter(getContext(), R.xml.point_formatter);
        securityFormatter.getVertexPaint().setColor(ContextCompat.getColor(getContext(), R.color.sore));
        formatters.put(SECURITY.toString(), securityFormatter);

        LineAndPointFormatter anomalyFormatter = new LineAndPointFormatter(getContext(), R.xml.point_formatter);
        anomalyFormatter.getVertexPaint().setColor(ContextCompat.getColor(getContext(), R.color.sore));
        formatters.put(ANOMALY_DETECTED.toString(), anomalyFormatter);

        LineAndPointFormatter contentFormatter = new LineAndPointFormatter(getContext(), R.xml.point_formatter);
        contentFormatter.getVertexPaint().setColor(ContextCompat.getColor(getContext(), R.color.excellent));
        formatters.put(BlockType.CONTENT.toString(), contentFormatter);

    }

    @Override
    public void showChips(List<AnomalyChipsView.ChipType> chips) {
        anomalyChips.setVisibleChips(chips);
    }

    /**
     * The list and the placeholder container are always opposite: one is visible and the other is
     * gone.
     */
    private void setListVisible(boolean showList) {
        requestList.setVisibility(showList ? View.VISIBLE : View.GONE);
        placeholderContainer.setVisibility(showList? View.GONE : View.VISIBLE);
    }

    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            // The first call builds the skeleton from item_security_event_empty with ten rows and
            // an angle of 30, and later calls reuse it. Hiding before the skeleton exists does
            // nothing.
            if (activeDialog == null) {
                RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(requestList);
                builder.adapter(adapter);
                builder.load(R.layout.item_security_event_empty);
                builder.color(R.color.text_almost_white);
                builder.angle(30);
                builder.count(10);
                this.activeDialog = builder.show();
            } else {
                activeDialog.show();
            }
        } else {
            if (activeDialog != null) {
                activeDialog.hide();
            }
        }
    }

    /**
     * Tests a point against the view's on-screen rectangle, so x and y must be screen coordinates.
     * The comparisons are strict, so a point exactly on an edge counts as outside.
     */
    private static boolean isPointInView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight())));
    }

    private void selectGraphPoint(PointF pointF) {
        // Converts the touch x to a domain value, rounds it to the nearest slot and clamps it to
        // 0..29. For example, 3.4 gives 3, -0.7 rounds to -1 and becomes 0, and 31.2 becomes 29.
        int selectedIndex = Math.round(plot.getXVal(pointF).floatValue());
        if(selectedIndex < 0) selectedIndex = 0;
        if(selectedIndex > 29) selectedIndex = 29;
        // The highlight, the haptic tick, the redraw and the emission happen only for a new index
        // on a day the presenter reports as blocked. A drag held over one bar therefore emits
        // once.
        if(selectedIndex != plotRenderer.getHighlightIndex() && presenter.isBlockedOnDay(selectedIndex)) {
            plotRenderer.setHighlightIndex(selectedIndex);
            plot.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            plot.redraw();
            selectionRelay.onNext(selectedIndex);
        }
    }

    /**
     * Must be called before any event is approved, since the approval paths call domainHistory
     * without a check.
     */
    public void setDomainHistory(StringResultListener domainHistory) {
        this.domainHistory = domainHistory;
    }
}
