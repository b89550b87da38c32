package com.epam.sono.business.entity.logging;

import javax.persistence.MappedSuperclass;

/**
 * Common fields of the document action log records, as mapped by {@link AbstractLogRegAction}.
 */
@MappedSuperclass
public abstract class AbstractLogAction extends AbstractLogRegAction {
}
