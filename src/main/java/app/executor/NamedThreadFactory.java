/*
 * Thread factory that names each new thread with the base name plus a counter starting at 1, such
 * as "pool #1" then "pool #2"; the atomic counter keeps numbers unique when threads are created
 * concurrently.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the client executors' threads, named after the executor with a running number.
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + " #" + count.getAndIncrement());
    }
}
