/*
 * Shows a device's freeze templates as a bottom sheet and lets the user pick one, adjust its time
 * range and save it. onCreateDialog builds the views, injects dependencies and creates the
 * presenter. onResume starts the presenter and subscribes to time-bar drags and template
 * selections; onPause drops both. The presenter loads the device, which reaches loadFreeze and
 * fills the template list. Picking a template switches the selectedType/selectedTemplate pair and
 * calls the matching show method. Time-bar edits are written into the template's first interval
 * and the original times are kept in savedStartTime/savedEndTime, so cancelling or switching
 * templates can put them back.
 */
package app.device.details;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.PlumeApplication;
import app.animation.BundleUtils;
import app.animation.DisplayUtils;
import app.animation.ListUtils;
import app.animation.TimeFormat;
import app.animation.UiHelper;
import app.animation.ViewAnimations;
import app.ui.adapter.ScheduleAdapter;
import app.ui.adapter.TimeTemplateAdapter;
import app.home.alerts.AnimationEndListener;
import app.prefs.AppPreferences;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeInterval;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.view.CustomTimeBar;
import com.vodafone.superwifi.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.segment.analytics.Properties;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements FreezeView, so FreezePresenterImpl can query the selected template and custom
 * schedules and report load, save and validation results back here.
 */
public class FreezeBottomSheet extends BottomSheetDialogFragment implements FreezeView {

	@Inject
	public CustomerApi customerApi;
	@Inject
	public CustomerRepository customerRepository;
	@Inject
	public AppPreferences sessionManager;

	public TimeTemplateAdapter templateAdapter;
	public ScheduleAdapter dayAdapter;
	public BottomSheetDialog bottomSheetDialog;
	/**
	 * Created in onCreateDialog after injection, because its constructor takes the injected
	 * customerRepository.
	 */
	public FreezePresenter presenter;
	public View sheetView;
	public List<TimeTemplate> templates;
	/**
	 * Resolved from templates by selectedType in showTemplate; it is null until the first
	 * successful lookup.
	 */
	public TimeTemplate selectedTemplate;
	public TimeTemplate.TemplateType selectedType;
	public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	public boolean isPerson;
	public String deviceId;
	public boolean expanded = false;
	/**
	 * True while customFreezeLayout is expanded, which happens through hideCustomFreeze. The
	 * guards in hideCustomFreeze and revealCustomFreeze use it so that repeated calls do not run
	 * the same animation twice.
	 */
	public boolean customFreezeHidden = false;
	/**
	 * Emits once per successful save from onFreezeActivated and is exposed read-only through
	 * saveObservable.
	 */
	public PublishSubject saveSubject = PublishSubject.create();
	public PublishSubject cancelSubject = PublishSubject.create();
	/**
	 * Original interval times captured before the first local edit, or null when nothing has been
	 * edited; restoreSavedTimes consumes them.
	 */
	public String savedStartTime;
	public String savedEndTime;

	public LinearLayout headerLayout;
	public TextView selectedTemplateText;
	public RecyclerView templatesList;
	public RecyclerView templatesRecycler;
	public LinearLayout expandedLayout;
	public ImageView expandCollapseIcon;
	// 컨트롤 버튼
	public TextView cancelButton;
	public TextView setFreezeButton;
	public CustomTimeBar timeBar;
	public LinearLayout customFreezeLayout;


	/**
	 * Attached to the header only for templates with an editable range, so a tap toggles the
	 * time-bar panel.
	 */
	public final View.OnClickListener headerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			refreshSummary();
		}
	};

	public static FreezeBottomSheet newInstance() {
		return new FreezeBottomSheet();
	}


	@Override
	public void dismissSheet() {
		dismiss();
	}

	@Override
	public TimeTemplate getSelectedTemplate() {
		return selectedTemplate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Restores the arguments written in onSaveInstanceState when the fragment is recreated,
		// because setDeviceArgs is not called again in that case.
		if (savedInstanceState != null) {
			deviceId = BundleUtils.getExtra("ARG_ID", savedInstanceState);
			isPerson = BundleUtils.getExtra("ARG_IS_PERSON", savedInstanceState);
		}

		bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		// initViews needs bottomSheetDialog to exist, so it must follow super.onCreateDialog;
		// injection follows so the presenter below gets a non-null repository.
		initViews();
		((PlumeApplication) getContext().getApplicationContext()).getAppComponent().configureComponent(this);
		presenter = new FreezePresenterImpl(this, customerRepository);
		setUpDayAdapter();

		templateAdapter = new TimeTemplateAdapter(getContext());
		templatesList.setAdapter(templateAdapter);

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_from_right);
		animation.setDuration(getResources().getInteger(R.integer.anim_normal_duration));
		templatesList.startAnimation(animation);

		// Dismisses and then runs onCancel by hand, so a button cancel also restores edited times,
		// just like a back-press or outside-tap cancel.
		cancelButton.setOnClickListener(v -> {
			dismiss();
			onCancel(getDialog());
		});
		return bottomSheetDialog;
	}

	public void setDeviceArgs(boolean isPerson, String deviceId) {
		this.isPerson = isPerson;
		this.deviceId = deviceId;
	}

	public final void initViews() {
		// Forces the sheet fully open on show instead of stopping at the peek height.
		sheetView = View.inflate(getContext(), R.layout.set_freeze_bottom_sheet, null);
		bottomSheetDialog.setContentView(sheetView);

		FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.zendesk.sdk.R.id.design_bottom_sheet);
		BottomSheetBehavior.from(bottomSheet).setPeekHeight(DisplayUtils.getPeekHeight(getContext()));
		BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);

		timeBar = sheetView.findViewById(R.id.custom_time_bar);
		expandedLayout = sheetView.findViewById(R.id.LinearLayout_expanded);
		headerLayout = sheetView.findViewById(R.id.LinearLayout_header);
		customFreezeLayout = sheetView.findViewById(R.id.LinearLayout_custome_freeze);

		templatesList = sheetView.findViewById(R.id.RecyclerView_templates);
		templatesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


		selectedTemplateText = sheetView.findViewById(R.id.TextView_templateSelected);
		expandCollapseIcon = sheetView.findViewById(R.id.ImageView_expandCollapse);
		// 컨트롤 버튼
		setFreezeButton = sheetView.findViewById(R.id.TextView_setFreeze);
		cancelButton = sheetView.findViewById(R.id.TextView_cancel);

		templatesRecycler = sheetView.findViewById(R.id.RecyclerView_custom_freeze);
		templatesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	@Override
	public Observable<Object> cancelClicks() {
		// Clicks on the set-freeze button; the presenter subscribes to this stream and saves the
		// selected template on each click.
		return com.jakewharton.rxbinding2.view.RxView.clicks(setFreezeButton);
	}

	public final void updateHeaderState() {
		selectedTemplateText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_secondary));

		// Only templates with an editable time range can be expanded.
		boolean showExpandableIcon = selectedType == TimeTemplate.TemplateType.BED_NIGHT || selectedType == TimeTemplate.TemplateType.SCHOOL_NIGHTS;
		headerLayout.setOnClickListener(showExpandableIcon ? headerClickListener : null);
		expandCollapseIcon.setVisibility(showExpandableIcon ? View.VISIBLE : View.GONE);

		updateExpandIcon();
	}

	/**
	 * Returns the first loaded template whose id equals selectedType, or null if there is none. It
	 * requires templates to have been set by loadFreeze.
	 */
	public final TimeTemplate findSelectedTemplate() {
		for (TimeTemplate template : templates) {
			if (template.id == selectedType) return template;
		}

		return null;
	}

	/**
	 * Returns the first interval of the first schedule, or null when either list is null or empty.
	 * Every time-range edit and display in this class goes through this single interval.
	 */
	public final TimeInterval getSelectedTimeInterval() {
		if (selectedTemplate.schedules == null || selectedTemplate.schedules.size() == 0) return null;

		Schedule schedule = selectedTemplate.schedules.get(0);
		if (schedule.times == null || schedule.times.size() == 0) return null;

		return schedule.times.get(0);
	}

	public Observable dismissObservable() {
		return cancelSubject.hide();
	}

	public Observable saveObservable() {
		return saveSubject.hide();
	}

	@Override
	public void onError(Throwable e) {
		// ApiException means the server rejected the request, so it shows the update-failed
		// message; any other throwable is treated as a network failure.
		if (e instanceof ApiException) {
			showError(R.string.update_failed);

		} else {
			showError(R.string.network_failed);
		}
	}

	public final void updateExpandIcon() {
		if (expanded) {
			selectedTemplateText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.grey_dark));
			expandCollapseIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.icon_point_down_dark));
		} else {
			selectedTemplateText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_secondary));
			expandCollapseIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.icon_point_up_dark));
		}
	}

	@Override
	public void onDeviceLoaded(UserDevice device) {
		loadFreeze(device.freeze, false, device.mac);
	}


	/**
	 * Reformats the header text while the user drags. Only SCHOOL_NIGHTS and BED_NIGHT have a
	 * range text, so other template types leave the text unchanged.
	 */
	public final void setTimeRangeText(String startTime, String endTime) {
		if (selectedTemplate.id == TimeTemplate.TemplateType.SCHOOL_NIGHTS) {
			selectedTemplateText.setText(getString(R.string.school_days_start_end, TimeFormat.formatTimeOfDay(startTime), TimeFormat.formatTimeOfDay(endTime)));

		} else if (selectedTemplate.id == TimeTemplate.TemplateType.BED_NIGHT) {
			selectedTemplateText.setText(getString(R.string.every_day_start_end, TimeFormat.formatTimeOfDay(startTime), TimeFormat.formatTimeOfDay(endTime)));
		}
	}

	/**
	 * Collapses the custom day list, clears its day selections and shows the header again once the
	 * animation ends. It only runs while the custom list is expanded.
	 */
	public final void revealCustomFreeze() {
		if (!customFreezeHidden) return;
		customFreezeHidden = false;
		dayAdapter.resetAll();
		AnimationEndListener listener = new AnimationEndListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				headerLayout.setVisibility(View.VISIBLE);
			}
		};

		ViewAnimations.collapseWithListener(customFreezeLayout, listener);
	}

	/**
	 * With animation false the panel is hidden at once; that path is used when the whole view is
	 * rebuilt, as in loadFreeze or before showing the custom list.
	 */
	public final void collapseSheet(boolean animation) {
		if (!expanded) return;
		expanded = false;
		timeBar.setVisibility(View.GONE);
		if (animation) {
			ViewAnimations.collapseView(expandedLayout);

		} else {
			expandedLayout.setVisibility(View.GONE);
		}

		updateExpandIcon();
	}

	public void onTimeChanged(String startTime, String endTime) {
		// These types have no editable range, so time-bar events are ignored while one of them is
		// selected.
		if (selectedType == TimeTemplate.TemplateType.UNTIL_MIDNIGHT || selectedType == TimeTemplate.TemplateType.FOREVER || selectedType == TimeTemplate.TemplateType.CUSTOM) {
			return;
		}

		setTimeRangeText(startTime, endTime);
		applyTimeInterval(startTime, endTime);
	}

	/**
	 * Builds the custom-freeze day picker over Mon to Sun, backed by a fresh CUSTOM template whose
	 * name is the enum constant's name.
	 */
	public final void setUpDayAdapter() {
		TimeTemplate customTimeTemplate = new TimeTemplate();
		customTimeTemplate.id = TimeTemplate.TemplateType.CUSTOM;
		customTimeTemplate.name = customTimeTemplate.id.name();

		List<Schedule.DayOfWeek> dayOfWeekList = Arrays.asList(Schedule.DayOfWeek.Mon, Schedule.DayOfWeek.Tue, Schedule.DayOfWeek.Wed, Schedule.DayOfWeek.Thu, Schedule.DayOfWeek.Fri, Schedule.DayOfWeek.Sat, Schedule.DayOfWeek.Sun);
		dayAdapter = new ScheduleAdapter(getContext(), dayOfWeekList, customTimeTemplate);
		templatesRecycler.setAdapter(dayAdapter);
	}

	/**
	 * Writes the given time range into the selected template, remembering the original times so they can be restored.
	 */
	public final void applyTimeInterval(String startTime, String endTime) {

		// Only the first original is kept. For example, starting from 21:00–07:00 and dragging to
		// 22:00 and then 23:00 leaves savedStartTime at 21:00, so a later restore goes back to
		// 21:00.
		if (selectedTemplate.id == TimeTemplate.TemplateType.CUSTOM) return;

		TimeInterval interval = getSelectedTimeInterval();
		if (interval == null) return;

		if (savedStartTime == null) savedStartTime = interval.start;
		interval.start = startTime;

		if (savedEndTime == null) savedEndTime = interval.end;
		interval.end = endTime;

	}

	/**
	 * Undo local edits to the freeze object.
	 */
	public final void restoreSavedTimes() {
		// The saved values are written back and cleared only for a range template that still has a
		// first interval. For other types the saved values stay as they are.
		boolean canEdit = !(selectedTemplate.id == TimeTemplate.TemplateType.CUSTOM || selectedTemplate.id == TimeTemplate.TemplateType.FOREVER || selectedTemplate.id == TimeTemplate.TemplateType.UNTIL_MIDNIGHT);
		boolean hasTimes = !ListUtils.isNullOrEmpty(selectedTemplate.schedules) && !ListUtils.isNullOrEmpty(selectedTemplate.schedules.get(0).times);
		canEdit = canEdit && hasTimes;

		if (savedStartTime != null && canEdit) {
			selectedTemplate.schedules.get(0).times.get(0).start = savedStartTime;
			savedStartTime = null;
		}

		if (savedEndTime != null && canEdit) {
			selectedTemplate.schedules.get(0).times.get(0).end = savedEndTime;
			savedEndTime = null;
		}
	}

	@Override
	public List<Schedule> getCustomSchedules() {
		return dayAdapter.collectSchedules();
	}

	/**
	 * Like the other show methods, it first collapses the custom day list; it leaves the text
	 * unchanged if the template has no interval.
	 */
	public final void showBedNightTime() {
		revealCustomFreeze();

		TimeInterval interval = getSelectedTimeInterval();
		if (interval == null) return;

		String start = TimeFormat.formatTimeOfDay(interval.start);
		String end = TimeFormat.formatTimeOfDay(interval.end);
		timeBar.setTimes(interval.start, interval.end);

		selectedTemplateText.setText(getString(R.string.every_day_start_end, start, end));
	}

	public final void showError(int resId) {
		UiHelper.makeSnackbar(getContext(), sheetView, resId, -1).show();
	}

	/**
	 * The custom template replaces the header and time panel entirely with the day list.
	 */
	public final void showCustomTemplate() {
		hideCustomFreeze();
		collapseSheet(false);
		headerLayout.setVisibility(View.GONE);
	}

	public final void showForeverTemplate() {
		revealCustomFreeze();
		expandedLayout.setVisibility(View.GONE);
		selectedTemplateText.setText(selectedTemplate.getName(getContext()));
	}

	public final void showSchoolNightsTime() {
		revealCustomFreeze();

		TimeInterval interval = getSelectedTimeInterval();
		if (interval == null) return;

		String start = TimeFormat.formatTimeOfDay(interval.start);
		String end = TimeFormat.formatTimeOfDay(interval.end);
		timeBar.setTimes(interval.start, interval.end);

		selectedTemplateText.setText(getString(R.string.school_days_start_end, start, end));
	}

	public final void showUntilMidnight() {
		revealCustomFreeze();
		expandedLayout.setVisibility(View.GONE);
		selectedTemplateText.setText(R.string.today_only);
	}

	/**
	 * Super runs first, then local edits are undone, so a cancelled sheet leaves the template's
	 * times as they were loaded.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		restoreSavedTimes();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Emits on every dismiss, including dismissal after a successful or failed save, not only
		// after a cancel.
		cancelSubject.onNext(new Object());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both the presenter's and this sheet's subscriptions are dropped on pause and rebuilt in
		// onResume, so they run only while the sheet is resumed.
		presenter.disposeAll();
		disposables.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Arguments go to the presenter before onStart, because onStart uses isPerson and deviceId
		// to decide whether to load the device.
		presenter.setDeviceArgs(isPerson, deviceId);
		presenter.onStart();
		// Each time-bar emission is a start/end pair; it is handled on the main thread because it
		// updates views.
		disposables.add(timeBar.getIntervalObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(times -> FreezeBottomSheet.this.onTimeChanged(times.first, times.second)));
		disposables.add(templateAdapter.observeSelection().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(template -> {
			// Selecting the already active type is ignored. Otherwise, edits on the previous
			// template are restored while selectedTemplate still points at it, and only then does
			// selection move to the new type.
			if (selectedType == template.id) return;

			if (selectedTemplate != null) restoreSavedTimes();
			selectedType = template.id;
			collapseSheet(true);
			showTemplate();
		}));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ARG_ID", deviceId);
		outState.putBoolean("ARG_IS_PERSON", isPerson);
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		super.show(fragmentManager, tag);
	}

	/**
	 * Returns a new list and leaves the input unchanged; templates with a null id or
	 * GATEWAY_MANAGED are never offered in the picker.
	 */
	public final List<TimeTemplate> filterTemplates(List<TimeTemplate> list) {
		List<TimeTemplate> filteredList = new ArrayList<>();
		for (TimeTemplate template : list) {
			if (template.id != null && template.id != TimeTemplate.TemplateType.GATEWAY_MANAGED) filteredList.add(template);
		}

		return filteredList;
	}

	public final void hideCustomFreeze() {
		if (customFreezeHidden) return;
		customFreezeHidden = true;
		collapseSheet(false);
		ViewAnimations.expandView(customFreezeLayout);
	}

	public final void expandSheet() {
		if (expanded) return;
		expanded = true;
		timeBar.setVisibility(View.VISIBLE);
		ViewAnimations.expandView(expandedLayout);
	}

	public final void showTemplate() {
		// When no type has been chosen yet, the default is UNTIL_MIDNIGHT; if the loaded templates
		// lack the chosen type, nothing in the view changes.
		if (selectedType == null) selectedType = TimeTemplate.TemplateType.UNTIL_MIDNIGHT;
		selectedTemplate = findSelectedTemplate();
		if (selectedTemplate == null) return;

		updateHeaderState();

		switch (selectedType) {
			case UNTIL_MIDNIGHT:
				showUntilMidnight();
				break;
			case SCHOOL_NIGHTS:
				showSchoolNightsTime();
				break;
			case BED_NIGHT:
				showBedNightTime();
				break;
			case FOREVER:
				showForeverTemplate();
				break;
			case CUSTOM:
				showCustomTemplate();
		}
	}

	/**
	 * Runs on a header tap. It syncs the time bar and text with the current interval and then
	 * toggles the time panel, collapsing it if open and opening it if closed.
	 */
	public final void refreshSummary() {
		// Fall back to a whole-day range when the template has no interval.
		TimeInterval interval = getSelectedTimeInterval();
		// For example, a template with no schedules shows and edits 00:00–23:59.
		if (interval == null) {
			interval = new TimeInterval();
			interval.start = "00:00";
			interval.end = "23:59";
		}

		String start = TimeFormat.formatTimeOfDay(interval.start);
		String end = TimeFormat.formatTimeOfDay(interval.end);
		timeBar.setTimes(interval.start, interval.end);

		if (selectedTemplate.id == TimeTemplate.TemplateType.SCHOOL_NIGHTS) {
			selectedTemplateText.setText(getString(R.string.school_days_start_end, start, end));
		} else {
			selectedTemplateText.setText(getString(R.string.every_day_start_end, start, end));
		}

		if (expanded) {
			collapseSheet(true);

		} else {
			expandSheet();
		}

		updateExpandIcon();
	}

	@Override
	public void onFreezeActivated(TimeTemplate.TemplateType type) {
		Properties properties = new Properties();
		// Sends an analytics event with the localized template name, records that freeze was used,
		// and notifies saveObservable subscribers.
		properties.put("Freeze Expiration Type",  getString(type.getNameRes()));
		com.segment.analytics.Analytics.with(getActivity()).track("Devicefreeze - Activate",properties);
		sessionManager.markDeviceFreezeUsed();
		saveSubject.onNext(new Object());
	}

	public void loadFreeze(Freeze freeze, boolean isPerson, String id) {
		this.isPerson = isPerson;
		this.deviceId = id;
		this.templates = filterTemplates(freeze.getTimeTemplates());

		if (selectedType == null) selectedType = TimeTemplate.TemplateType.UNTIL_MIDNIGHT;
		// Sets the flag to the opposite of the state showTemplate is about to set. Without this,
		// the guard in revealCustomFreeze or hideCustomFreeze would skip the layout change.
		customFreezeHidden = selectedType != TimeTemplate.TemplateType.CUSTOM;

		// Passes the index of the current type so the picker highlights it; collapsing without
		// animation then gives showTemplate a closed time panel to start from.
		templateAdapter.setTemplates(templates, TimeTemplate.findTemplateIndexByTemplateType(templates, selectedType));
		collapseSheet(false);
		showTemplate();
	}

	@Override
	public void onSelectionError(TimeTemplate template) {
		// Undoes the local edits that failed validation before telling the user which template was
		// rejected.
		restoreSavedTimes();
		Toast.makeText(getContext(), getString(R.string.freeze_error_selection, template.getName(getContext())), Toast.LENGTH_SHORT).show();
	}

}
