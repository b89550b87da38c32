package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * 1. Start timer by calling startTimer()
 * 2. On activate it will get update  vat document status
 *
 *
 */
@Local
public interface PyramidVatRegistrationTimer extends Timer {

}
