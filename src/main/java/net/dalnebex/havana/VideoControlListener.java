/*
 * Callbacks for video playback: preparation, control actions, state changes, messages, seeking
 * against a total, and progress.
 */
package net.dalnebex.havana;

public interface VideoControlListener {
	public abstract void onPrepared();
	public abstract void onControl(VideoAction action);
	public abstract void onStateChanged(VideoState state);
	public abstract void showMessage(int code, String message);
	public abstract void seekTo(int seek, int total);
	public abstract void onProgress(int position);
}
