/*
 * States a pooled native ad moves through: loading, loaded, then consumed.
 */
package app.ads;

public enum AdState {
    LOADING,
    LOADED,
    CONSUME;
}
