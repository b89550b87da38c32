/*
 * Maps table LOG_PYRAMID_ACTION: each row records one action of a PyramidActionType at a given
 * time, with RNN and BIN as text and optional links to a pyramid report, tax obligation list, VAT
 * repayment, VAT confirmation, document, account and sender type. Apart from the id, only the
 * action type and the date are mapped as non-nullable, so a row may point at any combination of
 * the optional subjects, or at none. Annotations sit on the getters, giving JPA property access
 * through each getter/setter pair. The id is drawn from SEQ$LOG_PYRAMID_ACTION on persist.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "LOG_PYRAMID_ACTION")
public class LogPyramidAction implements Identifiable {
    private static final long serialVersionUID = 6286407708538201865L;

    private Long id;
    private PyramidActionType pyramidActionType;
	private String rnn;
    private String bin;
    private PyramidReport pyramidReport;
    private TaxObligationList taxObligationList;
	private VatRepayment vatRepayment;
	private VatConfirmation vatConfirmation;
    private Date date;
    private AccountLite account;
	private Document document;
    private String clientIp;
    private TabSenderType clientType; //With which sender actions were done
    private String clientBuildInfo;
    private String additionalInfo;

	/**
	 * With allocationSize=1, every insert takes one fresh value from the sequence and nothing is
	 * cached, so ids follow the sequence one value per row.
	 */
	@Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="PYRAMIDACTION_SEQ", sequenceName="SEQ$LOG_PYRAMID_ACTION", allocationSize=1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="PYRAMIDACTION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Required and loaded eagerly by the ManyToOne default; the setter's parameter name differs
     * from the field, but it writes the same property.
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
    public PyramidActionType getPyramidActionType() {
        return pyramidActionType;
    }

    public void setPyramidActionType(PyramidActionType pyraActionType) {
        this.pyramidActionType = pyraActionType;
    }

    /**
     * RNN and BIN are separate nullable text columns, so either, both or neither can be filled for
     * one action.
     */
    @Column(name = "RNN")
    public String getRnn() {
        return rnn;
    }

    public void setRnn (String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "BIN")
    public String getBin() {
        return bin;
    }

    public void setBin (String bin) {
        this.bin = bin;
    }

    /**
     * This link and the next three have no nullable setting, so each defaults to nullable; all are
     * ManyToOne and loaded eagerly by default, so reading a row with all of them set also reads
     * those four related rows.
     */
    @ManyToOne
    @JoinColumn(name = "VAT_PYR_ID", referencedColumnName = "ID")
    public PyramidReport getPyramidReport() {
        return pyramidReport;
    }

    public void setPyramidReport(PyramidReport pyramidReport) {
        this.pyramidReport = pyramidReport;
    }

    @ManyToOne
    @JoinColumn(name = "TAX_LIST_ID", referencedColumnName = "ID")
    public TaxObligationList getTaxObligationList() {
        return taxObligationList;
    }

    public void setTaxObligationList(TaxObligationList taxObligationList) {
        this.taxObligationList = taxObligationList;
    }

    @ManyToOne
    @JoinColumn(name = "VAT_REP_ID", referencedColumnName = "ID")
    public VatRepayment getVatRepayment() {return vatRepayment;}
    public void setVatRepayment(VatRepayment vatRepayment) {this.vatRepayment = vatRepayment;}

    @ManyToOne
    @JoinColumn(name = "VAT_CONF_ID", referencedColumnName = "ID")
    public VatConfirmation getVatConfirmation() {return vatConfirmation;}
    public void setVatConfirmation(VatConfirmation vatConfirmation) {this.vatConfirmation = vatConfirmation;}

    /**
     * TIMESTAMP keeps the time of day, not just the date, and the column is non-nullable, so a
     * date must be set before persisting.
     */
    @Column(name = "ACTION_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @ManyToOne
    @JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }

	/**
	 * Optional link to a document, fetched eagerly by the ManyToOne default like the other
	 * associations here.
	 */
	@ManyToOne
	@JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = true)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Column(name="CLIENT_IP", nullable = true)
    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Nullable, so an action with no known sender still saves.
     */
    @ManyToOne
    @JoinColumn(name = "SENDER_ID", referencedColumnName = "ID", nullable = true)
    public TabSenderType getClientType() {
        return clientType;
    }

    public void setClientType(TabSenderType clientType) {
        this.clientType = clientType;
    }

    @Column(name="BUILD_INFO", nullable = true)
    public String getClientBuildInfo() {
        return clientBuildInfo;
    }

    public void setClientBuildInfo(String clientBuildInfo) {
        this.clientBuildInfo = clientBuildInfo;
    }

    @Column(name = "ADDITIONAL_INFO", nullable = true)
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
