package com.torriza.vei.blue.wac;

import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a text field whose whole text matches the expression.
 */
public class RegexInputVerifier extends InputVerifier {

	private final Pattern pattern;

	public RegexInputVerifier(String regex) {
		pattern = Pattern.compile(regex);
	}

	@Override
	public boolean verify(JComponent input) {
		return pattern.matcher(((JTextComponent) input).getText()).matches();
	}
}
