package com.caltavio.library.ui.base.mvp;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Fragment结合RxLifeCycle
 */
public interface BaseRxFragmentView extends UiView, LifecycleProvider<FragmentEvent> {
}
