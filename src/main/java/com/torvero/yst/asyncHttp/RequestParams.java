package com.torvero.yst.asyncHttp;

/** loopj android-async-http 的请求参数(表单字段和文件). */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
