package selvidor;

/**
 * A daemon thread that runs its Runnable once for each executeOnce(), so that a step caught in
 * a loop can be ended with stop().
 */
public class DangerousThread extends Thread {
	private Runnable runnable;
	private boolean executing;

	public DangerousThread() {
		setDaemon(true);
	}

	public synchronized void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	/* Starts one run; isExecuting() is true from now until that run ends. */
	public synchronized void executeOnce() {
		executing = true;
		if (!isAlive()) {
			start();
		}
		notifyAll();
	}

	public synchronized boolean isExecuting() {
		return executing;
	}

	public void run() {
		while (true) {
			Runnable step;
			synchronized (this) {
				while (!executing) {
					try {
						wait();
					} catch (InterruptedException e) {
						System.out.println("Interrupted while waiting!");
					}
				}
				step = runnable;
			}
			step.run();
			synchronized (this) {
				executing = false;
			}
		}
	}
}
