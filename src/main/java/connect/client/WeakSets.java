package connect.client;

import java.util.Collections;
import java.util.WeakHashMap;

/**
 * Holds no state, and its static initializer keeps nothing.
 */
public abstract class WeakSets
{
	static
	{
		// the created weak-keyed set is not kept
		Collections.newSetFromMap(new WeakHashMap<>());
	}
}
