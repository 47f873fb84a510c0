/*
 * View contract used by FreezePresenterImpl: it supplies button clicks, the selected template and
 * custom schedules, and receives device loads, errors, save results and validation failures.
 */
package app.device.details;

import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.UserDevice;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

import java.util.List;

public interface FreezeView extends Presenter<FreezePresenter> {
	Observable<Object> cancelClicks();

	void onFreezeActivated(TimeTemplate.TemplateType type);

	void onSelectionError(TimeTemplate template);

	void onDeviceLoaded(UserDevice device);

	void onError(Throwable e);

	List<Schedule> getCustomSchedules();

	void dismissSheet();

	TimeTemplate getSelectedTemplate();
}
