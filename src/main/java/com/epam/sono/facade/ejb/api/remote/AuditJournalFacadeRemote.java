package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.AuditJournalFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link AuditJournalFacade}
 *
 */
@Remote
public interface AuditJournalFacadeRemote extends AuditJournalFacade {
    // no additional methods
}
