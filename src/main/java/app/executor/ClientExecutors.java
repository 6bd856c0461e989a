/*
 * Holds two process-wide executors: a growing pool for parallel work and a single thread running
 * tasks in submission order.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ClientExecutors {

    /**
     * With SynchronousQueue each task gets an idle or new thread; threads beyond the two core ones
     * stop after 10 idle seconds.
     */
    public static final ThreadPoolExecutor clientDefaultExecutor =
            new ThreadPoolExecutor(
                    2 ,
                    Integer.MAX_VALUE ,
                    10L , TimeUnit.SECONDS ,
                    new SynchronousQueue<>() ,
                    new NamedThreadFactory("ClientDefault", 1));


    public static final ExecutorService clientSingleExecutor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle", 1));

}
