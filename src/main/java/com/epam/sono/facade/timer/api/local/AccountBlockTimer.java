package com.epam.sono.facade.timer.api.local;

import com.epam.sono.business.util.exception.business.NoObjectException;

import javax.ejb.Local;

/**
 * This is on the local view so the bean can call it through its own injected proxy in a new
 * transaction.
 */
@Local
public interface AccountBlockTimer extends Timer {
    /**
     * Blocks the given account if number of incorrect passwords more than max allowed value.
     *
     * @param id the given account's id.
     */
    void checkAndBlock(Long id) throws NoObjectException;
}
