/*
 * Wraps a HydraQueue of packets as a Bus; a bus counts as running while it holds its own head of
 * the queue rather than the master queue. newInstance and clone create stopped buses,
 * setRunning(true) takes a new head, and read, wait and sendAndWait take packets from a head. Each
 * bus registers itself through a weak reference. A static daemon timer then trims every still-live
 * running bus to MAX_DEPTH packets every 10 seconds, so an undrained head cannot grow without
 * bound. Threading is only checked by logging warnings, for reads from a second thread and for
 * calls on the Swing event thread.
 */
package itec.util.adapter;

import itec.util.HydraQueue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class PacketBus implements Bus {

    private boolean singleThreaded = true;
    private Thread lastThread;
    private Error lastStack;
    private HydraQueue<Packet> hydra;
    /**
     * Captures the stack where the bus was created or last set running; trim prints it so the log
     * points at the owner that is not reading.
     */
    private Error allocation = new Error("PacketBus needs trimmed.  THIS IS NOT AN ERROR, JUST AN INDICATION THAT SOMETHING IS NOT DRAINING THE BUS FAST ENOUGH OR AT ALL.");
    private static final Logger logger = Logger.getLogger(PacketBus.class.getName());

    private static final int MAX_DEPTH = 512;

    /**
     * Weak references let unused buses be collected, and the timer drops cleared entries.
     * Iteration locks the collection itself, as a synchronized collection requires.
     */
    private static Collection<Reference<PacketBus>> buses = Collections.synchronizedCollection(new ArrayList());

    static {
        Timer timer = new Timer(PacketBus.class.getName() + " management", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (buses) {
                    Iterator<Reference<PacketBus>> i = buses.iterator();
                    while (i.hasNext()) {
                        Reference<PacketBus> r = i.next();
                        PacketBus pb = r.get();
                        if (pb == null) {
                            i.remove();
                            continue;
                        }
                        pb.trim(MAX_DEPTH);
                    }
                }
            }
        }, 0, 10000);
    }

    private void trim(int len) {
        // Copied to a local because setRunning can replace the field while the timer thread runs.
        HydraQueue<Packet> hydra = this.hydra;
        if (hydra != null) {
            int size = hydra.size();
            if (isRunning() && size > len) {
                logger.info("Trimming PacketBus " + this + " from " + size + " packets.  Allocated at:");
                allocation.printStackTrace();
                // Drops the oldest size - len packets, e.g. 600 queued with len 512 means 88 calls
                // to take(0).
                for (int i = len; i < size; i++) {
                    hydra.take(0);
                }
            }
        }
    }

    private PacketBus(HydraQueue<Packet> q) {
        hydra = q;
        buses.add(new WeakReference<PacketBus>(this));
    }

    public static PacketBus newInstance() {
        PacketBus packetBus = new PacketBus(new HydraQueue<Packet>());
        // The constructor got a fresh queue; this switches hydra to that queue's master, so the
        // bus starts stopped.
        packetBus.setRunning(false);
        return packetBus;
    }


    public PacketBus clone() {
        // Shares this bus's master queue but starts stopped until setRunning(true).
        return new PacketBus(hydra.getMasterQueue());
    }

    public Packet read(int timeout) {
        Thread currentThread = Thread.currentThread();
        // This only warns; the second stack logged is the one saved by the previous read.
        if (isSingleThreaded() && lastThread != currentThread && lastThread != null) {
            logger.log(Level.WARNING,
                    "multiple thread access on single threaded bus: " + lastThread + " and " + currentThread,
                    new Error());
            logger.log(Level.WARNING, "last stack", lastStack);
        }
        if (!isRunning()) {
            logger.log(Level.WARNING, "read on non running bus.",new Error());
	    return null;
        }
        verifyNotSwing();
        lastThread = currentThread;
        lastStack = new Error();
        return hydra.take(timeout);
    }

    public Packet wait(Bus.Filter filter, int timeout) {
        verifyNotSwing();
        long now = System.currentTimeMillis();
        long end = now + timeout;
        Packet p;
        do {
            // Each read waits only for the time left, e.g. with a 1000 ms timeout and a mismatch
            // after 300 ms the next read gets 700 ms. Non-matching packets are discarded, and a
            // null read returns at once.
            p = read((int) (end - now));
            if (p == null || filter.matches(p)) {
                return p;
            }
        } while ((now = System.currentTimeMillis()) < end);
        return null;
    }

    public void send(Packet packet) {
        hydra.addToOthers(packet);
    }

    public Packet sendAndWait(Packet packet, Bus.Filter filter, int timeout, int tries) {
        Packet p;
        if (tries == 0) {
            new Error("sendAndWait tries == 0").printStackTrace();
            tries = 1;
        }
        verifyNotSwing();
        HydraQueue<Packet> h = hydra;
        if (h != null) {
            // A fresh head means only packets arriving after this point are seen, independent of
            // what the bus's own head holds.
            h = h.newHead();
            for(int attempt = 0; attempt < tries; attempt++) {
                if (attempt > 0) {
                    logger.log(Level.FINE, "sendAndWait retry " + attempt + " of " + tries + ": " + packet);
                }
                logger.finest("Sending: " + packet);
                h.addToOthers(packet);
                // Each attempt resends the packet and gets its own full timeout.
                long end = System.currentTimeMillis() + timeout;
                do {
                    p = h.take((int) (end - System.currentTimeMillis()));
                    if (p != null) {
                        if (filter.matches(p)) {
                            logger.finest("Matches: " + packet + " -> " + p);
                            return p;
                        } else if ((filter instanceof Bus.DelayAndRetryFilter)){
                            int delay = ((Bus.DelayAndRetryFilter)filter).delayAndRetry(p);
                            if (delay == -2) {
                                return null;
                            } else if (delay >= 0) {
                                if (delay > 0) {
                                    // Leave the queue while sleeping and rejoin with a new head afterwards
                                    h = h.getMasterQueue();
                                    try {
                                        Thread.sleep(delay);
                                    } catch (InterruptedException e) {
                                        logger.log(Level.FINE, "Interrupted", e);
                                        // Restores the interrupt flag so callers can still see it.
                                        Thread.currentThread().interrupt();
                                        return null;
                                    }
                                    h = h.newHead();
                                }
                                break;
                            }
                        }
                    }
                } while (end > System.currentTimeMillis());
            }
        }
        return null;
    }

    private void verifyNotSwing() {
        if (SwingUtilities.isEventDispatchThread()) {
            logger.log(Level.WARNING, "Should not be called in Swing Thread.", new Error());
        }

    }

    public void setRunning(boolean b) {
        // Reset so a later trim log shows where the bus was last started or stopped.
        allocation = new Error("PacketBus needs trimmed.  THIS IS NOT AN ERROR, JUST AN INDICATION THAT SOMETHING IS NOT DRAINING THE BUS FAST ENOUGH OR AT ALL.");
        hydra = (b ? hydra.newHead() : hydra.getMasterQueue());
    }

    public boolean isRunning() {
        // Running means hydra is a head distinct from its master queue.
        return hydra != hydra.getMasterQueue();
    }

    public boolean isSingleThreaded() {
        return singleThreaded;
    }

    public void setSingleThreaded(boolean singleThreaded) {
        this.singleThreaded = singleThreaded;
    }

    public int getSize() {
        return hydra.size();
    }
}
