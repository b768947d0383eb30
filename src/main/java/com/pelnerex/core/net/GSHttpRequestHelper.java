package com.pelnerex.core.net;

import android.content.Context;

import java.util.Map;

/**
 * 辅助HTTP请求相关处理
 */

public interface GSHttpRequestHelper {

    /**
     * 获取当前请求所配置的超时时间
     */
    int getTimeOut();

    /**
     * 获取自定义的主机地址
     */
    String getHost();

    /**
     * 设置自定义的请求头
     *
     * @param header  请求头
     * @param subPath 子路径
     */
    void setHeader(Map<String, String> header, String subPath);

    /**
     * 数据拦截处理
     * Przechwytywanie i przetwarzanie danych
     */
    InterceptResult intercept(HttpResult httpResult, Context context);
}
