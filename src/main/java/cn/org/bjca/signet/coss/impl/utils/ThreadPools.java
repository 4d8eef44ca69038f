/*
 * Shares one process-wide executor for background work.
 */
package cn.org.bjca.signet.coss.impl.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    /**
     * It has no core threads, no thread cap and a 60-second idle timeout; the SynchronousQueue
     * hands each task straight to an idle thread or a new one.
     */
    private static final ThreadPoolExecutor executor=new ThreadPoolExecutor(0,Integer.MAX_VALUE,60L, TimeUnit.SECONDS,new SynchronousQueue<Runnable>());

    public static ThreadPoolExecutor getExecutor(){
        return executor;
    }
}
