package app.ui.adapter;

/**
 * Interface for receiving swipe events from SwipeActionCallback
 */
abstract public class SwipeListener {
    /**
     * Called when view has been swiped right/left
     *
     * @param position  An adapter position
     * @param direction The swipe direction
     */
    public abstract void onSwiped(int position, int direction);
}
