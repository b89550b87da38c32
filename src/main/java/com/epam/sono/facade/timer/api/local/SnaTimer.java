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
    void processOverdueSna(Long taxPayerId);

    /**
     * Like processOverdueSna, each of these methods works on the single tax payer given by
     * taxPayerId.
     */
    void processOverdueSnn(Long taxPayerId);

    void sendNearDeadlineNotifications(Long taxPayerId);

    void processAnnulExpiredSna(Long taxPayerId);

    void processConfirmSnnForSuppl(Long taxPayerId);
}
