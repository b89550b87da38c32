/*
 * Maps one history entry of a WayBillDto to a JPA entity, reusing AbstractSnOperation's fields and
 * adding only its id, drawn one value per insert from SQ_SNA_OPERATION.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.entity.waybill.AbstractSnOperation;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * SnaOperation entity describes history of changes for SNA WayBill.
 */
@NamedQueries({
        // Binds :id to the waybill's id; ordering by op.date without a direction sorts ascending,
        // oldest entry first.
        @NamedQuery(
                name = SnaOperation.GET_SNA_OPERATION_BY_ID,
                query = "select op from SnaOperation op where op.wayBill.id = :id order by op.date"),
        @NamedQuery(
                name = SnaOperation.EVENT_EXISTS_QUERY,
                query = "select count(op.id) from SnaOperation op where op.wayBill=:waybill and op.event=:event")
})
@Entity
@Table(name = "SONO#DATA.SNA_OPERATION")
public class SnaOperation extends AbstractSnOperation<WayBillDto> {

    // Used both in the annotations above and by callers building queries, so renaming keeps them
    // consistent.
    public static final String GET_SNA_OPERATION_BY_ID = "GET_SNA_OPERATION_BY_ID";
    // Needs :waybill and :event bound; a zero count means no matching entry exists.
    public static final String EVENT_EXISTS_QUERY = "SnaOperation.eventExists";

    /**
     * Serial version id
     */
    private static final long serialVersionUID = 4943060651833701367L;
    /**
     * Unique identifier of operation.
     */
    @Id
    @GeneratedValue(generator = "GEN_ID")
    @SequenceGenerator(sequenceName = "SONO#DATA.SQ_SNA_OPERATION", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID")
    private Long id;

    /**
     * Get operation unique id.
     *
     * @return operation id.
     */
    public Long getId() {
        return id;
    }

    /**
     * Set operation id.
     *
     * @param id operation id.
     */
    public void setId(Long id) {
        this.id = id;
    }

}
