/*
 * Gives startup tasks default scheduling answers: no dependencies, background priority, no
 * waiting, main process only, and one shared cached thread pool. Subclasses override only what
 * differs from these defaults.
 */
package com.caltavio.library.starter;

import android.content.Context;
import android.os.Process;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the startup tasks: a background task with no dependencies, run in the main process only.
 * mContext is the application context given to init, which must run before a task is created.
 */
public abstract class Task implements ITask {

    /**
     * Each task copies this into mContext when it is constructed, so a later init never reaches
     * tasks that already exist.
     */
    private static Context sContext;
    private static ExecutorService sExecutor;

    protected Context mContext = sContext;

    private TaskCallBack mTaskCallBack;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    @Override
    public Executor runOn() {
        // Created lazily under the class lock, so concurrent first calls make only one pool. A
        // cached pool adds a thread per busy task and reuses idle ones.
        synchronized (Task.class) {
            if (sExecutor == null) {
                sExecutor = Executors.newCachedThreadPool();
            }
        }
        return sExecutor;
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    @Override
    public int priority() {
        // An android.os.Process thread priority constant, not a rank among tasks.
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needCall() {
        return false;
    }

    @Override
    public void setTaskCallBack(TaskCallBack callBack) {
        this.mTaskCallBack = callBack;
    }

    /**
     * Tells the callback set with setTaskCallBack, if any, that this task is done.
     */
    protected void callBack() {
        if (mTaskCallBack != null) {
            mTaskCallBack.call();
        }
    }

    @Override
    public Runnable getTailRunnable() {
        return null;
    }
}
