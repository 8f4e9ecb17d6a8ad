package com.torriza.userinfowsclient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the client of the user-information web service that tells whether a user is a US
 * person and which military programs the user works on (ITAR). It answers from the file
 * userinfo.properties at the root of the class path, with lines "&lt;user&gt;.usPerson=true|false"
 * and "&lt;user&gt;.programs=id,id"; like the service, it fails for a user it does not know.
 */
public final class ItarClient {

	private ItarClient() {
	}

	private static String lookup(String user, String what) throws IOException {
		Properties users = new Properties();
		InputStream in = ItarClient.class.getResourceAsStream("/userinfo.properties");
		if (in == null) {
			throw new IOException("User information service not reachable: no userinfo.properties");
		}
		try {
			users.load(in);
		} finally {
			in.close();
		}
		String value = users.getProperty(user.toLowerCase() + "." + what);
		if (value == null) {
			throw new IOException("Unknown user " + user);
		}
		return value.trim();
	}

	public static boolean isUSPerson(String user) throws IOException {
		return Boolean.parseBoolean(lookup(user, "usPerson"));
	}

	public static String[] getMilitaryProgramIds(String user) throws IOException {
		String programs = lookup(user, "programs");
		return programs.isEmpty() ? new String[0] : programs.split("\\s*,\\s*");
	}
}
