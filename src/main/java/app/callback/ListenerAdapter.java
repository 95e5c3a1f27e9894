/*
 * Gives every AdSlotState.Listener callback an empty body, so subclasses override only the events
 * they need. Progress, play-state, status and size events they do not override are dropped without
 * effect.
 */
package app.callback;

/**
 * AdSlotState.Listener 的空实现，子类只需覆写关心的回调。
 */
public abstract class ListenerAdapter implements AdSlotState.Listener {
    @Override
    public void onProgress(AdSlotState state, int currentMs, int totalMs, float progress) {}

    @Override
    public void onPlayStateChanged(AdSlotState state, int playState, boolean isPlaying, float progress) {}

    @Override
    public void onStatusChanged(AdSlotState state, int statusCode) {}

    @Override
    public void onSizeChanged(AdSlotState state, int width, int height) {}
}
