package com.torriza.consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the objects that consume the program's shared state. There is one manager at a
 * time: a manager of a subclass that is created later takes over the consumers registered so
 * far, so getInstance() of every level returns the same object. Registration hands the new
 * consumer the current state at once (see update); later changes are broadcast by the subclasses
 * that hold the state.
 */
public class ConsumerManager
{
	private static ConsumerManager instance;

	private final List<Object> consumers = new CopyOnWriteArrayList<Object>();

	protected ConsumerManager()
	{
		synchronized(ConsumerManager.class)
		{
			if(instance != null)
			{
				consumers.addAll(instance.consumers);
			}
			instance = this;
		}
	}

	public static synchronized ConsumerManager getInstance()
	{
		if(instance == null)
		{
			new ConsumerManager();
		}
		return instance;
	}

	/**
	 * @return the manager in use, or null before the first one is created.
	 */
	protected static synchronized ConsumerManager current()
	{
		return instance;
	}

	public void registerAsConsumer(Object consumer)
	{
		if(consumer != null && !consumers.contains(consumer))
		{
			consumers.add(consumer);
		}
		update(consumer);
	}

	public void unregisterAsConsumer(Object consumer)
	{
		consumers.remove(consumer);
	}

	/**
	 * Hands a newly registered consumer the current state; each level adds its own.
	 */
	protected void update(Object consumer)
	{
	}

	/**
	 * @return the registered consumers of the given type, in registration order.
	 */
	protected <T> List<T> getConsumers(Class<T> type)
	{
		List<T> list = new ArrayList<T>();
		for(Object consumer : consumers)
		{
			if(type.isInstance(consumer))
			{
				list.add(type.cast(consumer));
			}
		}
		return list;
	}
}
