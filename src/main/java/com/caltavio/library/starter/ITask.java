/*
 * Describes one startup task: where it runs (on an executor or on the main thread), which task
 * classes must finish before it, its priority and whether a sync point waits for it. It also
 * covers the main-process restriction, a completion callback and a tail runnable.
 */
package com.caltavio.library.starter;

import java.util.List;
import java.util.concurrent.Executor;

public interface ITask {

    /**
     * 在哪个线程运行这个任务
     */
    Executor runOn();

    /**
     * 在主线程运行
     */
    boolean runOnMainThread();
    /**
     * 该Task的依赖，即需要在这些Task执行完成后才能执行
     *
     */
    List<Class<? extends Task>> dependsOn();

    /**
     * 优先级高的先执行
     */
    int priority();

    /**
     * 需要在衔接（即在后台进程和主线程同步的地方），该Task需要先运行
     */
    boolean needWait();

    /**
     * 是否只运行在主进程中
     */
    boolean onlyInMainProcess();

    /**
     * 表示外面是否需要调用这个Task完成的状态
     */
    boolean needCall();

    void run();

    /**
     * 上一个Task完成后通知执行的回调
     */
    void setTaskCallBack(TaskCallBack callBack);

    /**
     * needWait 的任务运行后的runnable
     */
    Runnable getTailRunnable();
}
