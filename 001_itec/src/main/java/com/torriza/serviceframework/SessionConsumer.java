package com.torriza.serviceframework;

import com.torriza.serviceframework.sessions.SFSession;

/**
 * Told the open session whenever it changes (see SFConsumerManager). A null session means the
 * session was closed: the consumer stops and unregisters.
 */
public interface SessionConsumer
{
	void setSession(SFSession session);
}
