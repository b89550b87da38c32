package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Справочник. Виды налоговых убытков, переносимых на будущие налоговые периоды. (Таблица "CARRY_FORWARD_LOSSES")
 *
 */
@Entity
@DiscriminatorValue("1")
public class CarryForwardLossesType1 extends CarryForwardLosses {

    private static final long serialVersionUID = -1416237954174515788L;

    /**
     * No-argument constructor for JPA; rows whose TYPE discriminator is 1 load as this class.
     */
    public CarryForwardLossesType1() {
    }
}
