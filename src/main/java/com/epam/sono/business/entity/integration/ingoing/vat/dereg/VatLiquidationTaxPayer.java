/*
 * Holds a taxpayer's two identifiers as an embeddable value, so its RNN and IIN/BIN land in the
 * TP_RNN and TP_IIN_BIN columns of whichever entity embeds it. The same object is also filled from
 * XML through the JiBX runtime: the static factory makes an empty instance, then the attribute
 * reader copies the RNN and IIN_BIN attributes into it through the setters.
 */
package com.epam.sono.business.entity.integration.ingoing.vat.dereg;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Объект VatLiquidationTaxPayer - Налогоплательщик
 *
 */
@SuppressWarnings("all")
@Embeddable
public class VatLiquidationTaxPayer implements Serializable {

	/** Идентификатор версии сериализуемого класса */
	private static final long serialVersionUID = 1L;
	
	/**
	 * РНН
	 */
    private String rnn;
    
	/**
	 * ИИН/БИН налогоплательщика
	 */	
    private String iinBin;
    
    /**
     * Конструктор
     */
    public VatLiquidationTaxPayer() {    	
    }
    
    /**
     * Возвращает РНН
     * @return РНН
     */
    @Column(name="TP_RNN")
    public String getRnn() {
		return rnn;
	}

	/**
	 * Устанавливает РНН
	 * @param rnn РНН
	 */
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	/**
     * Возвращает ИИН/БИН
     * @return ИИН/БИН
     */
    @Column(name="TP_IIN_BIN")
	public String getIinBin() {
		return iinBin;
	}
	
	/**
	 * Устанавливает ИИН/БИН
	 * @param iinBin ИИН/БИН
	 */
	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
	}
	/**** Marshaling Methods *****/

    public static VatLiquidationTaxPayer JiBX_input_binding_newinstance_1_0(
            UnmarshallingContext ictx)
            throws JiBXException
    {
        return new VatLiquidationTaxPayer();
    }
    
    /**
     * Reads both attributes of the current element with no namespace, and an absent attribute
     * leaves its property null. The push and pop bracket the reads so the context tracks this
     * object as the current one, and the method returns this.
     */
    public final VatLiquidationTaxPayer JiBX_input_binding_unmarshalAttr_1_0(
            UnmarshallingContext ictx)
            throws JiBXException
    {
        ictx.pushTrackedObject(this);
         
        // attribute values
        String attr_0 = ictx.attributeText(null, "RNN", null);
        if (attr_0 == null) {
            attr_0 = null;
        }
        setRnn(attr_0);
        String attr_1 = ictx.attributeText(null, "IIN_BIN", null);
        if (attr_1 == null) {
            attr_1 = null;
        }
        setIinBin(attr_1);
        ictx.popObject();
        return this;
    }
    
    /**** End of Marshaling Methods *****/
}
