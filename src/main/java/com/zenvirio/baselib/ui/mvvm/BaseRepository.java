/*
 * Defines a callback that reports either a typed result or a typed failure code.
 */
package com.zenvirio.baselib.ui.mvvm;

public abstract class BaseRepository  {

    //实现回调接口
    public interface RemoteCallback<T,C> {

        void onSuccess(T data);

        void onFail(C code);
    }
}
