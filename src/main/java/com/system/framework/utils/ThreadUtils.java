package com.system.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared background pool and the main-thread handler.
 */
public class ThreadUtils {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static void executeOnPool(Runnable task) {
		POOL.execute(task);
	}

	/**
	 * Runs at once when already on the main thread, otherwise posts to it.
	 */
	public static void runOnUiThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			MAIN_HANDLER.post(task);
		}
	}

	public static void postDelayed(Runnable task, long delayMillis) {
		MAIN_HANDLER.postDelayed(task, delayMillis);
	}
}
