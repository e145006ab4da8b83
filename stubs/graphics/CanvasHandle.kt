// Stand-in for Compose's Canvas: wraps the platform canvas.
package graphics

class CanvasHandle(@JvmField val canvas: android.graphics.Canvas?)
