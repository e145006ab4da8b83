// Stand-in for slidingpanelayout's FoldingFeatureObserver: the suspend layout collector.
package folding;

import continuations.SuspendContinuation;

public interface FoldingFeatureObserver {
    Object collectLayout(Object scope, SuspendContinuation continuation);
}
