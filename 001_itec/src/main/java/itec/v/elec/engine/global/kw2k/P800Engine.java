package itec.v.elec.engine.global.kw2k;

import com.google.common.base.Charsets;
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
import itec.v.elec.engine.EngineFeature;
import itec.v.elec.engine.feature.CylinderCutoutTestFeature;
import itec.v.elec.engine.feature.EngineFlashFeature;
import itec.v.elec.engine.feature.HighPressurePumpTestFeature;
import itec.v.elec.engine.feature.KeyCycleMonitorFeature;
import itec.v.elec.engine.global.GlobalResponse;
import itec.v.elec.engine.global.KWP2KFilter;
import itec.v.elec.engine.global.RequestScheduler;
import itec.v.elec.engine.global.SECUInfoSignalGroup;
import itec.v.elec.engine.global.SISO15765Fault;
import itec.v.elec.engine.global.SLIDSignalGroup;
import itec.v.elec.engine.global.SParameterFromSISO15765SignalConverter;
import itec.v.elec.engine.global.kw2k.feature.P800FlashFeature;
import itec.v.elec.engine.global.kw2k.feature.P800KeyCycleMonitorFeature;
import itec.v.elec.engine.global.kw2k.tasks.P800CylinderCutOutTst;
import itec.v.elec.engine.global.kw2k.tasks.P800HighPressureTst;
import itec.v.elec.kwp2k.DKWP2KEngine;
import itec.v.elec.kwp2k.DKWP2KFault;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * KWP2000 engine implementation for the P800 ECU. All bus traffic runs on a dedicated scheduler thread.
 */
public class P800Engine extends KWP2KEngine {

	private static Logger log = Logger.getLogger(P800Engine.class);


	// Packet scheduler - created on the scheduler thread
	private volatile RequestScheduler scheduler = null;
	private Thread schedulerThread = null;

	// Faults of the P800
	private final List<SISO15765Fault> faultList = new ArrayList<SISO15765Fault>();

	// Calibration Version
	private String calVersion = null;

	public P800Engine(DKWP2KEngine dataEngine) {
		super(dataEngine);

		// The scheduler thread starts from the constructor, so periodic requests may run before a
		// subclass constructor finishes.
		StartMainProcessingLoop();
	}

	/**
	 * Reads the ECM serial number using ECU identification option 0x84.
	 * 
	 * @return The ECM serial number, or null if it could not be read
	 */
	@Override
	public String getECMSerialNumber() {
		Packet serialNumber = smartMsgSendAndWait(new byte[] { 0x1A, (byte) 0x84 });
		// 0x7F in the first byte is a negative response; the reply text starts after the service
		// byte and option byte.
		if ((serialNumber != null) && (serialNumber.get8(0) != 0x7F)) {
			// Example: a 12-byte reply yields a 10-character string.
			return new String(serialNumber.getData(2, serialNumber.getLength() - 2), Charsets.US_ASCII);
		}
		return null;
	}

	/**
	 * Reads the bootloader ID using ECU identification option 0x8F.
	 * 
	 * @return The P800 Bootloader ID, or null if it could not be read
	 */
	public String getBootloaderID() {
		Packet bootloaderID = smartMsgSendAndWait(new byte[] { 0x1A, (byte) 0x8F });
		if ((bootloaderID != null) && (bootloaderID.get8(0) != 0x7F)) {
			return new String(bootloaderID.getData(2, bootloaderID.getLength() - 2), Charsets.US_ASCII);
		}
		return null;
	}

	/**
	 * Returns P800 implementations of the high pressure pump test, cylinder cutout test, flash and key cycle monitor
	 * features.
	 * 
	 * @param feature
	 *            The class of the feature to return
	 * 
	 * @return A feature implementation that will handle the feature request for this P800Engine
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends EngineFeature> T getFeature(Class<T> feature) {
		if (HighPressurePumpTestFeature.class.isAssignableFrom(feature)) {
			return feature.cast(new P800HighPressureTst(this));
		} else if (CylinderCutoutTestFeature.class.isAssignableFrom(feature)) {
			return feature.cast(new P800CylinderCutOutTst(this));
		} else if (EngineFlashFeature.class.isAssignableFrom(feature)) {
			return feature.cast(new P800FlashFeature(this));
		} else if (KeyCycleMonitorFeature.class.isAssignableFrom(feature)) {
			return feature.cast(new P800KeyCycleMonitorFeature(this));
		} else {
			return super.getFeature(feature);
		}
	}

	/**
	 * DKWP2KEngine.panicIfNotInSchedulerThread overridden to check whether or not the current thread is the scheduler
	 * thread.
	 */
	@Override
	protected void panicIfNotInSchedulerThread() {
		// Only the thread created in StartMainProcessingLoop passes this check.
		if (!Thread.currentThread().equals(P800Engine.this.schedulerThread)) {
			throw new RuntimeException("Error: Calling P800 stuff outside of P800 scheduling thread.");
		}
	}

	/**
	 * This method creates the thread P800Engine will use to read data periodically and execute any feature tasks
	 * assigned to this engine.
	 */
	private void StartMainProcessingLoop() {
		schedulerThread = new Thread(new Runnable() {
			public void run() {
				// The scheduler is built on this thread, so until it is assigned,
				// runInsideScheduler, getCalVersion, programParameters and clearFaults see null
				// and skip their work.
				scheduler = new RequestScheduler();
				for (final SLIDSignalGroup lg : getInternalLidGroups()) {
					scheduler.addRequest(2000, new Runnable() {
						public void run() {
							lg.request(P800Engine.this);
						}
					});
				}
				// The faults will update every five seconds
				scheduler.addRequest(5000, new Runnable() {
					public void run() {
						updateFaults();
					}
				});
				// The security check will update every second
				scheduler.addRequest(1000, new Runnable() {
					public void run() {
						checkSecurity();
					}
				});
				// Tester present request should be executed every second (with timeout of 500ms to allow for errors)
				scheduler.addRequest(1000, new Runnable() {
					// Counts consecutive tester-present misses; one miss is tolerated, and the
					// second in a row times the engine out and stops all scheduling.
					private int timeoutCount = 0;

					public void run() {
						Bus bus = getBus();
						Packet request = PacketImpl.newKWP2000(false, 0, 0x00, 0, new byte[] { 0x3e });
						Packet response = null;
						if (bus != null) {
							// 500 ms wait inside a 1000 ms period leaves room for one retry window
							// before the next tick.
							response = bus.sendAndWait(request, KWP2KFilter.getGlobalFilter(request), 500, 1);
						}
						if (response == null) {
							timeoutCount++;
							if (timeoutCount >= 2) {
								setTimedOut();

								// Stopping the scheduler ends scheduler.run() below, which then
								// stops the bus.
								scheduler.stopScheduler();
							}
						} else {
							timeoutCount = 0;
						}
					}
				});
				// Wait for bus connection and then wait for unit to respond
				scheduler.runOnce(new Runnable() {
					public void run() {
						long start = System.currentTimeMillis();
						// Waits at most about 5 seconds for a bus, polling every millisecond.
						while (getBus() == null) {
							try {
								Thread.sleep(1);
							} catch (InterruptedException e) {
							}
							if ((System.currentTimeMillis() - start) > (5 * 1000)) {
								scheduler.stopScheduler();
								setTimedOut();
								return;
							}
						}

						// Always send Start Comm first
						final long TIMEOUT = 15 * 1000;
						final long TIMEOUT_RESPONSE = 2500;
						Packet response81 = null;
						start = System.currentTimeMillis();
						// Start Communication is resent until a 0xC1 positive reply or 15 seconds
						// pass; each attempt waits up to 2.5 s.
						while ((System.currentTimeMillis() - start) <= TIMEOUT) {
							Packet request = PacketImpl.newKWP2000(true, 0xF1, 0x10, 0, new byte[] { (byte) 0x81 });
							response81 = getBus().sendAndWait(request, KWP2KFilter.getGlobalFilter(request), (int) TIMEOUT_RESPONSE, 1);
							if ((response81 != null) && (response81.get8(0) == 0xC1)) {
								// Returning here keeps the scheduler running; only the timeout
								// path stops it.
								return;
							}
						}

						scheduler.stopScheduler();
						setTimedOut();
					}
				});
				
				scheduleParameterReading();

				// Blocks until stopScheduler is called; the bus is stopped only after scheduling
				// ends.
				scheduler.run();

				Bus bus = getBus();
				if (bus != null) {
					bus.setRunning(false);
				}
			}
		}, P800Engine.class.getName() + " Scheduler Thread");
		// Daemon so a still-running scheduler does not keep the JVM alive.
		schedulerThread.setDaemon(true);
		schedulerThread.start();
	}

	private void scheduleParameterReading() {
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler == null) {
			return;
		}
		capturedScheduler.runOnce(new Runnable() {
			public void run() {
				for (SECUInfoSignalGroup eg : getInternalEcuInfoGroups()) {
					eg.request(P800Engine.this);
				}
			}
		});
	}

	/**
	 * Populates the fault list object with the information from the P800's internal fault memory.
	 */
	private void updateFaults() {
		Packet response = smartMsgSendAndWait(new byte[] { 0x18, 0, (byte) 0xFF, 0 });
		List<SISO15765Fault> newFaultList = new ArrayList<SISO15765Fault>();

		if (response != null) {
			if (response.get8(0) != 0x7F) {
				int numfaults = response.get8(1);
				for (int i = 0; i < numfaults; i++) {
					// Records start at offset 2, after the service byte and the count byte; record
					// i spans bytes 3i+2 to 3i+4, so fault 2 starts at offset 8.
					long faultdata = response.get24BigEndian(i * 3 + 2);
					
					// Each fault record is three bytes; bit 23 marks the fault as active.
					// The matching fault definition with the most mask bits set wins.
					int maskBitCount = 0;
					SISO15765Fault faultSet = null;
					for (DKWP2KFault fault : getDataEngine().getFaults()) {
						// The 24-bit record fits in an int, so the narrowing cast keeps every bit,
						// including bit 23.
						int maskedValue = (int) faultdata & fault.getMask();
						int pattern = fault.getPattern();
						// Strictly greater means that among definitions with equal mask bit counts
						// the first match in getFaults order is kept.
						if ((maskedValue == pattern) && (NumberOfSetBits(fault.getMask()) > maskBitCount)) {
							maskBitCount = NumberOfSetBits(fault.getMask());
							faultSet = new SISO15765Fault(fault, ((faultdata & 0x800000) != 0) ? SFault.FaultStatus.ACTIVE : SFault.FaultStatus.INACTIVE);
						}
					}
					// Records that match no fault definition are dropped, so the list may be
					// shorter than numfaults.
					if (faultSet != null) {
						newFaultList.add(faultSet);
					}
				}
			}
		}

		// Check whether the set of faults changed
		boolean faultsUpdated = (faultList.size() != newFaultList.size())
				|| (!faultList.containsAll(newFaultList));
		if (!faultsUpdated) {
			// Compare fault statuses
			for (SISO15765Fault fault : newFaultList) {
				// indexOf cannot return -1 here: equal sizes plus containsAll mean every new fault
				// is in faultList.
				if (!Objects.equal(fault.getFaultStatus(), faultList.get(faultList.indexOf(fault)).getFaultStatus())) {
					faultsUpdated = true;
					break;
				}
			}
		}
		// Listeners are only notified when the set of faults or any fault status changes, not on
		// every five-second poll.
		if (faultsUpdated) {
			synchronized (faultList) {
				faultList.clear();
				faultList.addAll(newFaultList);
			}

			sendUpdateFaults(getFaults());
		}
	}

	private void checkSecurity() {
		enterSecurity((byte) 0x0B, 0x704F72BD);
	}

	private int NumberOfSetBits(int i) {
		// Parallel bit count (SWAR): sum bits in pairs, then nibbles, then bytes; the multiply
		// adds the four byte counts into the top byte. Example: 0x00F0000F gives 8.
		i = i - ((i >> 1) & 0x55555555);
		i = (i & 0x33333333) + ((i >> 2) & 0x33333333);
		return (((i + (i >> 4)) & 0x0F0F0F0F) * 0x01010101) >> 24;
	}

	@Override
	protected int getServiceToolAddress() {
		return 0xF1;
	}

	@Override
	public int getAddress() {
		return 0x10;
	}

	@Override
	public List<? extends SFault> getFaults() {
		synchronized (faultList) {
			return new ArrayList<SISO15765Fault>(faultList);
		}
	}

	/**
	 * Runs the passed runnable on the scheduling thread and waits for it to finish, then schedules the parameters to
	 * be read again.
	 * 
	 * @param run
	 *            The Runnable to execute inside the scheduling thread.
	 */
	@Override
	public void runInsideScheduler(Runnable run) {
		// Read once into a local so the null check and the call use the same scheduler reference.
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(run);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Parameters should be read again.
		scheduleParameterReading();
	}

	public String getCalVersion() {
		// If our calVersion is null, try and update
		if (calVersion == null) {
			RequestScheduler capturedScheduler = scheduler;
			if (capturedScheduler != null) {
				try {
					capturedScheduler.runOnceAndWait(new Runnable() {
						public void run() {
							Packet response;

							// Get the ECU calibration version and store it to the calVersion data member
							response = smartMsgSendAndWait(new byte[] { 0x1A, (byte) 0x9B });
							if ((response != null) && (response.get8(0) != 0x7F)) {
								// Unlike the serial number, getData here is given the full length
								// and the platform default charset, and the result is trimmed.
								calVersion = new String(response.getData(2, response.getLength() - 2)).trim();
								// For these calibrations the rear axle ratio variant is appended to the version
								if (calVersion.matches("DTS007[4-7]0[0-3]" +
										"|9(41270(2[89]00" +
										"|380[0-4]" +
										"|4[12]0[012])" +
										"|61270(2[45]00|4[67]0[0-3]))")) {
									
									// Retry security access at 1-second intervals for up to 20 seconds.
									final long RETRY_TIME = 20 * 1000;
									long finishAfter = System.currentTimeMillis() + RETRY_TIME;
									// Ends when security is entered or 20 seconds pass; the ratio
									// read below is tried either way.
									while ((finishAfter > System.currentTimeMillis()) && !enterSecurity((byte) 0x0B, 0x704F72BD)) {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											log.error("Interrupted while waiting to enter security mode.", e);
											// Left null so a later call tries again.
											calVersion = null;
											return;
										}
									}
									
									response = smartMsgSendAndWait(new byte[] { (byte) 0x21, (byte) 0xF3 });
									if ((response != null) && (response.get8(0) != 0x7F)) {
										// RAR1 only for a 12-byte reply whose bytes 6 and 7 equal
										// bytes 4 and 5; any other positive reply gives RAR2.
										if ((response.getLength() == 12)
												&& (response.get8(6) == response.get8(4))
												&& (response.get8(7) == response.get8(5))) {
											calVersion += "_RAR1";
										} else {
											calVersion += "_RAR2";
										}
									} else {
										// We have an error in the response packet of engine ratios.
										log.error("unable to read engine ratios from P800V24 calibration");
										calVersion += "_UnableToReadRearAxleRatios";
									}
								}
							}
						}
					});
				} catch (InterruptedException e) {
				}
			}
		}
		return calVersion;
	}

	@Override
	public List<? extends SResponse> programParameters(ProgressListener pl) {
		final List<GlobalResponse> responses = new ArrayList<GlobalResponse>();
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable() {
					@Override
					public void run() {
						// Security must be held before mode 0x87 is requested, and both before any
						// write.
						if (!enterSecurity((byte) 0x0B, 0x704F72BD)) {
							GlobalResponse response = new GlobalResponse(1, "ECU has unrecognized securiy, cannot program parameters");
							responses.add(response);
							return;
						}
						if (!setEngineMode((byte) 0x87)) {
							GlobalResponse response = new GlobalResponse(1, "ECU unable to enter programming mode, cannot program parameters");
							responses.add(response);
							return;
						}

						MapK<Integer, List<SParameterFromSISO15765SignalConverter>> parametersToProgram = new HashMapK<Integer, List<SParameterFromSISO15765SignalConverter>>();

						for (SParameter param : getParameters()) {
							if (param.isDirty() && SParameterFromSISO15765SignalConverter.class.isInstance(param)) {
								SParameterFromSISO15765SignalConverter p = (SParameterFromSISO15765SignalConverter) param;
								// Dirty parameters are grouped by programming group so each group
								// is written as one message.
								List<SParameterFromSISO15765SignalConverter> pList = parametersToProgram.getK(p.getProgrammingGroupID());
								if (pList == null) {
									pList = new ArrayList<SParameterFromSISO15765SignalConverter>();
								}
								pList.add(p);
								parametersToProgram.put(p.getProgrammingGroupID(), pList);
							}
						}

						for (Integer groupID : parametersToProgram.keySet()) {
							byte[] writeData = null;
							boolean assembleOkay = true;
							// Consider this a total failure if the write data is not assembled properly on the third try
							for (int tries = 0; tries < 3; tries++) {
								assembleOkay = true;
								for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
									// Each parameter merges its bytes into the buffer built so
									// far; null means assembly failed.
									writeData = param.assembleWriteData(P800Engine.this, writeData);
									if (writeData == null) {
										assembleOkay = false;
										break;
									}
								}
								if (assembleOkay)
									break;
							}

							if (!assembleOkay) {
								GlobalResponse response = new GlobalResponse(1, "Failed to program a parameter group");
								responses.add(response);
								continue;
							}

							boolean groupProgrammed = false;
							// Consider this a total failure if the write data is not accepted on the third try
							for (int tries = 0; tries < 3; tries++) {
								Packet response = smartMsgSendAndWait(writeData);
								// Dirty flags are cleared only after the ECU accepts the write, so
								// failed groups stay dirty for the next call.
								if ((response != null) && (response.get8(0) != 0x7f)) {
									for (SParameterFromSISO15765SignalConverter param : parametersToProgram.getK(groupID)) {
										param.resetDirty();
									}
									groupProgrammed = true;
									break;
								}
							}
							if (groupProgrammed) {
								GlobalResponse response = new GlobalResponse(0, "Success");
								responses.add(response);
							} else {
								GlobalResponse response = new GlobalResponse(1, "Failed to program a parameter group");
								responses.add(response);
							}
						}
						
						// Reset runs after all groups, even when some failed, to leave programming
						// mode.
						resetEngineController();
					}
				});
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				scheduleParameterReading();
				List<GlobalResponse> interrupted = new ArrayList<GlobalResponse>();
				interrupted.add(new GlobalResponse(1, "Interrupted while waiting for parameter programming"));
				return interrupted;
			}
		}
		scheduleParameterReading();
		// No responses means nothing was dirty or no scheduler ran, which is reported as success.
		if (responses.size() == 0) {
			GlobalResponse response = new GlobalResponse(0, "Success");
			responses.add(response);
		}
		return responses;
	}

	protected boolean setEngineMode(byte mode) {
		Packet response = smartMsgSendAndWait(new byte[] { 0x10, mode });
		if (response == null) {
			return false;
		}
		// 0x50 is the positive reply to service 0x10.
		if (response.get8(0) == 0x50) {
			return true;
		} else {
			return false;
		}
	}

	public boolean resetEngineController() {
		Bus capturedBus = getBus();
		if (capturedBus == null) {
			return false;
		}
		
		// Reset Engine Controller command
		Packet response = smartMsgSendAndWait(new byte[] { (byte) 0x11, 0x01 });
		if (response == null) {
			return false;
		}

		// 0x51 is the positive reply to reset; communication must be restarted with Start
		// Communication, which expects 0xC1.
		if (response.get8(0) == 0x51) {
			// Positive response received, re-establish communication with Start Communication
			Packet request = PacketImpl.newKWP2000(true, getServiceToolAddress(), getAddress(), 0,
					new byte[] { (byte) 0x81 });
			Packet response81 = capturedBus.sendAndWait(request, KWP2KFilter.getGlobalFilter(request), 2500, 1);

			if ((response81 != null) && (response81.get8(0) == 0xC1)) {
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
	public void refreshFaults() {

	}

	@Override
	public void stopTests(boolean wait) {

	}

	@Override
	public String getVin() {
		// Parameter 14400 holds the VIN; a blank VIN is reported as all zeros
		for (SParameter p : getParameters()) {
			if (p.getId() == 14400) {
				String ret = (String) p.getCachedValue();
				// A null or blank VIN is returned as seventeen zeros; null means parameter 14400
				// is absent.
				return ret != null && !ret.trim().isEmpty() ? ret : "00000000000000000";
			}
		}
		return null;

	}

	@Override
	public void clearFaults() {
		RequestScheduler capturedScheduler = scheduler;
		if (capturedScheduler != null) {
			try {
				capturedScheduler.runOnceAndWait(new Runnable() {
					public void run() {
						// Clear the ECM Faults.
						smartMsgSendAndWait(new byte[] { 0x14, (byte) 0xFF, 0 });

						// Re-read at once so listeners see the cleared state without waiting for
						// the five-second poll.
						updateFaults();
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public List<? extends SResponse> programParameters(ProgressListener pl, List<? extends SParameter> listParameters) {
		return null;
	}

}
