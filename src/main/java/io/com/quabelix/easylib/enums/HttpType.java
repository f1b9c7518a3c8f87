package io.com.quabelix.easylib.enums;

/**
 * 网络请求方式; LoginParams and ShareParams default to Post.
 */
public enum HttpType {
    Get,
    Post
}
