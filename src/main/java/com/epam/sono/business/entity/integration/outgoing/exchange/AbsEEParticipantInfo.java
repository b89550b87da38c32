package com.epam.sono.business.entity.integration.outgoing.exchange;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.StorableOperationReasonEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Entity bean with properties describing Egov participation message.
 *
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbsEEParticipantInfo implements OutgoingMessage, IinBinHolder {

	private static final long serialVersionUID = -7264152637367344227L;

	private String agreementNumber;
	private Date agreementDate;
	private String clientName;
	private String taxPayerRnn;
	private String taxPayerIinBin;
       	
	private StorableStatusEnum storableStatus;

    private Date operationDate;

    private StorableOperationReasonEnum storableOperationReason;

    /**
     * Номер договора.
     *
     * @return the agreement number
     */
    @Column(name = "EE_AGRMNT_NUM", nullable = false)
	public String getAgreementNumber() {
		return agreementNumber;
	}

	/**
	 * Sets the agreement number.
	 *
	 * @param agreementNumber the new agreement number
	 */
	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	/**
	 * Дата договора.
	 *
	 * @return the agreement date
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "EE_AGRMNT_DATE", nullable = false)
	public Date getAgreementDate() {
		return agreementDate;
	}

	/**
	 * Sets the agreement date.
	 *
	 * @param agreementDate the new agreement date
	 */
	public void setAgreementDate(Date agreementDate) {
		this.agreementDate = agreementDate;
	}

	/**
	 * ФИО.
	 *
	 * @return the client name
	 */
	@Column(name = "CLIENT_NAME", nullable = false, length = 255)
	public String getClientName() {
		return clientName;
	}

	/**
	 * Sets the client name.
	 *
	 * @param clientName the new client name
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * РНН плательщика.
	 *
	 * @return the taxpayer rnn
	 */
	@Column(name = "TP_RNN", nullable = false, length = 255)
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}
	
	/**
	 * ИИН/БИН плательщика.
	 *
	 * @return the taxpayer iin or bin
	 */
	@Transient
	public String getTaxPayerIinBin() {
		return taxPayerIinBin;
	}

	public void setTaxPayerIinBin(String taxPayerIinBin) {
		this.taxPayerIinBin = taxPayerIinBin;
	}

	/**
	 * Sets the taxpayer rnn.
	 *
	 * @param taxPayerRNN the new taxpayer rnn
	 */
	public void setTaxPayerRnn(String taxPayerRNN) {
		this.taxPayerRnn = taxPayerRNN;
	}
	
	@Column(name="STRBL_OP_REASON", nullable=true, length=255)
    @Enumerated(EnumType.STRING)
    public StorableOperationReasonEnum getStorableOperationReason() {
        return storableOperationReason;
    }
    
    /**
     * This getter is not mapped; the persisted copy of the same field is exposed through
     * getStatus.
     */
    @Transient
	public StorableStatusEnum getStorableStatus() {
		return storableStatus;
	}
    
    /**
	 * Дата операции.
	 *
	 * @return operation date
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "OP_DATE", nullable = false)
	public Date getOperationDate() {
		return operationDate;
	}
	/**
	 * Sets the operation date.
	 *
	 * @param operationDate the new operation date
	 */
	public void setOperationDate(Date operationDate) {
		this.operationDate = operationDate;
	}
	
	public void setStorableOperationReason(StorableOperationReasonEnum storableOperationReason) {
        this.storableOperationReason = storableOperationReason;
    }
	
	public void setStorableStatus(StorableStatusEnum storableStatus) {
		this.storableStatus = storableStatus;
	}

	/**
	 * Stored as the enum's string form through the "enum_type" Hibernate type. The column is not
	 * nullable, so a status must be set before the entity is saved.
	 */
	@Column(name="STRBL_STATUS", nullable=false, length=255)
	@Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.integration.StorableStatusEnum"),
            @Parameter(name = "mappingType", value = "string") })
	public StorableStatusEnum getStatus() {
		return storableStatus;
	}

	/**
	 * Sets the status.
	 *
	 * @param status the new status
	 */
	public void setStatus(StorableStatusEnum status) {
		this.storableStatus = status;
	}

	@Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString());
        sb.append("{");
        sb.append("\nagreementNumber=").append(agreementNumber);
        sb.append("\nagreementDate=").append(agreementDate);
        sb.append("\nclientName=").append(clientName);
        sb.append("\ntaxPayerRnn=").append(taxPayerRnn);
        sb.append("\nstorableStatus=").append(storableStatus);
        sb.append("\noperationDate=").append(operationDate);
        sb.append("\nstorableOperationReason=").append(storableOperationReason);
        sb.append("\n}");
        return sb.toString();
    }
    
    /**
     * Returns list of IIN/BIN data structures from this entity,
     * marked as belonging to an outgoing message.
     * @return list with the taxpayer's RNN and IIN/BIN
     */
    @Transient
    public List<IinBinData> getIinBinData() {
        // Always returns a one-element list holding this entity's RNN and IIN/BIN.
        List<IinBinData> lst = new ArrayList<IinBinData>();
        // updateIinBinData matches on the name "iin". Both places must use the same key, or
        // updates from user input are silently dropped.
        IinBinData data = new IinBinData("iin",taxPayerRnn,taxPayerIinBin);
        // Marks the data as belonging to an outgoing message.
        data.isIngoingMessage = false;

        lst.add(data);
        return lst;
    }
    /**
     * Updates entity by user input data - Rnn and IIN/BIN, depending from 'name'
     * and flags 'updateRnn' and 'updateIin'.
     */
    public void updateIinBinData(List<IinBinData> data) {
        // A null list throws NullPointerException. Entries with any name other than "iin" are
        // ignored. If several entries match, the last one wins.
        for (IinBinData value:data){
            if ("iin".equals(value.name)){
                // The two flags act independently, so the RNN can be replaced without touching the
                // IIN/BIN, and the other way round.
                if (value.updateRnn) {
                    setTaxPayerRnn(value.rnn);
                }
                if (value.updateIin) {
                    setTaxPayerIinBin(value.iin);
                }
            }
        }
        
    }
    @Transient
    public Collection<? extends IinBinHolder> getInnerHolders() {
        // Always null: this entity has no nested holders, so callers must check for null before
        // iterating.
        return null;
    }
}
