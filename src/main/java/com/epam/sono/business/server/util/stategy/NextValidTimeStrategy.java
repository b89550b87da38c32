/*
 * Computes, from a given time, the next time that counts as valid.
 */
package com.epam.sono.business.server.util.stategy;

import java.util.Date;

public interface NextValidTimeStrategy {
    public Date getNextValidTime(Date time);
}
