package com.torvero.yst.asyncHttp;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.torvero.yst.utils.HttpJsonUtils;

/**
 * loopj android-async-http 的客户端; 上传等请求同 HttpJsonUtils 一样发到设置 yst_server_url 的主机(路径和查询串不变).
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    @Override
    public RequestHandle post(String url, com.loopj.android.http.RequestParams params,
                              ResponseHandlerInterface responseHandler) {
        String target;
        try {
            target = HttpJsonUtils.toServerUrl(url);
        } catch (Exception e) {
            responseHandler.sendFailureMessage(0, null, null, e);
            return null;
        }
        return super.post(target, params, responseHandler);
    }
}
