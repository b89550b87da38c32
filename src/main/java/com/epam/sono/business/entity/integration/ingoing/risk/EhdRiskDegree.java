/*
 * Persists one risk degree received for an IIN and fills it from XML. The unmarshal method reads
 * the iin, degree and date elements in that order, converting the degree text through
 * RiskDegreeEnum.valueOf and the date through DateFormat.parse. Each row belongs to an
 * EhdRiskRequest through the request property, which is the owning side of that request's risk
 * list. The named query selects the degrees valid on a given date for one IIN, newest first.
 */
package com.epam.sono.business.entity.integration.ingoing.risk;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Сущность со степенью риска.
 */
@NamedQueries(
        @NamedQuery(
                name = EhdRiskDegree.FIND_LAST_RISK_DEGREE,
                query = "SELECT erd.degree FROM EhdRiskDegree erd "
                    + "WHERE erd.iin = :iin "
                    + "AND erd.dateOfActuality <= :acceptDate "
                    + "ORDER BY erd.dateOfActuality DESC, erd.id DESC"
        )
)
@Entity
@Table(name = "EHD_RISK_DEGREE")
public class EhdRiskDegree implements Serializable {
    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 4080352730962565518L;

    /**
     * Name of the query that returns degrees for :iin whose date of actuality is not after
     * :acceptDate. Rows are sorted by that date and then by id, both descending, so of two rows
     * with the same date the one with the higher id comes first.
     */
    public static final String FIND_LAST_RISK_DEGREE = "findLastRiskDegree";

    /**
     * Filled from the SEQ$EHD_RISK_DEGREE sequence one value at a time, since allocationSize is 1;
     * the named query relies on it as the tie-breaker.
     */
    private Long id;

    private String iin;

    private RiskDegreeEnum degree;

    private Date dateOfActuality;

    /**
     * Owning side of the request relation, holding the REQUEST_ID foreign key. That column is not
     * nullable, so the request must be set before the row is flushed.
     */
    private EhdRiskRequest request;

    /**
     * Get primary key.
     *
     * @return identifier
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(allocationSize = 1, name = "EHD_RISK_DEGREE_GEN", sequenceName = "SEQ$EHD_RISK_DEGREE")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EHD_RISK_DEGREE_GEN")
    public Long getId() {
        return id;
    }

    /**
     * Set primary key.
     *
     *
     * @param id
     *            identifier
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Get IIN.
     *
     * @return IIN
     */
    @Column(name = "BIN", length = 12, nullable = false)
    public String getIin() {
        return iin;
    }

    /**
     * Set IIN.
     *
     *
     * @param iin
     *            IIN
     */
    public void setIin(String iin) {
        this.iin = iin;
    }

    /**
     * Get risk degree.
     *
     * @return risk degree
     */
    @Column(name = "DEGREE", nullable = false)
    @Type(type = "enum_type",
            parameters = {@Parameter(name = "enumClass", value = RiskDegreeEnum.ENUM_CLASS),
                    @Parameter(name = "mappingType", value = "string")})
    public RiskDegreeEnum getDegree() {
        return degree;
    }

    /**
     * Set risk degree.
     *
     *
     * @param degree
     *            risk degree
     */

    public void setDegree(RiskDegreeEnum degree) {
        this.degree = degree;
    }

    /**
     * Gets date from risk degree.
     *
     * @return date from risk degree
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DATE_OF_ACTUALITY", nullable = false)
    public Date getDateOfActuality() {
        return dateOfActuality;
    }

    /**
     * Sets date of actuality.
     *
     *
     * @param dateReq
     *            the value to be set
     */
    public void setDateOfActuality(Date dateReq) {
        dateOfActuality = dateReq;
    }

    /**
     * Get parent risk request;
     *
     * @return request
     */
    @ManyToOne
    @JoinColumn(name = "REQUEST_ID", referencedColumnName = "ID", nullable = false)
    public EhdRiskRequest getRequest() {
        return request;
    }

    /**
     * Set parent risk request.
     *
     * @param request
     *            parent request
     */
    public void setRequest(EhdRiskRequest request) {
        this.request = request;
    }

    /**
     * Passes the raw text to RiskDegreeEnum.valueOf, whose names are the Russian labels given to
     * the constants, for example "высокая" for HIGH.
     */
    public void setDegreeFromString(String nameDegree) {
        setDegree(RiskDegreeEnum.valueOf(nameDegree));
    }

    /**
     * Returns a new empty degree for the input binding to fill through
     * JiBX_input_binding_unmarshal_1_0.
     */
    public static EhdRiskDegree JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new EhdRiskDegree();
    }

    public final EhdRiskDegree JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException {
        // Registers this object with the context while its children are parsed; the popObject call
        // at the end must balance it.
        ctx.pushTrackedObject(this);
        // Elements are consumed in document order, so the XML must give iin, then degree, then
        // date.
        String iinText = ctx.parseElementText(null, "iin");
        if (iinText == null) {
            iinText = null;
        }
        iin = iinText;
        String degreeText = ctx.parseElementText(null, "degree");
        if (degreeText == null) {
            degreeText = null;
        }
        // Goes through setDegreeFromString rather than the field, so the text is turned into a
        // RiskDegreeEnum constant.
        setDegreeFromString(degreeText);
        String dateText = ctx.parseElementText(null, "date");
        // DateFormat.parse runs only when the date text is present; otherwise the field is set to
        // null.
        dateOfActuality = dateText == null ? null : DateFormat.parse(dateText);
        ctx.popObject();
        return this;
    }

}
