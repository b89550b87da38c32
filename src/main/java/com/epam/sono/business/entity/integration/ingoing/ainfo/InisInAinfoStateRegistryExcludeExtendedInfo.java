/*
 * JPA entity for the optional record attached to a person when an exclusion from the state
 * registry is reported, stored in RQ_INIS_IN_AINFO_REGISTRY_EXCL. It holds a verdict date and a
 * verdict number, both nullable. Both values are read only from attributes of the
 * stateRegistryExcludeExtendedInfo element through the JiBX runtime.
 */
package com.epam.sono.business.entity.integration.ingoing.ainfo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.UnmarshallingContext;

@Entity
@Table(name = "RQ_INIS_IN_AINFO_REGISTRY_EXCL")
public class InisInAinfoStateRegistryExcludeExtendedInfo implements Serializable {
    private static final long serialVersionUID = 4858403543197979182L;

    private Long id;
    private Date verdictDate;
    private String verdictNumber;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_REGISTRGY_EXCLUDE_GEN", sequenceName = "SEQ$RQ_INIS_IN_AINFO_REG_EXCL", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_REGISTRGY_EXCLUDE_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "VERDICT_DATE")
    public Date getVerdictDate() {
        return verdictDate;
    }

    public void setVerdictDate(Date verdictDate) {
        this.verdictDate = verdictDate;
    }

    @Column(name = "VERDICT_NUMBER")
    public String getVerdictNumber() {
        return verdictNumber;
    }

    public void setVerdictNumber(String verdictNumber) {
        this.verdictNumber = verdictNumber;
    }

    @Override
    public String toString() {
        return "InisInAinfoStateRegistryExcludeExtendedInfo{" +
                "id=" + id +
                ", verdictDate=" + verdictDate +
                ", verdictNumber='" + verdictNumber + '\'' +
                '}';
    }

    public static InisInAinfoStateRegistryExcludeExtendedInfo JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        return new InisInAinfoStateRegistryExcludeExtendedInfo();
    }

    /**
     * Must be called while the parser is on the element's start tag. The person unmarshaller moves
     * past the tags itself afterwards.
     */
    public final InisInAinfoStateRegistryExcludeExtendedInfo JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);
        String dateText = ctx.attributeText(null, "verdictDate", null);
        // A missing attribute yields null. Present text goes through Utility.deserializeDate,
        // which expects XML Schema date form and throws JiBXException on malformed text.
        verdictDate = dateText == null ? null : Utility.deserializeDate(dateText);
        String numberText = ctx.attributeText(null, "verdictNumber", null);
        if (numberText == null) {
            numberText = null;
        }
        verdictNumber = numberText;
        ctx.popObject();
        return this;
    }
}
