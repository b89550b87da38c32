package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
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

/**
 * Представляет сущность, отражающую выполнение действий налоговыми инспекторами
 * 
 * 
 */
@Entity
@Table(name = "LOG_TS_ACTION")
public class TSAction implements Identifiable {

	private static final long serialVersionUID = 7645717023279844581L;

	/**
	 * Mapping annotations sit on the getters, so the persistence provider reads and writes these
	 * fields through the getters and setters.
	 */
	private Long id;
	private TSActionType type;
	private Date date;
	private AccountLite account;
	private DocumentLight document;
	private String clientIp;
	private String clientBuildInfo;
	private String additionalInfo;

	/**
	 * Возвращает объект действия налоговых инспекторов
	 * 
	 * @return объект действия налоговых инспекторов
	 */
	@ManyToOne
	@JoinColumn(name = "TS_ACTION_ID", referencedColumnName = "ID", nullable = false)
	public TSActionType getType() {
		// Required: TS_ACTION_ID is not nullable, so a row cannot be saved without a type.
		return type;
	}

	/**
	 * Устанавливает тип действия налоговых инспекторов
	 * 
	 * @param type
	 *          тип действия
	 */
	public void setType(TSActionType type) {
		this.type = type;
	}

	/**
	 * Возвращает дату проведения действия
	 * 
	 * @return дата проведения действия
	 */
	@Column(name = "ACTION_DATE", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDate() {
		// Required. Stored as a timestamp, so the time of day is kept along with the date.
		return date;
	}

	/**
	 * Устанавливает дату проведения действия
	 * 
	 * @param date
	 *          дата проведения действия
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Возвращает пользователя, выполнившего действие
	 * 
	 * @return пользователь, выполнивший действие
	 */
	@ManyToOne
	@JoinColumn(name = "INSPECTOR_ID", referencedColumnName = "ID", nullable = true)
	public AccountLite getAccount() {
		// May be null because INSPECTOR_ID is nullable; such a row is not tied to any account.
		return account;
	}

	/**
	 * Устанавливает пользователя, выполнившего действие
	 * 
	 * @param account
	 *          пользователь, выполнивший действие
	 */
	public void setAccount(AccountLite account) {
		this.account = account;
	}

	/**
	 * Возвращает документ, над которым было выполнено действие
	 * 
	 * @return документ, над которой было выполнено действие
	 */
	@ManyToOne
	@JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = true)
	public DocumentLight getDocument() {
		// May be null because DOC_ID is nullable; such a row refers to no document.
		return document;
	}

	/**
	 * Устанавливает документ, над которым было выполнено действие
	 * 
	 * @param document
	 *          документ, над которым было выполнено действие
	 */
	public void setDocument(DocumentLight document) {
		this.document = document;
	}

	/**
	 * Возвращает IP-адрес компьютера, с которого было выполнено действие
	 * 
	 * @return IP адрес
	 */
	@Column(name = "CLIENT_IP", nullable = true)
	public String getClientIp() {
		return clientIp;
	}

	/**
	 * Устанавливает IP-адрес компьютера, с которого было выполнено действие
	 * 
	 * @param clientIp
	 *          IP-адрес
	 */
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	/**
	 * Возвращает информацию о версии АИС Налог
	 * 
	 * @return информация о версии АИС Налог
	 */
	@Column(name = "BUILD_INFO", nullable = true)
	public String getClientBuildInfo() {
		return clientBuildInfo;
	}

	/**
	 * Устанавливает информацию о версии АИС Налог
	 * 
	 * @param clientBuildInfo
	 *          информация о версии
	 */
	public void setClientBuildInfo(String clientBuildInfo) {
		this.clientBuildInfo = clientBuildInfo;
	}

	/**
	 * Возвращает дополнительную информацию по действию
	 * 
	 * @return дополнительная информация
	 */
	@Column(name = "ADDITIONAL_INFO", nullable = true)
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * Устанавливает дополнительную информацию по действию
	 * 
	 * @param additionalInfo
	 *          дополнительная информация
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Ids come from SEQ$LOG_TS_ACTION. An allocationSize of 1 means each insert takes one sequence
	 * value, with no block cached in memory.
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "LOGTSACTION_SEQ", sequenceName = "SEQ$LOG_TS_ACTION", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOGTSACTION_SEQ")
	public Long getId() {
		return id;
	}

	/**
	 * Leave unset for new rows, because the value is generated on persist.
	 */
	public void setId(Long id) {
		this.id = id;
	}

}
