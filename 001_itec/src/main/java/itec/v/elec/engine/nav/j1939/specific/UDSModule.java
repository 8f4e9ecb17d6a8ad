/*
 * Exposes an ODX-described diagnostic module as parameters and signals, and programs parameters
 * through it. A service is a read service when a response's first value is 0x62, and a write
 * service when its request's first value is 0x2e; the second value keys both maps. Read services
 * with transmission rate zero become parameters, each paired with any write service of the same
 * key. Read services with a positive rate become signals, which a scheduled task refreshes while
 * watched once a bus is set. Both lists are built on first call and then cached.
 */
package itec.v.elec.engine.nav.j1939.specific;

import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.v.elec.engine.feature.UDSModuleFeature;
import itec.v.elec.engine.nav.TorrizaResponse;
import itec.v.elec.engine.nav.odx.SODXMessage;
import itec.v.elec.engine.nav.odx.SODXModule;
import itec.v.elec.engine.nav.odx.SODXSParameter;
import itec.v.elec.engine.nav.odx.SODXSSignal;
import itec.v.elec.engine.nav.odx.SODXService;
import itec.v.elec.odx.DODXParameter;
import itec.v.elec.odx.DODXResponse;
import itec.v.elec.odx.DODXService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.apache.log4j.Logger;

public abstract class UDSModule implements UDSModuleFeature{
	private static final Logger logger = Logger.getLogger(UDSModule.class);
	private final SODXModule sodxModule;
	/**
	 * Null until the first call to getParameters builds the list; after that it is reused.
	 */
	private Collection<SODXSParameter> parameters;
	private Collection<SODXSSignal> signals;
	/**
	 * Task started by setBus and cancelled when the bus is set to null.
	 */
	private ScheduledFuture<?> busTask;
	public UDSModule(SODXModule module){
		this.sodxModule = module;
	}
	/**
	 * Throws UDSFailure when no response arrived or the response is not positive, and returns
	 * normally otherwise. The given message prefixes any detail.
	 */
	protected void checkReturn(String message, SODXService s, SODXMessage response)throws UDSFailure {
		if(response == null){
			throw new UDSFailure(message);
		}else if(!((DODXResponse)response.getMessage()).isPositive()){
			throw new UDSFailure(message + ": " + response.getMessage().getName() + ":" + s.getErrorString());
		}
	}
	@Override
	public SODXService createService(String name){
		SODXService s = sodxModule.createService(name);
		if(s!=null)return s;
		return null;
	}
	@Override
	public SODXModule getSODXModule(){
		return sodxModule;
	}
	@Override
	public SODXSParameter getParameter(int id){
		// A match is either the id or the negated DID, so getParameter(-n) finds the parameter
		// whose DID is n. Returns null when nothing matches.
		for(SODXSParameter p : getParameters()){
			if(p.getId() == id ||
					p.getDid() == -id){
				return p; 
			}
		}
		return null;
	}
	@Override
	public synchronized Collection<SODXSParameter> getParameters(){
		if(parameters == null){
			parameters = new ArrayList<SODXSParameter>();
			MapK<Integer,DODXService> writeServices = getWriteServices();
			MapK<Integer,DODXService> readServices = getReadServices();
			// Only read keys are walked, so a write service without a read service of the same key
			// never becomes a parameter.
			for(Integer name : readServices.keySet()){
				DODXService writeService = writeServices.getK(name);
				DODXService readService = readServices.getK(name);
				// Rate zero marks a parameter; getSignals keeps the rates above zero.
				if(readService.getTransmissionRate() == 0){
					// The name is taken from the third parameter of the read service's first
					// response.
					String n = readService.getResponses().get(0).getParameters().get(2).getName();
					parameters.add(new SODXSParameter(this,n,readService==null?null:sodxModule.createService(readService), writeService==null?null:sodxModule.createService(writeService)));
				}
			}
		}
		return parameters;
	}
	private MapK<Integer,DODXService> getReadServices() {
		MapK<Integer,DODXService> readServices = new HashMapK<Integer,DODXService>();
		for(DODXService s: sodxModule.getDModule().getServices()){
			for(DODXResponse resp : s.getResponses()){
				List<DODXParameter> p = resp.getParameters();
				// Responses with two or fewer parameters are skipped.
				if(p.size() > 2){
					Object sid = p.get(0).getEnhanced().getDefaultValue();
					// The first parameter's default value must be a Number equal to 0x62. The
					// second parameter's default value becomes the map key.
					if(sid instanceof Number && ((Number)sid).intValue() == 0x62){
						readServices.put(((Number)p.get(1).getEnhanced().getDefaultValue()).intValue(),s);
					}
				}
			}
		}
		return readServices;
	}
	@Override
	public synchronized Collection<SODXSSignal> getSignals(){
		if(signals == null){
			signals = new ArrayList<SODXSSignal>();
			MapK<Integer,DODXService> readServices = getReadServices();
			for(Integer name : readServices.keySet()){
				DODXService readService = readServices.getK(name);
				if(readService.getTransmissionRate() > 0){
					String n = readService.getResponses().get(0).getParameters().get(2).getName();
					signals.add(new SODXSSignal(this,n, sodxModule.createService(readService)));
				}
			}
		}
		return signals;
	}
	private MapK<Integer,DODXService> getWriteServices() {
		MapK<Integer,DODXService> writeServices = new HashMapK<Integer,DODXService>();
		for(DODXService s: sodxModule.getDModule().getServices()){
			List<DODXParameter> p = s.getRequest().getParameters();
			// Same test as getReadServices, but on the request, with the value 0x2e.
			if(p.size() > 2){
				Object sid = p.get(0).getEnhanced().getDefaultValue();
				if(sid instanceof Number && ((Number)sid).intValue() == 0x2e){
					writeServices.put(((Number)p.get(1).getEnhanced().getDefaultValue()).intValue(),s);
				}
			}
		}
		return writeServices;
	}
	@Override
	public List<TorrizaResponse> programParameters(final ProgressListener pl, final List<? extends SParameter> listParameters) {
		final List<TorrizaResponse> responses = new ArrayList<TorrizaResponse>();
		try{
			// get() blocks until the job ends, so the caller receives the complete list. Any
			// exception from submitting or waiting is logged and reported as a single "Programming
			// Interrupted" response.
			sodxModule.submit(new Runnable(){
				@Override
				public void run() {
					pl.setRange(0, listParameters.size());
					int i = 0;
					try {
						// Every dirty SODXSParameter is written between startProgrammingMode and
						// commitProgrammingMode. Other types and clean parameters are skipped but
						// still advance the progress count.
						startProgrammingMode();
						List<TorrizaResponse> parameterFailures = new ArrayList<TorrizaResponse>();
						List<SODXSParameter> programmed = new ArrayList<SODXSParameter>();
						for(SParameter p : listParameters){
							pl.setProgress("Programming "+p.getName(),i++);
							if(p instanceof SODXSParameter){
								if(p.isDirty()){
									SODXSParameter sodxsParameter = ((SODXSParameter)p);
									if(sodxsParameter.program()){
										programmed.add(sodxsParameter);
									}else{
										// A failed write is recorded and the loop goes on, so the
										// commit still runs.
										parameterFailures.add(new TorrizaResponse(-1,"Failed to Program "+p.getName()));
									}
								}
							}
						}
						commitProgrammingMode();
						// Parameters are reset only after the commit returns. If start or commit
						// throws UDSFailure, the collected failures are dropped and one failure
						// response is added instead.
						for(SODXSParameter p : programmed){
							p.reset();
						}
						responses.addAll(parameterFailures);
					} catch (UDSFailure e) {
						responses.add(new TorrizaResponse(-1,"Failed to program:"+e.getMessage()));
					}
				}
			}).get();
		}catch(Exception e){
			logger.warn("Failed to program",e);
			responses.add(new TorrizaResponse(-1,"Programming Interrupted"));
		}
		return responses;
	}
	public void setBus(Bus bus){
		sodxModule.setBus(bus);
		if(bus != null){
			// The task walks getSignals, which builds the signal list on its first use, and
			// updates only the watched signals.
			busTask = getSODXModule().schedule(new Runnable(){
				@Override
				public void run() {
					for(SODXSSignal ss : getSignals()){
						if(ss.isWatched()){
							ss.update();
						}
					}
				}
			}, 100);
		}else if(busTask != null){
			busTask.cancel(true);
		}
	}
	public SODXSSignal getSignal(int id){
		for(SODXSSignal ss : getSignals()){
			// As in getParameter, a negative id matches the DID, while getSignalByDid compares the
			// DID directly.
			if(id == ss.getId() ||
					id == -ss.getDid()){
				return ss;
			}
		}
		return null;
	}
	@Override
	public SODXSSignal getSignalByDid(int did) {
		for(SODXSSignal ss : getSignals()){
			if(did == ss.getDid()){
				return ss;
			}
		}
		return null;
	}
}
