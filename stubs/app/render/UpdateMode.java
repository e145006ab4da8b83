// Stand-in for Lottie's AsyncUpdates mode (DispatchingAnimatorListener kind 5).
package app.render;

public enum UpdateMode {
    AUTOMATIC, ENABLED, DISABLED
}
