package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface SntiTimer extends Timer {
    /**
     * Mirrors the SnaTimer methods; each call takes maxResult, the cap on the rows handled in one run.
     */
    void processOverdueSnti(Long maxResult);

    void sendNearDeadlineNotifications(Long maxResult);

    void processConfirmSntiForSupplier(Long maxResult);
}
