package itec.util;

/**
 * Receives the progress of a long task: a position within the range last set, with a message.
 */
public interface ProgressListener {
	/**
	 * @return true when the user asked the task to stop.
	 */
	boolean isCanceled();

	void setProgress(String msg, double progress);

	void setRange(double min, double max);
}
