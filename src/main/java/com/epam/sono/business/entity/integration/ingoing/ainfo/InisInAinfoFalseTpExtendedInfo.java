/*
 * Holds the verdict number, verdict date and crime date of one record, read from XML attributes
 * and saved with JPA. The JiBX factory creates an empty instance, and unmarshalAttr fills its
 * three fields, turning both dates into Date values through DateFormat. The id is left null until
 * JPA assigns it from the sequence on insert.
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
import com.epam.sono.business.util.DateFormat;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Extra data stored in REQ_INIS_IN_AINFO_FALSE_TP. This class holds no link to a person or data
 * row; any association is kept elsewhere.
 */
@Entity
@Table(name = "REQ_INIS_IN_AINFO_FALSE_TP")
public class InisInAinfoFalseTpExtendedInfo implements Serializable {
    private static final long serialVersionUID = -6453839052011689462L;
    /**
     * Null until persisted.
     */
    private Long id;
    private Date verdictDate;
    private String verdictNumber;
    private Date crimeDate;

    /**
     * The no-argument constructor used by JPA and by the JiBX factory below.
     */
    public InisInAinfoFalseTpExtendedInfo() {
    }

    /**
     * allocationSize = 1 means one sequence call per insert. SEQ$REQ_INIS_IN_AINFO_FALSE_TP should
     * step by 1 to match.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REQ_INIS_IN_AINFO_FALSE_TP_GEN", sequenceName = "SEQ$REQ_INIS_IN_AINFO_FALSE_TP", allocationSize = 1)
    @GeneratedValue(generator = "REQ_INIS_IN_AINFO_FALSE_TP_GEN", strategy = GenerationType.SEQUENCE)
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

    @Column(name = "CRIME_DATE")
    public Date getCrimeDate() {
        return crimeDate;
    }

    public void setCrimeDate(Date crimeDate) {
        this.crimeDate = crimeDate;
    }

    /**
     * Dates print through Date.toString, which uses the JVM default time zone.
     */
    @Override
    public String toString() {
        // A null verdictNumber still sits inside quotes, so it prints as verdictNumber='null',
        // while null dates print as bare null.
        return "InisInAinfoFalseTpExtendedInfo{" +
                "id=" + id +
                ", verdictDate=" + verdictDate +
                ", verdictNumber='" + verdictNumber + '\'' +
                ", crimeDate=" + crimeDate +
                '}';
    }

    public static InisInAinfoFalseTpExtendedInfo JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Returns a new instance with every field null; unmarshalAttr fills it next.
        return new InisInAinfoFalseTpExtendedInfo();
    }

    /**
     * All attributes are optional.
     */
    public final InisInAinfoFalseTpExtendedInfo JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
        ctx.pushTrackedObject(this);
        String text;
        // An absent attribute comes back as the null default, so parsing is skipped and the field
        // stays null.
        text = ctx.attributeText(null, "verdictDate", null);
        verdictDate = text == null ? null : DateFormat.parse(text);
        verdictNumber = ctx.attributeText(null, "verdictNumber", null);
        text = ctx.attributeText(null, "crimeDate", null);
        // The crime date is parsed on its own, with no check against the verdict date.
        crimeDate = text == null ? null : DateFormat.parse(text);
        // Pops the object that pushTrackedObject put on the stack at the start of this method.
        ctx.popObject();
        return this;
    }
}
