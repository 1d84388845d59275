/*
 * Hands out three executors: one for disk work, one for network work, and one that runs tasks on
 * the Android main thread. The three-argument constructor takes any executors the caller supplies.
 * The injected no-argument constructor uses the disk and network pools from the companion object,
 * which are created lazily, and gives each instance its own main-thread wrapper.
 */
package com.zenrebex.reader.presentation.common

import android.os.Handler
import android.os.Looper
import app.di.scope.FragmentScope
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import javax.inject.Inject

/**
 * One instance per fragment scope; instances built through the no-argument constructor share
 * one set of thread pools.
 */
@FragmentScope
class AppExecutors {
    private val diskIoExecutor: ExecutorService
    private val networkExecutor: ExecutorService
    private val mainThreadExecutor: Executor

    constructor(
        diskIO: ExecutorService,
        networkIO: ExecutorService,
        mainThread: Executor
    ) {
        this.diskIoExecutor = diskIO
        this.networkExecutor = networkIO
        this.mainThreadExecutor = mainThread
    }

    @Inject
    constructor() : this(
        sharedDiskIO,
        sharedNetworkIO,
        MainThreadExecutor()
    )

    /**
     * Every thread gets the prefix as its whole name, with no counter, so all network threads
     * share one identical name.
     */
    private class NamedThreadFactory(private val prefix: String) : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r).apply { name = prefix }
        }
    }

    /**
     * Commands are posted to the main looper's queue and run later, never inline, even when
     * execute is called from the main thread.
     */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    fun diskIO(): ExecutorService {
        return diskIoExecutor
    }

    fun mainThread(): Executor {
        return mainThreadExecutor
    }

    fun networkIO(): ExecutorService {
        return networkExecutor
    }

    companion object {
        private const val NET_THREAD_PREFIX = "NET_THREAD_"
        private const val DISK_THREAD_PREFIX = "DISK_THREAD_"

        /**
         * A single thread runs disk tasks one at a time in submission order. The pool is created
         * on the first no-argument construction.
         */
        private val sharedDiskIO: ExecutorService by lazy {
            Executors.newSingleThreadExecutor(NamedThreadFactory(DISK_THREAD_PREFIX))
        }

        /**
         * At most three network tasks run at once, and further tasks wait in the pool's queue.
         */
        private val sharedNetworkIO: ExecutorService by lazy {
            Executors.newFixedThreadPool(3, NamedThreadFactory(NET_THREAD_PREFIX))
        }
    }
}
