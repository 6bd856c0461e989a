/*
 * Holds one shared instance, created at class load, whose factory is an ObjectPool built with 6.
 */
package connect.client;

import android.os.Looper;

import pool.ObjectPool;

public final class MainLooperHolder
{
	public static final MainLooperHolder INSTANCE;

	public final ObjectPool factory;

	public MainLooperHolder(ObjectPool factory, Looper looper) { this.factory = factory; }

	static
	{
		INSTANCE = new MainLooperHolder(new ObjectPool(6), Looper.getMainLooper());
	}
}
