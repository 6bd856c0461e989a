/*
 * Builds TaskRunners that share one ExecutorPool of 3, each with its own LruPool of the given
 * capacity.
 */
package task.factory;

import common.ExecutorPool;

public abstract class TaskFactory
{
	public static final ExecutorPool executor = new ExecutorPool(3);

	public static tasks.TaskRunner createRunner(int capacity, TaskCallback callback)
	{
		return new tasks.TaskRunner(new cache.LruPool(capacity), callback, executor, 20, false);
	}
}
