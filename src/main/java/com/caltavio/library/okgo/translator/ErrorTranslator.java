/*
 * Contract that turns any throwable into a message string for display.
 */
package com.caltavio.library.okgo.translator;

public interface ErrorTranslator {
    String translate(Throwable t);
}
