package measurement;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Behaviour is fixed at construction by mode. MeasurementApi always passes 0, so its callbacks run
 * on the thread that calls execute.
 */
public final class DispatchingExecutor implements Executor {
    public final int mode;

    public DispatchingExecutor(int mode) {
        this.mode = mode;
    }

    // Mode 0 runs the task on the calling thread, any other mode hands it to the shared background executor.
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            default:
                ArchTaskExecutor.getIOThreadExecutor().execute(runnable);
                return;
        }
    }
}
