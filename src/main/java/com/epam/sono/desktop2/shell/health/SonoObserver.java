package com.epam.sono.desktop2.shell.health;

import com.epam.sono.business.util.logging.Logger;

/**
 * This class is Singleton.
 * It is used for observing the state of HyperSONO.
 * For this class will be created separated thread - that why this class implements Runnable interface.
 */
public final class SonoObserver implements Runnable {
    
    private static final Logger LOG = Logger.getLogger(SonoObserver.class);
    
    private static SonoObserver instance;
    /**
     * Static flag shared by every instance. Each new instance resets it to false.
     */
    private static boolean runObservation;
    private static final long TIMEOUT = 5000;
    
    private SonoObserver() {
        runObservation = false;
    }
    
    public static SonoObserver getInstance() {
        if (instance == null) {
            instance = new SonoObserver();
        }
        return instance;
    }
    
    /**
     * Starts the observation.
     */
    public void startObservation() {
        // Set before the thread starts so the loop does not exit at once. Every call starts one
        // more thread.
        runObservation = true;
        new Thread(SonoObserver.getInstance()).start();
        LOG.info("Start HealthObserver.", new Object[0]);
    }
    
    /**
     * Stops the observation.
     */
    public void stopObservation() {
        LOG.info("Stop HealthObserver.", new Object[0]);
        runObservation = false;
    }
    
    /**
     * {@link Runnable#run()}
     */
    @Override
    public void run() {
        // The loop only sleeps and checks the flag about every 5000 ms, so a stop ends it within
        // roughly that time.
        while (runObservation) {
            try {
                Thread.yield();
                Thread.sleep(TIMEOUT);
            } catch (InterruptedException e) {
                // An interrupt ends the thread with a RuntimeException that keeps only the
                // message.
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
