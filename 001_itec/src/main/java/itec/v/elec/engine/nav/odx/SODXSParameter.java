/*
 * Adds a write service to the global, so a value can be edited locally, marked dirty and then sent
 * to the module. setValue caches the edit and loads it into the write request's parameter, and
 * program sends it. While dirty, or after a read error, update skips reading so reads cannot
 * overwrite an edit. reset clears both flags and queues a read. An optional selection map turns
 * the value info into a two-way lookup between raw keys and display strings.
 */
package itec.v.elec.engine.nav.odx;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;
import com.torriza.vei.vehicle.elec.SParameter;
import com.torriza.vei.vehicle.uom.IValidator;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.v.ValueInfo;
import itec.v.elec.engine.feature.UDSModuleFeature;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SODXSParameter extends SODXSGlobal implements SParameter {

	public SODXSParameter(UDSModuleFeature odxParameters, String name,
			SODXService readService, SODXService writeService) {
		super(odxParameters, name, readService);
		this.writeService = writeService;
	}

	private Map<Object, Object> selectionMapping;

	public SODXSParameter(UDSModuleFeature module, String name,
			SODXService readService, SODXService writeService,
			Map<Long, String> selectionMapping) {
		this(module, name, readService, writeService);
		// Stores each pair in both directions in one map: {1L:"On"} gives 1L→"On" and "On"→1L.
		// This lets rawToDisplay and displayToRaw share the map. A later pair with the same
		// display string overwrites the earlier reverse entry.
		if (selectionMapping != null) {
			this.selectionMapping = new HashMap<Object, Object>();
			for (java.util.Map.Entry<?, ?> e : selectionMapping
					.entrySet()) {
				this.selectionMapping.put(e.getKey(), e.getValue());
				this.selectionMapping.put(e.getValue(), e.getKey());
			}
		}
	}

	private final SODXService writeService;

	public SODXService getWriteService() {
		return writeService;
	}

	public AccessLevel getWriteAccessLevel() {
		SODXParameter p = getWriteParameter();
		return p != null && p.getParameter().getAccessLevel() != null ? p
				.getParameter().getAccessLevel() : AccessLevels.UNAVAILABLE;
	}

	protected SODXParameter getWriteParameter() {
		return writeService == null ? null : writeService.getRequest()
				.findParameter(name);
	}

	public boolean hasWriteAccess(Access permission) {
		return permission.hasLevel(getWriteAccessLevel().getLevel(),
				Access.Family.ENGINE);
	}

	/**
	 * A value equal to the cached one does nothing beyond notifying update listeners and returning
	 * false; byte arrays are compared by content. Otherwise the value is cached, marked dirty and
	 * copied into the write parameter, and change listeners are notified. readError is cleared in
	 * both cases, and a null cache always counts as a change.
	 */
	public boolean setValue(Object value) {
		readError = null;
		if (this.value != null
				&& (value instanceof byte[] ? Arrays.equals((byte[]) this.value,
						(byte[]) value) : this.value.equals(value))) {
			notifyUpdateListeners();
			return false;
		}
		this.value = value;
		dirty = true;
		getWriteParameter().setValue(value);
		notifyChangeListeners();
		return true;
	}

	/**
	 * Returns false without reading while an edit is pending or the last read failed.
	 */
	public boolean update() {
		if (dirty || readError != null) {
			return false;
		}
		return super.update();
	}

	private boolean dirty;

	private Object originalValue;

	public boolean isDirty() {
		return dirty;
	}

	public boolean resetDirty() {
		dirty = false;
		value = originalValue;
		return true;
	}

	public Object getOriginalValue() {
		return originalValue;
	}

	public boolean isResettable() {
		return false;
	}

	public boolean isReadOnly() {
		return writeService == null;
	}

	public boolean isWriteOnly() {
		return getReadService() == null;
	}

	public Object getDefaultValue() {
		return getWriteParameter().getParameter().getEnhanced()
				.getDefaultValue();
	}

	/**
	 * Copies the cached value into the write request again before executing. Returns true only
	 * when the write service returns a response, and leaves dirty unchanged.
	 */
	public boolean program() {
		getWriteParameter().setValue(value);
		return writeService.execute() != null;
	}

	/**
	 * Clears dirty and any read error so the queued update can read again from the module.
	 */
	public void reset() {
		dirty = false;
		readError = null;
		getReadParameter().setValue(null);
		// The cached value is kept, so the queued update reads again only once isTimedout is true.
		scheduleUpdate();
	}

	public AccessLevel getReadAccessLevel() {
		SODXParameter p = getReadParameter();
		return p != null && p.getParameter().getAccessLevel() != null ? p
				.getParameter().getAccessLevel() : AccessLevels.UNAVAILABLE;
	}

	/**
	 * Queues a read but returns the cached value at once; the fresh value reaches callers later
	 * through the listeners.
	 */
	public Object getFreshValue() {
		scheduleUpdate();
		return getValue();
	}

	@SuppressWarnings("serial")
	public IValueInfo getValueInfo() {
		if (selectionMapping == null) {
			return super.getValueInfo();
		}

		ValueInfo valueInfo = new ValueInfo() {

			public IValidator<?, ?> getValidator() {

				return new OODXValidator() {

					@Override
					public List<IValidator<Long, String>> getValidators() {
						// Each enhanced validator is wrapped in a proxy. The proxy answers
						// rawToDisplay and displayToRaw from the map when it has an entry and
						// otherwise forwards the call. With {2L:"Auto"}, rawToDisplay(2L) gives
						// "Auto", while rawToDisplay(7L) goes to the wrapped validator.
						List<IValidator<Long, String>> list = new ArrayList<IValidator<Long, String>>();
						for (final IValidator<Long, String> v : super.getValidators()) {

							// Wraps each validator so selection entries are mapped first
							@SuppressWarnings("unchecked")
							IValidator<Long, String> validator = (IValidator<Long, String>) Proxy
									.newProxyInstance(
											SODXParameter.class.getClassLoader(),
											new Class[] { IValidator.class },
											new InvocationHandler() {

												public Object invoke(
														Object proxy,
														Method method,
														Object[] args)
														throws Throwable {
													if (method.getName().equals(
															"rawToDisplay")) {
														String d = (String) selectionMapping
																.get(args[0]);
														if (d != null) {
															return d;
														}
													} else if (method.getName()
															.equals(
																	"displayToRaw")) {
														Long d = (Long) selectionMapping
																.get(args[0]);
														if (d != null) {
															return d;
														}
													}
													return method
															.invoke(v,
																	args);
												}
											});
							list.add(validator);
						}
						return list;
					}

					// Unlike the proxies, a value missing from the map yields null here instead of
					// falling back.
					public Object rawToDisplay(Object o) {
						return selectionMapping.get(o);
					}

					public Object displayToRaw(Object o) {
						return selectionMapping.get(o);
					}

				};
			}

		};

		valueInfo.setConfigType(getConfigType());
		return valueInfo;
	}

}
