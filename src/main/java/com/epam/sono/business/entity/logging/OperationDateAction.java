package com.epam.sono.business.entity.logging;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Сущность лога действий над датой операций в ПУД
 */
@Entity
@DiscriminatorValue(value = "OPERATION_DATE")
public class OperationDateAction extends AdministrationLogAction {
    /**
     * Rows of the parent log whose discriminator is OPERATION_DATE load as this class.
     */
    private static final long serialVersionUID = 5512518337419424281L;
}
