package com.epam.sono.app.model.registration.exchange;

import java.util.Date;

/**
 * Запись в результате запроса
 * 
 */
public class EEMemberSearchResultItem {

	/**
	 * Statuses are kept as display strings rather than the search enums. Only iin can change after
	 * construction.
	 */
	private long id;
	private String rnn;
	private String iin;
	private String payer;
	private String agreementStatus;
	private String agreementNumber;
	private Date agreementDate;
	private String keyStatus;
	private String taxCommitteeCode;
	private String taxCommitteeName;

	/**
	 * Конструктор записи
	 * 
	 * @param id
	 *            идентификатор
	 * @param rnn
	 *            РНН плательщика
	 * @param iin
	 *            ИИН плательщика
	 * @param payer
	 *            наименовка плательщика
	 * @param agreementStatus
	 *            статус соглашения
	 * @param agreementNumber
	 *            номер соглашения
	 * @param agreementDate
	 *            дата соглашения
	 * @param keyStatus
	 *            статус ключа
	 * @param taxCommitteeCode
	 *            код налоогово комитета
	 * @param taxCommitteeName
	 *            наименовка налоогово комитета
	 */
	public EEMemberSearchResultItem(long id, String rnn, String iin, String payer, String agreementStatus,
			String agreementNumber, Date agreementDate, String keyStatus, String taxCommitteeCode,
			String taxCommitteeName) {
		// rnn and iin are adjacent String parameters, as are taxCommitteeCode and
		// taxCommitteeName. Swapping either pair at a call site still compiles and silently mixes
		// the fields.
		this.agreementDate = agreementDate;
		this.agreementNumber = agreementNumber;
		this.agreementStatus = agreementStatus;
		this.id = id;
		this.keyStatus = keyStatus;
		this.payer = payer;
		this.rnn = rnn;
		this.iin = iin;
		this.taxCommitteeCode = taxCommitteeCode;
		this.taxCommitteeName = taxCommitteeName;
	}

	/**
	 * Returns the stored Date itself, so a caller that modifies it changes this item.
	 */
	public Date getAgreementDate() {
		return agreementDate;
	}

	public String getAgreementNumber() {
		return agreementNumber;
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public long getId() {
		return id;
	}

	public String getKeyStatus() {
		return keyStatus;
	}

	public String getPayer() {
		return payer;
	}

	public String getRnn() {
		return rnn;
	}

	public String getTaxCommitteeCode() {
		return taxCommitteeCode;
	}

	public String getTaxCommitteeName() {
		return taxCommitteeName;
	}

	public String getIin() {
		return iin;
	}
	
	public void setIin(String iin) {
		this.iin = iin;
	}

}
