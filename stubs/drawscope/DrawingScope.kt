// Stand-in for Compose's DrawScope as DispatchLambda kind 15 uses it: the draw context's canvas and layer.
package drawscope

import graphics.CanvasHandle

class DrawContext(val canvasHandle: CanvasHandle, @JvmField var layer: Any?) {
    fun canvas(): CanvasHandle = canvasHandle
}

class DrawingScope(private val context: DrawContext) {
    fun drawContext(): DrawContext = context
}
