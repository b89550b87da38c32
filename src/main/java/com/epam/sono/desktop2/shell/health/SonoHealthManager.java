/*
 * Process-wide error handler. attachToClient installs DefaultErrorHandler as the default
 * uncaught-exception handler, pushes EventQueueProxy onto the system event queue and starts
 * statistics, after which the handleError overloads pass errors to DefaultErrorHandler.handle.
 * Lifecycle flags gate the calls: handleError requires prior attachment, a second attachment
 * throws, and after requestShutdown popups are suppressed. checkState reads a bit mask to decide
 * which of these preconditions to enforce.
 */
package com.epam.sono.desktop2.shell.health;

import com.epam.sono.app.statistics.StatisticsManager;
import com.epam.sono.business.util.logging.Logger;

import java.awt.EventQueue;
import java.awt.Toolkit;

/**
 * This class is a health manager - global error handler for HyperSONO application.
 * It processes all exceptions, thrown and not thrown during HyperSONO lifetime.
 */
public final class SonoHealthManager {

    private static final Logger LOG = Logger.getLogger(SonoHealthManager.class);

    private static final String ALREADY_INIT_MESSAGE = "SonoHealthManager is already initialized";
    private static final String SHUTDOWN_MESSAGE = "Shutdown already requested";
    private static final String NOT_INIT_MESSAGE = "SonoHealthManager is not initialized";
    private static final int INIT_CHECK = 1;
    private static final int SHUTDOWN_CHECK = 2;
    private static final int ALREADY_INIT_CHECK = 4;

    private boolean initialized;
    private boolean shutdownInProgress;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static SonoHealthManager instance = new SonoHealthManager();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private SonoHealthManager() {
        this.defaultHandler = new DefaultErrorHandler();
    }

    private void init() {

        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // After push the proxy dispatches later events, so exceptions from event dispatch reach
        // handleError.
        queue.push(new EventQueueProxy());

        StatisticsManager.getInstance().start();

        // Set last, after the hooks are installed; until then handleError throws
        // IllegalStateException.
        initialized = true;
    }

    public void handleError(Thread t, Throwable e, boolean showPopup) {
        checkState(INIT_CHECK);
        // Errors are still handled during shutdown, only without a popup.
        if (shutdownInProgress) {
            showPopup = false;
        }
        DefaultErrorHandler.handle(t, e, showPopup);
    }

    public void handleErrorWithPopup(Throwable e) {
        handleError(null, e, true);
    }

    public void handleError(Thread t, Throwable e) {
        handleError(t, e, false);
    }

    public void handleError(Throwable e) {
        handleError(null, e, false);
    }

    public synchronized void attachToClient() {
        checkState(ALREADY_INIT_CHECK);
        init();
    }

    public synchronized void requestShutdown() {
        // Mask 3 sets both bits. It throws if the manager is not attached and only warns if
        // shutdown was already requested, so a repeat call stops statistics again.
        checkState(SHUTDOWN_CHECK + INIT_CHECK);
        shutdownInProgress = true;
        StatisticsManager.getInstance().stop();
    }

    private void checkState(int mask) {
        if ((mask & ALREADY_INIT_CHECK) > 0) {
            if (initialized) {
                LOG.error(ALREADY_INIT_MESSAGE, new Object[0]);
                throw new IllegalStateException(ALREADY_INIT_MESSAGE);
            }
        }
        if ((mask & INIT_CHECK) > 0) {
            if (!initialized) {
                LOG.error(NOT_INIT_MESSAGE, new Object[0]);
                throw new IllegalStateException(NOT_INIT_MESSAGE);
            }
        }
        if ((mask & SHUTDOWN_CHECK) > 0) {
            if (shutdownInProgress) {
                LOG.warn(SHUTDOWN_MESSAGE, new Object[0]);
            }
        }
    }

    public static SonoHealthManager getInstance() {
        return instance;
    }
}
