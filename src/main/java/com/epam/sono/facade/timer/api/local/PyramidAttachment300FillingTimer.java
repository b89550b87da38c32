package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * 1. Start timer by calling startTimer()
 * 2. On activate fillAndProcessVatReports() will get data by each fno and
 * set pyramid data field with 300 attachment
 *
 *
 */
@Local
public interface PyramidAttachment300FillingTimer extends Timer {


}
