package com.torriza.vei.quebec.proxy;

import static org.junit.Assert.assertNull;

import java.net.ProxySelector;

import org.junit.Test;

public class DetermineProxyTest {

	@Test
	public void offWindowsNoStrategyRunsAndNoProxyIsSet() {
		ProxySelector before = ProxySelector.getDefault();
		try {
			DetermineProxy.determine("http://localhost/update.qnlp");
			DetermineProxy.determine("not a url");
			assertNull(System.getProperty("http.proxyHost"));
			assertNull(System.getProperty("socksProxyHost"));
		} finally {
			ProxySelector.setDefault(before);
		}
	}
}
