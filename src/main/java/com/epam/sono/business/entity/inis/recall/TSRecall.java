/*
 * Maps one recall record of the kind with discriminator value 2 onto the RECALL table, adding
 * recall type, payer and buyer-declaration details, an inspector account and a required SPOZ link
 * to what ARecall holds. Hibernate reads its mapping from the getters, while JAXB reads the fields
 * directly, so a property can be marshalled yet skipped by persistence. The clone method builds a
 * fresh record from the current one through setters instead of Object.clone.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.notification.TSRecallNotification;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * Ут по сообщению об отзыве ответов на запросы.<br/>
 */
@XmlType(name = "tsRecallType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tsRecall")
@Entity
@Table(name = "RECALL")
@DiscriminatorValue("2")
public class TSRecall extends ARecall implements Cloneable {

	private static final long serialVersionUID = -1664697651070023040L;
	
	/** 
	 * Тип отзыва документа
	 */
	@XmlElement(name = "recallType")
	private RecallTypeEnum recallType;


	/** 
	 * Идентификатор нового документа
	 */
	@XmlElement(name = "newDocId")
	private Long newDocId;
	
	/**
	 * Уведомление об отзыве
	 */
	@XmlElement(name = "tsRecallNotification", nillable = true)
	private TSRecallNotification tsRecallNotification;
	
	/**
	 * РНН плательщика
	 */
	@XmlElement(name = "payerRnn", nillable = true)
	private String payerRnn;
	
	/**
	 * Номер ответа на запрос
	 */
	@XmlElement(name = "declarationBuyerNum", nillable = true)
	private String declarationBuyerNum = "";
	
	/**
	 * Дата ответа на запрос
	 */
	@XmlElement(name = "declarationBuyerDate", nillable = true)
	private Date declarationBuyerDate = null;
	
	/**
	 * Ссылка на пользователя, проводившего отзыв 
	 */
	@XmlElement(name = "account", nillable = true)
	private AccountLite account;
	
	/**
	 * Required both in XML and in the database, where SPOZ_ID is declared non-null.
	 */
	@XmlElement(name = "spoz", nillable = false)
	private SPOZ spoz;

	/**
	 * Transient keeps this property out of the RECALL table, but field-based JAXB access still
	 * writes it to XML; it starts as an empty string, not null.
	 */
	@Transient
	public String getDeclarationBuyerNum() {
		return declarationBuyerNum;
	}

	public void setDeclarationBuyerNum(String declarationBuyerNum) {
		this.declarationBuyerNum = declarationBuyerNum;
	}

	/**
	 * Also transient, so the date lives only in memory and XML and starts as null.
	 */
	@Transient
	public Date getDeclarationBuyerDate() {
		return declarationBuyerDate;
	}

	public void setDeclarationBuyerDate(Date declarationBuyerDate) {
		this.declarationBuyerDate = declarationBuyerDate;
	}

	
	/**
	 * Stored through the "enum_type" Hibernate type, which is given the enum class by name and
	 * told to map it as an integer.
	 */
	@Column(name = "RECALL_TYPE", length = 1)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = RecallTypeEnum.ENUM_CLASS), @Parameter(name = "mappingType", value = "integer") })
	public RecallTypeEnum getRecallType() {
		return recallType;
	}

	public void setRecallType(RecallTypeEnum recallType) {
		this.recallType = recallType;
	}

	@Column(name = "NEW_DOC_ID")
	public Long getNewDocId() {
		return newDocId;
	}

	public void setNewDocId(Long newDocId) {
		this.newDocId = newDocId;
	}

	/**
	 * mappedBy puts the owning side, and so the foreign key, on TSRecallNotification's tsRecall
	 * property; setting the notification here alone does not change the stored link. EAGER loads
	 * it with every recall.
	 */
	@OneToOne(mappedBy = "tsRecall", fetch = FetchType.EAGER)
	public TSRecallNotification getTsRecallNotification() {
		return tsRecallNotification;
	}

	public void setTsRecallNotification(TSRecallNotification tsRecallNotification) {
		this.tsRecallNotification = tsRecallNotification;
	}

	@Column(name = "PAYER_RNN")
	public String getPayerRnn() {
		return payerRnn;
	}

	public void setPayerRnn(String payerRnn) {
		this.payerRnn = payerRnn;
	}

	/**
	 * Nullable join, so a recall may have no inspector account.
	 */
	@ManyToOne
	@JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
	public AccountLite getAccount() {
		return account;
	}

	public void setAccount(AccountLite account) {
		this.account = account;
	}

    @ManyToOne
    @JoinColumn(name = "SPOZ_ID", referencedColumnName = "ID", nullable = false)
	public SPOZ getSpoz() {
		return spoz;
	}

	public void setSpoz(SPOZ spoz) {
		this.spoz = spoz;
	}


	/**
	 * Builds a new TSRecall field by field rather than calling super.clone. Referenced objects set
	 * through this class's setters, such as the notification and spoz, are shared with the copy,
	 * not duplicated. The account is not among the copied properties, so the copy starts with
	 * none.
	 */
	@Override
	public Object clone() {
		TSRecall cloneBean = new TSRecall();
		// The copy gets the current time as its creation date instead of the source's date.
		cloneBean.setCreateDate(new Date());
		cloneBean.setBinInn(this.getBinInn());
		cloneBean.setDeclarationBuyerDate(this.getDeclarationBuyerDate());
		cloneBean.setDeclarationBuyerNum(this.getDeclarationBuyerNum());
		cloneBean.setDeclarationSubTypes(this.getDeclarationSubTypes());
		cloneBean.setDocPeriod(this.getDocPeriod());
		cloneBean.setDocument(this.getDocument());
		cloneBean.setDocumentId(this.getDocumentId());
		cloneBean.setErrorDescr(this.getErrorDescr());
		cloneBean.setFnoCode(this.getFnoCode());
		cloneBean.setNewDocId(this.getNewDocId());
		cloneBean.setTsRecallNotification(this.getTsRecallNotification());
		cloneBean.setNotificationFailDate(this.getNotificationFailDate());
		cloneBean.setNotificationFailNumber(this.getNotificationFailNumber());
		cloneBean.setPayerDirectorName(this.getPayerDirectorName());
		cloneBean.setPayerName(this.getPayerName());
		cloneBean.setPayerRnn(this.getPayerRnn());
		cloneBean.setPostStampDate(this.getPostStampDate());
		cloneBean.setReason(this.getReason());
		cloneBean.setRecallPlaceDate(this.getRecallPlaceDate());
		cloneBean.setRecallType(this.getRecallType());
		cloneBean.setReportYear(this.getReportYear());
		cloneBean.setSource(this.getSource());
		cloneBean.setStatus(this.getStatus());
		cloneBean.setTaxDepartmentCode(this.getTaxDepartmentCode());
		cloneBean.setTaxInspector(this.getTaxInspector());
		cloneBean.setTaxInspectorThatEntered(this.getTaxInspectorThatEntered());
		cloneBean.setSpoz(this.getSpoz());
		return cloneBean;
	}

}
