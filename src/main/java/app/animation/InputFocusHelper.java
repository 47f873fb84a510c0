/*
 * Switches an EditText between an editable state and a read-only state, and at the same time shows
 * or hides the soft keyboard, a content view, an LED ripple animation and a title fade. bindViews
 * and setContentView must run first: contentView is used without a null check, and the LED views
 * are touched only after rippleBackground is bound. A static helper also reorders a device list by
 * IP address.
 */
package app.animation;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenlafen.plume.network.model.UserDevice;
import com.skyfishjy.library.RippleBackground;
import com.vodafone.superwifi.R;

import java.util.List;

public class InputFocusHelper {

	public final Context context;
	public RippleBackground rippleBackground;
	public View contentView;
	public ImageView ledCircle;


	public InputFocusHelper(Context context) {
		this.context = context;
	}

	public void bindViews(View view) {
		rippleBackground = (RippleBackground) view.findViewById(R.id.led_flashing_ripple);
		ledCircle = (ImageView) view.findViewById(R.id.led_flashing_circle);
	}

	public void setContentView(View view) {
		this.contentView = view;
	}

	/**
	 * Waits 200 ms before asking for focus, and shows the keyboard only if the view actually took
	 * focus; SHOW_IMPLICIT lets the system decline.
	 */
	public final void showKeyboard(View target) {
		target.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (target != null && target.requestFocus()) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, 200);
	}

	public void disableEditing(EditText editText, View animateTitle) {
		disableEditing(editText, animateTitle, true);
	}

	public void disableEditing(EditText editText, View animateTitle, boolean restartLed) {
		// TYPE_NULL, together with turning off focus and the cursor, makes the field read-only;
		// enableEditing reverses each of these settings.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setFocusableInTouchMode(false);
		editText.setFocusable(false);
		editText.setCursorVisible(false);
		contentView.setVisibility(View.INVISIBLE);
		hideKeyboard(editText);

		if (rippleBackground != null && restartLed) {
			ledCircle.setVisibility(View.INVISIBLE);
			rippleBackground.setVisibility(View.INVISIBLE);
			rippleBackground.stopRippleAnimation();
		}

		// The title fades back in only after the slow-animation delay, while enableEditing fades
		// it out with no delay.
		animateTitle.animate().alpha(1F).setDuration(context.getResources().getInteger(R.integer.anim_duration_half_normal)).setStartDelay(context.getResources().getInteger(R.integer.anim_slow_duration));
	}

	public void enableEditing(EditText editText, View animateTitle) {
		enableEditing(editText, animateTitle, true);
	}

	public void enableEditing(EditText editText, View animateTitle, boolean startLed) {
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setFocusableInTouchMode(true);
		editText.setFocusable(true);
		editText.setCursorVisible(true);
		// Puts the cursor after the existing text, so typing appends.
		editText.setSelection(editText.getText().length());
		contentView.setVisibility(View.VISIBLE);
		showKeyboard(editText);

		if (rippleBackground != null && startLed) {
			ledCircle.setVisibility(View.VISIBLE);
			rippleBackground.setVisibility(View.VISIBLE);
			rippleBackground.startRippleAnimation();
		}

		animateTitle.animate().alpha(0F).setDuration(context.getResources().getInteger(R.integer.anim_duration_half_normal)).setStartDelay(0);
	}

	public final void hideKeyboard(View view) {
		if (view != null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean isBound(){
		return rippleBackground != null;
	}

	/**
	 * Moves the first device whose ip equals the given one to index 0 and keeps the others in
	 * order, e.g. [A, B, C] with B matching becomes [B, A, C]. Devices with a null ip are skipped,
	 * and with no match, or a null ip argument, the list is left unchanged.
	 */
	public static void moveDeviceToFront(List<UserDevice> list, String ip) {
		int firstIndex = 0;
		while(firstIndex < list.size() && (list.get(firstIndex).ip == null || !list.get(firstIndex).ip.equals(ip))) {
			firstIndex++;
		}

		if(firstIndex < list.size()) {
			list.add(0, list.remove(firstIndex));
		}

	}
}
