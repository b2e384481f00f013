/*
 * Runs every submitted task on one pool that is shared through the static instance and created
 * when the class loads. The class is also that pool's thread factory, so every worker thread comes
 * from newThread.
 */
package cc.zendelor.bang.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The shared background pool that runs every request. Its threads are daemons, so they never keep
 * the process alive.
 */
public class TaskExecutor implements ThreadFactory {
	private static final TaskExecutor instance = new TaskExecutor();

	/**
	 * Passing this makes newThread build every worker; at most four tasks run at once and the rest
	 * wait in the pool's queue.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(4, this);

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "TaskExecutor");
		thread.setDaemon(true);
		return thread;
	}
}
