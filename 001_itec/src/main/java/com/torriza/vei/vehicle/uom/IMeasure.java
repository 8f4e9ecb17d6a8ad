package com.torriza.vei.vehicle.uom;

import java.util.Collection;
import java.util.Locale;

/**
 * A physical quantity, such as length or temperature, with the units it can be given in.
 */
public interface IMeasure {

	/**
	 * The system of measurement a unit belongs to. UNIVERSAL units, such as seconds or RPM, serve
	 * every system.
	 */
	public enum System {
		UNIVERSAL, METRIC, ENGLISH
	}

	public static class Defaults {

		/**
		 * The system that values are shown in when the user has not chosen one: ENGLISH in the
		 * countries that use it, METRIC elsewhere.
		 */
		public static System getUserSystem() {
			final String country = Locale.getDefault().getCountry();
			return "US".equals(country) || "LR".equals(country) || "MM".equals(country)
					? System.ENGLISH : System.METRIC;
		}
	}

	public String getName();

	public String getDescription();

	public Collection<? extends IUnit> getUnits();

	public IUnit getStandardUnit();

	public IUnit getStandardIntegerUnit();

}
