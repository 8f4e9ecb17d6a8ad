/*
 * Drives one engine controller over a KWP2000 bus from a daemon worker thread that owns a
 * RequestScheduler. The thread registers periodic jobs (signal groups every 2 s, faults every 5 s,
 * a security unlock every 1 s and a keep-alive every 1 s), waits for a bus, reads ECU info, and
 * runs until the scheduler stops; it then marks the bus as not running. clearFaults,
 * programParameters and runInsideScheduler queue their work on that scheduler and block until it
 * has run. Both programming and clearing first switch the ECU to mode 0x89, and programming also
 * requires the security unlock to succeed.
 */
package itec.v.elec.engine.global.kw2k;

import com.google.common.base.Objects;
import com.torriza.vei.vehicle.SResponse;
import com.torriza.vei.vehicle.elec.SFault;
import com.torriza.vei.vehicle.elec.SParameter;

import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.ProgressListener;
import itec.util.adapter.Bus;
import itec.util.adapter.Packet;
import itec.util.adapter.PacketImpl;
import itec.v.elec.STask;
import itec.v.elec.engine.global.GlobalResponse;
import itec.v.elec.engine.global.KWP2KFilter;
import itec.v.elec.engine.global.RequestScheduler;
import itec.v.elec.engine.global.SECUInfoSignalGroup;
import itec.v.elec.engine.global.SISO15765Fault;
import itec.v.elec.engine.global.SLIDSignalGroup;
import itec.v.elec.engine.global.SParameterFromSISO15765SignalConverter;
import itec.v.elec.kwp2k.DKWP2KEngine;
import itec.v.elec.kwp2k.DKWP2KFault;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class P625Engine extends KWP2KEngine {
	private static Logger logger = Logger.getLogger(P625Engine.class);
	
	@Override
	protected int getServiceToolAddress() {
		return 0xf1;
	}
	
	@Override
	public int getAddress() {
		// This ECU's address, paired with the tester address in resetEngineController's follow-up
		// packet.
		return 0x10;
	}
	
	/**
	 * The worker is started last, after field initializers such as the faults list have run.
	 */
	public P625Engine(final DKWP2KEngine dataEngine) {
		super(dataEngine);
		
		//Start the processing worker thread
		StartMainProcessingLoop();
	}
	
	/**
	 * Set on the worker thread once it starts, so it is null briefly after construction. Volatile
	 * publishes it to the public methods, which copy it into a local and skip their work while it
	 * is null.
	 */
	private volatile RequestScheduler scheduler = null;
	private Thread thread = null;
	
	@Override
	protected void panicIfNotInSchedulerThread() {
		// Throws for any thread other than the worker started in the constructor.
		if (!Thread.currentThread().equals(this.thread)) {
			throw new RuntimeException("Error: Calling P625 stuff outside of P625 scheduling thread.");
		}
	}

	private void StartMainProcessingLoop() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				scheduler = new RequestScheduler();
				
				//Schedule Lid Requests (every 2 seconds)
				for (final SLIDSignalGroup lg : getInternalLidGroups()) {
					scheduler.addRequest(2 * 1000, new Runnable() {
						@Override
						public void run() {
							lg.request(P625Engine.this);
						}
					});
				}
				//Schedule fault updating every 5 seconds
				scheduler.addRequest(5 * 1000, new Runnable() {
					@Override
					public void run() {
						updateFaults();
					}
				});
				
				//Check security Every 1 seconds
				scheduler.addRequest(1 * 1000, new Runnable() {
					@Override
					public void run() {
						checkSecurity();
					}
				});
				
				//Schedule a tester present message every 1 second
				scheduler.addRequest(1 * 1000, new Runnable() {
					// Counts consecutive misses for this job instance only.
					private int timeoutCount = 0;
					@Override
					public void run() {
						Bus bus = getBus();
						Packet request = PacketImpl.newKWP2000(false, 0,0,0,new byte[]{(byte) 0x3E});
						Packet response = null;
						if (bus != null) {
							// With no bus, nothing is sent and the null response counts as a miss.
							response = bus.sendAndWait(request, KWP2KFilter.getGlobalFilter(request), 500, 1);
						}
						if (response == null) {
							timeoutCount++;
							// After two misses in a row, the engine is marked timed out and the
							// scheduler is stopped, ending the worker; any reply resets the count
							// to 0.
							if (timeoutCount >= 2) {
								setTimedOut();
								scheduler.stopScheduler();
							}
						} else {
							this.timeoutCount = 0;
						}
					}
				});
				
				// Polls every 1 ms; after 1500 ms without a bus it stops the scheduler so run()
				// returns and the worker ends. An interrupted sleep is logged and polling
				// continues.
				scheduler.runOnce(new Runnable() {
					@Override
					public void run() {
						//Wait until there is a bus available
						long start = System.currentTimeMillis();
						while (P625Engine.this.getBus() == null) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
								logger.error(e.getMessage(), e);
							}
							if (System.currentTimeMillis() -
								start > 1500) {
								
								//We waited too long, no bus will ever be available
								scheduler.stopScheduler();
								break;
							}
						}
					}
				});				
				
				scheduleParameterReading();
				
				// Returns only after stopScheduler has been called; the bus, if any, is then
				// marked as not running.
				scheduler.run();
				
				Bus bus = P625Engine.this.getBus();
				if (bus != null) {
					bus.setRunning(false);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Queues a one-shot request of each ECU info group without changing engine mode. The scheduler
	 * must already exist, which every caller checks first.
	 */
	private void scheduleParameterReading() {
		scheduler.runOnce(new Runnable() {
			@Override
			public void run() {
				//request ECU info
				for (SECUInfoSignalGroup eg : getInternalEcuInfoGroups()) {
					eg.request(P625Engine.this);
				}
			}
		});
	}
	
	/**
	 * Replaced only by updateFaults, under its own lock, and copied out by getFaults.
	 */
	private final List<SISO15765Fault> faults = new ArrayList<SISO15765Fault>();
	
	/**
	 * A missing reply, or one whose first byte is 0x7F, gives an empty list, which clears any
	 * stored faults. The list is swapped and sent to listeners only when it changes.
	 */
	private void updateFaults() {
		//Request fault codes
		Packet response = this.smartMsgSendAndWait( new byte[]{
				0x18,
				0,
				(byte) 0xFF,
				0
		});
		
		List<SISO15765Fault> newFaultList = new ArrayList<SISO15765Fault>();
		if (response != null) {
			if (response.get8(0) != 0x7F) {
				// The count is at byte 1, followed by 3-byte big-endian entries from byte 2; entry
				// i sits at 2 + 3i, so the third entry starts at byte 8.
				int numfaults = response.get8(1);
				
				for (int i = 0; i < numfaults; i++) {
					long faultdata = response.get24BigEndian(3 * i + 2);
					int maskBitCount = 0;
					SISO15765Fault faultSet = null;
					//Find the DKWP2KFault which matches the most
					for (DKWP2KFault fault : getDataEngine().getFaults()) {
						// Among definitions whose pattern equals the entry under their mask, the
						// widest mask wins. A tie keeps the first one found, a zero mask never
						// wins, and an entry that matches none is dropped.
						int maskedValue = ((int)faultdata & fault.getMask());
						int pattern = fault.getPattern();

						if (maskedValue == pattern) {
							if (NumberOfSetBits(fault.getMask()) > maskBitCount) {
								maskBitCount = NumberOfSetBits(fault.getMask());
								
								// Bit 0x40 of the entry decides the status: 0x0A1B40 is ACTIVE and
								// 0x0A1B30 is INACTIVE.
								faultSet = new SISO15765Fault(fault, ((faultdata & 0x40) != 0 ? 
										SFault.FaultStatus.ACTIVE :
										SFault.FaultStatus.INACTIVE));
							}
						}
					}
					
					if (faultSet != null) {
						newFaultList.add(faultSet);
					}
				}
			}
		}
		
		// The lists count as changed if they differ in size or, by equals, in members. Otherwise
		// each new status is checked against its stored match, so a status change alone also
		// publishes.
		boolean faultsUpdated = (faults.size() != newFaultList.size() || !faults.containsAll(newFaultList));
		//Did the fault status's change?
		if (!faultsUpdated) {
			for (SISO15765Fault fault : newFaultList) {
				SISO15765Fault oldFault = faults.get(faults.indexOf(fault));
				if (!Objects.equal(fault.getFaultStatus(), oldFault.getFaultStatus())) {
					faultsUpdated = true;
					break;
				}
			}
		}
		
		if (faultsUpdated) {
			// The list is cleared and refilled under the lock, so getFaults never copies a
			// half-built list.
			synchronized (faults) {
				faults.clear();
				faults.addAll(newFaultList);
			}
			
			sendUpdateFaults(getFaults());
		}
	}
	
	private void checkSecurity() {
		// The result is discarded; only programParameters checks the outcome of the same call.
		enterSecurity((byte)0x0B, 0x6C395F51);    // hard code security code
	}

	/**
	 * Counts set bits in parallel. For example, 0xF0 becomes 0xA0 (pairs of 2 and 2), then 0x40 (a
	 * nibble of 4), then 0x04, and the multiply moves the byte sum to the top byte, returning 4.
	 */
	private int NumberOfSetBits(int i)
	{
	    i = i - ((i >> 1) & 0x55555555);
	    i = (i & 0x33333333) + ((i >> 2) & 0x33333333);
	    return (((i + (i >> 4)) & 0x0F0F0F0F) * 0x01010101) >> 24;  
	}

	@Override
	public List<? extends SFault> getFaults() {
		// Returns a snapshot taken under the lock; each caller gets its own list.
		synchronized (faults) {
			return new ArrayList<SISO15765Fault>(faults);
		}
	}
	
	@Override
	public void runInsideScheduler(Runnable run) {
		// Captured once, so the check and the call see the same scheduler. The runnable is skipped
		// while no scheduler exists, and an interruption is only logged, leaving the interrupt
		// flag cleared.
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
                capturedScheduler.runOnceAndWait(run);
			} catch (InterruptedException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	
	@Override
    public List<? extends SResponse> programParameters(final ProgressListener pl) {
		// Filled on the worker thread while this thread waits in runOnceAndWait.
		final List<GlobalResponse> responses = new ArrayList<GlobalResponse>();
		final RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable() {
					@Override
					public void run() {
						// A failed unlock or mode switch records one failure and returns before
						// any writes and without a reset; the caller still re-queues the ECU info
						// read.
						if (!enterSecurity((byte)0x0B, 0x6C395F51)) {
							responses.add(new GlobalResponse(1, "ECU has unrecognized securiy, " +
									"cannot program parameters"));
							return;
						}
					    
						if (!setEngineMode((byte) 0x89)) {
							responses.add(new GlobalResponse(1, "ECU unable to" +
									" enter programming mode, cannot program parameters"));
							return;
						}
						
						// Only dirty parameters of the converter type are grouped, keyed by
						// programming group ID.
						MapK<Integer,List<SParameterFromSISO15765SignalConverter>> parametersToProgram = new HashMapK<Integer, List<SParameterFromSISO15765SignalConverter>>();
						//Gather all of the parameters which need programming (grouped by programming group ID)
						for (SParameter param : getParameters()) {
							if (param.isDirty() && SParameterFromSISO15765SignalConverter.class.isInstance(param)) {
								SParameterFromSISO15765SignalConverter p = (SParameterFromSISO15765SignalConverter) param;
								List<SParameterFromSISO15765SignalConverter> pList = parametersToProgram.getK(p.getProgrammingGroupID());
								if (pList == null) {
									pList = new ArrayList<SParameterFromSISO15765SignalConverter>();
								}
								pList.add(p);
								parametersToProgram.put(p.getProgrammingGroupID(), pList);
							}
						}
						
						// Within a group, the parameters extend one shared buffer in turn. A null
						// result from any of them restarts assembly, up to 3 times, before one
						// failure is recorded.
						List_:	for (Integer groupID : parametersToProgram.keySet()) {
							//First, build up the 3B request for this parameter group
							byte[] writeData = null;
							
							//Assemble the request up to three times in case of an error
							Tries_: for (int tries = 0; tries < 3; tries++) {
								for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
									writeData = param.assembleWriteData(P625Engine.this, writeData);
									if (writeData == null) {
										continue Tries_;
									}
								}
								//The response handling is different for this 'request' data, so we'll send this manually
								for (int tries1 = 0; tries1 < 3; tries1++) {
									// Sends up to 3 times; the first reply whose first byte is not
									// 0x7F clears all of the group's dirty flags and records one
									// success.
									Packet response = smartMsgSendAndWait(writeData);
									//See if the write was successful
									if (response != null && response.get8(0) != 0x7F) {
										for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
											param.resetDirty();
										}
										responses.add(new GlobalResponse(0, "Success"));
										continue List_; //Skip the failure response
									}
								}
								// Three missing or rejected replies give one failure; assembly is
								// not retried after a send.
								responses.add(new GlobalResponse(1, "Failed to program a parameter group"));
								continue List_;
							}
							responses.add(new GlobalResponse(1, "Failed to program a parameter group"));
						}
					    // The reset runs once every group has been tried, whatever the results.
					    resetEngineController();
					}
				});
			} catch (InterruptedException e) {
				// Logs the error, restores the interrupt flag, re-queues the read, and returns one
				// failure instead of the collected results.
				logger.error(e.getMessage(), e);
				Thread.currentThread().interrupt();
				scheduleParameterReading();
				List<GlobalResponse> failed = new ArrayList<GlobalResponse>();
				failed.add(new GlobalResponse(1, "Interrupted while programming parameters"));
				return failed;
			}
		}
		if (capturedScheduler != null) {
			scheduleParameterReading();
		}
		// With nothing to program, the method returns a single success.
		if(responses.size() == 0) {
			responses.add(new GlobalResponse(0, "Success"));
		}
		return responses;
	}
	
	/**
	 * Returns true only if a reply arrives and its first byte is 0x50.
	 */
	protected boolean setEngineMode(byte mode) {
		//Enter engine mode
		Packet response = smartMsgSendAndWait(new byte[]{0x10, mode});
		if (response == null) {
			return false;
		} else {
			if (response.get8(0) == 0x50) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * The reset request must get 0x51; a 0x81 packet from the tester to this ECU then goes
	 * straight to the bus with a 2500 ms wait and must get 0xC1. A null bus, a missing reply or
	 * any other byte gives false.
	 */
	public boolean resetEngineController() {
		   final Bus capturedBus = getBus();
	        if (capturedBus == null) {
	            return false;
	        }
	        
			Packet response = smartMsgSendAndWait(new byte[]{0x11, 0x01});
			if (response == null) {
				return false;
			} else if (response.get8(0) == 0x51) {
		        Packet request = PacketImpl.newKWP2000(true, getServiceToolAddress(), getAddress(), 0,
	                       new byte[]{(byte) 0x81});

	               Packet response81 = capturedBus.sendAndWait(request,
	                       KWP2KFilter.getGlobalFilter(request), 2500, 1);
	               if (response81 != null && response81.get8(0) == 0xC1) {
	                   return true;
	               }
			}
			return false;
		}
	
	@Override
	public Collection<? extends STask> getTasks() {
		return null;
	}

	@Override
	public void clearFaults() {
		// Does nothing until the scheduler exists; otherwise it blocks until the worker has run
		// the clear.
		final RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable(){
					@Override
					public void run() {
						// Clearing needs mode 0x89. Faults are re-read only when the clear reply
						// is present and does not start with 0x7F; otherwise a warning is logged
						// and the stored list stays as it is.
						if (setEngineMode((byte) 0x89)){
							Packet response = smartMsgSendAndWait(new byte[] { 0x14, (byte) 0xFF, 0x00 });						
							if(response != null && response.get8(0) != 0x7F) {
								updateFaults();
							} else {
								logger.warn("Failed to clear faults.");	
							}
						} else {
							logger.warn("Failed to enter the diagnostic mode 0x89 to clear faults.");
						}
						
					}
				});
			} catch (InterruptedException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public List<? extends SResponse> programParameters(ProgressListener pl,
			List<? extends SParameter> listParameters) {
		logger.info("programParameters(ProgressListener, List<? extends SParameter>) is not implemented.");
		return null;
	}

	@Override
	public void refreshFaults() {
		logger.info("refreshFaults() is not implemented.");
	}

	@Override
	public void stopTests(boolean wait) {
		logger.info("stopTests(boolean) is not implemented.");
	}
}
