/*
 * Maps the shared columns of an operation recorded against a waybill, generic in the waybill type
 * E so each subclass can point at its own waybill entity. As a mapped superclass it has no table
 * of its own; each entity extending it stores these columns in its own table.
 */
package com.epam.sono.business.entity.waybill;

import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.security.AccountLite;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public class AbstractSnOperation<E extends AbstractWayBill> implements Serializable {

    private static final long serialVersionUID = 3662067038314247491L;

    /**
     * Required, and loaded lazily, so the waybill row is read only when first touched.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "WAYBILL_ID", referencedColumnName = "ID", nullable = false)
    private E wayBill;

    /**
     * Stored as an integer through the custom enum_type Hibernate type, with enumClass naming
     * SnaEvent.
     */
    @Column(name = "STATUS", nullable = false)
    @Type(type = "enum_type", parameters = { @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.alco.SnaEvent"),
            @Parameter(name = "mappingType", value = "integer") })
    private SnaEvent event;

    @Column(name = "COMMENT_LINE")
    private String comment;

    @Column(name = "OPERATION_DATE", nullable = false)
    private Date date;

    /**
     * Optional, unlike the waybill, event and date, since this join column allows null.
     */
    @ManyToOne
    @JoinColumn(name = "USER_INSPECTOR_ID", referencedColumnName = "ID")
    private AccountLite accountInspector;

    public E getWayBill() {
        return wayBill;
    }

    public void setWayBill(E wayBill) {
        this.wayBill = wayBill;
    }

    public SnaEvent getEvent() {
        return event;
    }

    public void setEvent(SnaEvent event) {
        this.event = event;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public AccountLite getAccountInspector() {
        return accountInspector;
    }

    public void setAccountInspector(AccountLite accountInspector) {
        this.accountInspector = accountInspector;
    }

}
