package itec.blue;

import com.torriza.serviceframework.SFConsumerManager;

import itec.v.elec.engine.SEngine;

/**
 * The program's consumer registry: besides the framework's bus, session and access it holds the
 * engine in use, hands it to each SEngineConsumer on registration and broadcasts each change.
 */
public class BlueConsumerManager extends SFConsumerManager
{
	private SEngine engine;
	private EngineProber.ProbeStatus probeStatus;

	protected BlueConsumerManager()
	{
	}

	public static synchronized BlueConsumerManager instance()
	{
		if(!(current() instanceof BlueConsumerManager))
		{
			new BlueConsumerManager();
		}
		return (BlueConsumerManager)current();
	}

	public static void registerBlueConsumer(Object consumer)
	{
		instance().registerAsConsumer(consumer);
	}

	@Override
	protected void update(Object consumer)
	{
		super.update(consumer);
		if(engine != null && consumer instanceof SEngineConsumer)
		{
			((SEngineConsumer)consumer).setEngine(engine);
		}
		if(probeStatus != null && consumer instanceof SEngineProbeStatusConsumer)
		{
			((SEngineProbeStatusConsumer)consumer).setNewProbeStatus(probeStatus);
		}
	}

	public SEngine getEngine()
	{
		return engine;
	}

	public void setEngine(SEngine engine)
	{
		this.engine = engine;
		for(SEngineConsumer consumer : getConsumers(SEngineConsumer.class))
		{
			consumer.setEngine(engine);
		}
	}

	public void setNewProbeStatus(EngineProber.ProbeStatus probeStatus)
	{
		this.probeStatus = probeStatus;
		for(SEngineProbeStatusConsumer consumer : getConsumers(SEngineProbeStatusConsumer.class))
		{
			consumer.setNewProbeStatus(probeStatus);
		}
	}
}
