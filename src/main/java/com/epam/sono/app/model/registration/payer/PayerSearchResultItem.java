/*
 * Carries one row of a payer search result: registration and certificate ids, payer identifiers
 * and name, certificate series, number and status, registration and unregistration dates, delivery
 * date, unregistration reason and a suspension period. The constructor fixes all values; only
 * iinbin also has a setter, and every other field is read through getters alone. The class
 * implements Serializable.
 */
package com.epam.sono.app.model.registration.payer;

import java.io.Serializable;
import java.util.Date;

public class PayerSearchResultItem implements Serializable 
{
	private static final long serialVersionUID = -3956976651761077349L;

	/**
	 * Id регистрации плательщика
	 */
	private long regId;

	/**
	 * Id свидетельства
	 */
	private Long certId;

	/**
	 * РНН
	 */
	private String rnn;

	/**
	 * Наименование организации
	 */
	private String name;
	
	/**
	 * Серия свидетельства
	 */
	private String certificateSeries;
	
	/**
	 * Номер свидетельства (если есть)
	 */
	private String certificateNumber;
	
	/**
	 * Статус свидетельства
	 */
	private String certificateStatus;

    /**
     * ИИН/БИН Плательщика
     */
	private String iinbin;	

	/**
	 * Дата постановки на учет налогоплательщика
	 */
	private Date registrationRegDate;
	
	/**
	 * Дата снятия с учета налогоплательщика
	 */
	private Date registrationUnRegDate;
	
	/**
	 * Дата выдачи свидетельства
	 */
	private Date certificateDeliveryDate;
	
	/**
	 * Причина снятия с учета налогоплательщика
	 */
	private String registrationUnregReason;
	
	/**
	 * Дата начала Т.У.С.Приостановка
	 */
	private Date certificateSuspensionStartDate;

	/**
	 * Дата окончания Т.У.С.Приостановка
	 */
	private Date certificateSuspensionEndDate;

	private static final String DATE_FORMAT = "yyyy-MM-dd";


	/**
	 * The parameter order differs from the field order: iinbin is the fourth argument, after rnn
	 * and before name, so swapping adjacent String arguments still compiles. certId is a Long and
	 * may be null, while regId is a primitive long and always holds a value.
	 */
	public PayerSearchResultItem(
			long regId, Long certId, String rnn, String iinbin, String name,
			String certificateSeries, String certificateNumber, String certificateStatus, 
			Date registrationRegDate, Date registrationUnRegDate, 
			Date certificateDeliveryDate, String registrationUnregReason, 
			Date certificateSuspensionStartDate, Date certificateSuspensionEndDate) 
	{
		this.regId = regId;
		this.certId = certId;
		this.rnn = rnn;
		this.name = name;
		this.certificateSeries = certificateSeries;
		this.certificateNumber = certificateNumber;
		this.certificateStatus = certificateStatus;
		this.iinbin = iinbin;
		this.registrationRegDate = registrationRegDate;
		this.registrationUnRegDate = registrationUnRegDate;
		this.certificateDeliveryDate = certificateDeliveryDate;
		this.registrationUnregReason = registrationUnregReason;
		this.certificateSuspensionStartDate = certificateSuspensionStartDate;
		this.certificateSuspensionEndDate = certificateSuspensionEndDate;
	}


	public long getRegId() {
		return regId;
	}

    /**
     * Null when the row was built without a certificate id; unboxing it into a long would then
     * throw NullPointerException.
     */
    public Long getCertId() {
        return certId;
    }

	public String getCertificateNumber() {
		return certificateNumber;
	}

	public String getCertificateSeries() {
		return certificateSeries;
	}

	public String getCertificateStatus() {
		return certificateStatus;
	}

	public String getName() {
		return name;
	}

	public String getRnn() {
		return rnn;
	}

    public String getIinbin() {
        return iinbin;
    }

    /**
     * The only setter, so iinbin is the one field that can change after construction.
     */
    public void setIinbin(String iinbin) {
        this.iinbin = iinbin;
    }

    public Date getRegistrationRegDate() {
		return registrationRegDate;
	}


	public Date getRegistrationUnRegDate() {
		return registrationUnRegDate;
	}
	
	
	public Date getCertificateDeliveryDate() {
		return certificateDeliveryDate;
	}


	public String getRegistrationUnregReason() {
		return registrationUnregReason;
	}


	public Date getCertificateSuspensionStartDate() {
		return certificateSuspensionStartDate;
	}


	public Date getCertificateSuspensionEndDate() {
		return certificateSuspensionEndDate;
	}


}
