/*
 * A JPA entity for operations recorded against a tobacco waybill, stored in SNTI_OPERATION, with
 * two named JPQL queries over it. Shared operation fields come from AbstractSnOperation, which is
 * typed to TobaccoWayBill; only the identifier is declared here.
 */
package com.epam.sono.business.entity.waybill.tobacco;

import com.epam.sono.business.entity.waybill.AbstractSnOperation;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@NamedQueries({
        // Despite its name, this query filters on the owning waybill's id, not the operation's id,
        // and returns that waybill's operations oldest first by date. The second query returns a
        // count, so callers test it against zero.
        @NamedQuery(name = SntiOperation.GET_SNTI_OPERATION_BY_ID,
                query = "select op from SntiOperation op where op.wayBill.id = :id order by op.date"),
        @NamedQuery(name = SntiOperation.SNTI_OPERATION_EVENT_EXISTS,
                query = "select count(op.id) from SntiOperation op where op.wayBill=:waybill and op.event=:event")
})
@Entity
@Table(name = SntiOperation.TABLE_NAME)
public class SntiOperation extends AbstractSnOperation<TobaccoWayBill> {

    public static final String TABLE_NAME = "SNTI_OPERATION";

    public static final String GET_SNTI_OPERATION_BY_ID = "GET_SNTI_OPERATION_BY_ID";

    public static final String SNTI_OPERATION_EVENT_EXISTS = "SNTI_OPERATION_EVENT_EXISTS";

    private static final long serialVersionUID = -7755271341721514520L;

    // allocationSize 1 means each insert takes its id from a fresh sequence value, with no
    // in-memory block of ids.
    @Id
    @GeneratedValue(generator = "GEN_ID", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(sequenceName = "SEQ$SQ_SNTI_OPERATION", name = "GEN_ID", allocationSize = 1)
    @Column(name = "ID", nullable = false)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
