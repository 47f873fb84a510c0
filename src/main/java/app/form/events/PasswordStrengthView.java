/*
 * View side driven by the password strength presenter: it supplies typed text as a stream and
 * shows the computed strength and whether the indicator is visible.
 */
package app.form.events;

import io.reactivex.Observable;

public interface PasswordStrengthView {
    Observable<String> getTextChangedObservable();

    void setStrength(PasswordStrength strength);

    void setIndicatorVisibility(boolean visible);
}
