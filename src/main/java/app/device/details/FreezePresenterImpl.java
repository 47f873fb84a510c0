package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeTemplate;

import app.animation.TimeFormat;

import d.d.a.a_2;

import h.d.i0.b_2;

import java.util.Calendar;
import java.util.List;

public class FreezePresenterImpl implements FreezePresenter {

	public b_2 disposables = new b_2();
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
		// Each click saves whatever template is selected at that moment.
		view.cancelClicks().a(h.d.h0.c.a_2.a()).a(o -> {
			saveTemplate(view.getSelectedTemplate());

		}, throwable -> a_2.a(throwable));

		// Only devices are loaded. For a person, nothing is fetched.
		if (!isPerson) {
			disposables.b(this.customerRepository.getDeviceFlowable(deviceId)
					.b(h.d.r0.b_2.b())
					.a(h.d.h0.c.a_2.a())
					.a(view::onError)
					.b(view::onDeviceLoaded));
		}
	}

	@Override
	public void disposeAll() {
		disposables.a();
	}

	@Override
	public void setDeviceArgs(boolean isPerson, String deviceId) {
		// The arguments are replaced only when the id differs, ignoring case. deviceId must not be
		// null.
		if (!deviceId.equalsIgnoreCase(this.deviceId)) {
			this.isPerson = isPerson;
			this.deviceId = deviceId;
		}
	}

	public void saveTemplate(TimeTemplate selectedTemplate) {
		if (isTemplateValid(selectedTemplate)) {
			if (selectedTemplate.id == TimeTemplate.TemplateType.CUSTOM) {
				List<Schedule> newSchedules = view.getCustomSchedules();
				// An empty day list saves the custom template disabled.
				selectedTemplate.enable = newSchedules.size() > 0;
				selectedTemplate.schedules = newSchedules;
			}

			if (!isPerson) {
				// The sheet is dismissed on both success and failure.
				disposables.b(customerRepository.saveDeviceFreeze(deviceId, selectedTemplate.id.serializedName(), selectedTemplate).a(h.d.h0.c.a_2.a()).a(() -> {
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

	public final boolean isTemplateValid(TimeTemplate selectedTemplate) {
		// Only SCHOOL_NIGHTS and BED_NIGHT are range-checked, and only by hour. Start must be
		// 17-23 or 0-8, end 17-23 or 0-9. For example, 22:00-07:00 passes and a 12:00 start fails.
		if (selectedTemplate.id != TimeTemplate.TemplateType.SCHOOL_NIGHTS && selectedTemplate.id != TimeTemplate.TemplateType.BED_NIGHT) {
			return true;
		}

		Calendar start = TimeFormat.parseCalendar(selectedTemplate.schedules.get(0).times.get(0).start);
		Calendar end = TimeFormat.parseCalendar(selectedTemplate.schedules.get(0).times.get(0).end);

		// A time that cannot be parsed fails validation.
		if (start == null || end == null) return false;

		int startHour = start.get(Calendar.HOUR_OF_DAY);
		int endHour = end.get(Calendar.HOUR_OF_DAY);
		boolean startValid = startHour >= 17 || startHour <= 8;
		boolean endValid = endHour >= 17 || endHour <= 9;
		return startValid && endValid;
	}
}
