/*
 * Runs periodic tasks grouped by interval and one-shot tasks on a single thread, the one that
 * calls run. Each loop turn either drains all pending one-shot tasks and then delays every queue
 * deadline by the time they took, or runs whatever queued task is due and sleeps until the next
 * deadline or a notify. stopScheduler ends the loop at its next check of the running flag.
 */
package itec.v.elec.engine.global;

import itec.util.HashMapK;
import itec.util.MapK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements request queues, enforces desired intervals, and manages the actual
 * scheduler thread.
 */
public class RequestScheduler implements Runnable {
	private static final Logger log = Logger.getLogger(RequestScheduler.class);

	/**
	 * Tasks run round-robin, one per turn, so the list cycles once per interval; index points at
	 * the next task.
	 */
	private class RequestQueue {
		long nextRunTime;

		final long interval;

		RequestQueue(long interval) {
			this.interval = interval;
		}

		List<Runnable> tasks = new ArrayList<Runnable>();
		int index = 0;
		private long elapsedTime = 0;
		private int utilization = 0;

		int getUtilization() {
			return utilization;
		}

		/**
		 * Inserting at the cursor makes the new task run next.
		 */
		synchronized void add(Runnable task) {
			tasks.add(index, task);
		}

		synchronized boolean remove(Runnable task) {
			// Moving the cursor back when an earlier task goes keeps it on the same next task; it
			// wraps to 0 past the end.
			int position = tasks.indexOf(task);
			if (position >= 0 && position < index) {
				index--;
			}
			boolean removed = tasks.remove(task);
			if (index >= tasks.size()) {
				index = 0;
			}
			return removed;
		}

		/**
		 * Runs the next task of this queue if it is due.
		 * 
		 * @return the time at which this queue is next due
		 */
		synchronized long runDue() {
			// A random first deadline within one interval keeps queues created together from
			// firing at once.
			if (nextRunTime == 0) {
				nextRunTime = System.currentTimeMillis() + (int) (Math.random() * interval);

			}
			if (System.currentTimeMillis() >= nextRunTime) {
				if (tasks.size() > 0) {
					long startTime = System.currentTimeMillis();

					try {
						tasks.get(index).run();
					} catch (RuntimeException e) {
						log.error("Scheduled task failed", e);
					}

					elapsedTime += (System.currentTimeMillis() - startTime);

					index++;
					if (index >= tasks.size()) {
						index = 0;
						// Measured per full cycle: 150 ms spent in a 1000 ms queue gives 15.
						utilization = interval == 0 ? 100 : (int) ((elapsedTime * 100) / interval);
						elapsedTime = 0;
					}

					// For example, 1000 ms with 4 tasks gives a run every 250 ms; a passed
					// deadline is pulled to now so a late queue does not burst through missed
					// runs.
					nextRunTime += (interval / tasks.size());
					if (nextRunTime < System.currentTimeMillis()) {
						nextRunTime = System.currentTimeMillis();
					}
				} else { // there are no tasks
					nextRunTime += interval;
					utilization = 0;
				}
			}
			return nextRunTime;
		}

		/**
		 * Unstarted queues, with deadline 0, are left alone so their random start still applies.
		 */
		public void shiftTime(long offsetTime) {
			if (nextRunTime != 0) {
				nextRunTime += offsetTime;
			}
		}
	}

	private volatile boolean running = true;

	public void stopScheduler() {
		running = false;
		synchronized (pendingTasks) {
			pendingTasks.notifyAll();
		}
	}

	private final List<Runnable> pendingTasks = new ArrayList<Runnable>();
	private Thread schedulerThread;

	public void runOnce(final Runnable run) {
		synchronized (pendingTasks) {
			pendingTasks.add(run);
			pendingTasks.notifyAll();
		}
	}

	public void runOnceAndWait(final Runnable run) throws InterruptedException {
		// Runs inline here, since waiting would block the only thread that could run it.
		if (Thread.currentThread() == schedulerThread) {
			run.run();
		} else {
			final RuntimeException error[] = new RuntimeException[] { null };
			Runnable r = new Runnable() {
				public synchronized void run() {
					try {
						run.run();
					} catch (Throwable t) {
						error[0] = new RuntimeException(t);
						return;
					} finally {
						this.notify();
					}
				}
			};
			// Holding the wrapper's lock until wait releases it stops the notify from coming
			// first; a Throwable from the task is rethrown here inside a RuntimeException.
			synchronized (r) {
				runOnce(r);
				r.wait();
			}
			if (error[0] != null) {
				throw error[0];
			}
		}
	}

	public RequestScheduler() {
	}

	public void run() {
		running = true;
		schedulerThread = Thread.currentThread();
		boolean overutilized = false;
		schedulerLoop:
		while (running) {
			if (!(pendingTasks.size() > 0)) {
				// start running scheduled tasks
				{
					long nextTaskTime = Long.MAX_VALUE;

					MapK<Integer, RequestQueue> queues = this.queues;
					{
						List<RequestQueue> snapshot;
						synchronized (queues) {
							// Copied under the lock and run outside it, so tasks can call
							// addRequest.
							snapshot = new ArrayList<RequestQueue>(queues.values());
						}
						Iterator<RequestQueue> queuei = snapshot.iterator();
						int totalUtilization = 0;
						while (queuei.hasNext()) {
							RequestQueue queue = queuei.next();
							nextTaskTime = Math.min(nextTaskTime, queue.runDue());
							totalUtilization += queue.getUtilization();
							if (!running) {
								break schedulerLoop;
							}
						}

						// Hysteresis: one warning above 95, and one on recovery below 80.
						if (totalUtilization > 95 && !overutilized) {
							log.warn("Request Scheduler overutilized too high:" + totalUtilization + "%");
							overutilized = true;
						} else if (totalUtilization < 80 && overutilized) {
							log.warn("Request Scheduler utilization has recovered:" + totalUtilization + "%");
							overutilized = false;
						}
					}
					synchronized (pendingTasks) {
						if (pendingTasks.isEmpty() && running) {
							try {
								// runOnce, addRequest and stopScheduler notify to end this wait
								// early.
								long waittime = Math.max(0, nextTaskTime - System.currentTimeMillis());
								if (waittime != 0) {
									pendingTasks.wait(waittime);
								}
							} catch (InterruptedException e) {
								continue;
							}

						}
					}
				}
			} else {
				// start running pending tasks
				{
					List<Runnable> toRunList = new ArrayList<Runnable>();
					synchronized (pendingTasks) {
						// Run outside the lock so other threads can queue more; those run on a
						// later turn.
						toRunList.addAll(pendingTasks);
						pendingTasks.clear();
					}
					Iterator<Runnable> i = toRunList.iterator();
					if (i.hasNext()) {
						long startTime = System.currentTimeMillis();
						while (i.hasNext()) {
							try {
								i.next().run();
							} catch (RuntimeException e) {
								log.error("One-shot task failed", e);
							}
							i.remove();
						}
						long offsetTime = System.currentTimeMillis() - startTime;

						MapK<Integer, RequestQueue> queues = this.queues;
						synchronized (queues) {
							for (Integer bucketTime : queues.keySet()) {
								RequestQueue queue = queues.getK(bucketTime);
								queue.shiftTime(offsetTime);
							}
						}
					}
					if (!running) {
						break;
					}
				}
			}
		} // end of while running

		schedulerThread = null;
	}

	private final MapK<Integer, RequestQueue> queues = new HashMapK<Integer, RequestQueue>();

	/**
	 * Intervals with the same value share one queue, made on first use; the notify makes a
	 * sleeping scheduler recompute its wait.
	 */
	public void addRequest(int interval, Runnable task) {
		RequestQueue queue;
		synchronized (queues) {
			queue = queues.getK(interval);
			if (queue == null) {
				queue = new RequestQueue(interval);
				queues.put(interval, queue);
			}
		}
		queue.add(task);

		synchronized (pendingTasks) {
			pendingTasks.notifyAll();
		}
	}

	public void removeRequest(Runnable task) {
		for (RequestQueue q : queues.values()) {
			if (q.remove(task)) {
				break;
			}
		}
	}

	public void verifyInSchedulerThread() {
		if (Thread.currentThread() != schedulerThread) {
			throw new IllegalStateException("Not in scheduler.");
		}
	}

}
