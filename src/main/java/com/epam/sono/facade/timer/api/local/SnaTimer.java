package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * SNA overdue timer interface
 *
 */
@Local
public interface SnaTimer extends Timer {
    /**
     * Starts sna overdue processors
     */
    void processOverdueSna(Long maxResult);

    /**
     * Like processOverdueSna, each of these methods takes maxResult, the cap on the rows handled
     * in one run.
     */
    void processOverdueSnn(Long maxResult);

    void sendNearDeadlineNotifications(Long maxResult);

    void processAnnulExpiredSna(Long maxResult);

    void processConfirmSnnForSuppl(Long maxResult);
}
