/*
 * Binds the repayment form to the field names of form 302.00. A static map turns each index
 * constant of the base class into a field name, and getFieldName only looks it up, so all
 * searching and parsing stays in the base class.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.fnodata.FnoData;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
 в нашей системе - Форма 302.00/332.00 (Ходатайство о возврате НДС при экспорте операции/или безвозмездного отчуждения при ВЭД)
 
 Формы одинаковые по данным, в разных формах для заполнения используются разные поля.

 */
@XmlType(name = "vatRepaymentForm302Type", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepayment302Form")
public class VatRepaymentForm302 extends VatRepaymentForm {

    private static final long serialVersionUID = 100738492760245553L;

    // серия свидетельства
    public static final String CERTIFICATE_SERIES = "s_4_1";
    // номер свидетельства
    public static final String CERTIFICATE_NUMBER = "s_4_2";
        
    private static final String BANK_IIC = "bank_iik";
    private static final String BANK_BIC = "bank_bik";
    private static final String BANK_RNN = "bank_rnn";
    private static final String BANK_NAME = "bank_name";

    public static final String TAX_PERIOD_START_DATE = "from_tax_period";
    public static final String TAX_PERIOD_END_DATE = "to_tax_period";
    
    public static final String REPAYMENT_SUM = "s_9";

    /**
     * Filled once in the static initializer and only read afterwards. All seven index constants
     * are mapped, so every index-based getter of the base class finds a field name here.
     * CERTIFICATE_SERIES and CERTIFICATE_NUMBER have no entry, so no base-class getter reads them;
     * they are reachable only through their public names.
     */
    private static final Map<Integer,String> FIELDS_MAP = new HashMap<Integer, String>();

        static{

            FIELDS_MAP.put(BANK_RNN_IDX, BANK_RNN);
            FIELDS_MAP.put(BANK_NAME_IDX, BANK_NAME);
            FIELDS_MAP.put(BANK_BIC_IDX, BANK_BIC);
            FIELDS_MAP.put(BANK_IIC_IDX, BANK_IIC);

            FIELDS_MAP.put(TAX_PERIOD_START_DATE_IDX, TAX_PERIOD_START_DATE);
            FIELDS_MAP.put(TAX_PERIOD_END_DATE_IDX, TAX_PERIOD_END_DATE);        
            
            FIELDS_MAP.put(REPAYMENT_SUM_IDX, REPAYMENT_SUM);
        }
	
	public VatRepaymentForm302(){
	    super();
	}
	
	public VatRepaymentForm302(FnoData fnoData){
	    super(fnoData);
	}

	/**
	 * HashMap.get returns null for any index that is not one of the seven keys above.
	 */
	@Override
	protected String getFieldName(int fieldIdx){
	    return FIELDS_MAP.get(fieldIdx);
	}
}
