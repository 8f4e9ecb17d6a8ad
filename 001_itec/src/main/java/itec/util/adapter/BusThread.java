package itec.util.adapter;

/**
 * <CODE>BusThread</CODE> reads packets from a bus and hands each one to <CODE>process</CODE>.
 */
public abstract class BusThread extends Thread
{
    private final Bus bus;
    
    /**
     * Create a new <CODE>BusThread</CODE>.
     * 
     * @param name a <CODE>String</CODE> representing the name of the thread.
     * @param bus a <CODE>Bus</CODE> to get data from.
     */
    public BusThread(String name, Bus bus)
    {
        // The name is handed to Thread for diagnostics.
        super(name);
        
        // Daemon, so a blocked read in this thread doesn't keep the program from ending.
        setDaemon(true);
        
        this.bus = bus;
    }
    /**
     * Method to call to start (reading) thread.
     */
    public synchronized void start()
    {
        // The bus must be marked running before the thread starts, or run() would see it stopped
        // and exit at once.
        bus.setRunning(true);
        super.start();
    }
    
    /**
     * Method to call to end (reading) thread.  After the next packet is read, this thread will die.
     */
    public void end()
    {
        // Takes effect only once the blocked read returns, since run() checks the flag after each
        // read.
        bus.setRunning(false);
    }
    
    /**
     * Returns the bus associated with this thread.
     * @return a <CODE>Bus</CODE>.
     */
    public Bus getBus()
    {
        return bus;
    }
  
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public final void run()
    {
        // Run while the bus is running, even if exceptions are getting thrown.
        while ((bus != null) && bus.isRunning())
        {
            try
            {
                // Read a Packet (if packet==null then we should be ending; the bus should not be running anymore).
                Packet p = bus.read(-1);
                if ((p == null) || !bus.isRunning())
                    break;

                // And process it.
                process(p);
            }
            catch (Throwable e)
            {
                // Report it and keep reading.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Subclasses should implement this method.
     * 
     * @param p a <CODE>Packet</CODE> to process.
     */
    public abstract void process(Packet p);
}
