// Stand-ins for Compose's pager state as DispatchLambda kinds 20 and 21 drive it.
package pager

import runtime.MutableValue

class PlacedPage(@JvmField var offset: Int) {
    fun applyScrollDelta(delta: Int) {
        offset += delta
    }
}

class PageLayoutInfo {
    @JvmField var pageSize: Int = 0
    @JvmField var pageSpacing: Int = 0
    @JvmField var remeasureNeeded: Boolean = false
    @JvmField var visiblePages: List<PlacedPage> = emptyList()
    @JvmField var firstVisiblePage: Any? = null
    @JvmField var firstVisiblePageScrollOffset: Int = 0
    @JvmField var currentPage: Any? = null
    @JvmField var currentPageOffsetFraction: Float = 0f
    @JvmField var viewportStartOffset: Int = 0
    @JvmField var viewportEndOffset: Int = 0
    @JvmField var extraPagesBefore: List<PlacedPage> = emptyList()
    @JvmField var extraPagesAfter: List<PlacedPage> = emptyList()
    @JvmField var canScrollForward: Boolean = false
}

class ScrollPosition(@JvmField val state: Any, @JvmField val offsetFractionState: Any) {
    fun offsetFraction(): Float = (offsetFractionState as androidx.compose.runtime.MutableFloatState).floatValue
}

abstract class PagerController {
    @JvmField var accumulator: Float = 0f
    @JvmField var minScrollOffset: Long = 0L
    @JvmField var maxScrollOffset: Long = Long.MAX_VALUE
    @JvmField var previousPassDelta: Float = 0f
    @JvmField val isLastScrollForward = MutableValue(false)
    @JvmField val isLastScrollBackward = MutableValue(false)
    @JvmField val layoutInfoState = MutableValue(PageLayoutInfo())
    @JvmField val placementInvalidator = MutableValue(Unit)
    @JvmField val remeasurementState = MutableValue(null)
    abstract val scrollPosition: ScrollPosition

    abstract fun currentPage(): Int
    abstract fun pageSizeWithSpacing(): Int

    /**
     * Only stores the result and ignores the flag; Compose's PagerState also updates its scroll
     * position and can-scroll state from it.
     */
    fun applyMeasureResult(result: PageLayoutInfo, visibleItemsStayedTheSame: Boolean) {
        layoutInfoState.value = result
    }
}

class TargetPageState {
    @JvmField var page: Int = 0

    fun update(page: Int) {
        this.page = page
    }
}

abstract class PagerSnapState {
    @JvmField val targetPageState = TargetPageState()
    abstract fun pageSizeWithSpacing(): Int
    abstract fun currentPage(): Int
    abstract fun coerceInPageRange(page: Int): Int
}

class PagerScrollHandler(@JvmField val state: PagerSnapState)
