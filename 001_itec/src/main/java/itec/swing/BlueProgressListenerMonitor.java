/*
 * Adds an error state to the progress monitor: setError records a message and sets a flag that
 * stays set, and callers read them back with isErrored and getError, while cancellation is left to
 * the parent class.
 */
package itec.swing;

import java.awt.Component;

public class BlueProgressListenerMonitor extends ProgressListenerMonitor {

    private String errorMessage;

    private boolean errored;

    public BlueProgressListenerMonitor(Component comp, String title, String msg,
            int min, int max) {
        super(comp, title, msg, min, max);
    }

    public BlueProgressListenerMonitor(Component comp, String title) {
        super(comp, title);
    }

    public void setError(String error) {
        errored = true;
        errorMessage = error;
    }

    @Override
    public boolean isCanceled() {
        return super.isCanceled();
    }

    public String getError() {
        return errorMessage;
    }

    public boolean isErrored() {
        return errored;
    }
}
