package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;

/**
 * @ejb.bean name="ParseFnoTimer"
 */
@Local
public interface ParseFnoTimer extends Timer {
}
