/*
 * Singleton that owns one daemon upload thread and forwards start, stop, per-document cancel,
 * status and wake-up calls to its UploadThread runnable.
 */
package com.epam.sono.app.util.upload;

public final class UploadManager {

	private static UploadManager manager = new UploadManager();

	private Thread uploadThread;
	private UploadThread uploadRunnable = new UploadThread();

	private UploadManager() {
		uploadThread = new Thread(uploadRunnable, "largeFnoUploadThread");
		uploadThread.setDaemon(true);
	}

	public static UploadManager getInstance() {
		return manager;
	}

	public void start() {
		// A Java thread starts only once; a second call throws IllegalThreadStateException.
		uploadThread.start();
	}

	public void stop() {
		uploadRunnable.stopUpload();
	}

	public void stopUploadDocument(Long id) {
		uploadRunnable.stopUploadDocument(id);
	}

	public boolean isUploading() {
		return uploadRunnable.isUploading();
	}

	public void forceUpload() {
		uploadRunnable.wakeUp();
	}

}
