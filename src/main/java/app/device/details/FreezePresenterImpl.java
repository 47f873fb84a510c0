/*
 * Drives the freeze sheet. onStart subscribes to the view's set-button clicks and, unless isPerson
 * is set, loads the device and sends it to onDeviceLoaded. Each click validates the selected
 * template. A valid one is saved for the device: on success the sheet is dismissed and
 * onFreezeActivated runs, and on failure the sheet is dismissed and onError runs. An invalid
 * template is passed to onSelectionError. setDeviceArgs must run before onStart for the load to
 * use the right device.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeTemplate;

import app.animation.TimeFormat;

import com.crashlytics.android.Crashlytics;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.List;

public class FreezePresenterImpl implements FreezePresenter {

	public CompositeDisposable disposables = new CompositeDisposable();
	public CustomerRepository customerRepository;
	public FreezeView view;
	public boolean isPerson;
	public String deviceId;

	public FreezePresenterImpl(FreezeView view, CustomerRepository customerRepository) {
		this.view = view;
		this.customerRepository = customerRepository;
	}


	@Override
	public void onStart() {
		view.cancelClicks().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
			saveTemplate(view.getSelectedTemplate());

		}, throwable -> Crashlytics.logException(throwable));

		if (!isPerson) {
			disposables.add(this.customerRepository.getDeviceFlowable(deviceId)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.doOnError(view::onError)
					.subscribe(view::onDeviceLoaded));
		}
	}

	@Override
	public void disposeAll() {
		disposables.clear();
	}

	@Override
	public void setDeviceArgs(boolean isPerson, String deviceId) {
		// Updates both fields only when the id differs ignoring case; an equal id keeps the
		// earlier isPerson value.
		if (!deviceId.equalsIgnoreCase(this.deviceId)) {
			this.isPerson = isPerson;
			this.deviceId = deviceId;
		}
	}

	public void saveTemplate(TimeTemplate selectedTemplate) {
		if (isTemplateValid(selectedTemplate)) {
			// A custom template takes its schedules from the view's day picker and is enabled only
			// if at least one schedule was collected.
			if (selectedTemplate.id == TimeTemplate.TemplateType.CUSTOM) {
				List<Schedule> newSchedules = view.getCustomSchedules();
				selectedTemplate.enable = newSchedules.size() > 0;
				selectedTemplate.schedules = newSchedules;
			}

			// In person mode a valid template is not sent anywhere and the sheet stays open.
			if (!isPerson) {
				disposables.add(customerRepository.saveDeviceFreeze(deviceId, selectedTemplate.id.serializedName(), selectedTemplate).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> {
					view.dismissSheet();
					view.onFreezeActivated(selectedTemplate.id);

				}, e -> {
					view.dismissSheet();
					view.onError(e);
				}));
			}


		} else {
			view.onSelectionError(selectedTemplate);
		}
	}

	/**
	 * Only SCHOOL_NIGHTS and BED_NIGHT are checked, using the hours of their first interval; all
	 * other types pass.
	 */
	public final boolean isTemplateValid(TimeTemplate selectedTemplate) {
		if (selectedTemplate.id != TimeTemplate.TemplateType.SCHOOL_NIGHTS && selectedTemplate.id != TimeTemplate.TemplateType.BED_NIGHT) {
			return true;
		}

		Calendar start = TimeFormat.parseCalendar(selectedTemplate.schedules.get(0).times.get(0).start);
		Calendar end = TimeFormat.parseCalendar(selectedTemplate.schedules.get(0).times.get(0).end);

		if (start == null || end == null) return false;

		int startHour = start.get(Calendar.HOUR_OF_DAY);
		int endHour = end.get(Calendar.HOUR_OF_DAY);
		// The start hour must be 17 or later, or 8 or earlier; the end hour must be 17 or later,
		// or 9 or earlier. For example, 22:00–07:00 passes, 12:00 fails as a start, and 09:30
		// fails as a start but passes as an end.
		boolean startValid = startHour >= 17 || startHour <= 8;
		boolean endValid = endHour >= 17 || endHour <= 9;
		return startValid && endValid;
	}
}
