/*
 * Runs background tasks on one shared fixed-size pool, which is created eagerly when the class
 * loads; callers get it through getInstance and submit work with execute.
 */
package com.alleno.txutils.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadPoolManager {
    private int corePoolSize; // 核心线程数量
    private int maximumPoolSize; // 最大线程数量
    private long keepAliveTime = 0; // 闲置线程存活时间
    private TimeUnit unit = TimeUnit.MILLISECONDS; // 时间单位
    private ThreadPoolExecutor executor;
    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ThreadPoolManager() {
        // 线程数：CPU核数 * 2 + 1
        corePoolSize = 1;
        // For example, 4 cores give 9 threads; the core and maximum sizes are equal, so the pool
        // never grows past this size.
        corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        maximumPoolSize = corePoolSize;

        // The LinkedBlockingQueue has no capacity limit, so tasks beyond the busy threads wait in
        // the queue and AbortPolicy rejects only after shutdown.
        executor = new ThreadPoolExecutor(
                corePoolSize, // 核心线程数量
                maximumPoolSize, // 最大线程数量
                keepAliveTime, // 闲置线程存活时间
                unit, // 时间单位
                new LinkedBlockingQueue<Runnable>(), // 线程队列
                Executors.defaultThreadFactory(), // 创建线程工厂
                // 拒绝策略：AbortPolicy() 抛出异常
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }


    /**
     * 执行任务
     * @param r Runnable 执行线程
     */
    public void execute(Runnable r) {
        // A null task is dropped silently rather than passed to ThreadPoolExecutor, which would
        // throw NullPointerException.
        if (r == null) {
            return;
        }
        executor.execute(r);
    }
}
