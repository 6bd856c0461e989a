/*
 * A queued unit of work whose info field carries its blocking mode.
 */
package queue;

/**
 * A task BoundedTaskQueue holds; its info tells whether it blocks.
 */
public class Task {
    public TaskInfo info;
}
