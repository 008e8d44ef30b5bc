/*
 * Declares the contract for turning any Throwable into display text.
 */
package com.caltavio.ark.network.exception;

/**
 * 将不同Throwable转换成界面显示的文本
 */
public interface ErrorTranslator {

    String translate(Throwable throwable);

}
