package com.torriza.serviceframework;

import com.torriza.vei.permission.Access;

/**
 * Told the user's permissions whenever they change (see SFConsumerManager).
 */
public interface AccessConsumer
{
	void setAccess(Access access);
}
