package com.torvero.yst.asyncHttp;

/** loopj android-async-http 的应答回调: onSuccess(int, Header[], byte[]) / onFailure(..., Throwable). */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
