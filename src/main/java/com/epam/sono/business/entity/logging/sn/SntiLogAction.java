package com.epam.sono.business.entity.logging.sn;

import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;

/**
 * Информация о действиях над СНТ
 *
 */
@Entity(name = "LOG_SNTI_ACTION")
public class SntiLogAction extends AbstractSnAction<TobaccoWayBill> {

    /**
     * The entity name is LOG_SNTI_ACTION, so queries must use that name instead of the class name.
     */
    private Long id;

    /**
     * Ids come from SEQ$LOG_SNTI_ACTION, one sequence value per insert because allocationSize is 1.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LOG_SNTI_ACTION_SEQ", sequenceName = "SEQ$LOG_SNTI_ACTION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOG_SNTI_ACTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
