package guide;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Spring;
import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The guide's "next" step, run as a coroutine: scrolls the pager to the following page with the
 * pager's usual spring.
 */
public final class ScrollToNextPageTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PagerState pager;

    public ScrollToNextPageTask(PagerState pager, Continuation<?> completion) {
        this.pager = pager;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return pager.animateScrollToPage(pager.getCurrentPage() + 1, 0f,
                AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null),
                continuation);
    }
}
