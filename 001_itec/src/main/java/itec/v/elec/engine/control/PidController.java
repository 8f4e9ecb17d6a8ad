package itec.v.elec.engine.control;

/**
 * A proportional-integral-derivative controller: the output for a measurement is kp times the
 * error from the set point, plus ki times its integral over seconds, plus kd times its rate per
 * second.
 */
public class PidController {

	private final double setPoint;
	private final double kp;
	private final double ki;
	private final double kd;
	private double integral;
	private double lastError;
	private boolean first = true;

	public PidController(double setPoint, double kp, double ki, double kd) {
		this.setPoint = setPoint;
		this.kp = kp;
		this.ki = ki;
		this.kd = kd;
	}

	/**
	 * @param dtMs the time since the previous measurement, in ms
	 */
	public double computeOutput(double measured, long dtMs) {
		double error = setPoint - measured;
		double dt = dtMs / 1000.0;
		double derivative = first || dt <= 0 ? 0 : (error - lastError) / dt;
		if (dt > 0) {
			integral += error * dt;
		}
		first = false;
		lastError = error;
		return kp * error + ki * integral + kd * derivative;
	}
}
