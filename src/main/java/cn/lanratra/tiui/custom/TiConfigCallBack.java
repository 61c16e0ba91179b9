/*
 * Receives either the loaded data or the exception that ended the load.
 */
package cn.lanratra.tiui.custom;

/**
 * Result of an asynchronous config load, delivered on the main thread.
 */
public interface TiConfigCallBack<T> {

    void success(T data);

    void fail(Exception e);
}
