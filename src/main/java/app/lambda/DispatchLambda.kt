/*
 * Provides one Function1 implementation whose body is picked by an integer kind, bundling many
 * small callbacks: self-aware toString helpers for collections and maps, semantics setters, draw
 * and input forwarders, completion handlers that cancel or resume pending work, effect disposal
 * factories, alignment-line propagation and two pager scroll handlers. Each invocation casts both
 * the argument and the captured value to the types its branch expects, so pairing a kind with the
 * wrong captured object or argument throws ClassCastException. Kinds that match no branch fall
 * through to removing a Choreographer frame callback.
 */
package app.lambda

import android.content.res.Configuration
import android.os.CancellationSignal
import android.view.Choreographer
import androidx.compose.runtime.MutableFloatState
import awaiting.ContinuationHolder
import channels.SignalChannel
import collection.ElementList
import collection.ElementSet
import coroutines.PendingContinuation
import drawscope.DrawingScope
import event.InputEvent
import focus.FocusSnapshot
import focus.FocusStateObserver
import font.FontRequest
import font.FontResolver
import geometry.PackedOffset
import gesture.ClickHandler
import graphics.CanvasHandle
import input.EventSink
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import layer.LayerHandle
import layout.PlacementCoordinates
import layout.SlotHandle
import layout.SubcompositionState
import node.AlignmentLinesTracker
import node.LinesOwner
import node.Remeasurer
import node.TraversableElement
import node.TraversalAction
import pager.PageLayoutInfo
import pager.PagerController
import pager.PagerScrollHandler
import pager.PlacedPage
import platform.DisposalHandle
import platform.LayerOwner
import platform.SnapshotSignal
import platform.WindowObserver
import prefetch.ItemPrefetcher
import prefetch.PrefetchHandle
import prefetch.PrefetchScheduler
import prefetch.PrefetchStateNode
import runtime.EffectScope
import runtime.MutableValue
import runtime.UiFrameClock
import semantics.ItemRole
import semantics.PropertyReceiver
import semantics.SemanticsKeys
import semantics.SemanticsSetters
import text.FieldConfig
import text.SelectionHandleState
import text.TextFieldController

/**
 * Single-argument lambda whose body is chosen by [kind]; [captured] holds the value it closes over.
 */
class DispatchLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Always builds kind 21 with the scroll handler as the captured value; the second parameter is
     * not stored.
     */
    constructor(handler: PagerScrollHandler, config: FieldConfig) : this(handler, 21)

    /**
     * Side-effect branches return Unit; the others return a string, boolean, computed value or
     * traversal action that the caller consumes.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val collection = captured as AbstractCollection<*>
                // The identity check stops infinite recursion when a collection contains itself
                // while being turned into a string.
                if (arg === collection) "(this Collection)" else arg.toString()
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                arg as Map.Entry<Any?, Any?>
                val map = captured as AbstractMap<*, *>
                val sb = StringBuilder()
                val key = arg.key
                // Key and value are checked separately, so a map holding itself as a value renders
                // as "k=(this Map)".
                sb.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = arg.value
                sb.append(if (value === map) "(this Map)" else value.toString()).toString()
            }

            15 -> {
                arg as DrawingScope
                val descriptorPath = arg.drawContext().canvas()
                val revokedPaper = captured as LayerOwner
                // When drawBlock is null nothing is drawn; otherwise it gets the current canvas
                // and the draw context's layer, cast to a nullable LayerHandle.
                revokedPaper.drawBlock?.invoke(descriptorPath, arg.drawContext().layer as LayerHandle?)
                Unit
            }

            11 -> {
                captured as EventSink
                captured.accept(arg as InputEvent)
                // Always returns true once the event has been forwarded.
                true
            }

            26 -> {
                val throwable = arg as Throwable?
                val cont = captured as PendingContinuation
                // Resumes with Unit on every call.
                cont.resumeWith(Result.success(Unit))
                Unit
            }

            24 -> {
                arg as PropertyReceiver
                val tag = captured as String

                // The captured string becomes a single-element list under the label key.
                arg.set(SemanticsKeys.labelKey, listOf(tag))
                Unit
            }

            25 -> {
                // The range's end is inclusive, so "hello" with 1..3 yields "ell"; a range outside
                // the text throws.
                val range = arg as IntRange
                (captured as CharSequence).substring(range)
            }

            23 -> {
                arg as PropertyReceiver
                val id = (captured as ItemRole).value
                arg.set(SemanticsKeys.roleKey, id)
                // Sets the role key first, then marks the receiver node.
                SemanticsSetters.markNode(arg)
                Unit
            }

            10 -> {
                arg as LinesOwner
                // Unplaced owners are skipped entirely.
                if (arg.isPlaced()) {
                    val tree = captured as AlignmentLinesTracker
                    val invalidNodes = arg.alignmentLines().dirty
                    if (invalidNodes) {
                        // Lays out children first when the lines are dirty, so the line map read
                        // next is current.
                        arg.layoutChildren()
                    }
                    val map = arg.alignmentLines().lineMap
                    for ((modifierLocal, amount) in map) {
                        // Float line values are truncated by toInt before being recorded against
                        // this owner's inner coordinator.
                        AlignmentLinesTracker.updateProvidedValues(tree, modifierLocal, amount.toInt(), arg.innerCoordinator())
                    }

                    // Walks the wrappedBy chain outward until it reaches the tracker owner's inner
                    // coordinator, re-posting each line recorded at every step; a null link before
                    // that point throws through the non-null assertion.
                    var sentinel = arg.innerCoordinator().wrappedBy!!
                    while (sentinel != tree.owner.innerCoordinator()) {
                        val modifiers = tree.linesOf(sentinel).keys
                        for (modifierLocal2 in modifiers) {
                            val count = tree.positionOf(sentinel, modifierLocal2)
                            AlignmentLinesTracker.updateProvidedValues(tree, modifierLocal2, count, sentinel)
                        }
                        sentinel = sentinel.wrappedBy!!
                    }
                }
                Unit
            }

            27 -> {
                arg as FontRequest
                val context = captured as FontResolver
                // Copies the request with a null first field, keeping weight, style, synthesis and
                // cache key, so resolution runs on that copy.
                val modifiedProvider = FontRequest(null, arg.weight, arg.style, arg.synthesis, arg.cacheKey)
                return context.resolve(modifiedProvider).value
            }

            16 -> {
                // Calls the captured two-argument function with no layer.
                arg as CanvasHandle
                @Suppress("UNCHECKED_CAST")
                val track = captured as (CanvasHandle, LayerHandle?) -> Any?
                track(arg, null)
                Unit
            }

            12 -> {
                arg as Configuration
                // Stores a copy, so later changes to the incoming Configuration do not reach the
                // stored value.
                val config = Configuration(arg)
                (captured as MutableValue).value = config
                Unit
            }

            9 -> {
                val offset = arg as PackedOffset
                captured as SelectionHandleState
                // The position is computed from the captured state's own anchor and handle,
                // together with the given offset.
                SelectionHandleState.computePosition(captured, captured.anchor, offset, captured.handle)
            }

            22 -> {
                arg as Throwable?
                val signal = captured as CancellationSignal
                // Only a non-null throwable cancels the signal; a normal completion leaves it
                // alone.
                if (arg != null) {
                    signal.cancel()
                }
                Unit
            }

            7 -> {
                arg as PackedOffset
                captured as ClickHandler
                // The offset is ignored; the click runs only while the handler is enabled.
                if (captured.enabled) {
                    captured.onClick.invoke()
                }
                Unit
            }

            14 -> {
                // Only the call that flips the flag from false to true sends; later calls skip the
                // send while the flag stays true.
                if (SnapshotSignal.sent.compareAndSet(false, true)) {
                    (captured as SignalChannel).trySend(Unit)
                }
                Unit
            }

            28 -> {
                arg as Throwable?
                val future = captured as androidx.work.c_2
                // Null completion requires the wrapped value to already report done; a
                // CancellationException passes true to cancel; any other throwable forwards its
                // cause, or itself when there is no cause.
                if (arg == null) {
                    require(future.c.isDone()) { "Failed requirement." }
                } else if (arg is CancellationException) {
                    future.c.cancel(true)
                } else {
                    future.c.setException(arg.cause ?: arg)
                }
                Unit
            }

            4 -> {
                // Same identity guard against self-containing lists.
                if (arg !== captured as ElementList) arg.toString() else "(this)"
            }

            5 -> {
                // Same identity guard against self-containing sets.
                if (arg !== captured as ElementSet) arg.toString() else "(this)"
            }

            8 -> {
                arg as PlacementCoordinates
                captured as TextFieldController
                // Records the latest placement coordinates in the controller's layout state.
                captured.layoutState.coordinates = arg
                Unit
            }

            21 -> {
                // Converts a drag delta into a page jump: with delta 250 and page size 100 the
                // ratio 2.5 rounds to 3, so from page 4 the target is 7 before clamping to the
                // page range.
                val delta = (arg as Number).toFloat()
                captured as PagerScrollHandler
                val itemPlacementAnimator = captured.state
                // A zero page size gives a jump of 0, so the target is the current page, coerced.
                val maxScrollPx = (if (itemPlacementAnimator.pageSizeWithSpacing() != 0) {
                    delta / itemPlacementAnimator.pageSizeWithSpacing()
                } else 0f).roundToInt()
                val scrollPx =
                    itemPlacementAnimator.coerceInPageRange(itemPlacementAnimator.currentPage() + maxScrollPx)
                itemPlacementAnimator.targetPageState.update(scrollPx)
                Unit
            }

            17 -> {
                arg as EffectScope
                captured as ItemPrefetcher
                // The effect scope is not used; the handle wraps the prefetcher with its code.
                DisposalHandle(captured, 1)
            }

            18 -> {
                arg as EffectScope
                captured as PrefetchScheduler
                // Builds the disposal handle from the scheduler and its code.
                DisposalHandle(captured, 3)
            }

            13 -> {
                arg as EffectScope
                captured as WindowObserver
                // Builds the disposal handle from the window observer and its code.
                DisposalHandle(captured, 0)
            }

            19 -> {
                val node = arg as TraversableElement
                // The cast throws for nodes that are not PrefetchStateNode.
                val state = (node as PrefetchStateNode).prefetchState
                @Suppress("UNCHECKED_CAST")
                val ref = captured as Ref.ObjectRef<MutableList<PrefetchHandle>?>
                // The list is created on the first match and appended to afterwards, so states
                // collect in traversal order.
                val list = ref.element?.apply { add(state) } ?: mutableListOf(state)
                ref.element = list
                // Matching nodes' subtrees are not visited.
                TraversalAction.SkipSubtreeAndContinueTraversal
            }

            6 -> {
                @Suppress("UNCHECKED_CAST") val entry = arg as Map.Entry<*, SlotHandle>
                captured as SubcompositionState
                val index = captured.composedSlotIds.indexOf(entry.key)
                // Keys found among the composed ids before currentIndex are kept and yield false;
                // with currentIndex 2 a key at index 3 or an unknown key is disposed and yields
                // true.
                if (index >= 0 && index < captured.currentIndex) {
                    false
                } else {
                    entry.value.dispose()
                    true

                }
            }

            3 -> {
                arg as Throwable?
                captured as ContinuationHolder
                // Clearing the holder after cancelling means a second call finds nothing to
                // cancel.
                captured.continuation?.cancel(arg)
                captured.continuation = null
                Unit
            }

            20 -> {
                val delta = (arg as Number).toFloat()
                captured as PagerController

                // The base distance is current page times page size, e.g. page 3 with size 100
                // gives 300.
                val oldPlusScrollableDistance = captured.currentPage().toLong() * captured.pageSizeWithSpacing()
                // Adds the rounded offset fraction, so a fraction of 0.25 makes the old distance
                // 325.
                val oldRoundedDistance =
                    (captured.scrollPosition.offsetFraction() * captured.pageSizeWithSpacing()).roundToLong() +
                        oldPlusScrollableDistance

                // Sub-pixel remainder carries over: accumulator 0.4 plus delta 10.3 is 10.7, which
                // applies 11 pixels and leaves -0.3.
                val absolutePixelsOffset = captured.accumulator + delta
                val absoluteOffset = absolutePixelsOffset.roundToLong()
                captured.accumulator = absolutePixelsOffset - absoluteOffset

                // Deltas this small only feed the accumulator.
                if (abs(delta) < 0.0001f) return delta

                val newAbsolute = oldRoundedDistance + absoluteOffset
                // Clamping to the scroll bounds marks the delta as only partly consumed.
                val coercedAbsolute = newAbsolute.coerceIn(captured.minScrollOffset, captured.maxScrollOffset)
                val change = newAbsolute != coercedAbsolute
                // The consumed amount is measured from the old rounded distance, so it is zero
                // when already at a bound.
                val consumeDelta = coercedAbsolute - oldRoundedDistance

                val consumed = consumeDelta.toFloat()
                captured.previousPassDelta = consumed

                // Direction flags change only when something was consumed, so a blocked scroll
                // keeps the last direction.
                if (abs(consumeDelta) != 0L) {
                    captured.isLastScrollForward.value = consumed > 0f
                    captured.isLastScrollBackward.value = consumed < 0f
                }

                var scrolled = false
                run {
                    captured as PagerController
                    val layoutInfo = captured.layoutInfoState.value as PageLayoutInfo
                    val scrollOffset = consumeDelta.toInt()
                    val scrolledOffset = -scrollOffset
                    val viewportSize = layoutInfo.pageSize + layoutInfo.pageSpacing
                    // The in-place shift is tried only for a measured layout that has visible
                    // pages and a first visible page.
                    if (!layoutInfo.remeasureNeeded && !layoutInfo.visiblePages.isEmpty() && layoutInfo.firstVisiblePage != null) {
                        val averageLineMainAxisSize =
                            if (viewportSize != 0) scrolledOffset.toFloat() / viewportSize else 0f
                        // The first page's offset after the shift must stay within [0,
                        // viewportSize), otherwise the first visible page would change.
                        val maxOffset = (layoutInfo.firstVisiblePageScrollOffset - scrolledOffset)
                        if (
                            maxOffset >= 0 &&
                            maxOffset < viewportSize &&
                            layoutInfo.currentPage != null &&
                            !(layoutInfo.currentPageOffsetFraction - averageLineMainAxisSize >= 0.5f) &&
                            !(layoutInfo.currentPageOffsetFraction - averageLineMainAxisSize <= -0.5f)
                        ) {
                            val firstItem = layoutInfo.visiblePages.first() as PlacedPage
                            val lastItem = layoutInfo.visiblePages.last() as PlacedPage
                            // Forward scrolling needs both the first and last pages to retain
                            // enough extent past the viewport edges to absorb the shift.
                            val canScrollForward = Math.min(
                                firstItem.offset + viewportSize - layoutInfo.viewportStartOffset,
                                lastItem.offset + viewportSize - layoutInfo.viewportEndOffset
                            ) > -scrolledOffset
                            val canScrollBackward =
                                Math.min(
                                    layoutInfo.viewportStartOffset - firstItem.offset,
                                    layoutInfo.viewportEndOffset - lastItem.offset
                                ) > scrolledOffset
                            // A negative scrolledOffset means forward movement, so the forward
                            // check applies.
                            val canScroll = if (scrolledOffset < 0) canScrollForward else canScrollBackward

                            // Shift the current layout in place instead of remeasuring.
                            if (canScroll) {
                                // Subtracting the negative fraction raises it, e.g. by 0.3, and
                                // the first page's offset grows by 30.
                                layoutInfo.currentPageOffsetFraction -= averageLineMainAxisSize
                                layoutInfo.firstVisiblePageScrollOffset -= scrolledOffset
                                layoutInfo.visiblePages.forEachIndexed { _, itemInfo ->
                                    itemInfo.applyScrollDelta(scrolledOffset)
                                }
                                layoutInfo.extraPagesBefore.forEachIndexed { _, itemInfo ->
                                    itemInfo.applyScrollDelta(scrolledOffset)
                                }
                                layoutInfo.extraPagesAfter.forEachIndexed { _, itemInfo ->
                                    itemInfo.applyScrollDelta(scrolledOffset)
                                }

                                // Only ever sets the forward flag to true; it is never cleared
                                // here.
                                if (!layoutInfo.canScrollForward && scrolledOffset > 0) {
                                    layoutInfo.canScrollForward = true
                                }

                                // Publishes the shifted layout, then writes Unit to the
                                // invalidator to trigger placement.
                                captured.applyMeasureResult(layoutInfo, true)
                                captured.placementInvalidator.value = Unit
                                scrolled = true
                            }
                        }
                    }
                    // Fallback path: folds the consumed pixels into the offset fraction and forces
                    // a remeasure when a remeasurer is present.
                    if (!scrolled) {
                        val pagerState = captured.scrollPosition.state as PagerController
                        val averageLineMainAxisSize =
                            if (pagerState.pageSizeWithSpacing() == 0) 0f
                            else scrollOffset.toFloat() / pagerState.pageSizeWithSpacing()
                        val indexInLine =
                            captured.scrollPosition.offsetFraction() + averageLineMainAxisSize
                        (captured.scrollPosition.offsetFractionState as MutableFloatState).floatValue =
                            indexInLine
                        (captured.remeasurementState.value as Remeasurer?)?.forceRemeasure()
                    }
                }
                // Reports only the clamped amount when bounds were hit, otherwise the whole delta.
                if (change) consumeDelta.toFloat() else delta
            }

            2 -> {
                captured as FocusStateObserver
                (arg as FocusSnapshot).let {
                    // The state is applied before the optional listener sees the same snapshot.
                    captured.applyFocusState(it)
                    captured.onFocusChanged?.invoke(it)
                }
                Unit
            }

            else -> {
                // Any kind not listed lands here; the throwable is ignored and the captured frame
                // callback is removed from the shared choreographer.
                arg as Throwable?
                val observer = captured as Choreographer.FrameCallback
                UiFrameClock.choreographer.removeFrameCallback(observer)
                Unit
            }
        }
    }
}
