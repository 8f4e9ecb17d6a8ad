package itec.swing;

/**
 * A panel that shows values which a background job changes; the job calls updateDisplay when they
 * have changed.
 */
public interface UpdateUserInterface
{
	void updateDisplay();
}
