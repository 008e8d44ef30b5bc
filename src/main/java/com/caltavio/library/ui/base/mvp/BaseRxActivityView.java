package com.caltavio.library.ui.base.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Activity结合RxLifeCycle
 */
public interface BaseRxActivityView extends UiView, LifecycleProvider<ActivityEvent> {
}
