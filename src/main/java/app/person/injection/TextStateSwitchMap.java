package app.person.injection;

import app.form.events.ValidationEvent;

// Maps each text state to the case index used when switching over it.
public final class TextStateSwitchMap {
    /**
     * Indexed by ordinal; states not set here stay 0, which matches no case.
     */
    public static final int[] TEXT_STATE = new int[ValidationEvent.values().length];

    static {
        TEXT_STATE[ValidationEvent.TEXT_POPULATED.ordinal()] = 1;
        TEXT_STATE[ValidationEvent.TEXT_CLEARED.ordinal()] = 2;
    }
}
