package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * Provides functionality related to EIS interaction. Classes which implement this interface must ensure
 * correct sending and processing responses and acknowledge messages
 */
@Local
public interface EISInteractionTimer extends Timer {

}
