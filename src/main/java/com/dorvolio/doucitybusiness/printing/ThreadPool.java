/*
 * Keeps one lazily created single-thread executor shared by all callers of getInstantiation.
 * addTask queues runnables on it in order, and stopThreadPool shuts it down and drops the shared
 * reference, so the next getInstantiation builds a fresh pool.
 */
package com.dorvolio.doucitybusiness.printing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印机连接与打印的后台线程池（单例）。任务按提交顺序在一个线程上执行，连接完成后才打印，
 * 两张小票的数据也不会交错。
 */
public class ThreadPool {

    private static ThreadPool threadPool;
    private ExecutorService executorService;

    private ThreadPool() {
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取线程池，stopThreadPool之后再次获取时重新创建
     */
    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    /**
     * 添加任务
     */
    public void addTask(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * 停止线程池，已提交的任务执行完后线程结束
     */
    public void stopThreadPool() {
        executorService.shutdown();
        synchronized (ThreadPool.class) {
            // The reference is cleared only while it still points here, so stopping an older
            // instance never discards a pool created after it.
            if (threadPool == this) {
                threadPool = null;
            }
        }
    }
}
