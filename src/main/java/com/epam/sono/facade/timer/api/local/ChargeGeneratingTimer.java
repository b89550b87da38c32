package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * @ejb.bean name="ChargeGeneratingTimer"
 */
@Local
public interface ChargeGeneratingTimer extends Timer {
}
