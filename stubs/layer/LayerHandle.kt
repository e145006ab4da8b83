// Stand-in for Compose's GraphicsLayer.
package layer

class LayerHandle
