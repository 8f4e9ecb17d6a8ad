package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.BusThread;
import itec.util.adapter.Packet;
import itec.v.elec.SGlobalConstant;
import itec.v.elec.SGlobals;
import itec.v.elec.STask;
import itec.v.elec.data.contract.HasParameters;
import itec.v.elec.engine.DataEngineParameter;
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.EngineRequest;
import itec.v.elec.engine.EngineTestData;
import itec.v.elec.engine.SEngine;
import itec.v.elec.engine.feature.ScriptedSignals;
import itec.v.elec.engine.nav.feature.TorrizaScriptedSignals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import com.torriza.vei.permission.AccessLevels;

/**
 * The engine behind every proprietary (Torriza) engine: it reads the bus, runs its requests one at
 * a time in order, builds its signals and parameters from the data store, reads and programs
 * parameters (with the programming mode, the tattletales and the passwords the engine expects:
 * the ECM serial number for protected parameters, the customer password for customer programmable
 * ones) and tells its listeners of changes.
 * <p>
 * Parameters by block and level: 0x52/0 ECM serial number, 0x52/1 rating (EFRC), 0x53/50 customer
 * reference number (0x53/0 to 2 are the engine's fuel, hours and distance totals), 0x58/0 engine
 * serial number (where the engine probe reads it).
 */
public abstract class TorrizaEngineImpl extends TorrizaEngine {
	private static final Logger LOG = Logger.getLogger(TorrizaEngineImpl.class);
	private static final Messages messages = Messages.getMessages(Resources.class);

	private static final int ECM_SERIAL_NUMBER_BLOCK = 0x52;
	private static final int ECM_SERIAL_NUMBER_LEVEL = 0;
	private static final int EFRC_LEVEL = 1;
	private static final int ENGINE_SERIAL_NUMBER_BLOCK = 0x58;
	private static final int CUSTOMER_REFERENCE_NUMBER_BLOCK = 0x53;
	private static final int CUSTOMER_REFERENCE_NUMBER_LEVEL = 50;
	private static final int PASSWORD_LENGTH = 8;
	private static final long PP_COMMAND_INTERVAL = 20;
	private static final long TICK = 1000;

	private final Object busLock = new Object();
	private final ScriptedSignals scriptedSignals = new TorrizaScriptedSignals() {
		@Override
		public void reset() {
			super.reset();
			for (SEngine.Listener l : listeners) {
				l.stateRefreshed();
			}
		}
	};
	private Bus bus;
	private BusThread reader;
	private Timer timer;
	private Thread worker;
	private final LinkedBlockingQueue<EngineRequest> requests = new LinkedBlockingQueue<EngineRequest>();

	private final List<SEngine.Listener> listeners = new CopyOnWriteArrayList<SEngine.Listener>();
	private Set<SSignal> signals;
	private MapK<Integer, TorrizaParameter> parameters;
	private final Set<SSignal> watchedOnRequest = Collections.synchronizedSet(new LinkedHashSet<SSignal>());

	private boolean forceProgramming;
	private String customerPassword;
	private String vin;
	private String staticSerialNumber;
	private String staticCustomerReferenceNumber;

	private volatile boolean inPPProgMode;
	private volatile long lastPPMessageTime;
	private final Map<Integer, Long> lastPPModeMsgTimes = Collections.synchronizedMap(new HashMap<Integer, Long>());
	private volatile int totalTattleTales = -1;

	private SGlobal engineTypeGlobal;
	private SSignalImpl dtcCountGlobal;

	/**
	 * Handles a packet read from the bus.
	 */
	protected abstract void processPacket(Packet packet);

	protected abstract TorrizaEngine.EnginePacket getPPProgModePacket(boolean start);

	protected abstract TorrizaEngine.EnginePacket createParameterProgrammingPacket(TorrizaParameter parameter, byte[] password);

	/**
	 * Asks the engine for its faults; called once a second while a bus is set.
	 */
	protected abstract void requestFaults();

	/**
	 * Works out whether the engine has stopped talking; called once a second while a bus is set.
	 */
	protected abstract void updateIsTimedOut();

	/**
	 * @return the ms without a programming mode message after which the mode is ended
	 */
	protected int getEndPPProgModeTimeout() {
		return 10000;
	}

	protected Object getBusLock() {
		return busLock;
	}

	@Override
	public Bus getBus() {
		synchronized (busLock) {
			return bus;
		}
	}

	/**
	 * Starts reading the bus, running requests and the once a second work (timeout, faults,
	 * watched on-request signals, the end of an idle programming mode); null stops them.
	 */
	@Override
	public void setBus(Bus bus) {
		synchronized (busLock) {
			if (reader != null) {
				reader.end();
				reader = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			this.bus = bus;
			if (bus == null) {
				if (worker != null) {
					worker.interrupt();
					worker = null;
				}
				return;
			}
			reader = new BusThread(getClass().getSimpleName() + " reader", bus.clone()) {
				@Override
				public void process(Packet p) {
					processPacket(p);
				}
			};
			reader.start();
			if (worker == null) {
				worker = new Thread(getClass().getSimpleName() + " requests") {
					@Override
					public void run() {
						runRequests();
					}
				};
				worker.setDaemon(true);
				worker.start();
			}
			timer = new Timer(getClass().getSimpleName() + " timer", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					tick();
				}
			}, TICK, TICK);
		}
	}

	private void runRequests() {
		while (!Thread.currentThread().isInterrupted()) {
			EngineRequest request;
			try {
				request = requests.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				request.execute();
			} catch (Throwable t) {
				LOG.warn("Request failed: " + request, t);
			}
		}
	}

	private void tick() {
		try {
			updateIsTimedOut();
			requestFaults();
			for (SSignal s : watchedOnRequest.toArray(new SSignal[0])) {
				s.getValue();
			}
			if (inPPProgMode && System.currentTimeMillis() - lastPPMessageTime > getEndPPProgModeTimeout()) {
				enqueueRequest(new EngineRequest() {
					private final long timeStamp = System.currentTimeMillis();

					@Override
					public long getTimeStamp() {
						return timeStamp;
					}

					@Override
					public void execute() {
						if (inPPProgMode && System.currentTimeMillis() - lastPPMessageTime > getEndPPProgModeTimeout()) {
							endPPProgMode();
						}
					}
				});
			}
		} catch (Throwable t) {
			LOG.warn("Engine timer", t);
		}
	}

	@Override
	public void enqueueRequest(EngineRequest engineRequest) {
		requests.add(engineRequest);
	}

	/**
	 * Queues the request and waits until it has run, or the timeout has passed.
	 */
	@Override
	public void requestAndWait(final EngineRequest request, int timeout) {
		final CountDownLatch done = new CountDownLatch(1);
		enqueueRequest(new EngineRequest() {
			@Override
			public long getTimeStamp() {
				return request.getTimeStamp();
			}

			@Override
			public void execute() {
				try {
					request.execute();
				} finally {
					done.countDown();
				}
			}
		});
		try {
			done.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * @return true when an answer that the filter accepts came
	 */
	protected boolean requestAndWait(Packet packet, Bus.Filter filter, int timeout, int tries) {
		return sendAndWait(packet, filter, timeout, tries) != null;
	}

	@Override
	public void send(Packet packet) {
		Bus b = getBus();
		if (b != null) {
			b.send(packet);
		}
	}

	/**
	 * Sends on a bus of its own, so that the answer is not taken by another reader.
	 */
	@Override
	public Packet sendAndWait(Packet packet, Bus.Filter filter, int timeout, int retries) {
		Bus b = getBus();
		if (b == null) {
			return null;
		}
		Bus own = b.clone();
		own.setRunning(true);
		try {
			return own.sendAndWait(packet, filter, timeout, retries);
		} finally {
			own.setRunning(false);
		}
	}

	@Override
	public void addListener(SEngine.Listener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(SEngine.Listener listener) {
		listeners.remove(listener);
	}

	protected List<SEngine.Listener> getListeners() {
		return listeners;
	}

	/**
	 * Tells the listeners, on a thread of its own, that the faults have changed.
	 */
	public void sendUpdateFaults() {
		new Thread(getClass().getSimpleName() + " update faults") {
			@Override
			public void run() {
				List<? extends SFault> faults = getFaults();
				int active = 0;
				if (faults != null) {
					for (SFault f : faults) {
						active += f.getFaultStatus() == SFault.FaultStatus.ACTIVE ? 1 : 0;
					}
				}
				getDTCCountGlobal().setValue(Long.valueOf(active));
				for (SEngine.Listener l : listeners) {
					l.updateFaults(faults);
				}
			}
		}.start();
	}

	protected void sendStoppingNotify(boolean canceling) {
		for (SEngine.Listener l : listeners) {
			l.cancelingEngineTest(canceling);
		}
	}

	/**
	 * The tasks of this engine from the installed engine test data, none when there is none; each
	 * runs on this engine.
	 */
	@Override
	public Collection<? extends STask> getTasks() {
		try {
			Collection<STask> tasks = EngineTestData.getInstance().getSupportedTasks(getDataEngine());
			if (tasks == null)
				return Collections.<STask>emptyList();
			for (STask task : tasks)
				task.setEngine(this);
			return tasks;
		} catch (IllegalStateException noTestData) {
			return Collections.<STask>emptyList();
		}
	}

	// ---- signals ----

	protected Set<SSignal> createSignalsSet() {
		Set<SSignal> set = Collections.synchronizedSet(new LinkedHashSet<SSignal>());
		set.add(getDTCCountGlobal());
		return set;
	}

	@Override
	public synchronized Collection<? extends SSignal> getSignals() {
		if (signals == null) {
			signals = createSignalsSet();
		}
		List<SSignal> all = new ArrayList<SSignal>(signals);
		all.addAll(scriptedSignals.getScriptedSignals());
		return all;
	}

	@Override
	public SSignal getSSignalById(int id) {
		for (SSignal s : getSignals()) {
			if (s.getId() == id) {
				return s;
			}
		}
		return null;
	}

	@Override
	@Deprecated
	public SSignal getSSignalById(int id, int address) {
		for (SSignal s : getSignals()) {
			if (s.getId() == id && s.getSourceAddress() == address) {
				return s;
			}
		}
		return null;
	}

	@Override
	public void addWatchedOnRequestSSignal(SSignal signal) {
		watchedOnRequest.add(signal);
	}

	@Override
	public void removeWatchedOnRequestSSignal(SSignal signal) {
		watchedOnRequest.remove(signal);
	}

	/**
	 * The engine type, as the data store describes it.
	 */
	protected SGlobal getEngineTypeGlobal() {
		if (engineTypeGlobal == null) {
			engineTypeGlobal = new SGlobalConstant(-10, messages.msg("TorrizaEngine.engine_type"), messages.msg("TorrizaEngine.engine_type_description"),
					SGlobals.getStringValueInfo(), " " + getDataEngine().getDescription());
		}
		return engineTypeGlobal;
	}

	/**
	 * The number of active faults, updated with the faults.
	 */
	protected synchronized SSignalImpl getDTCCountGlobal() {
		if (dtcCountGlobal == null) {
			dtcCountGlobal = new SSignalImpl(AccessLevels.LIMITED, AccessLevels.UNAVAILABLE) {
				private final IValueInfo valueInfo = SGlobals.getStringValueInfo();

				@Override
				public int getId() {
					return -11;
				}

				@Override
				public String getName() {
					return messages.msg("TorrizaEngine.dtc_count");
				}

				@Override
				public String getDescription() {
					return messages.msg("TorrizaEngine.dtc_count_description");
				}

				@Override
				public String getAbbreviation() {
					return "DTC";
				}

				@Override
				public IValueInfo getValueInfo() {
					return valueInfo;
				}

				@Override
				public int getRefreshRate() {
					return 0;
				}

				@Override
				public boolean isTimedout() {
					return false;
				}
			};
		}
		return dtcCountGlobal;
	}

	// ---- parameters ----

	protected synchronized MapK<Integer, TorrizaParameter> createParametersMap() {
		MapK<Integer, TorrizaParameter> map = HashMapK.wrap(Collections.synchronizedMap(new HashMap<Integer, TorrizaParameter>()));
		if (getDataEngine() instanceof HasParameters) {
			for (Object o : ((HasParameters<?>) getDataEngine()).getParameters()) {
				if (o instanceof DataEngineParameter) {
					map.put(((DataEngineParameter) o).getId(), new TorrizaParameter(this, (DataEngineParameter) o));
				}
			}
		}
		return map;
	}

	private synchronized MapK<Integer, TorrizaParameter> getParametersMap() {
		if (parameters == null) {
			parameters = createParametersMap();
		}
		return parameters;
	}

	@Override
	public Collection<? extends SParameter> getParameters() {
		return new ArrayList<TorrizaParameter>(getParametersMap().values());
	}

	@Override
	public SParameter getSParameterById(int id) {
		return getParametersMap().getK(id);
	}

	@Override
	public TorrizaParameter findSParameter(int block, int level) {
		for (TorrizaParameter p : getParametersMap().values().toArray(new TorrizaParameter[0])) {
			if (p.getBlock() == block && p.getLevel() == level) {
				return p;
			}
		}
		return null;
	}

	@Override
	public void removeParameterFromMap(TorrizaParameter parameter) {
		if (parameter != null && getParametersMap().removeK(parameter.getId()) != null) {
			for (SEngine.Listener l : listeners) {
				l.parameterRemoved(parameter);
			}
		}
	}

	/**
	 * Parameters and signals by their group.
	 */
	@Override
	public MapK<String, List<SGlobal>> getNamedLists() {
		MapK<String, List<SGlobal>> lists = new HashMapK<String, List<SGlobal>>();
		List<SGlobal> globals = new ArrayList<SGlobal>(getParameters());
		globals.addAll(getSignals());
		for (SGlobal g : globals) {
			String group = String.valueOf(g.getGroup());
			if (lists.getK(group) == null) {
				lists.put(group, new ArrayList<SGlobal>());
			}
			lists.getK(group).add(g);
		}
		return lists;
	}

	/**
	 * Reads the parameter, in the programming mode when it needs that.
	 */
	@Override
	public void requestParameterValue(final TorrizaParameter parameter) {
		enqueueRequest(new TorrizaParameterReadRequest(parameter, false, PARAMETER_READ_TIMEOUT, PARAMETER_READ_TRIES) {
			@Override
			protected void requestParameter() {
				if (parameter.isRequirePPMode() && !isInPPProgMode() && !startPPProgMode(START_MODE)) {
					parameter.setReadError(true);
					parameter.setReadErrorMessage(getPPMessage(9));
					parameter.clearPending();
					return;
				}
				super.requestParameter();
			}
		});
	}

	@Override
	public void requestParameterTattleTale(TorrizaParameter parameter) {
		enqueueRequest(new TorrizaParameterReadRequest(parameter, true, PARAMETER_READ_TIMEOUT, PARAMETER_READ_TRIES));
	}

	/**
	 * Reads the parameters given, waiting for each.
	 */
	@Override
	public void ensureGlobalListLoaded(ProgressListener progressListener, List<? extends SGlobal> globals, int refreshRate)
			throws GlobalLoadException {
		if (getBus() == null) {
			throw new GlobalLoadException(messages.msg("TorrizaParameterReadRequest.no_response_from_engine"));
		}
		int i = 0;
		for (SGlobal g : globals) {
			if (progressListener != null) {
				progressListener.setProgress(g.getName(), (double) i++ / globals.size());
			}
			if (g instanceof TorrizaParameter && !((TorrizaParameter) g).isWriteOnly()
					&& ((TorrizaParameter) g).getSyncValue(PARAMETER_READ_TIMEOUT * PARAMETER_READ_TRIES) == null) {
				throw new GlobalLoadException(g.getName() + ": " + g.getReadErrorMessage());
			}
		}
	}

	// ---- programming ----

	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl) {
		return programParameters(pl, new ArrayList<SParameter>(getParameters()));
	}

	/**
	 * Programs the dirty parameters given, the special ones first, in the programming mode when
	 * one of them needs it: protected ones with the ECM serial number password, customer
	 * programmable ones with the customer password (unless programming is forced).
	 * 
	 * @return one response per parameter programmed
	 */
	@Override
	public List<TorrizaResponse> programParameters(ProgressListener pl, List<? extends SParameter> params) {
		List<TorrizaResponse> responses = new ArrayList<TorrizaResponse>();
		List<TorrizaParameter> dirty = new ArrayList<TorrizaParameter>();
		boolean needPPMode = false;
		for (SParameter p : params) {
			if (p instanceof TorrizaParameter && p.isDirty()) {
				dirty.add((TorrizaParameter) p);
				needPPMode |= ((TorrizaParameter) p).isRequirePPMode();
			}
		}
		Collections.sort(dirty, getSpecialOrderParameterComparator());
		if (needPPMode && !isInPPProgMode() && !startPPProgMode(START_MODE)) {
			responses.add(new TorrizaResponse(9, getPPMessage(9)));
			return responses;
		}
		byte[] password = getECMSerialNumberPassword();
		for (int i = 0; i < dirty.size(); i++) {
			TorrizaParameter p = dirty.get(i);
			if (pl != null) {
				pl.setProgress(p.getName(), (double) i / dirty.size());
			}
			boolean customer = p.isCustomerProgrammable() && !isForceProgramming();
			TorrizaResponse response = programParameter(p, toBytes(p.getValueInfo(), p.getOriginalValue()), p.getValueAsBytes(), customer ? getCustomerPassword() : password);
			responses.add(response);
			if (response.isSuccess()) {
				p.resetDirty();
				if (customer) {
					markCurrentPasswordAsUsed();
				}
			} else if (customer && response.getCode() == 1) {
				setNewCustomerPassword();
			}
		}
		resetTotalTattleTale();
		return responses;
	}

	private static byte[] toBytes(IValueInfo vi, Object value) {
		try {
			byte[] bytes = new byte[(vi.marshalLength(value) + 7) / 8];
			vi.marshalRaw(value, bytes, 0);
			return bytes;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public TorrizaResponse programParameter(TorrizaParameter parameter, byte[] parameterBytes, byte[] newBytes, byte[] password) {
		EnginePacket packet = createParameterProgrammingPacket(parameter, password);
		delayPPProgCommand(parameter.getBlock());
		setLstPPModeMsgTime(parameter.getBlock(), System.currentTimeMillis());
		LOG.info("Programming " + parameter + ": " + Arrays.toString(parameterBytes) + " to " + Arrays.toString(newBytes));
		Packet response = sendAndWait(packet, packet.getFilter(), PARAMETER_READ_TIMEOUT, PARAMETER_READ_TRIES);
		if (response == null) {
			return new TorrizaResponse(-1, messages.msg("TorrizaParameterReadRequest.no_response_from_engine"));
		}
		setLstPPModeMsgTime(parameter.getBlock(), System.currentTimeMillis());
		setTotalTattleTale(parameter, getTotalTattleTales(response));
		int rc = getReturnCode(response);
		return new TorrizaResponse(rc, getPPMessage(rc));
	}

	@Override
	public boolean startPPProgMode(int programMode) {
		EnginePacket packet = getPPProgModePacket(programMode == START_MODE);
		Packet response = sendAndWait(packet, packet.getFilter(), PARAMETER_READ_TIMEOUT, PARAMETER_READ_TRIES);
		boolean ok = response != null && getReturnCode(response) == 0;
		if (programMode == START_MODE) {
			inPPProgMode = ok;
		}
		lastPPMessageTime = System.currentTimeMillis();
		if (!ok) {
			LOG.info("Programming mode refused: " + (response == null ? "no response" : getPPMessage(getReturnCode(response))));
		}
		return ok;
	}

	/**
	 * @return true when the engine confirmed the end of the programming mode
	 */
	@Override
	public boolean endPPProgMode() {
		inPPProgMode = false;
		EnginePacket packet = getPPProgModePacket(false);
		Packet response = sendAndWait(packet, packet.getFilter(), PARAMETER_READ_TIMEOUT, 1);
		return response != null && getReturnCode(response) == 0;
	}

	public boolean isInPPProgMode() {
		return inPPProgMode;
	}

	@Override
	public void setInPPProgMode(TorrizaParameter parameter, boolean inPPProgMode) {
		this.inPPProgMode = inPPProgMode;
	}

	@Override
	public void delayPPProgCommand(int block) {
		Long last = lastPPModeMsgTimes.get(block);
		long wait = last == null ? 0 : last + PP_COMMAND_INTERVAL - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void setLstPPModeMsgTime(int block, long currentTimeMillis) {
		lastPPModeMsgTimes.put(block, currentTimeMillis);
		lastPPMessageTime = currentTimeMillis;
	}

	// ---- tattletales ----

	/**
	 * @return the count, or -1 where J1939 marks it as not available
	 */
	protected int fixTotalTattleTales(int totalTattleTales) {
		return totalTattleTales > 0xFAFF ? -1 : totalTattleTales;
	}

	/**
	 * A new total means a parameter was programmed, so the tattletales known are read again.
	 */
	@Override
	public void setTotalTattleTale(TorrizaParameter p, int totalTT) {
		if (totalTT >= 0 && totalTattleTales >= 0 && totalTT != totalTattleTales) {
			for (TorrizaParameter q : getParametersMap().values().toArray(new TorrizaParameter[0])) {
				if (q.isHasTattleTale()) {
					q.setTattleTale(-1);
				}
			}
		}
		if (totalTT >= 0) {
			totalTattleTales = totalTT;
		}
	}

	@Override
	public void resetTotalTattleTale() {
		totalTattleTales = -1;
	}

	@Override
	public byte[] getTotalTattleTale() {
		return convertLongToBytes(totalTattleTales, 2);
	}

	// ---- identity and passwords ----

	private String readText(int block, int level) {
		TorrizaParameter p = findSParameter(block, level);
		Object v = p == null ? null : p.getSyncValue(PARAMETER_READ_TIMEOUT * PARAMETER_READ_TRIES);
		return v == null ? null : v.toString().trim();
	}

	@Override
	public TorrizaParameter getECMSerialNumberParameter() {
		return findSParameter(ECM_SERIAL_NUMBER_BLOCK, ECM_SERIAL_NUMBER_LEVEL);
	}

	@Override
	public TorrizaParameter getEFRCParameter() {
		return findSParameter(ECM_SERIAL_NUMBER_BLOCK, EFRC_LEVEL);
	}

	@Override
	public String getECMSerialNumber() {
		return readText(ECM_SERIAL_NUMBER_BLOCK, ECM_SERIAL_NUMBER_LEVEL);
	}

	@Override
	public String getEngineSerialNumber() {
		return readText(ENGINE_SERIAL_NUMBER_BLOCK, 0);
	}

	public String getCustomerReferenceNumber() {
		return readText(CUSTOMER_REFERENCE_NUMBER_BLOCK, CUSTOMER_REFERENCE_NUMBER_LEVEL);
	}

	/**
	 * The engine serial number as first read.
	 */
	@Override
	public String getStaticSerialNumber() {
		if (staticSerialNumber == null) {
			staticSerialNumber = readText(ENGINE_SERIAL_NUMBER_BLOCK, 0);
		}
		return staticSerialNumber;
	}

	protected String getStaticCustomerReferenceNumber() {
		if (staticCustomerReferenceNumber == null) {
			staticCustomerReferenceNumber = readText(CUSTOMER_REFERENCE_NUMBER_BLOCK, CUSTOMER_REFERENCE_NUMBER_LEVEL);
		}
		return staticCustomerReferenceNumber;
	}

	@Override
	public String getVin() {
		return vin;
	}

	/**
	 * Keeps the VIN up to the '*' that ends the J1939 field.
	 */
	protected void setVin(String vin) {
		this.vin = vin == null ? null : vin.split("\\*", -1)[0].trim();
	}

	private static byte[] toPassword(String text) {
		return Arrays.copyOf(text == null ? new byte[0] : text.getBytes(StandardCharsets.ISO_8859_1), PASSWORD_LENGTH);
	}

	/**
	 * The password of protected parameters: the ECM serial number the engine reports.
	 */
	@Override
	public byte[] getECMSerialNumberPassword() {
		return toPassword(getECMSerialNumber());
	}

	@Override
	public byte[] getCustomerPassword() {
		return toPassword(customerPassword);
	}

	@Override
	public void setCustomerPassword(String password) {
		customerPassword = password;
	}

	/**
	 * The engine took the customer password, so it is kept for the parameters that follow.
	 */
	@Override
	public void markCurrentPasswordAsUsed() {
		LOG.debug("Customer password taken");
	}

	/**
	 * The engine refused the customer password, so it is asked for anew.
	 */
	@Override
	public void setNewCustomerPassword() {
		customerPassword = null;
	}

	@Override
	public void setForceProgramming(boolean force) {
		forceProgramming = force;
	}

	@Override
	public boolean isForceProgramming() {
		return forceProgramming;
	}

	/**
	 * @return this engine when it is the feature itself, else null
	 */
	@Override
	public <T extends EngineFeature> T getFeature(Class<T> feature) {
		if (ScriptedSignals.class.isAssignableFrom(feature)) {
			return feature.cast(scriptedSignals);
		}
		return feature.isInstance(this) ? feature.cast(this) : null;
	}
}
