/*
 * Turns an RxJava stream of OkHttp response bodies into a stream of JSON text. Upstream errors are
 * first mapped through ExceptionHandle.handleException; each body is then parsed as a JSON object,
 * and a "code" of 0 or no "code" field passes the object's text on, while any other code becomes a
 * ServerException with that code and the "msg" text.
 */
package com.landavio.baflibrary.networkpackge.transformer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landavio.baflibrary.networkpackge.exceptonhandle.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class ResponseTransformer {

  public static final int RESPONSESTATUS_SUCCESS = 0;
  public static final String RESPONSESTATUS_STATUS = "code";
  public static final String RESPONSESTATUS_MSG = "msg";
  public static final String RESPONSESTATUS_DATA = "data";


  public static <T> ObservableTransformer<ResponseBody, String> JsonHandleResult() {
    // onErrorResumeNext sits before flatMap, so errors raised while parsing, including
    // ServerException, reach subscribers unchanged rather than going through handleException.
    return upstream -> upstream.onErrorResumeNext(new ErrorJsonResumeFunction())
        .flatMap(new ResponseJsonFunction());
  }

  /**
   * 非服务器产生的异常，比如本地无网络请求，Json数据解析错误等等。
   */
  private static class ErrorJsonResumeFunction<T> implements
      Function<Throwable, ObservableSource<? extends ResponseBody>> {

    @Override
    public ObservableSource<? extends ResponseBody> apply(
        Throwable throwable) throws Exception {
      return Observable.error(ExceptionHandle.handleException(throwable));
    }
  }

  /**
   * 解析服务器返回数据，code不为0时转为ServerException
   */
  private static class ResponseJsonFunction<T> implements
      Function<ResponseBody, Observable<String>> {

    @Override
    public Observable<String> apply(ResponseBody tResponse) {
      try {
        String jsString = tResponse.string();
        JsonObject jsonObject = new JsonParser().parse(jsString).getAsJsonObject();
        if(jsonObject.has(RESPONSESTATUS_STATUS)){
          // For example {"code":401,"msg":"x"} yields ServerException(401, "x"); a non-numeric
          // code, non-object JSON or a missing "msg" throws, and the catch emits that exception as
          // a plain error.
          int status = jsonObject.get(RESPONSESTATUS_STATUS).getAsInt();
          if (status == RESPONSESTATUS_SUCCESS) {
            return Observable.just(jsonObject.toString());
          } else {
      /* 处理异常情况 */
            String msg = jsonObject.get(RESPONSESTATUS_MSG).getAsString();
            return Observable.error(new ExceptionHandle.ServerException(status, msg));
          }
        }
        return Observable.just(jsonObject.toString());
      } catch (Exception exception){
        exception.printStackTrace();
        return Observable.error(exception);
      }
    }
  }


}
