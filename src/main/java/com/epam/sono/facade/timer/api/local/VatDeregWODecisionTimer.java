/*
 * Local timer interface that adds a no-argument execute to start and stop.
 */
package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

@Local
public interface VatDeregWODecisionTimer extends Timer {

    void execute();
}
