/*
 * Local EJB interface declaring its own startTimer and stopTimer, not extending Timer.
 */
package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * @ejb.bean name="StmChargeGeneratingTimer"
 */
@Local
public interface StmChargeGeneratingTimer {

    boolean startTimer();

    boolean stopTimer();
}
