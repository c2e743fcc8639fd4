/*
 * Calls the view's surfaceCreated with its own holder unless the surface is already initialized.
 */
package net.dalnebex.havana;

class VideoSurfaceRetry implements Runnable {
	
	final BDVideoView view;
	
	VideoSurfaceRetry(BDVideoView view) {
		this.view = view;
	}
	
	public void run() {
		if(!view.surfaceInitialized)
			view.surfaceCreated(view.surfaceHolder);
	}
	
}
