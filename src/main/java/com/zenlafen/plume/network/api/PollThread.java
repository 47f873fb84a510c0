/*
 * Runs a listener's poll() on a background thread every ten seconds until stopped. start() spawns
 * the thread, and stop() clears the flag and wakes the wait so the loop exits.
 */
package com.zenlafen.plume.network.api;

@Deprecated
public class PollThread implements Runnable {
    public static final String TAG = PollThread.class.getSimpleName();

    /**
     * Milliseconds passed to wait, so 10000 is ten seconds.
     */
    public static final int POLL_INTERVAL = 10000;

    public final Listener mPollListener;

    public boolean mKeepRunning = false;

    public PollThread(final Listener pollListener) {
        mPollListener = pollListener;
    }

    @Override
    public void run() {
        while (mKeepRunning) {
            // poll() runs while this thread holds the monitor, so start() and stop() block until
            // it returns; only wait releases the monitor.
            synchronized (this) {
                mPollListener.poll();
                try {
                    // Waits between polls; stop() wakes the thread early
                    wait(POLL_INTERVAL);
                } catch (InterruptedException interruptedException) {
                    interruptedException.getMessage();
                }
            }
        }
    }

    public synchronized void start() {
        // The flag keeps a second thread from being spawned while one is running.
        if (!mKeepRunning) {
            mKeepRunning = true;
            new Thread(this).start();
        }
    }

    public synchronized void stop() {
        mKeepRunning = false;
        notify();
    }

    public interface Listener {
        public void poll();
    }

}
