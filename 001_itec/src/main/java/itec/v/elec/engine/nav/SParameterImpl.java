package itec.v.elec.engine.nav;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.uom.IValueInfo;
import com.torriza.vei.vehicle.uom.MarshalException;

import itec.util.Messages;
import itec.v.elec.engine.DataEngineParameter;
import itec.v.elec.engine.SEngine;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * A parameter of an engine as its data store defines it, with the value last read from the
 * engine and the value set to be programmed: it is dirty from setValue until it is programmed
 * (resetDirty) or the change is dropped (reset).
 */
public abstract class SParameterImpl implements SParameter, Cloneable {
	private static final Logger LOG = Logger.getLogger(SParameterImpl.class);

	private final DataEngineParameter dataEngineParameter;
	private List<IGlobal.Listener> changeListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private List<IGlobal.Listener> updateListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
	private volatile Object value;
	private volatile Object newValue;
	private volatile boolean dirty;
	private volatile boolean readError;
	private volatile String readErrorMessage;

	public SParameterImpl(DataEngineParameter dataEngineParameter) {
		this.dataEngineParameter = dataEngineParameter;
	}

	public DataEngineParameter getDataEngineParameter() {
		return dataEngineParameter;
	}

	/**
	 * The engine that programs this parameter.
	 */
	public abstract SEngine getEngine();

	@Override
	public int getId() {
		return dataEngineParameter.getId();
	}

	public int getBlock() {
		return dataEngineParameter.getBlock();
	}

	public int getLevel() {
		return dataEngineParameter.getLevel();
	}

	@Override
	public String getName() {
		return dataEngineParameter.getName();
	}

	@Override
	public String getAbbreviation() {
		return dataEngineParameter.getAbbreviation();
	}

	@Override
	public String getDescription() {
		return dataEngineParameter.getDescription();
	}

	@Override
	public String getGroup() {
		return dataEngineParameter.getGroup();
	}

	@Override
	public IValueInfo getValueInfo() {
		return dataEngineParameter.getValueInfo();
	}

	public boolean isHasTattleTale() {
		return dataEngineParameter.isHasTattletale();
	}

	@Override
	public boolean isResettable() {
		return dataEngineParameter.isResettable();
	}

	@Override
	public boolean isReadOnly() {
		return dataEngineParameter.isReadOnly();
	}

	@Override
	public boolean isWriteOnly() {
		return dataEngineParameter.isWriteOnly();
	}

	@Override
	public AccessLevel getReadAccessLevel() {
		return dataEngineParameter.getReadAccessLevel();
	}

	@Override
	public AccessLevel getWriteAccessLevel() {
		return dataEngineParameter.getWriteAccessLevel();
	}

	@Override
	public boolean hasReadAccess(Access access) {
		return access != null && getReadAccessLevel() != null && access.hasLevel(getReadAccessLevel().getLevel(), Access.Family.ENGINE);
	}

	@Override
	public boolean hasWriteAccess(Access access) {
		return !isReadOnly() && access != null && getWriteAccessLevel() != null
				&& access.hasLevel(getWriteAccessLevel().getLevel(), Access.Family.ENGINE);
	}

	/**
	 * @return the value set to be programmed, else the value read from the engine
	 */
	@Override
	public Object getValue() {
		return dirty ? newValue : value;
	}

	/**
	 * @return the value last read from the engine
	 */
	@Override
	public Object getCachedValue() {
		return value;
	}

	@Override
	public Object getOriginalValue() {
		return value;
	}

	@Override
	public Object getDefaultValue() {
		return getValueInfo() == null || getValueInfo().getValidator() == null ? null : getValueInfo().getValidator().getDefaultValue();
	}

	/**
	 * Sets the value to program; setting the value read from the engine drops the change.
	 */
	@Override
	public boolean setValue(Object v) {
		// Callers set whole numbers as int; the validator's raw type is what is kept and compared.
		if (v instanceof Number && getValueInfo() != null && getValueInfo().getValidator() != null
				&& getValueInfo().getValidator().getRawType() == Long.class) {
			v = ((Number) v).longValue();
		}
		if (Objects.equals(v, getValue())) {
			return false;
		}
		dirty = !Objects.equals(v, value);
		newValue = dirty ? v : null;
		sendChangeNotify();
		return true;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Takes the value set as the engine's value, once it is programmed.
	 * 
	 * @return true when the parameter was dirty
	 */
	@Override
	public boolean resetDirty() {
		if (!dirty) {
			return false;
		}
		value = newValue;
		newValue = null;
		dirty = false;
		sendChangeNotify();
		return true;
	}

	@Override
	public void reset() {
		if (dirty) {
			dirty = false;
			newValue = null;
			sendChangeNotify();
		}
	}

	@Override
	public boolean program() {
		List<? extends SResponse> responses = getEngine().programParameters(null, Collections.singletonList(this));
		for (SResponse r : responses) {
			if (!r.isSuccess()) {
				return false;
			}
		}
		return !responses.isEmpty();
	}

	/**
	 * Forgets the value read and asks the engine for it again.
	 * 
	 * @return the value set to be programmed, or null until the engine answers
	 */
	@Override
	public Object getFreshValue() {
		value = null;
		if (this instanceof TorrizaParameter && getEngine() instanceof TorrizaEngine && !isWriteOnly()) {
			((TorrizaEngine) getEngine()).requestParameterValue((TorrizaParameter) this);
			return dirty ? newValue : null;
		}
		return getValue();
	}

	/**
	 * Stores the value the engine answered, decoded by the value info.
	 */
	public void updateValue(byte[] raw) {
		try {
			Object v = getValueInfo().unmarshalRaw(raw, 0);
			boolean changed = !Objects.equals(v, value) || readError;
			value = v;
			readError = false;
			if (changed) {
				sendChangeNotify();
			}
			sendUpdateNotify();
		} catch (MarshalException e) {
			LOG.warn("Could not decode " + getName() + ": " + e.getMessage());
			setReadError(true);
			setReadErrorMessage(e.getMessage());
			sendUpdateNotify();
		}
	}

	public void setReadError(boolean readError) {
		this.readError = readError;
	}

	@Override
	public boolean isReadError() {
		return readError;
	}

	public void setReadErrorMessage(String readErrorMessage) {
		this.readErrorMessage = readErrorMessage;
	}

	@Override
	public String getReadErrorMessage() {
		return readErrorMessage != null ? readErrorMessage : Messages.getMessages(Resources.class).msg("Global.NA");
	}

	public void sendChangeNotify() {
		for (IGlobal.Listener l : changeListeners) {
			l.update(this);
		}
	}

	public void sendUpdateNotify() {
		for (IGlobal.Listener l : updateListeners) {
			l.update(this);
		}
	}

	@Override
	public void addChangeListener(IGlobal.Listener listener) {
		changeListeners.add(listener);
	}

	@Override
	public void removeChangeListener(IGlobal.Listener listener) {
		changeListeners.remove(listener);
	}

	@Override
	public void addUpdateListener(IGlobal.Listener listener) {
		updateListeners.add(listener);
	}

	@Override
	public void removeUpdateListener(IGlobal.Listener listener) {
		updateListeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		changeListeners.clear();
		updateListeners.clear();
	}

	/**
	 * A copy with the same values and no listeners.
	 */
	@Override
	public SParameterImpl clone() {
		try {
			SParameterImpl p = (SParameterImpl) super.clone();
			p.changeListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
			p.updateListeners = new CopyOnWriteArrayList<IGlobal.Listener>();
			return p;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return getBlock() + ":" + getLevel() + " " + getName() + "=" + getValue();
	}
}
