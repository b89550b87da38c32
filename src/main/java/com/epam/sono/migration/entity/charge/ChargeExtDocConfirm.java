/*
 * Concrete confirmation entity that stores the inherited key and result columns in
 * EXTDOC_CONFIRMS.
 */
package com.epam.sono.migration.entity.charge;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "EXTDOC_CONFIRMS")
public class ChargeExtDocConfirm extends ChargeDocConfirm {
    private static final long serialVersionUID = 6587031020739230475L;
}
