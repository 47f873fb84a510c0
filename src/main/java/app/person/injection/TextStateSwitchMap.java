package app.person.injection;

import app.ui.text.TextState;

// Maps each text state to the case index used when switching over it.
public final class TextStateSwitchMap {
    /**
     * Indexed by ordinal; states not set here stay 0, which matches no case.
     */
    public static final int[] TEXT_STATE = new int[TextState.values().length];

    static {
        TEXT_STATE[TextState.TEXT_POPULATED.ordinal()] = 1;
        TEXT_STATE[TextState.TEXT_CLEARED.ordinal()] = 2;
    }
}
