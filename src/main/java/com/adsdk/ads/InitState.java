/*
 * The three initialization stages in order: not started, in progress and finished.
 */
package com.adsdk.ads;

public enum InitState {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED;

}
