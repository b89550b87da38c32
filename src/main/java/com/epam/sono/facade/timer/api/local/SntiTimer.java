package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface SntiTimer extends Timer {
    /**
     * Mirrors the per-tax-payer SnaTimer methods; each call handles one taxPayerId.
     */
    void processOverdueSnti(Long taxPayerId);

    void sendNearDeadlineNotifications(Long taxPayerId);

    void processConfirmSntiForSupplier(Long taxPayerId);
}
