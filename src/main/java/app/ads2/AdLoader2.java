/*
 * Declares one contract for an ad loader: a state value and a loaded flag to poll, a suspending
 * load, and a release.
 */
package app.ads2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * 统一广告加载接口
 */
public interface AdLoader2 {
    /**
     * 最近一次内部状态。
     */
    int getState();
    
    /**
     * 是否已加载完成
     */
    boolean isLoaded();
    
    /**
     * 异步加载广告
     */
    @Nullable
    Object awaitLoad(@NonNull Continuation<? super Unit> completion);
    
    void release();
}
