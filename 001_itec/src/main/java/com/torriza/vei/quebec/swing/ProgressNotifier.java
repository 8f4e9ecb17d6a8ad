/*
 * Wraps one JProgressBar so callers can set its value and caption in a single call, and place the
 * bar in their own layout through getProgressBar.
 */
package com.torriza.vei.quebec.swing;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class ProgressNotifier {
	private JProgressBar progressBar;
	
	public ProgressNotifier(){
		this(SwingConstants.HORIZONTAL, 0, 100, true);
	}
	
	public ProgressNotifier(int orientation, int min, int max, boolean showText) {
		this.progressBar = new JProgressBar(orientation, min, max);
		this.progressBar.setStringPainted(showText);
	}	
	
	public void updateProgress(String progressText, int currentProgress){
		// JProgressBar keeps the value within its min and max, so out-of-range progress is
		// clamped.
		progressBar.setValue(currentProgress);
		progressBar.setString(progressText);	
	}
	
	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
