/*
 * Maps one logged registration action to a row of table LOG_REG_El_ACTION through JPA property
 * access, so the persistence provider reads and writes state through the annotated getters and
 * setters rather than the fields. Each row links by foreign key to its action type, which is
 * required. It may also link to an EECert and an EEAgreement, and it stores an RNN string. Callers
 * leave the id empty; it is filled from a database sequence on insert.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EECert;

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
 * Хранитель информации о выполненных действиях регистрации
 * @see RegElActionType
 */

@Entity
@Table(name="LOG_REG_El_ACTION")
public class LogRegElAction extends AbstractLogRegAction implements Identifiable {

    private static final long serialVersionUID = 1864981390236023609L;
    /**
     * Filled by the provider from sequence SEQ$LOG_REG_el_ACTION on persist, and written back
     * through setId; allocationSize 1 means each insert takes exactly one fresh sequence value
     * with no locally cached block.
     */
    private Long id;
    private RegElActionType regeLActionType;
    private EECert eeCert;
    private String rnn;
    private EEAgreement eeAgreement;

    /**
     * Получить id выполненного действия
     * @return id действия
     */
    @Id
    @Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "REG_El_ACTION_SEQ", sequenceName = "SEQ$LOG_REG_el_ACTION", allocationSize = 1)
	@GeneratedValue(generator = "REG_El_ACTION_SEQ", strategy = GenerationType.SEQUENCE)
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
     */
    @ManyToOne
    @JoinColumn(name = "ACTION_ID", referencedColumnName = "ID", nullable = false)
	   public RegElActionType getRegeLActionType(){
        return regeLActionType;
    }
    /**
     * Must be set before the entity is flushed, because ACTION_ID is declared not nullable and a
     * null type makes the insert fail.
     */
    public void setRegeLActionType(RegElActionType regNdsActionType) {
        this.regeLActionType =regNdsActionType;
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
    @ManyToOne
    @JoinColumn(name = "CERT_ID", referencedColumnName = "ID", nullable = true)
	public EECert getEeCert() {
		return eeCert;
	}

	/**
	 * May be left null, since CERT_ID is explicitly declared nullable.
	 */
	public void setEeCert(EECert eeCert) {
		this.eeCert = eeCert;
	}
	
	/**
     * Получить соглашение
     * 
     */
    @ManyToOne
    @JoinColumn(name = "AGR_ID", referencedColumnName = "ID")
	public EEAgreement getEeAgreement() {
		return eeAgreement;
	}
	/**
	 * AGR_ID has no nullable setting, so the JPA default of nullable applies and the agreement may
	 * also stay null.
	 */
	public void setEeAgreement(EEAgreement eeAgreement) {
		this.eeAgreement = eeAgreement;
	}
    
}
