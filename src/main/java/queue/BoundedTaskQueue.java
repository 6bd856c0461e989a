/*
 * Keeps up to 127 tasks in a 128-slot ring of atomic references, with producerIndex and
 * consumerIndex as counters that only grow and are masked down to slots. offer publishes at the
 * producer end, and poll claims from the consumer end with a compare-and-set. pollMatching takes a
 * task straight out of a given slot, leaving a null that poll later skips. blockingTasksInBuffer
 * counts buffered tasks whose info.mode is 1 and is kept in step by all three.
 */
package queue;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class BoundedTaskQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater =
            AtomicReferenceFieldUpdater.newUpdater(BoundedTaskQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BoundedTaskQueue.class, "blockingTasksInBuffer");

    private volatile int blockingTasksInBuffer;

    private volatile int producerIndex;

    private volatile int consumerIndex;

    private volatile Object lastScheduledTask;

    /**
     * Masking an index with 0x7F maps it to one of the 128 slots, so producerIndex 130 uses slot
     * 2.
     */
    public final AtomicReferenceArray buffer = new AtomicReferenceArray<>(128);

    public final Task offer(Task task) {
        // The index difference is the number of queued tasks. At 127 the task is handed back as a
        // refusal, while a null return means it was queued.
        if (BoundedTaskQueue.producerIndexUpdater.get(this) - BoundedTaskQueue.consumerIndexUpdater.get(this) == 127)
            return task;
        if (task.info.mode == 1)
            blockingTasksInBufferUpdater.incrementAndGet(this);
        int nextIndex = producerIndexUpdater.get(this) & 0x7F;
        // Wait until a consumer has cleared the slot before publishing into it.
        while (buffer.get(nextIndex) != null) {
            Thread.yield();
        }
        // The slot is filled before producerIndex moves, so a poller that sees the new index finds
        // the task in place.
        buffer.lazySet(nextIndex, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final Task poll() {
        while (true) {
            int currentIndex = consumerIndexUpdater.get(this);
            if (currentIndex - producerIndexUpdater.get(this) == 0)
                return null;
            int bufferIndex = currentIndex & 0x7F;
            // The compare-and-set gives each concurrent poller its own index. A slot already
            // emptied by pollMatching yields null, and the loop moves on.
            if (consumerIndexUpdater.compareAndSet(this, currentIndex, currentIndex + 1)) {
                Task task = (Task)buffer.getAndSet(bufferIndex, null);
                if (task == null)
                    continue;
                if (task.info.mode == 1)
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                return task;
            }
        }
    }

    public final Task pollMatching(int index, boolean stealBlockingTask) {
        int bufferIndex = index & 0x7F;
        AtomicReferenceArray buffer = this.buffer;
        Task task = (Task)buffer.get(bufferIndex);
        // Returns null unless the slot holds a task whose info.mode == 1 test matches
        // stealBlockingTask. consumerIndex is not advanced here.
        if (task == null || task.info.mode == 1 != stealBlockingTask)
            return null;
        do {
            if (buffer.compareAndSet(bufferIndex, task, null)) {
                if (stealBlockingTask)
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                return task;
            }
        } while (buffer.get(bufferIndex) == task);
        return null;
    }

}
