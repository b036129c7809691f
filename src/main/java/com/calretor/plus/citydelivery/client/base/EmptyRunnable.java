package com.calretor.plus.citydelivery.client.base;

final class EmptyRunnable implements Runnable {
    final LoaderCallback loaderCallback;

    EmptyRunnable(LoaderCallback loaderCallback) {
        this.loaderCallback = loaderCallback;
    }

    /**
     * Posted when all loader flags pass. Running it does nothing.
     */
    public final void run() {

    }
}
