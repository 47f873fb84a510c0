/*
 * Rates a password while it is typed. onStart subscribes to the view's text stream and sets the
 * indicator's visibility from the feature config. Each text change is scored by how many of four
 * character classes it contains and is sent back to the view as a PasswordStrength. disposeAll
 * ends the subscription.
 */
package app.form.events;

import app.config.DefaultFeatureConfig;

import io.reactivex.disposables.CompositeDisposable;

public class PasswordStrengthPresenter implements PasswordStrengthContract {

    /**
     * validator is the PasswordStrengthView being driven, and view is the DefaultFeatureConfig
     * read for the indicator flag.
     */
    public final PasswordStrengthView validator;
    public final DefaultFeatureConfig view;
    public CompositeDisposable disposables;

    public PasswordStrengthPresenter(PasswordStrengthView validator, DefaultFeatureConfig view) {
        this.validator = validator;
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        disposables.add(
                validator.getTextChangedObservable()
                        .subscribe(this::onTextChanged)
        );
        validator.setIndicatorVisibility(view.isPwdStrengthIndicatorEnabled());
    }

    @Override
    public void disposeAll() {
        // A disposed CompositeDisposable disposes anything added later, so calling onStart after
        // disposeAll gets no text updates.
        disposables.dispose();
    }

    public final void onTextChanged(String password) {
        // character classes found: digit, lower case, upper case, other
        boolean[] matches = new boolean[4];
        // pos walks slots 0 to 3 for each character and is reset after the fourth test, so each
        // class always lands in the same slot.
        int pos = 0;
        for (char c : password.toCharArray()) {
            if (Character.isDigit(c)) {
                matches[pos] = true;
            }
            pos++;
            if (Character.isLowerCase(c)) {
                matches[pos] = true;
            }
            pos++;
            if (Character.isUpperCase(c)) {
                matches[pos] = true;
            }
            pos++;
            if (!Character.isLetterOrDigit(c)) {
                matches[pos] = true;
            }
            pos = 0;
        }
        // count matches
        int numMatches = 0;
        // The score is the number of classes present, not the length. Example: "abC1" has lower
        // case, upper case and a digit, scoring 3 (MEDIUM). Adding "!" gives 4 (STRONG), and an
        // empty string scores 0 (WEAK).
        for (boolean b : matches) {
            if (b) numMatches++;
        }
        validator.setStrength(PasswordStrength.fromScore(numMatches));
    }
}
