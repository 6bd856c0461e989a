/*
 * Builds a LinkedHashMap from each CharDirectionality's numeric value to that entry, in enum
 * declaration order. Each invoke builds a fresh map, and the shared INSTANCE is the zero-arity
 * provider.
 */
package text

import collections.IterableSizes
import collections.MapSizes
import kotlin.jvm.internal.Lambda
import kotlin.text.CharDirectionality

class CharDirectionMapProvider(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    companion object {
        @JvmField
        val INSTANCE = CharDirectionMapProvider(0)
    }

    // maps each directionality's numeric value to the directionality
    override fun invoke(): Any? {
        val directionalities = CharDirectionality.entries
        val capacity = MapSizes.capacityFor(IterableSizes.sizeOf(directionalities))
        // Capacity is sized from the entry count but never below 16. An entry with a repeated
        // value would overwrite the earlier one.
        val map: MutableMap<Int, CharDirectionality> = LinkedHashMap(if (capacity < 16) 16 else capacity)
        for (directionality in directionalities) {
            map[directionality.value] = directionality
        }
        return map
    }
}
