package com.torriza.vei.gordon;

/**
 * Programs the memory of an engine module.
 */
public class Flasher {

	/**
	 * Reading or programming a module failed.
	 */
	public static class ProgrammingException extends Exception {
		private static final long serialVersionUID = 1L;

		public ProgrammingException(String message) {
			super(message);
		}

		public ProgrammingException(Throwable cause) {
			super(cause);
		}
	}

}
