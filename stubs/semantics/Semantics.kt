// Stand-ins for Compose's semantics: property receiver, keys, setters and the item role.
package semantics

class PropertyReceiver {
    val properties = HashMap<Any, Any?>()

    fun set(key: Any, value: Any?) {
        properties[key] = value
    }
}

object SemanticsKeys {
    @JvmField
    val labelKey = Any()

    @JvmField
    val markerKey = Any()

    @JvmField
    val roleKey = Any()
}

object SemanticsSetters {
    @JvmStatic
    fun markNode(receiver: PropertyReceiver) {
        receiver.set(SemanticsKeys.markerKey, Unit)
    }
}

class ItemRole(@JvmField val value: Int)
