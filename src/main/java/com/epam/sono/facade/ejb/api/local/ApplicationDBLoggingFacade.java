package com.epam.sono.facade.ejb.api.local;

import javax.ejb.Local;

/**
 * Local-only logging contract; the two-argument addLog is the variant without a key.
 */
@Local
public interface ApplicationDBLoggingFacade {

    void addLog(String key, String className, String message);

    void addLog(String className, String message);

    void addBigLog(String className, String message);

}
