/*
 * Maps one VAT certificate record to the INIS_TPREG_LINK_NDS table through JPA, and to XML through
 * JAXB. A record holds an rnn, a globalId reference, a status, a series and number, several
 * lifecycle timestamps and three enum codes. The mapping annotations sit on the getters, so
 * Hibernate uses property access and fills instances through the setters, while JAXB works on the
 * fields. Four named queries select certificates: records for a globalId under its latest rnn, all
 * records for a globalId, records with a composed series, and a payer's certificates that are
 * active in a reporting period.
 */
package com.epam.sono.migration.entity.vat;

import com.epam.sono.migration.entity.enums.CloseReasonTypeEnum;
import com.epam.sono.migration.entity.enums.CreateReasonTypeEnum;
import com.epam.sono.migration.entity.enums.TaxPayerTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * The period query keeps a row only if all of these hold. The status starts with 'D'. A
 * registration date is set. The registration interval overlaps the period: it was registered by
 * the period end and not dismissed before the period start. The suspension does not cover the
 * whole period: there is no suspension, or there was a resumption and the suspension-to-resumption
 * span does not contain the period. For a period from 1 January to 31 March, a suspension from 1
 * to 15 February still matches. A suspension from 1 December to 10 April, or any suspension
 * without a resumption, excludes the row.
 */
@Entity
@Table(name = "INIS_TPREG_LINK_NDS")
@NamedQueries({
    // The subquery finds the rnn of the row with the highest id for the globalId. The outer query
    // then returns every row with that globalId and that rnn, newest first. For example, with rows
    // (id 1, A), (id 2, B) and (id 3, A), id 3 gives rnn A, so ids 3 and 1 are returned. The
    // all-records query that follows drops the rnn condition. The duplicate query matches a series
    // equal to seriesBegin, then '1', then seriesEnd: "12" and "34" give "12134".
    @NamedQuery(
            name = VatCertificateGenericInfo.VAT_CERTINFO_FIND_BY_GLOBAL_ID,
            query = "SELECT ci FROM VatCertificateGenericInfo ci " +
                    "WHERE ci.globalId = :globalId " +
                        "AND ci.rnn = (" +
                            "SELECT ci1.rnn FROM VatCertificateGenericInfo ci1 " +
                            "WHERE ci1.globalId = :globalId " +
                                "AND NOT EXISTS (" +
                                    "SELECT ci2.id FROM VatCertificateGenericInfo ci2 " +
                                    "WHERE ci2.globalId = :globalId and ci2.id > ci1.id" +
                            ")" +
                        ")" +
                    "ORDER BY ci.id DESC"
    ),
    @NamedQuery(
            name = VatCertificateGenericInfo.VAT_ALL_CERTINFO_FIND_BY_GLOBAL_ID,
            query = "SELECT ci FROM VatCertificateGenericInfo ci " +
                    "WHERE ci.globalId = :globalId ORDER BY ci.id DESC"
    ),
    @NamedQuery(
        name = VatCertificateGenericInfo.VAT_CERTINFO_FIND_DUPLICATE,
        query = "SELECT ci FROM VatCertificateGenericInfo ci " +
                "WHERE ci.series = CONCAT(:seriesBegin, CONCAT('1', :seriesEnd))"
    ),
    @NamedQuery(
        name = VatCertificateGenericInfo.VAT_CERTINFO_FIND_BYY_RNN_AND_PERIOD,
        query = "SELECT c FROM VatCertificateGenericInfo c " +
                "where SUBSTRING(c.status, 1, 1) = 'D' " +
                "AND c.registrationDate IS NOT NULL " +
                "AND (" +
                    "c.suspensionDate IS NULL " +
                    "  OR (" +
                        "c.resumptionDate IS NOT NULL " +
                        "      AND NOT      (" +
                            "c.suspensionDate <= :periodStartDate " +
                            "      AND c.resumptionDate >= :periodEndDate" +
                        ")" +
                    ")" +
                ") AND (" +
                    "c.registrationDate <= :periodEndDate " +
                    " AND (" +
                        "c.dismissalDate IS NULL " +
                        "OR c.dismissalDate >= :periodStartDate" +
                    ")" +
                ") AND c.rnn = :payerRnn"
    )
})
@XmlType(name = "vatCertificateGenericInfoType",
         namespace = "http://ns.example/migration/entity")
@XmlRootElement(name = "vatCertificateGenericInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatCertificateGenericInfo implements Serializable {

    private static final long serialVersionUID = 2000658912367004568L;

    // The annotations take their query names from these constants, so changing a value changes the
    // name callers must use.
    public static final String VAT_CERTINFO_FIND_BY_GLOBAL_ID =
            "findVatCertificateInfosByGlobalId";

    public static final String VAT_ALL_CERTINFO_FIND_BY_GLOBAL_ID =
            "findAllVatCertificateInfosByGlobalId";

    public static final String VAT_CERTINFO_FIND_DUPLICATE =
            "findVatCertificateInfoDuplicate";

    public static final String VAT_CERTINFO_FIND_BYY_RNN_AND_PERIOD =
            "findVatCertInfoByRnnAndPeriod";

    @XmlElement(name = "vatCertificateGenericInfoId")
    private Long id;

    // No getter exists for this field, so under property access it has no column. setId rebuilds
    // it, and Hibernate calls setId on load.
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;

    @XmlElement(name = "globalId", nillable = true)
    private String globalId;

    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "status", nillable = true)
    private String status;

    @XmlElement(name = "series", nillable = true)
    private String series;

    @XmlElement(name = "number", nillable = true)
    private String number;

    @XmlElement(name = "registrationDate", nillable = true)
    private Date registrationDate;

    @XmlElement(name = "dismissalDate", nillable = true)
    private Date dismissalDate;

    @XmlElement(name = "issueDate", nillable = true)
    private Date issueDate;

    @XmlElement(name = "taxOrgCode", nillable = true)
    private String taxOrgCode;

    @XmlElement(name = "taxOrgRegCode", nillable = true)
    private String taxOrgRegCode;

    @XmlElement(name = "taxPayerType", nillable = true,
            namespace = "http://ns.example/migration/entity/enums")
    private TaxPayerTypeEnum taxPayerType;

    @XmlElement(name = "createReason", nillable = true,
            namespace = "http://ns.example/migration/entity/enums")
    private CreateReasonTypeEnum createReason;

    @XmlElement(name = "closeReason", nillable = true,
            namespace = "http://ns.example/migration/entity/enums")
    private CloseReasonTypeEnum closeReason;

    @XmlElement(name = "suspensionDate", nillable = true)
    private Date suspensionDate;

    @XmlElement(name = "resumptionDate", nillable = true)
    private Date resumptionDate;

    @XmlElement(name = "actionDate", nillable = true)
    private Date actionDate;

    @Id
    @Column(name = "INTID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // The XML id is built from the runtime class name, a dot and the id. An id of 42 gives the
        // class name followed by ".42", and a null id gives ".null".
        this.xmlId = this.getClass().getName() + "." + id;
    }

    @Column(name = "REFERENS", length = 50)
    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    @Column(name = "RNN", length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    // The period query reads only the first character of this value, and it needs 'D' there.
    @Column(name = "STATUS", length = 25)
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // The column is declared five characters wide, so a composed series in the duplicate query
    // that is longer than five characters can match no stored value.
    @Column(name = "SER", length = 5)
    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    @Column(name = "NUM", length = 7)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    // A null value here excludes the row from the period query. Otherwise, a value after the
    // period end also excludes it.
    @Column(name = "DATEIN")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    // A null value means not dismissed for the period query. A non-null value still matches if it
    // falls on or after the period start.
    @Column(name = "DATEOUT")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDismissalDate() {
        return dismissalDate;
    }

    public void setDismissalDate(Date dismissalDate) {
        this.dismissalDate = dismissalDate;
    }

    @Column(name = "DATE_IN_HAND")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    @Column(name = "TAX_ORG", length = 4)
    public String getTaxOrgCode() {
        return taxOrgCode;
    }

    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }

    // This and the two enum getters after it use the same custom user type to store the enum in a
    // one-character column. The enumType parameter chooses which enum class to convert.
    @Column(name = "TP_TYPE", length = 1)
    @Type(type = "com.epam.sono.migration.entity.usertypes.NatTypeEnumUserType",
            parameters = {@Parameter(
                    name = "enumType",
                    value = "com.epam.sono.migration.entity.enums.TaxPayerTypeEnum")})
    public TaxPayerTypeEnum getTaxPayerType() {
        return taxPayerType;
    }

    public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
        this.taxPayerType = taxPayerType;
    }

    @Column(name = "CREATE_REASON", length = 1)
    @Type(type = "com.epam.sono.migration.entity.usertypes.NatTypeEnumUserType",
        parameters = {@Parameter(
            name = "enumType",
            value = "com.epam.sono.migration.entity.enums.CreateReasonTypeEnum")})
    public CreateReasonTypeEnum getCreateReason() {
        return createReason;
    }

    public void setCreateReason(CreateReasonTypeEnum createReason) {
        this.createReason = createReason;
    }

    @Column(name = "CLOSE_REASON", length = 1)
    @Type(type = "com.epam.sono.migration.entity.usertypes.NatTypeEnumUserType",
        parameters = {@Parameter(
            name = "enumType",
            value = "com.epam.sono.migration.entity.enums.CloseReasonTypeEnum")})
    public CloseReasonTypeEnum getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(CloseReasonTypeEnum closeReason) {
        this.closeReason = closeReason;
    }

    // Read in the period query together with the resumption date. A non-null value with a null
    // resumption date excludes the row from that query.
    @Column(name = "DATE_HOLD")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getSuspensionDate() {
        return suspensionDate;
    }

    public void setSuspensionDate(Date suspensionDate) {
        this.suspensionDate = suspensionDate;
    }

    @Column(name = "DATE_RESTORE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getResumptionDate() {
        return resumptionDate;
    }

    public void setResumptionDate(Date resumptionDate) {
        this.resumptionDate = resumptionDate;
    }

    @Column(name = "CURRENT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    @Column(name = "REG_KNO", length = 4)
    public String getTaxOrgRegCode() {
        return taxOrgRegCode;
    }

    public void setTaxOrgRegCode(String taxOrgRegCode) {
        this.taxOrgRegCode = taxOrgRegCode;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes, while dates, enums and the id are printed
        // without quotes. Null values are printed as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("VatCertificateGenericInfo{");
        sb.append("id=").append(id);
        sb.append(", xmlId='").append(xmlId).append('\'');
        sb.append(", globalId='").append(globalId).append('\'');
        sb.append(", rnn='").append(rnn).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", series='").append(series).append('\'');
        sb.append(", number='").append(number).append('\'');
        sb.append(", registrationDate=").append(registrationDate);
        sb.append(", dismissalDate=").append(dismissalDate);
        sb.append(", issueDate=").append(issueDate);
        sb.append(", taxOrgCode='").append(taxOrgCode).append('\'');
        sb.append(", taxOrgRegCode='").append(taxOrgRegCode).append('\'');
        sb.append(", taxPayerType=").append(taxPayerType);
        sb.append(", createReason=").append(createReason);
        sb.append(", closeReason=").append(closeReason);
        sb.append(", suspensionDate=").append(suspensionDate);
        sb.append(", resumptionDate=").append(resumptionDate);
        sb.append(", actionDate=").append(actionDate);
        sb.append('}');
        return sb.toString();
    }

}
