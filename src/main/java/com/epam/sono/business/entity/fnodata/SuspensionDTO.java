package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * This maps a subset of the DOCUMENT table's columns and shares its SEQ$DOCUMENT sequence.
 */
@Entity
@Table(name = "DOCUMENT")
public class SuspensionDTO implements Identifiable {
	/**
	 * {@value}
	 */
	private static final long serialVersionUID = -7898926020831384372L;
	/**
	 * ID
	 */
	private Long id;
	/**
	 * Оргвед
	 */
	private TaxOrg taxOrg;

    /**
     * Дата принятия документа
     */
    private Date acceptDate;
    /**
     * Плательщик.РНН
     */
	private String payerRnn;
	/**
	 * Плательщик.ИИН
	 */
	private String payerIin;
    /**
     * Регистрационный номер
     */
    private String registerNumber;
	/**
	 * Тип отправителя.
	 */
	private TabSenderType senderType;
	/**
	 * Версия экземпляра документа.
	 */
	private TabDocVersion docVersion;
    /**
     * Статус документа
     */
    private TabDocStatus docStatus;
	/**
	 * Тип носителя.
	 */
    private TabMediaType mediaType;
	/**
	 * Аккаунт проверяющего.
	 */
	private AccountLite accountInspector;
	/**
	 * Задолженность
	 */
	private DocumentDebt documentDebt;
	/**
	 * Статусы уведомлений документа
	 */
	private List<EhdNotificationStatus> ehdNotificationStatus = new ArrayList<>();

	/**
	 * Persistence requires a no-argument constructor.
	 */
	public SuspensionDTO() {
		super();
	}

	/**
	 * @return @see #id.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "DOCUMENT_SEQ", sequenceName = "SEQ$DOCUMENT", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_SEQ")
	public Long getId() {
		return id;
	}

	/**
	 * @param id @see #id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return @see #taxOrg.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
	public TaxOrg getTaxOrg() {
		// Every document must have a tax organ: the column is not null.
		return taxOrg;
	}

	/**
	 * @param taxOrg @see #taxOrg.
	 */
	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

	/**
	 * @return @see #acceptDate.
	 */

    @Temporal(TemporalType.DATE)
    @Column(name = "ACCEPT_DATE")
	public Date getAcceptDate() {
		return acceptDate;
	}

	/**
	 * @param acceptDate @see #acceptDate.
	 */
	public void setAcceptDate(Date acceptDate) {
		this.acceptDate = acceptDate;
	}

	/**
	 * @return значение поля {@link SuspensionDTO#payerRnn}
	 */
	@Column(name = "PAYER_RNN", nullable = false, length = 12)
	public String getPayerRnn() {
		// The RNN is required and at most 12 characters; the IIN below is nullable with the same
		// length.
		return payerRnn;
	}

	/**
	 * @param payerRnn значение поля {@link SuspensionDTO#payerRnn}
	 */
	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	/**
	 * @return значение поля {@link SuspensionDTO#payerIin}
	 */
	@Column(name = "PAYER_IIN", nullable = true, length = 12)
	public String getPayerIin() {
		return payerIin;
	}

	/**
	 * @param payerIin значение поля {@link SuspensionDTO#payerIin}
	 */
	public void setPayerIin(String payerIin) {
		this.payerIin = payerIin;
	}

	/**
	 * @return значение поля {@link SuspensionDTO#registerNumber}
	 */
	@Column(name = "REGISTER_NUMBER", length = 20)
	public String getRegisterNumber() {
		return registerNumber;
	}

	/**
	 * @param registerNumber значение поля {@link SuspensionDTO#registerNumber}
	 */
	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	/**
	 * @return @see #docVersion.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
	public TabDocVersion getDocVersion() {
		return docVersion;
	}

	/**
	 * @param docVersion @see #docVersion.
	 */
	public void setDocVersion(TabDocVersion docVersion) {
		this.docVersion = docVersion;
	}

	/**
	 * @return @see #senderType.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "SENDER_TYPE_ID", referencedColumnName = "ID", nullable = false)
	public TabSenderType getSenderType() {
		return senderType;
	}

	/**
	 * @param senderType @see #senderType.
	 */
	public void setSenderType(TabSenderType senderType) {
		this.senderType = senderType;
	}

    /**
     * @return docStatus @see {@link #docStatus}
     */
    @Transient
    public TabDocStatus getDocStatus() {
        // The status has one field. This accessor is transient, and only getDocTechStatus maps
        // DOC_STATUS_ID, so both names read the same value.
        return getDocTechStatus();
    }

    /**
     * @param docStatus docStatus @see {@link #docStatus}
     */
    public void setDocStatus(TabDocStatus docStatus) {
        // A null status is allowed and passes through unchanged.
        DocStatusEnum status = docStatus != null ? docStatus.value() : null;
        if (status == DocStatusEnum.DRAFT)
            throw new IllegalAccessError("No one but FSM can set doc status " + status);
        setDocTechStatus(docStatus);
    }
	/**
	 * @return @see #mediaType
	 */
	@ManyToOne
	@JoinColumn(name = "MEDIA_TYPE_ID", referencedColumnName = "ID")
	public TabMediaType getMediaType() {
		return mediaType;
	}

	/**
	 * @param mediaType @see #mediaType
	 */
	public void setMediaType(TabMediaType mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * @return @see #accountInspector
	 */
	@ManyToOne
	@JoinColumn(name = "USER_INSPECTOR_ID", referencedColumnName = "ID")
	public AccountLite getAccountInspector() {
		return accountInspector;
	}

	/**
	 * @param accountInspector @see #accountInspector
	 */
	public void setAccountInspector(AccountLite accountInspector) {
		this.accountInspector = accountInspector;
	}

    /**
     * @return docStatus @see #docStatus
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "DOC_STATUS_ID", referencedColumnName = "ID")
    public TabDocStatus getDocTechStatus() {
        return docStatus;
    }

    /**
     * @param docTechStatus docStatus @see #docStatus
     */
    public void setDocTechStatus(TabDocStatus docTechStatus) {
        this.docStatus = docTechStatus;
    }
    /**
     * @return Код версии docVersion.doc.code
     */
    @javax.persistence.Transient
    public String getCode() {
        // This returns null when either docVersion or its doc is missing.
        String fnoCode = null;
        if (this.docVersion != null) {
            TabDoc tabDoc = this.docVersion.getDoc();
            if (tabDoc != null) fnoCode = tabDoc.getCode();
        }
        return fnoCode;
    }

	/**
	 * @return значение поля {@link SuspensionDTO#documentDebt}
	 */
	@ManyToOne(targetEntity = DocumentDebt.class, fetch = FetchType.EAGER)
	@JoinColumn(name = "ID", referencedColumnName = "ID_DOCUMENT", updatable = false, insertable = false)
	public DocumentDebt getDocumentDebt() {
		// The join matches this document's ID against ID_DOCUMENT and is neither insertable nor
		// updatable, so setting a debt here never changes the database. It is loaded eagerly.
		return documentDebt;
	}

	/**
	 * @param documentDebt значение поля {@link SuspensionDTO#documentDebt}
	 */
	public void setDocumentDebt(DocumentDebt documentDebt) {
		this.documentDebt = documentDebt;
	}

	/**
	 * @return значение поля {@link SuspensionDTO#ehdNotificationStatus}
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "ID_DOCUMENT_SENT", updatable = false, insertable = false)
	public List<EhdNotificationStatus> getEhdNotificationStatus() {
		// Rows are matched by ID_DOCUMENT_SENT and loaded eagerly. The mapping is read-only, and
		// the list starts empty rather than null unless the setter passes null.
		return ehdNotificationStatus;
	}

	/**
	 * @param ehdNotificationStatus значение поля {@link SuspensionDTO#ehdNotificationStatus}
	 */
	public void setEhdNotificationStatus(List<EhdNotificationStatus> ehdNotificationStatus) {
		this.ehdNotificationStatus = ehdNotificationStatus;
	}
}
