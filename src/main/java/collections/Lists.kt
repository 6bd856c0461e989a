package collections

/** The last element of [list]; throws NoSuchElementException when it is empty. */
fun last(list: List<*>): Any? {
    if (list.isEmpty()) throw NoSuchElementException("List is empty.")
    return list[list.size - 1]
}
