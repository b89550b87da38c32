/*
 * Records one VAT registration action as a row in LOG_REG_NDS_ACTION, mapped by JPA property
 * access so the provider goes through the annotated getters and setters. A row points to its
 * action type, which is required, and may point to a VatCertificate and a VatRegistration. The RNN
 * and NK code are stored as plain strings. Callers set the references and strings and then
 * persist; the id comes from a database sequence at insert time.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Хранитель информации о действиях регистрации НДС
 */

@Entity
@Table(name="LOG_REG_NDS_ACTION")
public class LogRegNdsAction extends AbstractLogRegAction implements Identifiable {

    private static final long serialVersionUID = 1864981390236023609L;
    /**
     * Left null on new instances; on persist the provider takes the next value of
     * SEQ$LOG_REG_NDS_ACTION and writes it back via setId, one sequence value per row because
     * allocationSize is 1.
     */
    private Long id;
    private RegNdsActionType regNdsActionType;
    private VatCertificate vatCertificate;
    private VatRegistration vatRegistration;
    private String rnn;
    private String codeNk;

    /**
     * Получить id выполненного действия
     * @return id действия
     */
    @Id
    @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REG_NDS_ACTION_SEQ", sequenceName = "SEQ$LOG_REG_NDS_ACTION", allocationSize = 1)
	@GeneratedValue(generator = "REG_NDS_ACTION_SEQ", strategy = GenerationType.SEQUENCE)
    public Long getId(){
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    
	/**
     * Получить тип выполненного действия
     * 
     * @return тип выполненного действия
     * @see RegNdsActionType
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
	public RegNdsActionType getRegNdsActionType(){
        return regNdsActionType;
    }
    /**
     * ACTION_ID is declared not nullable, so leaving the type null makes the insert fail.
     */
    public void setRegNdsActionType(RegNdsActionType regNdsActionType) {
        this.regNdsActionType =regNdsActionType;
    }
    
	/**
     * Получить свидетельство НДС
     * 
     * @return свидетельство
     * @see VatCertificate
     */
    @ManyToOne
    @JoinColumn(name = "CERT_ID", referencedColumnName = "ID")
	public VatCertificate getVatCertificate() {
		return vatCertificate;
	}

	/**
	 * CERT_ID, like VAT_REG_ID, uses the default nullable mapping, so either reference may stay
	 * null.
	 */
	public void setVatCertificate(VatCertificate vatCertificate) {
		this.vatCertificate = vatCertificate;
	}
	
	/**
     * Получить регистрацию НДС
     * 
     * @return регистрация
     * @see VatRegistration
     */
    @ManyToOne
    @JoinColumn(name = "VAT_REG_ID", referencedColumnName = "ID")
	public VatRegistration getVatRegistration() {
		return vatRegistration;
	}
	public void setVatRegistration(VatRegistration vatRegistration) {
		this.vatRegistration = vatRegistration;
	}
	/**
     *  Получить РНН
     *
     * @return rnn
     */
    @Column(name = "RNN")
    public String getRnn() {
        return this.rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * Получить код НК
     *
     * @return код НК
     */
    @Column(name = "CODE_NK")
    public String getCodeNk() {
        return this.codeNk;
    }

    /**
     * Stored as given in CODE_NK; this class applies no length or format check.
     */
    public void setCodeNk(String codeNk) {
        this.codeNk = codeNk;
    }
    
}
