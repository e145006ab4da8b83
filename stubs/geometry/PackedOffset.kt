// Stand-in for Compose's Offset value: x and y.
package geometry

class PackedOffset(@JvmField val x: Float, @JvmField val y: Float)
