package app.ads2;

import annotations.NonNull2;
import annotations.Nullable2;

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
    @Nullable2
    Object awaitLoad(@NonNull2 Continuation<? super Unit> completion);
    
    /**
     * Frees the loader. Call it once the ad is no longer needed.
     */
    void release();
}
