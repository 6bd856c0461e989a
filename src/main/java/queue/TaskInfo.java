/*
 * Plain data holder with one public mode field, read directly without accessors.
 */
package queue;

/**
 * How a Task runs: mode 1 marks a blocking task, which BoundedTaskQueue counts apart.
 */
public class TaskInfo {
    public int mode;
}
