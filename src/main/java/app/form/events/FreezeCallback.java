/*
 * Callback for a freeze flow that receives a timeoutId on success, or is told of a cancellation.
 */
package app.form.events;

public interface FreezeCallback
{
	void onResult(String timeoutId);

	void cancel();
}
