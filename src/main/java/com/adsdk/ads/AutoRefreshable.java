package com.adsdk.ads;

/**
 * Adds starting and stopping the automatic refresh to Hideable's hide.
 */
public interface AutoRefreshable extends Hideable {

    void startAutoRefresh();

    void stopAutoRefresh();

}
