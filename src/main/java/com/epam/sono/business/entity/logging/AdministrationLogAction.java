/*
 * Concrete entity that maps the shared administration log columns onto LOG_ADMINISTRATION_ACTION
 * as one table for all subclasses, which differ only in the TYPE_OBJECT string stored per row.
 */
package com.epam.sono.business.entity.logging;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

@Entity
@Table(name = "LOG_ADMINISTRATION_ACTION")
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="TYPE_OBJECT", discriminatorType=DiscriminatorType.STRING)
public class AdministrationLogAction extends AbstractAdministrationLogAction{
    private static final long serialVersionUID = 8802420321951742842L;
}
