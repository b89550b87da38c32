package com.epam.sono.business.entity.guides;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Справочник. Виды налоговых убытков, переносимых на будущие налоговые периоды. (Таблица "CARRY_FORWARD_LOSSES")
 *
 */
@Entity
@DiscriminatorValue("2")
public class CarryForwardLossesType2 extends CarryForwardLosses {

    private static final long serialVersionUID = 5805167065574043268L;

    /**
     * No-argument constructor for JPA; rows whose TYPE discriminator is 2 load as this class.
     */
    public CarryForwardLossesType2() {
    }
}
