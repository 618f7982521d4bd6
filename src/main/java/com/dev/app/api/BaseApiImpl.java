/*
 * Base for API classes. The constructor resolves the type argument T from the subclass's
 * declaration through AppReflectUtil and builds a Retrofit service for that interface against the
 * given base URL. Subclasses call the service and pass the resulting Observable to sendRequest,
 * which subscribes on background schedulers and delivers results to the observer on the Android
 * main thread.
 */
package com.dev.app.api;

import com.dev.app.api.util.RetrofitUtils;
import com.dev.app.util.AppReflectUtil;
import com.facebook.stetho.common.LogUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseApiImpl<T> {

  protected T service;

  public BaseApiImpl(String requestUrl) {
    // Works only when the subclass declares a concrete T, for example class UserApi extends
    // BaseApiImpl<UserService>.
    Class<T> clazz = AppReflectUtil.getTTypeByClass(getClass());
    // If T cannot be resolved, service stays null; if creation throws, the error is rethrown.
    if (clazz != null) {
      try {
        service = getRequestService(requestUrl,clazz);
      } catch (Exception e) {
        throw new IllegalStateException("Could not create service for " + requestUrl, e);
      }
    }
  }

  protected <T> T getRequestService(String requestUrl, Class<T> clazz){
    LogUtil.i("11111");
    return RetrofitUtils.getRetrofit(requestUrl).create(clazz);
  }

  /**
   * observeOn(mainThread) lets the observer's callbacks touch views and dialogs directly.
   */
  protected <T> void sendRequest(Observable observable, Observer<T> observerCallBack) {
    observable.subscribeOn(Schedulers.io())
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallBack);
  }


}
