/*
 * Anything that is not a ViewGroup, null included, counts as a leaf; a ViewGroup yields its
 * children in index order.
 */
package traversal

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * The children of a tree node for MappingIterator's depth-first walk: a ViewGroup's child views, null for a leaf.
 */
object IteratorFunction : (Any?) -> Iterator<View>? {
    override fun invoke(node: Any?): Iterator<View>? = (node as? ViewGroup)?.children?.iterator()
}
