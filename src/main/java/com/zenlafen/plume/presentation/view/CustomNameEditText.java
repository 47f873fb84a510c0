/*
 * Wraps a single-line name field and an icon in a horizontal layout inflated from a resource, with
 * white text and hint. Pressing the keyboard's Done key with non-empty text hides the keyboard and
 * passes a NameSubmitEvent holding the text to LogHelper.logError. A KeyboardVisibilityDetector,
 * registered on the root view's layout observer with this view as its callback, drives
 * onKeyboardShown and onKeyboardHidden. Those callbacks clear the hint and show the icon while the
 * keyboard is up, then restore the hint and hide the icon, and tapping the icon hides the
 * keyboard.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.animation.ViewUtils;
import app.home.alerts.KeyboardVisibilityDetector;
import app.core.notification.LogHelper;

import com.vodafone.superwifi.R;

public class CustomNameEditText extends LinearLayout implements KeyboardVisibilityDetector.KeyboardVisibilityCallback {

    public Context context;
    public EditText nameEditText;
    public ImageView expandIcon;
    
    /**
     * Holds the field's text as it was when Done was pressed.
     */
    public static class NameSubmitEvent {
        public String name;
    
        public NameSubmitEvent(String name) {
            this.name = name;
        }
    }

    public CustomNameEditText(Context context) {
        super(context);
        initView(context);
    }

    public CustomNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //region View initialisation

    /**
     * Initialize the custom name EditText
     * @param context The context used to inflate the layout and resolve resources.
     */
    public final void initView(final Context context) {
        // Kept so hideKeyboard can pass it to ViewUtils later.
        this.context = context;

        // Attaching to this layout makes the inflated children its own, so the findViewById
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_edittext, this, true);

        this.nameEditText = (EditText) findViewById(R.id.EditText_name);
        this.nameEditText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        this.nameEditText.setHintTextColor(ContextCompat.getColor(context, android.R.color.white));
        this.expandIcon = (ImageView) findViewById(R.id.ImageView_expandIcon);
        this.expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        nameEditText.setHint(context.getString(R.string.custom_name));
        // Keeps input to one line, so the keyboard's action key reaches the listener below rather
        // than inserting a line break.
        nameEditText.setSingleLine();
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    // With empty text, Done does nothing: the keyboard stays open and no event is
                    // created.
                    if (hasText()) {
                        hideKeyboard();
                        LogHelper.logError(new NameSubmitEvent(nameEditText.getText().toString()));
                    }
                    // Done is consumed even when nothing is submitted; any other action returns
                    // false and gets default handling.
                    return true;
                }

                return false;
            }
        });
        // Add the layout change listener
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityDetector(this, this)
        );
    }

    /**
     * Only an empty string counts as no text, so a name of just spaces, such as " ", is still
     * submitted.
     */
    public final boolean hasText() {
        return !nameEditText.getText().toString().isEmpty();
    }

    //endregion

    //region Setters & Getters

    public EditText getEditText() {
        return nameEditText;
    }

    //endregion

    public void hideKeyboard() {
        ViewUtils.hideKeyboard(context, nameEditText);
    }

    //region Visibility changed

    @Override
    public void onKeyboardShown() {
        // An empty hint keeps the field blank while the keyboard is up, and the icon appears as a
        // way to dismiss it.
        nameEditText.setHint(""); // Remove hint
        expandIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onKeyboardHidden() {
        // Restores the hint that initView first set.
        nameEditText.setHint(R.string.custom_name); // Set hint
        expandIcon.setVisibility(GONE);
    };
    
    //endregion
}
