// Stand-in for org.simple AndroidEventBus (not served by any registry): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** Delivered on the main (UI) thread. */
    MAIN
}
