// Stand-ins for Compose's layout-node pieces DispatchLambda uses: alignment lines, coordinators,
// remeasurement and traversal.
package node

class Coordinator {
    @JvmField
    var wrappedBy: Coordinator? = null
}

class AlignmentLines {
    @JvmField
    var dirty: Boolean = false

    @JvmField
    val lineMap: MutableMap<Any?, Int> = HashMap()
}

open class LinesOwner {
    private val lines = AlignmentLines()
    private val inner = Coordinator()
    var placed: Boolean = false

    fun isPlaced(): Boolean = placed
    fun alignmentLines(): AlignmentLines = lines
    /**
     * Only clears the dirty flag; Compose's layoutChildren lays out the children, which recomputes
     * their alignment lines.
     */
    fun layoutChildren() {
        lines.dirty = false
    }

    fun innerCoordinator(): Coordinator = inner
}

class AlignmentLinesTracker(@JvmField val owner: LinesOwner) {
    private val provided = HashMap<Coordinator, MutableMap<Any?, Int>>()

    fun linesOf(coordinator: Coordinator): Map<Any?, Int> = provided[coordinator] ?: emptyMap()

    fun positionOf(coordinator: Coordinator, line: Any?): Int = provided[coordinator]?.get(line) ?: 0

    companion object {
        @JvmStatic
        fun updateProvidedValues(tree: AlignmentLinesTracker, line: Any?, position: Int, coordinator: Coordinator) {
            tree.provided.getOrPut(coordinator) { HashMap() }[line] = position
        }
    }
}

interface Remeasurer {
    fun forceRemeasure()
}

open class TraversableElement

enum class TraversalAction {
    ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal
}
