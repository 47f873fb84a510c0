package app.ui.screen;

/**
 * Base presenter interface.
 */
@Deprecated
public interface Presenter<T> {

}
