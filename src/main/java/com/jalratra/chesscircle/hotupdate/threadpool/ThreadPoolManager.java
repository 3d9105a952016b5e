/*
 * Runs each submitted task on a fixed pool of three worker threads; extra tasks wait in the pool's
 * unbounded queue.
 */
package com.jalratra.chesscircle.hotupdate.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 游戏文件下载线程池
 */
public class ThreadPoolManager {
    private static final int POOL_SIZE = 3;

    private final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
