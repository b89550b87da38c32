/*
 * Animates a JProgressBar from elapsed time alone, along an arctangent curve that nears but never
 * reaches the maximum. start loops on its calling thread until stop is called, recomputing every
 * 250 ms and posting each value to the Swing event thread. suspend and resume, synchronized like
 * stop, freeze the curve by leaving paused time out of the elapsed time. A successful stop sets
 * the bar to the maximum.
 */
package com.epam.sono.desktop.installer.progress.ui;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressBarUpdater {

    private static final int MAX_VALUE = 65536;
    private static final double SPEED = 0.00005;
    private static final long SLEEP_TIME = 250l;
    private boolean finished = false;
    private long initialTime;
    private boolean success;
    private boolean pause = false;
    private Long pausebegin = 0L;
    private Long pauseend = 0L;
    private Long pauselong = 0L;

    public ProgressBarUpdater(JProgressBar bar) {
        this.initialTime = System.currentTimeMillis();
        this.progressBar = bar;
        progressBar.setMaximum(MAX_VALUE);
        progressBar.setMinimum(0);
    }

    public void start() {
        while (!finished) {
            if (!pause) {
                long time = System.currentTimeMillis() - initialTime - pauselong;
                // Example: after 20000 ms unpaused, atan(1) is π/4, giving 32768, which is half
                // the bar; at 60000 ms the value is about 52100.
                final int i = (int) ((Math.atan(time * SPEED) * 2 / Math.PI) * MAX_VALUE);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setValue(i);
                    }
                });
            }
            sleep();
        }
        stoping();
    }

    public synchronized void stop(boolean success) {
        this.finished = true;
        this.success = success;
    }

    public synchronized void suspend() {
        if (!pause) {
            pause = true;
            pausebegin = System.currentTimeMillis();
        }
    }

    public synchronized void resume() {
        if (pause) {
            pause = false;
            pauseend = System.currentTimeMillis();
            // Example: a pause from 10000 to 13000 ms adds 3000, so the curve resumes where it
            // froze.
            pauselong = pauselong + (pauseend - pausebegin);
        }
    }
    private JProgressBar progressBar;

    private void stoping() {
        if (success) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    progressBar.setValue(MAX_VALUE);
                }
            });
        }
    }

    private void sleep() {
        try {
            Thread.sleep(SLEEP_TIME);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // An interruption ends the loop as a failure, leaving the bar at its last value.
            stop(false);
        }
    }
}
