/*
 * Binds the repayment form to the field names of form 332.00 through a static index map read by
 * getFieldName, leaving all searching and parsing to the base class.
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
@XmlType(name = "vatRepaymentForm332Type", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepayment332Form")
public class VatRepaymentForm332 extends VatRepaymentForm  {

    private static final long serialVersionUID = 574234413745561383L;

    private static final String BANK_IIC = "s_5_2";
    private static final String BANK_BIC = "s_5_5";
    private static final String BANK_RNN = "s_7_2";
    private static final String BANK_NAME = "s_5_1";
    
    public static final String REPAYMENT_SUM = "s_4_a";
	
    /**
     * Maps only the four bank indexes and the repayment sum. The two tax period indexes have no
     * entry, so getFieldName returns null for them, and the base class's tax period getters then
     * pass the null result of getFieldValue to DateUtil.parseDate.
     */
    private static final Map<Integer,String> FIELDS_MAP = new HashMap<Integer, String>();

        static{

            FIELDS_MAP.put(BANK_RNN_IDX, BANK_RNN);
            FIELDS_MAP.put(BANK_NAME_IDX, BANK_NAME);
            FIELDS_MAP.put(BANK_BIC_IDX, BANK_BIC);
            FIELDS_MAP.put(BANK_IIC_IDX, BANK_IIC);
            
            FIELDS_MAP.put(REPAYMENT_SUM_IDX, REPAYMENT_SUM);
        }
	
	public VatRepaymentForm332(){
	    super();
	}
	
	public VatRepaymentForm332(FnoData fnoData){
	    super(fnoData);
	}
	
	/**
	 * HashMap.get returns null for unmapped indexes such as TAX_PERIOD_START_DATE_IDX or
	 * TAX_PERIOD_END_DATE_IDX.
	 */
	@Override
	protected String getFieldName(int fieldIdx){
	    return FIELDS_MAP.get(fieldIdx);
	}
}
