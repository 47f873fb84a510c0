package app.ui.screen;

/**
 * Basic presenter providing the ability to release resources and perform
 * behaviours around the lifecycle of the presenter.
 */
@Deprecated
public interface ManagedPresenter {

  /**
   * Starting to load.
   */
  void onStart();

  /**
   * Release all owned resources.
   */
  void disposeAll();
}
