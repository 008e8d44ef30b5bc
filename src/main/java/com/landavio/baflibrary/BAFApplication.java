/*
 * Base Application that keeps a static handle to itself, a lazily created shared-preference
 * config, a stored content-view height and a list of weakly held activity-lifecycle listeners. As
 * an ActivityLifecycleCallbacks it hands activity creation and destruction to
 * MAFAppActivityManager. When an activity starts or stops, it notifies every still-reachable
 * listener and passes the event name as a string. Listeners are added one at a time and removed
 * singly or all at once. Because they are held weakly, a listener no longer referenced elsewhere
 * is skipped rather than kept alive.
 */
package com.landavio.baflibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.landavio.baflibrary.activitymanager.MAFAppActivityManager;
import com.landavio.baflibrary.sharepreference.MAFSysAppSharePreferenceConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BAFApplication extends Application implements Application.ActivityLifecycleCallbacks{
    /**
     * Set in doOnCreate, so getInstance returns null until onCreate has reached that step,
     * including inside onPreCreateApplication.
     */
    private static BAFApplication application;
    protected String currentProcessName = "";
    protected MAFSysAppSharePreferenceConfig sysShareConfig;

    private int appContentViewHeight; // 当前应用内容试图高度

    /**
     * Null until the first listener is added, and null again after removeAllLifeListenr.
     * References whose listener has been collected stay in the list and are skipped during
     * dispatch.
     */
    private List<WeakReference<OnActivityLifeListener>> weakReferenceList; // activity生命周期回调
    public interface OnActivityLifeListener{
        public void onActivityLife(Activity activity, String nameType);
    }

    public void setLifeListenerWeakReference(OnActivityLifeListener lifeListener) {
        if(lifeListener != null) {
            if(weakReferenceList == null) {
                weakReferenceList = new ArrayList<WeakReference<OnActivityLifeListener>>();
            }
            WeakReference<OnActivityLifeListener> lifeListenerWeakReference = new WeakReference<OnActivityLifeListener>(lifeListener);
            // There is no duplicate check, so registering the same listener twice adds two
            // entries. That listener is then notified twice per event, and removeLifeListner drops
            // only one entry.
            weakReferenceList.add(lifeListenerWeakReference);
        }
    }


    public MAFSysAppSharePreferenceConfig getSysAppSharePreference() {
        // Created on the first call and cached for later calls.
        if(sysShareConfig == null) {
            sysShareConfig = MAFSysAppSharePreferenceConfig.getPreferenceConfig(this);
        }
        return sysShareConfig;
    }

    @Override
    public void onCreate() {
        // onPreCreateApplication runs before super.onCreate and before the static instance is set,
        // so subclass code there cannot use getInstance.
        onPreCreateApplication();
        super.onCreate();
        doOnCreate();
    }


    public void onPreCreateApplication(){

    }

    private void doOnCreate() {
        application = this;

    }

    public static BAFApplication getInstance() {
        return application;
    }

    public int getAppContentViewHeight() {
        return appContentViewHeight;
    }

    public void setAppContentViewHeight(int appContentViewHeight) {
        this.appContentViewHeight = appContentViewHeight;
    }

    /**
     * Activity创建时调用
     * @param activity
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MAFAppActivityManager.getInstance().addActivity(activity);
    }

    /**
     * Activity运行时调用
     * @param activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if(weakReferenceList != null && weakReferenceList.size() > 0) {
            // The for-each iterator fails fast, so a listener must not add or remove listeners
            // from inside onActivityLife.
            for (WeakReference<OnActivityLifeListener> onActivityLifeListenerWeakReference : weakReferenceList){
                OnActivityLifeListener listener = onActivityLifeListenerWeakReference.get();
                if (listener != null) {
                    listener.onActivityLife(activity,"onActivityStarted");
                }
            }
        }
    }

    /**
     * 用户交互时调用
     * @param activity
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * 失去焦点，用户离开时调用
     * @param activity
     */
    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * 运行状态停止时调用
     * @param activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if(weakReferenceList != null && weakReferenceList.size() > 0) {
            for (WeakReference<OnActivityLifeListener> onActivityLifeListenerWeakReference : weakReferenceList){
                OnActivityLifeListener listener = onActivityLifeListenerWeakReference.get();
                if (listener != null) {
                    listener.onActivityLife(activity,"onActivityStopped");
                }
            }
        }
    }

    /**
     * 保存实例调用
     * @param activity
     * @param outState
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * 需要销毁时调用
     * @param activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        MAFAppActivityManager.getInstance().removeActivity(activity);
    }

    /**
     * 移除监听
     * @param lifeListener
     */
    public void removeLifeListner(OnActivityLifeListener lifeListener){
        if(weakReferenceList!=null && weakReferenceList.size()>0){
            for(int i=0;i<weakReferenceList.size();i++){
                // Compares by identity and stops at the first match. A null argument matches the
                // first reference whose listener has already been collected.
                if(weakReferenceList.get(i).get() == lifeListener){
                    weakReferenceList.remove(i);
                    return ;
                }
            }

        }
    }

    /**
     * 移除所有监听
     */

    public void removeAllLifeListenr(){
        if(weakReferenceList!=null && weakReferenceList.size()>0){
            weakReferenceList.clear();
            // Dropping the list lets setLifeListenerWeakReference start a fresh one on the next
            // registration.
            weakReferenceList = null;
        }

    }
    /**
     * 内存低时调用
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 系统低内存时调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }


}
