// Stand-ins for Compose's font resolution: the request and the resolver.
package font

class FontRequest(
    @JvmField val family: Any?,
    @JvmField val weight: Any?,
    @JvmField val style: Int,
    @JvmField val synthesis: Int,
    @JvmField val cacheKey: Any?,
)

class ResolvedFont(@JvmField val value: Any?)

interface FontResolver {
    fun resolve(request: FontRequest): ResolvedFont
}
