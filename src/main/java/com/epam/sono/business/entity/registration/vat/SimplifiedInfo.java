/*
 * An embeddable value object whose columns are stored in the table of whichever entity embeds it,
 * and which is also bound to XML as a simplifiedInfo element. The two mappings reach the state in
 * different ways. JAXB reads and writes the private fields directly, while the JPA annotations sit
 * on the getters, so the persistence provider goes through the getter and setter pairs. The string
 * constants give property names for code that refers to these properties by name.
 */
package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Embeddable
@XmlType(name = "simplifiedInfoType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "simplifiedInfo")
public class SimplifiedInfo implements Serializable {

    /**
     * Each constant equals the Java property name, not the column name, so renaming a field or its
     * getter means changing the matching constant too.
     */
    public static final String EKNA_FORMING_DATE = "eknaFormingDate";
    public static final String EKNA_REPAYMENT_SUM = "eknaRepaymentSum";
    public static final String EKNA_REPAYMENT_DATE = "eknaRepaymentDate";

    /**
     * Only the account ids have constants, because the account names are transient and have no
     * column to query on.
     */
    public static final String DEBIT_BALANCE_ACCOUNT_ID = "debitBalanceAccountId";
    public static final String TAX_OBLIGATION_ACCOUNT_ID = "taxObligationAccountId";

    public static final String SIMPLIFIED_REJECTION_DATE = "simplifiedRejectionDate";
    public static final String SIMPLIFIED_ANSWER_DATE = "simplifiedAnswerDate";

    private static final long serialVersionUID = 1L;
    @XmlAttribute(name = "ekna-forming-date", required = false)
    private Date eknaFormingDate;
    @XmlAttribute(name = "ekna-repayment-sum", required = false)
    private BigDecimal eknaRepaymentSum;
    @XmlAttribute(name = "ekna-repayment-date", required = false)
    private Date eknaRepaymentDate;
    @XmlAttribute(name = "debit-balance-account-id", required = false)
    private Long debitBalanceAccountId;
    @XmlAttribute(name = "debit-balance-account-name", required = false)
    private String debitBalanceAccountName;
    @XmlAttribute(name = "tax-obligation-account-id", required = false)
    private Long taxObligationAccountId;
    @XmlAttribute(name = "tax-obligation-account-name", required = false)
    private String taxObligationAccountName;
    @XmlAttribute(name = "simplified-rejection-date", required = false)
    private Date simplifiedRejectionDate;
    @XmlAttribute(name = "simplified-answer-date", required = false)
    private Date simplifiedAnswerDate;


    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE columns of
     * VatAuditRecord.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "EKNA_FORMING_DATE", nullable = true)
    public Date getEknaFormingDate() {
        return eknaFormingDate;
    }

    public void setEknaFormingDate(Date eknaFormingDate) {
        this.eknaFormingDate = eknaFormingDate;
    }


    /**
     * BigDecimal keeps exact decimal amounts, so sums are not subject to binary floating-point
     * rounding.
     */
    @Column(name = "EKNA_REPAYMENT_SUM", nullable = true)
    public BigDecimal getEknaRepaymentSum() {
        return eknaRepaymentSum;
    }

    public void setEknaRepaymentSum(BigDecimal eknaRepaymentSum) {
        this.eknaRepaymentSum = eknaRepaymentSum;
    }


    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "EKNA_REPAYMENT_DATE", nullable = true)
    public Date getEknaRepaymentDate() {
        return eknaRepaymentDate;
    }

    public void setEknaRepaymentDate(Date eknaRepaymentDate) {
        this.eknaRepaymentDate = eknaRepaymentDate;
    }


    @Column(name = "DEBIT_BALANCE_ACCOUNT_ID", nullable = true)
    public Long getDebitBalanceAccountId() {
        return debitBalanceAccountId;
    }

    public void setDebitBalanceAccountId(Long debitBalanceAccountId) {
        this.debitBalanceAccountId = debitBalanceAccountId;
    }


    /**
     * Not persisted: the account name has no column, so on a freshly loaded object it stays null
     * until something calls the setter.
     */
    @Transient
    public String getDebitBalanceAccountName() {
        return debitBalanceAccountName;
    }

    public void setDebitBalanceAccountName(String debitBalanceAccountName) {
        this.debitBalanceAccountName = debitBalanceAccountName;
    }


    /**
     * Stores the account id as a plain number, not a relationship, so this mapping neither joins
     * nor checks any account row.
     */
    @Column(name = "TAX_OBLIGATION_ACCOUNT_ID", nullable = true)
    public Long getTaxObligationAccountId() {
        return taxObligationAccountId;
    }

    public void setTaxObligationAccountId(Long taxObligationAccountId) {
        this.taxObligationAccountId = taxObligationAccountId;
    }

    @Transient
    public String getTaxObligationAccountName() {
        return taxObligationAccountName;
    }

    public void setTaxObligationAccountName(String taxObligationAccountName) {
        this.taxObligationAccountName = taxObligationAccountName;
    }


    /**
     * Stored with its time of day like the other dates here, and a null value leaves the column
     * empty, as nullable = true allows.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SIMPLIFIED_REJECTION_DATE", nullable = true)
    public Date getSimplifiedRejectionDate() {
        return simplifiedRejectionDate;
    }

    public void setSimplifiedRejectionDate(Date simplifiedRejectionDate) {
        this.simplifiedRejectionDate = simplifiedRejectionDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SIMPLIFIED_ANSWER_DATE", nullable = true)
    public Date getSimplifiedAnswerDate() {
        return simplifiedAnswerDate;
    }

    public void setSimplifiedAnswerDate(Date simplifiedAnswerDate) {
        this.simplifiedAnswerDate = simplifiedAnswerDate;
    }

    /**
     * Builds a multi-line dump that starts with Object's class-name-and-hash form from
     * super.toString(), and any null field is printed as the word null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
                .append("\n").append(super.toString())
                .append("{")
                .append("\neknaFormingDate=").append(eknaFormingDate)
                .append("\neknaRepaymentSum=").append(eknaRepaymentSum)
                .append("\neknaRepaymentDate=").append(eknaRepaymentDate)
                .append("\ndebitBalanceAccountId=").append(debitBalanceAccountId)
                .append("\ndebitBalanceAccountName=").append(debitBalanceAccountName)
                .append("\ntaxObligationAccountId=").append(taxObligationAccountId)
                .append("\ntaxObligationAccountName=").append(taxObligationAccountName)
                .append("\nsimplifiedRejectionDate=").append(simplifiedRejectionDate)
                .append("\nsimplifiedAnswerDate=").append(simplifiedAnswerDate)
                .append("\n}");

        return sb.toString();
    }
}
