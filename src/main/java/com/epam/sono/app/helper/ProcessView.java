/*
 * Callback contract through which a running process reports log lines, progress and hints, and
 * shows whether it has started or stopped.
 */
package com.epam.sono.app.helper;

public interface ProcessView {
    public void report(String[] log);
    public void report(String log);
    public String getLog();
    public void setProgress(int value);
    public void setHint(String hint);
    public void paintProcessStarted();
    public void paintProcesstStopped();
}
