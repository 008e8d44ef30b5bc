/*
 * Task base whose runOnMainThread always returns true; subclasses supply everything else.
 */
package com.caltavio.library.starter;

public abstract class MainTask extends Task {
    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
