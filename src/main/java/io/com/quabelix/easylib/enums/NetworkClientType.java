package io.com.quabelix.easylib.enums;

/**
 * 网络请求框架; LoginParams and ShareParams default to OkHttp.
 */
public enum NetworkClientType {
    HttpUrlConnection,
    OkHttp
}
