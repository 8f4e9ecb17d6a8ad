package itec.v.elec.engine;

/**
 * A signal that keeps the minimum, maximum and average of the values it has had.
 */
public interface StatisticalSignal {

	public Object getMinimum();

	public Object getMaximum();

	public Object getAverage();

}
