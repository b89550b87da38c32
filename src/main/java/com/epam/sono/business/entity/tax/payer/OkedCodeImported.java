package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Entity represent imported OKED code of a tax payer.
 *
 */
@XmlType(name = "okedCodeImportedType", namespace="http://svnspb.epam.com/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="okedCodeImported")
@NamedQuery(name = "deleteOkedCodesForTaxPayer", query = "delete from OkedCodeImported okedCodes where okedCodes.taxPayerRnn = :taxPayerRnn")
@Entity
@Table(name = "OKED_CODES")
public class OkedCodeImported implements Identifiable {

	/**
	 * Serial number, used during serialization.
	 */
	private static final long serialVersionUID = -2554976519794698758L;

	/**
	 * Common property: RNN of tax payer.
	 */
	public static final String TP_RNN = "taxPayerRnn";

	/**
	 * Common property: OKED code.
	 */
	public static final String CODE = "code";

	/**
	 * Common property: the date of beginning of code using start.
	 */
	public static final String BEG_DATE = "beginDate";

	/**
	 * Ids come from SEQ$OKED_CODES with allocationSize 1, so each insert takes one sequence value
	 * and none are reserved ahead.
	 */
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "payer-rnn", required = true)
	private String taxPayerRnn;

	@XmlAttribute(name = "payer-iin_bin", required = true)
	private String taxPayerIinBin;

	@XmlAttribute(name = "department-code", required = true)
	private String code;

	@XmlAttribute(name = "begin-date", required = true)
	private Date beginDate;

	@XmlAttribute(name = "end-date", required = true)
	private Date endDate;

	@XmlAttribute(name = "version", required = true)
	private Long version;
	/**
	 * Constructor.
	 */
	public OkedCodeImported() {
		super();
	}

	/**
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
    @SequenceGenerator(
        name="OKED_CODES_ID_GEN",
        sequenceName="SEQ$OKED_CODES",
        allocationSize=1)
	@GeneratedValue(
		generator="OKED_CODES_ID_GEN",
		strategy=GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	/**
	 * Set ID.
	 *
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the taxPayerRnn
	 */
	@Column(name = "TP_RNN", nullable = false, length = 12)
	public String getTaxPayerRnn() {
		// The deleteOkedCodesForTaxPayer bulk delete removes every code that has this RNN. The
		// column holds at most 12 characters.
		return taxPayerRnn;
	}

	/**
	 * @param taxPayerRnn the taxPayerRnn to set
	 */
	public void setTaxPayerRnn(String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}

	/**
	 * @return the taxPayerIinBin
	 */
	@Transient
	public String getTaxPayerIinBin() {
		return taxPayerIinBin;
	}

	/**
	 * @param taxPayerIinBin the taxPayerIinBin to set
	 */
	public void setTaxPayerIinBin(String taxPayerIinBin) {
		this.taxPayerIinBin = taxPayerIinBin;
	}

	/**
	 * Getter.
	 *
	 * @return the code
	 */
	@Column(name = "CODE", nullable = false, length = 10)
	public String getCode() {
		return code;
	}

	/**
	 * Setter.
	 *
	 * @param point the code to set
	 */
	public void setCode(String point) {
		this.code = point;
	}

	/**
	 * Getter.
	 *
	 * @return the beginDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="BEGIN_DATE", nullable = false)
	public Date getBeginDate() {
		return beginDate;
	}

	/**
	 * Setter.
	 *
	 * @param beginDate the beginDate to set
	 */
    public void setBeginDate(Date beginDate) {
        // A null argument is ignored and the previous value stays. Otherwise a copy is stored, so
        // later changes to the caller's Date do not reach this entity.
        if (null != beginDate) {
            this.beginDate = new Date(beginDate.getTime());
        }
    }

	/**
	 * Getter.
	 *
	 * @return the endDate
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="END_DATE", nullable = true)
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Setter.
	 *
	 * @param endDate the endDate to set
	 */
    public void setEndDate(Date endDate) {
        // As with beginDate, null is ignored. So although END_DATE is nullable, once an end date
        // is set this setter cannot clear it.
        if (null != endDate) {
            this.endDate = new Date(endDate.getTime());
        }
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    @Column(name = "VERSION", nullable = false)
    public Long getVersion() {
        return version;
    }

	/**
	 * Sets version.
	 *
	 * @param version the version to set
	 */
	public void setVersion(Long version) {
		this.version = version;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// taxPayerIinBin is not included in this output.
		StringBuffer sb = new StringBuffer()
				.append("\n")
				.append(super.toString())
				.append("{")
				.append("\nid=")
				.append(id)
				.append("\ntaxPayerRnn=")
				.append(taxPayerRnn)
				.append("\ncode=")
				.append(code)
				.append("\nbeginDate=")
				.append(beginDate)
				.append("\nendDate=")
				.append(endDate)
				.append("\nversion=")
				.append(version)
				.append("\n}");
		return sb.toString();
	}
}
