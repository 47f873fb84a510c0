/*
 * Marker interface: a Presenter typed on Object that adds no methods.
 */
package app.ui.nameemail;

import app.ui.screen.Presenter;

public interface NameEmailContract extends Presenter<Object> {
}
