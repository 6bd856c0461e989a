/*
 * A source of elements that hands out an Iterator on request.
 */
package sequences;

import java.util.Iterator;

public interface Sequence {

    Iterator iterator();
}
