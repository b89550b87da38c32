/*
 * Entity for SNN_OPERATION rows, each recording an event against one OilWayBill through the
 * generic AbstractSnOperation base, which supplies the wayBill, date and event properties used by
 * the two named queries.
 */
package com.epam.sono.business.entity.waybill.oil;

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
 * SN operation entity
 */
@NamedQueries({
        // The first query returns a waybill's operations sorted by date, oldest first. The second
        // returns a count rather than a boolean, so callers treat any value above zero as "this
        // event already exists".
        @NamedQuery(name = SnnOperation.GET_SNN_OPERATION_BY_ID,
                query = "select op from SnnOperation op where op.wayBill.id = :id order by op.date"),
        @NamedQuery(name = SnnOperation.EVENT_EXISTS_QUERY,
                query = "select count(op.id) from SnnOperation op where op.wayBill=:waybill and op.event=:event")
})
@Entity
@Table(name = "SNN_OPERATION")
public class SnnOperation extends AbstractSnOperation<OilWayBill> {

    public static final String GET_SNN_OPERATION_BY_ID = "GET_SNN_OPERATION_BY_ID";
    public static final String EVENT_EXISTS_QUERY = "SnnOperation.eventExists";
    private static final long serialVersionUID = 8586742030779895492L;
    /**
     * Identifier
     */
    @Id
    @GeneratedValue(generator = "GEN_ID")
    @SequenceGenerator(sequenceName = "SEQ$SQ_SNN_OPERATION", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID")
    private Long id;

    // The id is null until persist, then assigned from the generator named GEN_ID, which draws one
    // value at a time from SEQ$SQ_SNN_OPERATION.
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
