/*
 * Writes one-line usage statistics to a log4j logger at warn level, each wrapped in "*STATS* " and
 * " *END*". The values live in static fields that every instance and the static message methods
 * share. The constructor and setEngine start a background thread that fills access level, title
 * version and adapter name. setEngine and a signal listener fill the engine name and display
 * string. The thread runs on its own, so a message logged before it finishes shows null for those
 * fields.
 */
package com.torriza.vei.util;

import com.torriza.serviceframework.SessionConsumer;
import com.torriza.serviceframework.sessions.SFSession;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SSignal;

import itec.blue.Blue;
import itec.blue.BlueConsumerManager;
import itec.blue.SEngineConsumer;
import itec.util.BluePackage;
import itec.v.GlobalRenderer;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.nav.ITorrizaEngine;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * <p>Title: Blue</p>
 * <p>Description:  *STATS* Statistics processing</p>
 */
public
class ServiceMaxxLogger
implements SessionConsumer,
		   SEngineConsumer
{
	private static final String statsPrefix = "*STATS* ";
	private static final String statsSuffix = " *END*";


	private static final Logger logger=Logger.getLogger(ServiceMaxxLogger.class);

	/**
	 * Set only by setEngine, and only to an ITorrizaEngine; otherwise it is null.
	 */
	private static SEngine engine = null;

	private static String engineName;
	private static String accessLevel;
	private static String globalDisplay;
	private static String adapterName;
	private static String titleVersion;

	public
	ServiceMaxxLogger()
	{
		BlueConsumerManager.registerBlueConsumer(this);

		initSmxData();
	}


	private void initEngineData()
	{
		SEngine engine=getEngine();
		SSignal launchGlobal=null;

		// The engine name and the signal lookup apply only to an ITorrizaEngine; for any other
		// engine no listener is attached.
		if (engine instanceof ITorrizaEngine)
		{
			engineName = engine.getDataEngine().getName();

			launchGlobal = ((ITorrizaEngine) engine).getSSignalById(124000);

			if (launchGlobal == null)
			{
				launchGlobal = ((ITorrizaEngine) engine).getSSignalById(0xea, ((ITorrizaEngine) engine).getAddress());
			}
			else
			{
				launchGlobal = null;
			}
		}

		// When a signal was found, a listener is attached that logs the engine message once the
		// signal has a value.
		if (launchGlobal != null)
		{
			launchGlobal.addChangeListener(getListener(launchGlobal));
			launchGlobal.getValue();
		}
	}


	private
	IGlobal.Listener getListener(final SSignal global)
	{
		return new IGlobal.Listener()
		{
			public
			void update(IGlobal source)
			{
				// Updates with a null value are ignored. The first non-null value sets
				// globalDisplay, detaches the listener from both the source and the captured
				// signal, and logs engineMessage, so each listener logs at most once.
				if (source.getValue() != null)
				{
					globalDisplay = source == null ? "null" : GlobalRenderer.getDisplayString(source);

					source.removeChangeListener(this);

					global.removeChangeListener(this);

					engineMessage();
				}
			}
		};
	}


	private
	void initSmxData()
	{
		new Thread("Populate SMX Logger")
		{
			public
			void run()
			{
				Blue blue = Blue.getInstance();

				accessLevel=Integer.valueOf(blue.getAccessLevel()).toString();

				titleVersion=blue.getTitleVersionInfo();

				// adapterName is "No adaptor" when a bus adapter has no device, and null when
				// there is no bus adapter.
				if (blue.getBusAdapter() != null)
				{
					adapterName = blue.getBusAdapter().getDevice() != null ? blue.getBusAdapter().getDevice().getDeviceString() : "No adaptor";
				}
				else
					adapterName = null;
			}
		}.start();
	}


	public static
	void engineMessage()
	{
		String statsMessage = statsPrefix + "ENGINE/ADAPT ---  E: " + engineName +
						  " V: " + titleVersion +
						  " C: " + globalDisplay +
						  " A: " + adapterName + statsSuffix;


		logger.warn(statsMessage);
	}



	public static
	void usageMessage(String consumer)
	{
		String statsMessage = statsPrefix + "USAGE ---  E: " + engineName +
						  " V: " + titleVersion +
						  " L: " + accessLevel +
						  " T: " + consumer.toUpperCase(java.util.Locale.ENGLISH)
						  + statsSuffix;

		logger.warn(statsMessage);
	}

	public static
	void sessionMessage(String session)
	{
		String statsMessage = statsPrefix + "SESSION ---  E: " + engineName +
						  " V: " + titleVersion +
						  " L: " + accessLevel +
						  " S: " + session.toUpperCase(java.util.Locale.ENGLISH)
						  + statsSuffix;

		logger.warn(statsMessage);
	}


/**
 * setEngine
 *
 * @param newEngine SEngine
 */
	public
	void setEngine(SEngine newEngine)
	{
		initSmxData();

		// A null engine or one that is not an ITorrizaEngine clears the engine, its name and the
		// display string. Access level, title version and adapter name are left to the thread
		// started above.
		if (newEngine != null && newEngine instanceof ITorrizaEngine)
		{
			engine = newEngine;
			initEngineData();
		}
		else
		{
			engine = null;
			engineName = null;
			globalDisplay = null;
		}
	}

	private static SEngine getEngine()
	{
		return engine;
	}
/**
 * setSession
 *
 * @param session SFSession
 */
	public
	void setSession(SFSession session)
	{
		// A null session logs nothing.
		if (session != null)
		{
			ServiceMaxxLogger.sessionMessage(session.getName());
		}

	}


	/**
	 * Logs under the SESSION tag, with the package name after "B:".
	 */
	public static
	void usageMessage(BluePackage pack)
	{
		String statsMessage = statsPrefix + "SESSION ---  E: " + engineName +
						  " V: " + titleVersion +
						  " L: " + accessLevel +
						  " B: " + pack.getName()
						  + statsSuffix;

		logger.warn(statsMessage);
	}
}
