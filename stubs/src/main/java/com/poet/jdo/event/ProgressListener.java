package com.poet.jdo.event;

import java.util.EventListener;

/**
 * Stand-in for FastObjects' progress listener of administration tasks.
 */
public interface ProgressListener extends EventListener {

	void starting(ProgressEvent e);

	void progress(ProgressEvent e);

	void information(ProgressEvent e);

	void finished(ProgressEvent e);
}
