package com.epam.sono.facade.ejb.api.local;

import javax.ejb.Local;

/**
 * Local-only logging contract; the two-argument addLog is the variant without a tag.
 */
@Local
public interface ApplicationDBLoggingFacade {

    void addLog(String category, String tag, String message);

    void addLog(String category, String message);

    void addBigLog(String category, String message);

}
