/*
 * JPA loads administration log rows with discriminator value ROLE as this class; it adds no fields
 * of its own.
 */
package com.epam.sono.business.entity.logging;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Сущность лога по ролям в ПУД
 */
@Entity
@DiscriminatorValue(value = "ROLE")
public class RoleAction extends AdministrationLogAction {
    private static final long serialVersionUID = 5386798862927643332L;
}
