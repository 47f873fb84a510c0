/*
 * Text label showing a timeout state: either an idle icon with an "already expired" message or
 * blank text, or an active icon with the minutes left. Dependencies are injected in every
 * constructor, and the feature toggle decides once whether the label is shown. Clicks, errors and
 * tracking calls are exposed to whoever drives it through the TimeoutView interface.
 */
package com.zenlafen.plume.presentation.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.vodafone.superwifi.R;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import app.core.PlumeApplication;
import app.core.Styleable;
import app.animation.DisplayUtils;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.config.DefaultFeatureConfig;
import app.form.events.TimeoutView;
import app.ui.screen.BaseActivity;

import io.reactivex.Observable;

public class TimeoutWidget extends AppCompatTextView implements TimeoutView {

    /**
     * Chooses the text clear() shows. It is read from XML with a default of true, but stays false
     * with the one-argument constructor, which reads no attributes.
     */
    public boolean expired;

    public DefaultFeatureConfig featureToggles;

    public CustomerRepository customerRepository;

    public TimeoutWidget(Context context) {
        super(context);
        setupView();
    }

    public TimeoutWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        setupView();
    }

    public TimeoutWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setupView();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray timeoutStyle = context.obtainStyledAttributes(attrs, Styleable.TimeoutWidget);
        expired = timeoutStyle.getBoolean(0, true);
        timeoutStyle.recycle();
    }

    public final void setupView() {
        ((PlumeApplication) getContext().getApplicationContext()).getComponent().inject(this);
        // Injection has to run before this line, since featureToggles is only set by inject.
        // INVISIBLE keeps the label's space in the layout when the feature is off.
        setVisibility(featureToggles.isTimeoutEnabled() ? VISIBLE : INVISIBLE);
    }

    @Override
    public void clear() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_timeout, 0);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(8.0F));
        setTextColor(getResources().getColor(R.color.text_primary));
        // With expired true the already-expired string is shown; with false only the icon remains.
        if (expired) {
            setText(getResources().getString(R.string.timeout_alredy_expired));
        } else {
            setText("");
        }
    }

    @Override
    public void showMinutesRemaining(int minutes) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_timeout_active, 0);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(8.0F));
        setTextColor(getResources().getColor(R.color.freeze));
        // The minutes value fills the format argument of the timeout_expires_in_minutes string,
        // e.g. 5 when five minutes are left.
        setText(getResources().getString(R.string.timeout_expires_in_minutes, minutes));
    }

    @Override
    public void loadImage(String url, Properties properties) {
        // Records an analytics event named by url with the given properties.
        Analytics.with(getContext()).track(url, properties);
    }

    @Override
    public void showError(Throwable t) {
        Activity activity = ViewUtils.getActivity(this);
        // Errors go to the hosting BaseActivity's handler when there is one. Any other host, or no
        // activity at all, falls back to a snackbar with the update_failed message.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleError(t, this);
        } else {
            UiHelper.makeSnackbar(getContext(), this, R.string.update_failed, 2000);
        }
    }
    @Override
    public Observable<Object> getClicks() {
        return com.jakewharton.rxbinding2.view.RxView.clicks(this);
    }
}
