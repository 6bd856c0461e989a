/*
 * Filters FileEntry values by name: an entry matches when its name contains the query held in
 * queryRef, ignoring case.
 */
package app.album

import app.model.FileEntry
import kotlin.jvm.internal.Ref

class NameFilterFunction(
    private val queryRef: Ref.ObjectRef<*>,
    private val mode: Int,
) :
    (FileEntry) -> Boolean {

    override fun invoke(obj: FileEntry): Boolean {
        return when (mode) {
            0 -> {
                (queryRef.element as String).let { query ->
                    obj.name.contains(
                        query, ignoreCase = true
                    )
                }
            }

            else -> {
                (queryRef.element as String).let { query ->
                    obj.name.contains(
                        query, ignoreCase = true
                    )
                }
            }
        }
    }
}
