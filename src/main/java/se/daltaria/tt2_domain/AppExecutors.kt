/*
 * Hands out shared executors through getters; the no-argument constructor builds default pools,
 * and the primary one accepts any five executors instead.
 */
package se.daltaria.tt2_domain

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
class AppExecutors(private val diskIO: Executor, private val networkIO: Executor, private val mainThread: Executor, private val workerThread: Executor, private val sequentialWorkerThread: Executor){
    /**
     * Disk and sequential work each get one thread, so their tasks run one at a time in submission
     * order; network gets three threads, workers four.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor(),
        Executors.newFixedThreadPool(4),
        Executors.newFixedThreadPool(1)
    )

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    fun workerThread(): Executor = workerThread

    fun sequentialWorkerThread(): Executor = sequentialWorkerThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * Queues the command on the main looper rather than running it inline, even when called
         * from the main thread.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
