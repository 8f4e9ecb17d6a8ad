package com.torriza.serviceframework;

import com.torriza.consumer.ConsumerManager;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.permission.Access;

import itec.util.adapter.Bus;

/**
 * Consumer registry of the service framework: it holds the bus, the session and the access of
 * the program, hands them to each consumer on registration and broadcasts each change to the
 * consumers of that kind.
 */
public class SFConsumerManager extends ConsumerManager
{
	private Bus bus;
	private SFSession session;
	private Access access;

	protected SFConsumerManager()
	{
	}

	public static SFConsumerManager getInstance()
	{
		synchronized(ConsumerManager.class)
		{
			if(!(current() instanceof SFConsumerManager))
			{
				new SFConsumerManager();
			}
			return (SFConsumerManager)current();
		}
	}

	@Override
	protected void update(Object consumer)
	{
		super.update(consumer);
		if(bus != null && consumer instanceof BusConsumer)
		{
			((BusConsumer)consumer).setBus(bus);
		}
		if(access != null && consumer instanceof AccessConsumer)
		{
			((AccessConsumer)consumer).setAccess(access);
		}
		if(session != null && consumer instanceof SessionConsumer)
		{
			((SessionConsumer)consumer).setSession(session);
		}
	}

	public void setBus(Bus bus)
	{
		this.bus = bus;
		for(BusConsumer consumer : getConsumers(BusConsumer.class))
		{
			consumer.setBus(bus);
		}
	}

	public void setAccess(Access access)
	{
		this.access = access;
		for(AccessConsumer consumer : getConsumers(AccessConsumer.class))
		{
			consumer.setAccess(access);
		}
	}

	public void setSession(SFSession session)
	{
		this.session = session;
		for(SessionConsumer consumer : getConsumers(SessionConsumer.class))
		{
			consumer.setSession(session);
		}
	}
}
