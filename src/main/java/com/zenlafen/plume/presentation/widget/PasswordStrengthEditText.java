/*
 * Composite password field that inflates an input, a strength label and a key icon into itself,
 * styles them from XML attributes, and hands itself to a strength presenter. The presenter reads
 * typed text through getTextChangedObservable and answers through setStrength and
 * setIndicatorVisibility. Injection must fill strengthChecker before the presenter is built. The
 * presenter is started when the view is attached to a window and disposed when it is detached.
 */
package com.zenlafen.plume.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlafen.plume.presentation.view.WifiPasswordEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.core.Styleable;
import app.config.DefaultFeatureConfig;
import app.form.events.PasswordStrength;
import app.form.events.PasswordStrengthContract;
import app.form.events.PasswordStrengthPresenter;
import app.form.events.PasswordStrengthView;

import io.reactivex.Observable;

public class PasswordStrengthEditText extends ConstraintLayout implements PasswordStrengthView {

    public View rootView;
    public AppCompatTextView strengthIndicator;
    public ImageView keyIcon;
    public WifiPasswordEditText passwordEditText;

    public DefaultFeatureConfig strengthChecker;

    public PasswordStrengthContract presenter;

    public PasswordStrengthEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public PasswordStrengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordStrengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this layout itself, so rootView is this view and
        // the children are looked up inside it.
        rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_password_stength, this, true);

        strengthIndicator = (AppCompatTextView) rootView.findViewById(R.id.pwd_edit_stength_indicator);
        passwordEditText = (WifiPasswordEditText) rootView.findViewById(R.id.pwd_edit_text_input);
        keyIcon = (ImageView) rootView.findViewById(R.id.pwd_edit_key_icon);

        // Without attributes, as from the one-argument constructor, the children keep their layout
        // defaults.
        if (attrs != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleable.PasswordStrengthEditText);
            String customInputStyle;
            String defaultPassword;
            float iconMarginStart;
            float iconMarginEnd;
            float textSize;
            int textColor;
            Drawable buttonDrawable;

            try {
                // Zero doubles as "not set" for the size and both icon values below, so an
                // explicit zero in XML is ignored.
                textSize = styledAttributes.getDimensionPixelSize(6, 0);
                // Text color falls back to the text_primary color resource and, unlike the other
                // values, is applied whenever attributes are present.
                textColor = styledAttributes.getColor(5, getResources().getColor(R.color.text_primary));
                // Index 1 supplies the hint text and index 4 the initial password; empty strings
                // are skipped just like nulls.
                customInputStyle = styledAttributes.getString(1);
                defaultPassword = styledAttributes.getString(4);
                iconMarginStart = styledAttributes.getDimensionPixelSize(3, 0);
                iconMarginEnd = styledAttributes.getDimensionPixelSize(0, 0);
                buttonDrawable = styledAttributes.getDrawable(2);
            } finally {
                styledAttributes.recycle();
            }
            if(textSize != 0)
                passwordEditText.setTextSize(textSize);
            if (customInputStyle != null && customInputStyle.length() > 0)
                passwordEditText.setHint(customInputStyle);
            if (defaultPassword != null && defaultPassword.length() > 0)
                passwordEditText.setText(defaultPassword);

            // The start margin only applies when the icon's layout params support margins;
            // setLayoutParams is called again so the change triggers a new layout.
            if (keyIcon.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) keyIcon.getLayoutParams();
                if (iconMarginStart != 0) {
                    params.setMarginStart((int) iconMarginStart);
                }
                keyIcon.setLayoutParams(params);
            }
            // This value is applied as the icon's right padding, keeping its other three paddings.
            if(iconMarginEnd != 0)
                keyIcon.setPadding(keyIcon.getPaddingLeft(), keyIcon.getPaddingTop(), (int) iconMarginEnd, keyIcon.getPaddingBottom());
            if (buttonDrawable != null)
                keyIcon.setImageDrawable(buttonDrawable);

            passwordEditText.setTextColor(textColor);
        }
        //Skip dependency injection and the presenter in the layout editor.
        if (!isInEditMode()) {
            ((PlumeApplication) getContext().getApplicationContext()).getComponent().inject(this);
            // The presenter is built only after inject has filled strengthChecker; in edit mode
            // neither step runs and presenter stays null.
            presenter = new PasswordStrengthPresenter(this, strengthChecker);
        }
    }

    public WifiPasswordEditText getPasswordEditText() {
        return passwordEditText;
    }

    @Override
    public void setIndicatorVisibility(boolean visibility) {
        strengthIndicator.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setStrength(PasswordStrength strength) {
        strengthIndicator.setText(strength.getLabelRes());
    }

    @Override
    public Observable<String> getTextChangedObservable() {

        // Emits the inner edit text's content on each change, converted to String so subscribers
        // get an immutable snapshot rather than the live Editable.
        return com.jakewharton.rxbinding2.widget.RxTextView.textChanges(passwordEditText.getEditText())
                .map(CharSequence::toString);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting the presenter here pairs with disposeAll in onDetachedFromWindow, so a
        // re-attached view subscribes again.
        presenter.onStart();
    }

    @Override
    public void onDetachedFromWindow() {
        presenter.disposeAll();
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling or disabling also applies to the inner input and its show-password toggle, so a
        // disabled field can be neither edited nor revealed.
        super.setEnabled(enabled);
        getPasswordEditText().setEnabled(enabled);
        getPasswordEditText().setPasswordVisibilityToggleEnabled(enabled);
    }
}
