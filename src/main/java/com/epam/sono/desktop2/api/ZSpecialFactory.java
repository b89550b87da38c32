/*
 * Static helpers that first reject a null task with IllegalArgumentException, then either run it
 * on a new thread or schedule it on the Swing event dispatch thread. icon loads an image from the
 * classpath.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.desktop2.shell.health.SonoHealthManager;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Create executing instance in the GUI main threads
 * 
 */
public final class ZSpecialFactory {
    
    private ZSpecialFactory() {
    }
    
    /**
     * Starts the thread at once; createThread returns the thread unstarted for the caller to
     * start.
     */
    public static void startThread(Runnable runner) {
        checkRunner(runner);
        Thread thread = new Thread(runner);
        thread.start();
    }
    
    public static Thread createThread(Runnable runner) {
        checkRunner(runner);
        return new Thread(runner);
    }
    
    public static void invokeLater(Runnable runner) {
        checkRunner(runner);
        SwingUtilities.invokeLater(runner);
    }
    
    /**
     * Blocks until the runner finishes on the event thread. SwingUtilities.invokeAndWait throws an
     * Error if called from that thread itself.
     */
    public static void invokeAndWait(Runnable runner) throws InterruptedException, InvocationTargetException {
        checkRunner(runner);
        SwingUtilities.invokeAndWait(runner);
    }
    
    /**
     * Attaches the health manager to the client and schedules the runner on
     * the Swing event queue.
     */
    public static void invokeLaterWithHealthCare(Runnable runner) {
        checkRunner(runner);
        
        // The health manager is attached on the calling thread before the runner is queued.
        SonoHealthManager.getInstance().attachToClient();
        SwingUtilities.invokeLater(runner);
        
    }
    
    /**
     * <p>
     * Schedules a long-time running initialization in the EDT.</p>
     * 
     * @param initiator
     *                  The separate initializator contract.
     */
    public static void startLongInitialization(final ZLongInitializable initiator) {
        checkRunner(initiator);
        // The init call is deferred, so this method returns before initialisation starts.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initiator.init();
            }
        });
    }
    
    public static ImageIcon icon(String iconName) {
        // Class.getResource resolves a name without a leading slash against this class's package.
        // A missing resource raises IllegalArgumentException, so a null icon is never returned.
        URL icon = ZSpecialFactory.class.getResource(iconName);
        if (icon != null) {
            return new ImageIcon(icon);
        } else {
            throw new IllegalArgumentException("Cannot load icon =" + iconName);
        }
    }
    
    /**
     * Takes Object so that it serves both Runnable and ZLongInitializable arguments.
     */
    private static void checkRunner(Object runner) {
        if (null == runner) {
            throw new IllegalArgumentException("Nullable runner for thread is passed.");
        }
    }
}
