// Stand-ins for Compose lazy-layout prefetch pieces.
package prefetch

import node.TraversableElement

class ItemPrefetcher

class PrefetchScheduler

class PrefetchHandle

class PrefetchStateNode(@JvmField val prefetchState: PrefetchHandle) : TraversableElement()
