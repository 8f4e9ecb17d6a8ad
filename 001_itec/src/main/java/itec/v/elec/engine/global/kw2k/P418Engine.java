/*
 * Drives one engine controller over a KWP2000 bus from a daemon worker thread that owns a
 * RequestScheduler. The thread registers periodic jobs: signal-group polls every 2 s, fault reads
 * every 5 s and a keep-alive every 1 s. It also queues a one-shot wait for a bus and a one-shot
 * ECU info read, runs the scheduler until it is stopped, and then marks the bus as not running.
 * clearFaults, programParameters and runInsideScheduler hand their work to that scheduler and
 * block until it has run. Decoded faults live in a list guarded by its own lock.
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

public class P418Engine extends KWP2KEngine {
	
	@Override
	protected int getServiceToolAddress() {
		// Tester address, used when resetEngineController addresses a packet explicitly; the
		// keep-alive packet passes 0 instead.
		return 0xf1;
	}
	
	@Override
	public int getAddress() {
		// This ECU's address, paired with the tester address in resetEngineController's follow-up
		// packet.
		return 0x11;
	}
	
	/**
	 * The worker is started as the last step, so field initializers such as the faults list have
	 * already run before the thread uses them.
	 */
	public P418Engine(final DKWP2KEngine dataEngine) {
		super(dataEngine);
		
		//Start the processing worker thread
		StartMainProcessingLoop();
	}
	
	/**
	 * Created on the worker thread, so it stays null briefly after construction. Volatile makes
	 * the assignment visible to the public methods, which copy it into a local and do nothing
	 * while it is null.
	 */
	private volatile RequestScheduler scheduler = null;
	/**
	 * Assigned before the thread starts, which panicIfNotInSchedulerThread relies on to recognize
	 * the worker.
	 */
	private Thread thread = null;
	
	@Override
	protected void panicIfNotInSchedulerThread() {
		// Any thread other than the worker, including callers of the public methods, gets a
		// RuntimeException.
		if (!Thread.currentThread().equals(this.thread)) {
			throw new RuntimeException("Error: Calling P418 stuff outside of P418 scheduling thread.");
		}
	}

	private void StartMainProcessingLoop() {
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				scheduler = new RequestScheduler();
				
				//Schedule Lid Requests (every 2 seconds)
				for (final SLIDSignalGroup lg : getInternalLidGroups()) {
					// Each signal group gets its own 2000 ms job; the loop variable is final so
					// the anonymous runnable can capture it.
					scheduler.addRequest(2 * 1000, new Runnable() {
						@Override
						public void run() {
							lg.request(P418Engine.this);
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
				
				//Schedule a tester present message every 1 second
				scheduler.addRequest(1 * 1000, new Runnable() {
					// Counts consecutive missed replies; it belongs to this single job instance,
					// so it persists across runs.
					private int timeoutCount = 0;
					@Override
					public void run() {
						Bus bus = getBus();
						Packet request = PacketImpl.newKWP2000(false, 0,0,0,new byte[]{(byte) 0x3E});
						Packet response = null;
						if (bus != null) {
							// Waits up to 500 ms for a reply; with no bus nothing is sent, and the
							// null response counts as a miss.
							response = bus.sendAndWait(request, KWP2KFilter.getGlobalFilter(request), 500, 1);
						}
						if (response == null) {
							timeoutCount++;
							// Two misses in a row (about 2 s without an answer) mark the engine
							// timed out and stop the scheduler, which ends the worker's run loop.
							// Any reply resets the count to 0.
							if (timeoutCount >= 2) {
								setTimedOut();
								scheduler.stopScheduler();
							}
						} else {
							this.timeoutCount = 0;
						}
					}
				});
				
				// Queued ahead of the parameter read. It polls every 1 ms, and if no bus appears
				// within 1500 ms it stops the scheduler so the worker exits.
				scheduler.runOnce(new Runnable() {
					@Override
					public void run() {
						//Wait until there is a bus available
						long start = System.currentTimeMillis();
						while (P418Engine.this.getBus() == null) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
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
				
				// Blocks until stopScheduler is called by the keep-alive or by the bus wait; only
				// then is the bus, if present, marked as not running.
				scheduler.run();
				
				Bus bus = P418Engine.this.getBus();
				if (bus != null) {
					bus.setRunning(false);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Queues a one-shot job: switch to engine mode 0x81 (the result is ignored), then request
	 * every ECU info group. The scheduler must already exist, which every caller checks first.
	 */
	private void scheduleParameterReading() {
		scheduler.runOnce(new Runnable() {
			@Override
			public void run() {
				//Enter engine mode to access parameters
				setEngineMode((byte) 0x81);
				
				//Request ECU info groups
				for (SECUInfoSignalGroup eg : getInternalEcuInfoGroups()) {
					eg.request(P418Engine.this);
				}
			}
		});
	}
	
	/**
	 * Written only by updateFaults, under its own lock, and copied out by getFaults.
	 */
	private final List<SISO15765Fault> faults = new ArrayList<SISO15765Fault>();
	
	/**
	 * A missing reply, or one whose first byte is 0x7F, yields an empty list, so any stored faults
	 * are cleared and published as gone. Listeners are notified only when the list changes.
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
				// Byte 1 holds the entry count, and each entry is 3 bytes starting at byte 2; with
				// 2 faults, entries are read at offsets 2 and 5.
				int numfaults = response.get8(1);
				
				for (int i = 0; i < numfaults; i++) {
					long faultdata = response.get24BigEndian(3 * i + 2);
					int maskBitCount = 0;
					SISO15765Fault faultSet = null;
					//Find the DKWP2KFault which matches the most
					for (DKWP2KFault fault : getDataEngine().getFaults()) {
						// A definition matches when the entry's bits under its mask equal its
						// pattern, and the widest mask wins. Because the comparison is strict, a
						// tie keeps the earlier definition and a zero mask never wins.
						int maskedValue = ((int)faultdata & fault.getMask());
						int pattern = fault.getPattern();

						if (maskedValue == pattern) {
							if (NumberOfSetBits(fault.getMask()) > maskBitCount) {
								maskBitCount = NumberOfSetBits(fault.getMask());
								
								// Bits 0x30 of the entry give the status: 0x012320 is ACTIVE and
								// 0x012301 is INACTIVE.
								faultSet = new SISO15765Fault(fault, ((faultdata & 0x30) != 0 ? 
										SFault.FaultStatus.ACTIVE :
										SFault.FaultStatus.INACTIVE));
							}
						}
					}
					
					// Entries that match no definition are dropped.
					if (faultSet != null) {
						newFaultList.add(faultSet);
					}
				}
			}
		}
		
		boolean faultsUpdated = (faults.size() != newFaultList.size() || !faults.containsAll(newFaultList));
		//Did the fault status's change?
		if (!faultsUpdated) {
			// When the faults match by equals, each status is compared with the stored
			// counterpart, so a status change alone still publishes; indexOf finds it because
			// containsAll held.
			for (SISO15765Fault fault : newFaultList) {
				SISO15765Fault oldFault = faults.get(faults.indexOf(fault));
				if (!Objects.equal(fault.getFaultStatus(), oldFault.getFaultStatus())) {
					faultsUpdated = true;
					break;
				}
			}
		}
		
		if (faultsUpdated) {
			// The list is cleared and refilled under the lock, so a concurrent getFaults copy
			// never sees it half-built.
			synchronized (faults) {
				faults.clear();
				faults.addAll(newFaultList);
			}
			sendUpdateFaults(getFaults());
		}
	}
	
	
	/**
	 * Counts set bits in parallel. For example, 0x0F becomes 0x0A (pairs of 2 and 2), then 0x04 (a
	 * nibble of 4), and the multiply places the byte sum in the top byte, returning 4.
	 */
	private int NumberOfSetBits(int i)
	{
	    i = i - ((i >> 1) & 0x55555555);
	    i = (i & 0x33333333) + ((i >> 2) & 0x33333333);
	    return (((i + (i >> 4)) & 0x0F0F0F0F) * 0x01010101) >> 24;  
	}

	@Override
	public List<? extends SFault> getFaults() {
		synchronized (faults) {
			// Returns a snapshot copied under the lock, so callers can iterate while the worker
			// replaces the list.
			return new ArrayList<SISO15765Fault>(faults);
		}
	}
	
	@Override
	public void runInsideScheduler(Runnable run) {
		// Read once, so the null check and the call see the same scheduler; before it exists, the
		// runnable is dropped unrun. An interruption is only printed, and the interrupt flag is
		// not restored.
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
                capturedScheduler.runOnceAndWait(run);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
    public List<? extends SResponse> programParameters(ProgressListener pl) {
		// Filled by the runnable on the worker thread while this thread waits in runOnceAndWait.
		final List<SResponse> responses = new ArrayList<SResponse>();
		final RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable() {
					@Override
					public void run() {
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
						
						// Each group yields one request: every parameter receives the buffer built
						// so far and returns the extended one. A null result restarts assembly, up
						// to 3 times, and then one failure is recorded.
						List_:	for (Integer groupID : parametersToProgram.keySet()) {
							//First, build up the write request for this parameter group
							byte[] writeData = null;
							
							//Assemble the request up to three times in case of an error
							Tries_: for (int tries = 0; tries < 3; tries++) {
								for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
									writeData = param.assembleWriteData(P418Engine.this, writeData);
									if (writeData == null) {
										continue Tries_;
									}
									
									//Translate the identifier byte to the one this ECU expects
									switch (writeData[1])
									{
										// Only values 0x8F to 0x9B are rewritten, e.g. 0x90
										// becomes 0x01 and 0x9B becomes 0xB4; any other byte is
										// left unchanged. The mapping runs after each parameter's
										// step.
										case (byte) 0x8F:
											writeData[1] = 0x0B;
											break;
										case (byte) 0x90:
											writeData[1] = 0x01;
											break;
										case (byte) 0x91:
											writeData[1] = 0x06;
											break;
										case (byte) 0x92:
											writeData[1] = 0x07;
											break;
										case (byte) 0x93:
											writeData[1] = 0x08;
											break;
										case (byte) 0x94:
											writeData[1] = 0x09;
											break;
										case (byte) 0x95:
											writeData[1] = 0x0A;
											break;
										case (byte) 0x96:
											writeData[1] = 0x02;
											break;
										case (byte) 0x97:
											writeData[1] = 0x03;
											break;
										case (byte) 0x98:
											writeData[1] = 0x04;
											break;
										case (byte) 0x99:
											writeData[1] = 0x05;
											break;
										case (byte) 0x9A:
											writeData[1] = 0x0C;
											break;
										case (byte) 0x9B:
											writeData[1] = (byte) 0xB4;
											break;
									}
								}
								
								// The response handling is different for this 'request' data, so we'll send this manually
								for (int tries1 = 0; tries1 < 3; tries1++) {
									
									// Sends up to 3 times; the first reply whose first byte is not
									// 0x7F clears the whole group's dirty flags and records one
									// success.
									Packet response = smartMsgSendAndWait(writeData);
							
									//See if the write was successful
									if (response != null && response.get8(0) != 0x7F) {
										for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
											param.resetDirty();
										}
										
										responses.add(new GlobalResponse(0, "Success"));
										
										continue List_;
									}
								} 
								
								// If all three sends fail, one failure is recorded and assembly is
								// not retried.
								responses.add(new GlobalResponse(1, "Failed to program a parameter group"));
								continue List_;
							}
							responses.add(new GlobalResponse(1, "Failed to program a parameter group"));
						}
					
					    // The controller is reset after every group has been tried, whatever the
					    // results.
					    resetEngineController();
					}
				});
			} catch (InterruptedException e) {
				// Restores the interrupt flag, still queues the ECU info read, and returns one
				// failure in place of any per-group results.
				Thread.currentThread().interrupt();
				scheduleParameterReading();
				List<SResponse> failed = new ArrayList<SResponse>();
				failed.add(new GlobalResponse(1, "Interrupted while programming parameters"));
				return failed;
			}
		}
		// Queued whenever the scheduler exists.
		if (capturedScheduler != null) {
			// The queued read switches to engine mode 0x81 again before requesting ECU info, after
			// the reset that ends programming.
			scheduleParameterReading();
		}
		// With no groups to program, e.g. no dirty parameters, the method returns a single
		// success.
		if (responses.size() == 0) {
			responses.add(new GlobalResponse(0, "Success"));
		}
		return responses;
	}
	
	/**
	 * Returns true only when a reply arrives and its first byte is 0x50.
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
	 * The reset request must be answered with 0x51. A one-byte 0x81 packet from the tester to this
	 * ECU is then sent directly on the bus with a 2500 ms wait and must be answered with 0xC1. A
	 * null bus, a missing reply or any other byte gives false.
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
		// Runs on the worker and blocks until done: sends the clear request without checking the
		// reply, then re-reads faults so listeners see the result. Nothing happens before the
		// scheduler exists.
		final RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable(){
					@Override
					public void run() {
						smartMsgSendAndWait(new byte[] { 0x14, (byte) 0xFF, 0x00 });

						updateFaults();
					}
				});
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public List<? extends SResponse> programParameters(ProgressListener pl,
			List<? extends SParameter> listParameters) {
		return null;
	}

	@Override
	public void refreshFaults() {
	}

	@Override
	public void stopTests(boolean wait) {
	}
}
