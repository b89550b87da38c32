/*
 * Concrete confirmation entity that stores the inherited key and result columns in
 * CHARGEDOC_CONFIRMS.
 */
package com.epam.sono.migration.entity.charge;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CHARGEDOC_CONFIRMS")
public class ChargeLocDocConfirm extends ChargeDocConfirm {
    private static final long serialVersionUID = -2112763454691626184L;
}
