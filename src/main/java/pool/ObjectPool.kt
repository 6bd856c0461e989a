package pool

/**
 * A simple object pool implementation using an array-based storage.
 *
 * @param T The type of objects managed by the pool.
 * @property items The array of objects in the pool.
 * @property size The current number of objects in the pool.
 * @constructor Creates a new object pool with a specified maxSize.
 *              Throws an [IllegalArgumentException] if maxSize is 0 or negative.
 */
class ObjectPool<T : Any>(maxSize: Int) {

    /**
     * Secondary constructor that initializes the pool with a default maximum size of 256.
     */
    constructor() : this(256)

    val items: Array<Any?>

    var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        // Capacity is fixed at maxSize; the array never grows, so at most maxSize objects are
        // kept.
        items = arrayOfNulls(maxSize)
    }

    /**
     * Acquires an object from the pool.
     * @return An object of type [T] from the pool, or `null` if the pool is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun acquire(): T? {
        val s: Int = size
        return if (s > 0) {
            val index = s - 1
            // Slots below size only ever hold released instances of T, so the unchecked cast
            // holds; the top slot is the most recently released object.
            val t = items[index] as T
            // Clearing the slot drops the pool's reference to an object that has been handed out.
            items[index] = null
            size--
            t
        } else {
            null
        }
    }

    /**
     * Releases an object back into the pool.
     * If the pool is full, the object is discarded.
     * @param instance The object of type [T] to release into the pool.
     */
    fun release(instance: T) {
        val s: Int = size
        val items: Array<Any?> = items
        // When size equals capacity, the instance is dropped without error. Unlike tryRelease,
        // there is no duplicate check here.
        if (s < items.size) {
            items[s] = instance
            size = s + 1
        }
    }

    /**
     * Attempts to release an object back into the pool. Returns `true` if successful.
     * If the pool is full, the object is discarded and `false` is returned.
     * @param instance The object of type [T] to release into the pool.
     * @return `true` if the object was added to the pool, `false` if the pool was full.
     * @throws IllegalStateException if the object is already in the pool.
     */
    fun tryRelease(instance: T): Boolean {
        val s: Int = size
        run {
            var i = 0
            val items: Array<Any?> = items
            // Linear identity (===) scan of the occupied slots, so cost grows with size. An equal
            // but distinct object is accepted.
            while (i < s) {
                if (items[i] === instance) {
                    throw IllegalStateException("Already in the pool!")
                }
                i++
            }
        }
        val s2: Int = size
        val items2: Array<Any?> = items
        if (s2 >= items2.size) {
            return false
        }
        items2[s2] = instance
        size = s2 + 1
        return true
    }
}
