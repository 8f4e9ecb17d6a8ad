/*
 * Runs all diagnostic work for one module on one daemon executor thread and keeps the module
 * description, its two addresses and its bus together. The constructor blocks until that thread
 * has run a task that returns the thread itself. verifyInSchedulerThread later checks callers
 * against that captured thread. The submit and schedule methods feed the same queue, so queued
 * tasks run one after another.
 */
package itec.v.elec.engine.nav.odx;

import itec.util.adapter.Bus;
import itec.v.elec.odx.DODXModule;
import itec.v.elec.odx.DODXService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SODXModule {

	private final DODXModule dmodule;
	private final int moduleAddress;
	private final int serviceToolAddress;

	public DODXModule getDModule() {
		return dmodule;
	}

	public int getModuleAddress() {
		return moduleAddress;
	}

	public int getServiceToolAddress() {
		return serviceToolAddress;
	}

	/**
	 * With one core thread, tasks never run at the same time. Daemon threads do not keep the JVM
	 * alive, so an idle module does not block shutdown.
	 */
	private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(
			1, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r);
					t.setDaemon(true);
					return t;
				}
			});

	private final Thread executorThread;

	public SODXModule(DODXModule dmodule, int moduleAddress,
			int serviceToolAddress) {
		this.dmodule = dmodule;
		this.moduleAddress = moduleAddress;
		this.serviceToolAddress = serviceToolAddress;
		try {
			// Blocking on get makes construction wait until the executor thread exists. Any
			// failure is rethrown as IllegalStateException.
			this.executorThread = executor.submit(new Callable<Thread>() {
				@Override
				public Thread call() throws Exception {
					return Thread.currentThread();
				}
			}).get();
		} catch (Exception e) {
			throw new IllegalStateException(
					"Failed to capture executor thread.", e);
		}
	}

	public SODXService createService(DODXService d) {
		return new SODXService(this, d);
	}

	/**
	 * Scans the services by diagnostic short name, and the first match wins. No match throws
	 * IllegalArgumentException, and a null name throws NullPointerException at equals.
	 */
	public SODXService createService(String name) {
		for (DODXService d : dmodule.getServices()) {
			if (name.equals(d.getDIAGSERVICE().getSHORTNAME())) {
				return createService(d);
			}
		}
		throw new IllegalArgumentException("Service not found: " + name);
	}

	public int get78hTimeout() {
		return 1000;
	}

	public int getTimeout() {
		return 4000;
	}

	public void verifyInSchedulerThread() {
		if (Thread.currentThread() != executorThread) {
			throw new IllegalStateException("Not in scheduler.");
		}
	}

	private Bus bus;

	public void setBus(Bus bus) {
		if (bus == this.bus) {
			return;
		}
		this.bus = bus;
	}

	public Bus getBus() {
		return bus;
	}

	public <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}

	/**
	 * Runs the command at once and then every period milliseconds. For example, period 200 runs it
	 * at 0, 200 and 400 ms until the future is cancelled. A run that overruns the period delays
	 * the next run; runs do not overlap.
	 */
	public ScheduledFuture<?> schedule(Runnable command, long period) {
		return executor.scheduleAtFixedRate(command, 0, period,
				TimeUnit.MILLISECONDS);
	}

}
