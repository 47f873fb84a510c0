/*
 * Builds a floating-label text field by creating its own single-line AppCompatEditText in code and
 * adding it as the layout's edit text, styled from XML attributes or defaults. The constructors
 * read settings into fields first, and initView then applies them to the new child, so attributes
 * must be read before initView runs. Most public methods delegate to the child obtained through
 * getEditText. Error changes are also forwarded to an optional ErrorListener, and text changes are
 * exposed as an Rx stream.
 */
package app.form.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.Styleable;

import androidx.appcompat.widget.AppCompatEditText;

import com.vodafone.superwifi.R;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class FloatingEditText extends TextInputLayout {

    /**
     * Computed once when the class loads, so every instance gives its inner field the same id.
     */
    public static final int innerEditTextId = generateId();
    public AppCompatEditText innerEditText;
    /**
     * maxLength, textSize, imeOptions, textColor and the drawables are read only by initView; the
     * setters change the inner field without updating these fields.
     */
    public int maxLength;
    public int textColor;
    public float textSize;
    public int imeOptions;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public ErrorListener errorListener;

    /**
     * Uses the platform id generator where it is available; older releases get a fixed id.
     */
    public static int generateId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId(); // generate a unique view ID
        } else {
            return 4312;
        }
    }

    public FloatingEditText(Context context) {
        super(context);
        // No attributes are read here, so there is no length limit, size or drawables, and text
        // color falls back to the default primary text color.
        textColor = getResources().getColor(R.color.text_primary);
        initView(context);
    }

    /**
     * A zero maxLength or textSize means none was given, so no filter or size override is applied.
     * The drawables get 20 px padding only when at least one is present. addView registers the
     * child as this layout's edit text, which is what getEditText later returns.
     */
    public final void initView(Context context) {
        innerEditText = new AppCompatEditText(context);
        innerEditText.setMaxLines(1);
        innerEditText.setSingleLine(true);
        innerEditText.setId(innerEditTextId);
        innerEditText.setTextAppearance(context, R.style.text);
        setErrorTextAppearance(R.style.FieldSore);

        // Set max length if specified
        if (maxLength != 0) {
            innerEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (textSize != 0) {
            innerEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (leftDrawable != null || rightDrawable != null) {
            innerEditText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            innerEditText.setCompoundDrawablePadding(20);
        }

        innerEditText.setTextColor(textColor);
        innerEditText.setImeOptions(imeOptions);
        addView(innerEditText);
    }

    /**
     * Restores and saves only this layout's own state, not its children's. The inner field's text
     * is therefore not restored by the framework, and its shared id never collides in saved state.
     */
    @Override
    public void dispatchRestoreInstanceState(android.util.SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    public EditText getChildEditText() {
        return innerEditText;
    }

    @Override
    public EditText getEditText() {
        return super.getEditText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // getEditText is null until an EditText child has been added, so the guard lets setEnabled
        // run before initView.
        if (getEditText() != null) getEditText().setEnabled(enabled);
    }

    @Override
    public void setOnFocusChangeListener (OnFocusChangeListener onFocusChangeListener) {
        // The listener is attached to the inner field, not this layout, so focus events come from
        // the text box itself.
        getEditText().setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setImeOptions(int imeOptions) {
        getEditText().setImeOptions(imeOptions);
    }

    public void setTextSize(float textSize) {
        // The size is in pixels, matching the unit initView uses for the attribute value.
        innerEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public Drawable getCompoundDrawableRight() {
        // Index 2 of the compound drawables array is the right drawable.
        return getEditText().getCompoundDrawables()[2];
    }

    public void setTextColor(int textColor) {
        innerEditText.setTextColor(textColor);
    }

    public String getString() {
        return getText().toString();
    }

    public CharSequence getText() {
        return getEditText().getText();
    }

    public Observable<String> getTextChangedObservable() {
        return RxTextView.textChanges(getEditText()).map(CharSequence::toString);
    }

    public void setCompoundDrawableLeft(Drawable leftDrawable) {
        // Pairs the new left drawable with the right drawable field from construction. The fields
        // are not updated, so a later setCompoundDrawableRight still uses the original left
        // drawable.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
    }

    public void setCompoundDrawableLeft(int leftDrawable) {
        // In this resource-id variant 0 means none, so any top, right and bottom drawables are
        // removed.
        getEditText().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
    }

    public void setCompoundDrawablePadding(int padding){
        getEditText().setCompoundDrawablePadding(padding);
    }

    public void setCompoundDrawableRight(Drawable rightDrawable) {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
    }

    public void setCompoundDrawableRight(int rightDrawable) {
        getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);
    }

    public void setError(int materialError) {
        // Resolves the string resource and routes it through the CharSequence overload, so the
        // listener is notified too.
        setError(getResources().getString(materialError));
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // Every change, including null to clear the error, reaches the listener after the layout
        // has shown it.
        if (errorListener != null) errorListener.onErrorChanged(error);
    }

    public void setOnErrorChangedListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInputType(int type) {
        EditText editText = getEditText();
        // The selection is read before the input type changes and set again afterwards, keeping
        // the same cursor range.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        editText.setInputType(type);
        editText.setSelection(end, start);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter.
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        getEditText().setOnEditorActionListener(onEditorActionListener);
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
        // Moves the cursor to the end of the new text, or to 0 when text is null.
        getEditText().setSelection((text == null) ? 0 : getEditText().getText().length());
    }

    public interface ErrorListener {
        void onErrorChanged(CharSequence error);
    }

    public void addTextWatcher(TextWatcher watcher) {
        getEditText().addTextChangedListener(watcher);
    }

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads styleable entries by index. 1 and 2 are the left and right drawable resources, 3
        // the max length, 6 the text size in pixels and 0 the IME options. 5 is the text color,
        // defaulting to text_primary. Missing values leave 0 or null, which initView treats as
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleable.FloatingEditText);

        try {
            int lId = a.getResourceId(1, 0);
            int rId = a.getResourceId(2, 0);
            maxLength = a.getInteger(3, 0);
            textSize = a.getDimensionPixelSize(6, 0);
            imeOptions = a.getInt(0, 0);
            leftDrawable = lId != 0 ? getResources().getDrawable(lId) : null;
            rightDrawable = rId != 0 ? getResources().getDrawable(rId) : null;
            int textColorDefault = getResources().getColor(R.color.text_primary);
            textColor = a.getColor(5, textColorDefault);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
        initView(context);
    }
}
