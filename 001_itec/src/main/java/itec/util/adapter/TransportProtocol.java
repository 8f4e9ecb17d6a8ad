/*
 * Wraps a Bus and relays packets between it and protocol subclasses on two daemon threads. Packets
 * given to send are queued, forwarded to the wrapped bus and then handed to processIncoming, while
 * packets read from the wrapped bus go to processOutgoing. Subclasses hand their results to reply,
 * which holds each one in a list with a delay or a trigger packet. Read on this object returns
 * them once they are due. The running state is tied to the two thread fields, which stop clears.
 */
package itec.util.adapter;

import itec.util.adapter.j1708.J1708TransportProtocol;
import itec.util.adapter.j1939.J1939TransportProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class TransportProtocol implements Bus {
    protected static Log logger = LogFactory.getLog(TransportProtocol.class);
    private final Bus bus;
    /**
     * Bounded to 512 packets, so send blocks while it is full.
     */
    private final BlockingQueue<Packet> inQueue = new LinkedBlockingQueue<Packet>(512);
    
    /**
     * Holds a queued reply and when it may go out. With no trigger, delay is an absolute time in
     * milliseconds; with a trigger, delay counts from the moment the trigger was taken for
     * sending. A sendTime of 0 means the packet has not been taken yet.
     */
    private static class DelayedPacket {
        private Packet p;
        private long delay;
        private DelayedPacket triggerPacket;
        private long sendTime = 0;
        private boolean echo;
        
        public DelayedPacket(Packet p, long delay, DelayedPacket triggerPacket, boolean echo) {
            this.p = p;
            this.delay = delay;
            this.triggerPacket = triggerPacket;
            this.echo = echo;
        }
        
        public Packet getPacket() {
            return p;
        }
        
        public boolean isEcho() {
            return echo;
        }
        
        /**
         * Returns the milliseconds left until ready, or Long.MAX_VALUE while the trigger has not
         * been sent, so a chained packet alone never shortens the wait.
         */
        public long getSendDelay() {
            if(isReadyToSend())
                return 0;
            else if(triggerPacket == null)
                return Math.max(0,delay-System.currentTimeMillis());
            else if(triggerPacket.sendTime != 0)
                return Math.max(0,triggerPacket.sendTime+delay-System.currentTimeMillis());
            //Never time out when in pending
            else
                return Long.MAX_VALUE;
        }
        
        public Packet takePacketForSend() {
            // Recording the send time starts the clock for every packet that uses this one as its
            // trigger.
            sendTime = System.currentTimeMillis();
            triggerPacket = null;
            return p;
        }
        
        /**
         * Example: a trigger taken at 1000 with delay 50 makes this ready from time 1050; a
         * trigger not yet taken keeps it waiting.
         */
        public boolean isReadyToSend() {
            if(triggerPacket == null)
                return delay <= System.currentTimeMillis();
            else if(triggerPacket.sendTime == 0)
                return false;
            else if((triggerPacket.sendTime+delay) <= System.currentTimeMillis())
                return true;
            else
                return false;
        }
    }
    
    /**
     * Guarded by its own monitor; reply notifies it so that a waiting read rescans.
     */
    private final List<DelayedPacket> outList = new ArrayList<DelayedPacket>();
    /**
     * Each loop runs only while its field still points to it, and volatile makes a cleared field
     * visible to the running thread.
     */
    private volatile Thread incomingThread, outgoingThread;
    
    public TransportProtocol(Bus bus) {
        this.bus = bus;
        init();
    }
    
    /**
     * The address is set before init, so the threads start with it in place.
     */
    public TransportProtocol(Bus bus, int address) {
        this.bus = bus;
        setAddress(address);
        init();
    }
    
    private void init() {
        bus.setRunning(true);
        (incomingThread = new Thread(getClass()+" truck to app") {
            {setDaemon(true);}
            public void run() {
                try {
                    // Ends when stop replaces the field or when an interrupt breaks the take.
                    while(incomingThread == this) {
                        Packet p = inQueue.take();
                        if(p != null) {
                            if(logger.isDebugEnabled())
                                logger.debug("Incoming:"+p);
                            // The packet reaches the wrapped bus before the subclass processes it.
                            bus.send(p);
                            processIncoming(p);
                        }
                    }
                } catch(InterruptedException e) {}
            }
        }).start();
        (outgoingThread = new Thread(getClass()+" app to truck") {
            {setDaemon(true);}
            public void run() {
                while(outgoingThread == this) {
                    // Blocks with no timeout, so the field check happens only after each read
                    // returns.
                    Packet p = bus.read(-1);
                    if(p != null) {
                        if(logger.isDebugEnabled())
                            logger.debug("Outgoing:"+p);
                        processOutgoing(p);
                    }
                }
            }
        }).start();
    }
    
    /**
     * Transport Protocol does not support clone.
     */
    public Bus clone() {
        throw new Error("clone() not implemented for "+getClass().getName());
    }
    
    public Bus getBus() {
        return bus;
    }

    /**
     * Scans the list in insertion order and returns the first ready packet, removing it and, if it
     * is marked echo, also sending it on the wrapped bus. Otherwise it waits on the list until
     * notified or timed out, then rescans. A negative timeout has no end, and an interrupt returns
     * null.
     */
    public Packet read(int timeout) {
        long now = System.currentTimeMillis();
        long end = timeout < 0 ? Long.MAX_VALUE : (now+timeout);
        long next = Long.MAX_VALUE;
        do {
            synchronized(outList) {
                Iterator<DelayedPacket> i = outList.iterator();
                while(i.hasNext()) {
                    DelayedPacket candidate = i.next();
                    if(candidate.isReadyToSend()) {
                        i.remove();
                        Packet p = candidate.takePacketForSend();
                        if(candidate.isEcho())
                            bus.send(p);
                        return p;
                    }
                    next = Math.min(next,candidate.getSendDelay());
                }
                now = System.currentTimeMillis();
                long time = Math.min(next,end)-now;
                if(time > 0)
                    try { outList.wait(time); } catch(InterruptedException e) { return null; }
            }
        } while(end > now);
        return null;
    }

    /**
     * Finds the trigger by equals among packets still queued. A trigger already taken for sending
     * is no longer listed, so timing then counts from now. Example: interPacketTime 50 at time
     * 1000 with no queued trigger makes the packet due at 1050.
     */
    public void reply(Packet p, long interPacketTime, Packet triggerPacket, boolean echo) {
        synchronized(outList) {
            DelayedPacket triggerDelayPacket = null;
            search: if(triggerPacket != null)
                for(Iterator<DelayedPacket> it = outList.iterator(); it.hasNext(); ) {
                    DelayedPacket dp = it.next();
                    if(dp.getPacket().equals(triggerPacket)) {
                        triggerDelayPacket = dp;
                        break search;
                    }
                }
            outList.add(new DelayedPacket(p, (triggerDelayPacket == null) ? interPacketTime+System.currentTimeMillis()
                : interPacketTime, triggerDelayPacket, echo));
            outList.notifyAll();
        }
    }

    public void send(Packet p) {
        // If interrupted while the queue is full, the packet is dropped and the interrupt flag is
        // restored.
        try { inQueue.put(p); } catch(InterruptedException e) { Thread.currentThread().interrupt(); }
    }
    
    /**
     * Reads repeatedly and discards packets that do not match the filter. A null from read ends
     * the wait at once.
     */
    public Packet wait(Filter filter, int timeout) {
        long now = System.currentTimeMillis();
        long end = now+timeout;
        do {
            Packet p = read((int)(end-now));
            if(p == null || filter.matches(p))
                return p;
            now = System.currentTimeMillis();
        } while(now < end);
        return null;
    }
    
    public Packet sendAndWait(Packet packet, Filter filter, int timeout, int tries) {
        throw new Error("Not implemented for TransportProtocol.");
    }
    
    private void stop() {
        bus.setRunning(false);
        if(incomingThread != null) {
            Thread old = incomingThread;
            // Clearing the field before interrupting makes the loop's identity check fail, so the
            // thread ends even though the interrupt is swallowed.
            incomingThread = null;
            old.interrupt();
        }
        if(outgoingThread != null) {
            Thread old = outgoingThread;
            outgoingThread = null;
            old.interrupt();
        }
    }

    private void start() {
        init();
    }
    
    public void setRunning(boolean b) {
        if(b != isRunning()) {
            if(b) start();
            else stop();
        }
    }
    
    public boolean isRunning() {
        // Only the outgoing thread field decides the running state.
        return outgoingThread != null;
    }
    
    /**
     * Delegates to the protocol specific check for J1939 and J1708 packets; any other protocol is never a TP packet.
     */
    public static boolean isPossibleTPPacket(Packet p, int source, int dest) {
        if(p.getProtocol() == Protocol.J1939)
            return J1939TransportProtocol.isPossibleTPPacket(p,source,dest);
        else if(p.getProtocol() == Protocol.J1708)
            return J1708TransportProtocol.isPossibleTPPacket(p,source,dest);
        else
            return false;
    }
    
    private int address = -1;
    public int getAddress() { return address; }
    public boolean isSniffer() { return address == -1; }
    
    /**
     * Turning sniffer mode off always sets the fixed address 249; -1 marks a sniffer.
     */
    public void setSniffer(boolean b) { address = b ? -1 : 249; }
    public void setAddress(int address) { this.address = address; }
    
    protected abstract void processIncoming(Packet p);
    protected abstract void processOutgoing(Packet p);

}
