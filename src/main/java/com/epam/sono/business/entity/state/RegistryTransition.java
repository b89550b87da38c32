/*
 * A transition of a registry between two TabRegistryStatus values. It is stored in the shared
 * transition table with discriminator value 2 and uses its own pair of REG_ status columns. Unlike
 * DocumentTransition it sets no join fetch hint, so the statuses load by the provider's default
 * strategy for many-to-one links.
 */
package com.epam.sono.business.entity.state;

import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.reference.TabRegistryStatus;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Описание перехода между состояниями реестра
 *
 */
@Entity
@DiscriminatorValue("2")
public class RegistryTransition extends Transition<TabRegistryStatus, Registry> {
    private static final long serialVersionUID = 369090584809566346L;

    @Override
    @ManyToOne(optional = true)
    @JoinColumn(name = "REG_CURRENT_STATUS_ID", referencedColumnName = "ID", nullable = true)
    public TabRegistryStatus getCurrentState() {
        // Nullable for the same reason as in DocumentTransition: document rows in the shared table
        // leave these columns empty.
        return currentState;
    }

    @Override
    @ManyToOne(optional = true)
    @JoinColumn(name = "REG_NEW_STATUS_ID", referencedColumnName = "ID", nullable = true)
    public TabRegistryStatus getNewState() {
        return newState;
    }
}
