/*
 * Maps an error to a message for the user. OkGo HTTP errors and Gson parse errors get fixed
 * Chinese texts, while an ApiException or any other error yields the throwable's own message.
 */
package com.caltavio.library.okgo.translator;

import com.caltavio.library.okgo.exception.ApiException;
import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

public class DefaultErrorTranslator implements ErrorTranslator {
    @Override
    public String translate(Throwable t) {
        if (t instanceof HttpException) {
            return "服务器异常";
        } else if (t instanceof JsonParseException) {
            return "网络接口异常";
        } else if (t instanceof ApiException) {
            return t.getMessage();
        }
        return t.getMessage();
    }

}
