/*
 * Carries three string settings for a big FNO processing timer as a plain serializable bean: an
 * identifier and two storage directory paths. The fields start null and change only through the
 * setters.
 */
package com.epam.sono.facade.timer.util;

import java.io.Serializable;

/**
 * This class is intended for holding big FNO processing timer parameters
 */

public class BigFnoProcessingTimerParamHolder implements Serializable {
    private static final long serialVersionUID = 1769896568554937590L;
    /**
     * No default is assigned, so each getter returns null until its setter is called.
     */
    private String timerID;
    private String wsStorageDir;
    private String oraStorageDir;

    public String getTimerID() {
        return timerID;
    }

    public void setTimerID(String timerID) {
        this.timerID = timerID;
    }

    public String getWsStorageDir() {
        return wsStorageDir;
    }

    public void setWsStorageDir(String wsStorageDir) {
        this.wsStorageDir = wsStorageDir;
    }

    public String getOraStorageDir() {
        return oraStorageDir;
    }

    public void setOraStorageDir(String oraStorageDir) {
        this.oraStorageDir = oraStorageDir;
    }
}
