package itec.v.elec.engine.nav;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.util.Messages;
import itec.v.elec.engine.DataEngineParameter;

import org.apache.log4j.Logger;

public class TorrizaParameter extends SParameterImpl implements ITorrizaParameter {
	private static final Logger LOG = Logger.getLogger(TorrizaParameter.class);

	public TorrizaParameter(TorrizaEngine e, DataEngineParameter p) {
		super(p);
		setEngine(e);
	}

	@Override
	public boolean isWriteOnly() {
		// Write-only if the definition says so or if the engine has reported it.
		return super.isWriteOnly() || isEngineReportedWriteOnly();
	}

	private TorrizaEngine engine;

	private int tattleTale = -1;

	private final Object lock = new Object();
	private long lastReadRequest;
	private static final long READ_REQUEST_INTERVAL = 5000;
	private Boolean hasTattleTaleOverride;

	protected long getLastReadRequest() {
		return lastReadRequest;
	}

	protected void setLastReadRequest(long lastReadRequest) {
		this.lastReadRequest = lastReadRequest;
	}

	@Override
	public Object getValue() {
		if (getEngine() == null) {
			warnAboutNullEngineIfFirstTime();
			return super.getValue();
		}
		// Asks the engine only when nothing is cached, there is no unsaved local edit, and the
		// value can be read; the call stays non-blocking and may return null.
		if (!isWriteOnly() && !isDirty() && super.getValue() == null && getValueInfo() != null) {
			synchronized (lock) {
			
				// Under the lock, at most one read is in flight, and requests are at least 5 s
				// apart; the read request clears valuePending when it finishes.
				if (!valuePending && System.currentTimeMillis() - getLastReadRequest() > READ_REQUEST_INTERVAL) {

					valuePending = true;
					setLastReadRequest(System.currentTimeMillis());
					getEngine().requestParameterValue(this);
				}
			}
		}
		return super.getValue();
	}

	public boolean hasValue() {
		return super.getValue() != null;
	}

	/**
	 * Get the raw value of this parameter as a byte array.
	 * 
	 * @return The raw byte data of this parameter.
	 */
	public byte[] getValueAsBytes() {
		if (getEngine() == null) {
			warnAboutNullEngineIfFirstTime();
		}

		try {
			Object value = super.getValue();

			IValueInfo vi = getValueInfo();

			// marshalLength is in bits, so it is rounded up to whole bytes, e.g. 12 bits gives 2
			// bytes.
			byte[] bytes = new byte[(vi.marshalLength(value) + 7) / 8];
			vi.marshalRaw(value, bytes, 0);
			return bytes;
		} catch (MarshalException e) {
			setReadError(true);
			throw new Error("Setting Read Error.  Failed to marshal value.  Parameter " + getId(), e);
		} catch (ArrayIndexOutOfBoundsException e) {
			setReadError(true);
			throw new Error("Setting Read Error. Failed to marshal value.  Parameter " + getId(), e);
		}
	}

	public void setEngine(TorrizaEngine engine) {
		if (this.engine != engine) {
			this.engine = engine;
		}
	}

	@Override
	public TorrizaEngine getEngine() {
		return engine;
	}

	@Override
	public TorrizaParameter clone() {
		// A clone has no engine, so its reads fall back to the local value and log the null-engine
		// warning once.
		TorrizaParameter p = (TorrizaParameter) super.clone();
		p.setEngine(null);
		return p;
	}

	public void setTattleTale(int tattleTale) {
		if (this.tattleTale != tattleTale) {
			this.tattleTale = tattleTale;
			sendChangeNotify();
		}
		// Update listeners are told on every call; change listeners only when the value differs.
		sendUpdateNotify();
	}

	@Override
	public int getTattleTale() {
		// -1 means unknown; it triggers a throttled fetch that shares the lastReadRequest
		// timestamp with value reads, so one can delay the other.
		if (tattleTale == -1) {
			synchronized (lock) {
				if (!tattleTalePending && System.currentTimeMillis() - getLastReadRequest() > READ_REQUEST_INTERVAL) {
					tattleTalePending = true;
					setLastReadRequest(System.currentTimeMillis());
					getFreshTattleTale();
				}
			}
		}
		return tattleTale;
	}

	public void getFreshTattleTale() {
		if (isHasTattleTale() && getEngine() != null)
			getEngine().requestParameterTattleTale(this);
	}

	public void setHasTattleTale(boolean hasTattleTale) {
		hasTattleTaleOverride = hasTattleTale;
	}

	@Override
	public boolean isHasTattleTale() {
		return hasTattleTaleOverride == null ? super.isHasTattleTale() : hasTattleTaleOverride.booleanValue();
	}

	@Override
	public boolean resetDirty() {
		boolean result = super.resetDirty();
		if (result) {
			// After a successful reset of the dirty flag, the tattletale count becomes unknown
			// again so it is fetched afresh.
			setTattleTale(-1);
		}
		return result;
	}

	private boolean engineReportedWriteOnly = false;

	protected void setEngineReportedWriteOnly(boolean engineReportedWriteOnly) {
		this.engineReportedWriteOnly = engineReportedWriteOnly;
	}

	protected boolean isEngineReportedWriteOnly() {
		return engineReportedWriteOnly;
	}

	private boolean valuePending = false;
	private boolean tattleTalePending = false;

	/**
	 * Called by the read request in a finally block so a new read can be issued even after a
	 * failure.
	 */
	protected void clearPending() {
		synchronized (lock) {
			valuePending = false;
		}
	}

	protected void clearTTPending() {
		synchronized (lock) {
			tattleTalePending = false;
		}
	}

	private boolean requirePPMode = false;

	public void setRequirePPMode(boolean requirePPMode) {
		this.requirePPMode = requirePPMode;
	}

	public boolean isRequirePPMode() {
		return requirePPMode;
	}

	/**
	 * Call this method if you need the value of this parameter but are not
	 * going to do anything with it until it is read.
	 * <p>
	 * So if the value does not immediately exist then this method will block
	 * for up to {@code timeout} milliseconds. However, if there is no
	 * connection to the engine there is no reason to pause so the value of the
	 * parameter is returned.
	 * <p>
	 * This method will still use the cache if it is available so it may return
	 * values quicker than {@link #getFreshValue()}.
	 * 
	 * @return The value, or null if none arrived in time.
	 */
	@Override
	public Object getSyncValue(long timeout) {
		if (getEngine() == null) {
			warnAboutNullEngineIfFirstTime();
			return super.getValue();
		}
		// A fresh listener is used as the monitor, so notifyAll wakes only this caller when the
		// parameter changes.
		IGlobal.Listener listener = new IGlobal.Listener() {
			@Override
			public synchronized void update(IGlobal global) {
				notifyAll();
			}
		};
		Object value = null;
		synchronized (listener) {
			try {
				// The listener is registered before the read, so an update that arrives in between
				// is not lost; holding the monitor until wait keeps the notify from firing too
				// early.
				addChangeListener(listener);
				value = getValue();
				if (value == null) {
					// A single wait, so a spurious wakeup or an unrelated update returns whatever
					// getValue then gives, possibly null.
					listener.wait(timeout);
					value = getValue();
				}
			} catch (InterruptedException e) {
				// Interruption gives null; the thread's interrupt flag is restored.
				Thread.currentThread().interrupt();
				value = null;
			} finally {
				removeChangeListener(listener);
			}
		}
		return value;
	}

	/**
	 * Get a fresh value for this parameter.
	 * <p>
	 * This method ignores the cache and forces the engine to re-read the
	 * parameter.
	 * 
	 * @return The fresh value.
	 * 
	 */
	@Override
	public Object getFreshValue() {
		if (getEngine() == null) {
			warnAboutNullEngineIfFirstTime();
			return super.getValue();
		}
		Object value = super.getFreshValue();
		// Waits up to 10 s when the fresh read did not return at once.
		if (value == null)
			value = getSyncValue(10000);
		return value;
	}

	private boolean nullEngineWarned = false;
	private Boolean customerProgrammableOverride;

	private void warnAboutNullEngineIfFirstTime() {
		if (!nullEngineWarned) {
			nullEngineWarned = true;
			LOG.error("Null engine: " + getBlock() + ":" + getLevel() + " (" + getName() + ")");
		}
	}

	public void setCustomerProgrammable(boolean customerProgrammable) {
		customerProgrammableOverride = customerProgrammable;
	}

	public boolean isCustomerProgrammable() {
		return customerProgrammableOverride == null ? getDataEngineParameter().isCustomerProgrammable() : customerProgrammableOverride.booleanValue();
	}

	@Override
	public boolean isReadError() {
		// With no engine, a parameter always counts as a read error and shows the N/A message.
		if (engine == null) {
			warnAboutNullEngineIfFirstTime();
			return true;
		}
		return super.isReadError();

	}

	@Override
	public String getReadErrorMessage() {
		if (engine == null) {
			warnAboutNullEngineIfFirstTime();
			return Messages.getMessages(Resources.class).msg("Global.NA");
		}

		return super.getReadErrorMessage();
	}
}
