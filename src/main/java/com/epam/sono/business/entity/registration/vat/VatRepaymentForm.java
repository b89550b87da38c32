/*
 * Reads a VAT repayment application out of generic filed-form data held in an FnoData tree, and is
 * marshalled with JAXB by field access, so fnoData and fullRepaymentSum appear as XML elements.
 * Every typed getter ends in getFieldValue, which searches the tree by field name. Fields shared
 * by both forms use fixed names, while form-specific ones go through an index constant and the
 * abstract getFieldName, which the subclasses map to their own field names. Values are parsed on
 * each call and nothing is cached, so results follow any later setFnoData. fullRepaymentSum is the
 * one stored value, and when set it overrides the sum read from the form.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.registration.vat.dto.BankDto;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentFormType;
import com.epam.sono.business.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
 в нашей системе - Форма 302.00/332.00 (Ходатайство о возврате НДС при экспорте операции/или безвозмездного отчуждения при ВЭД)
 
 Формы одинаковые по данным, в разных формах для заполнения используются разные поля.

 */
@XmlType(name = "vatRepaymentFormType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentForm")
public abstract class VatRepaymentForm implements Serializable{

    private static final long serialVersionUID = -5608285050213522694L;
    
    /**
     * An incoming number of exactly 18 characters keeps only what follows its first 13 characters,
     * that is its last 5, before parsing; a number of any other length is parsed whole.
     */
    private static final int INCOMING_NUMBER_FULL_LENGTH = 18;
    private static final int INCOMING_NUMBER_CUT_LENGTH = 13; 
    
    /**
     * Logical field keys passed to getFieldName; they serve only as map keys in the subclasses, so
     * they must stay distinct but carry no other meaning.
     */
    protected static final int BANK_IIC_IDX = 1;
    protected static final int BANK_BIC_IDX = 2;
    protected static final int BANK_RNN_IDX = 3;
    protected static final int BANK_NAME_IDX = 4;
    protected static final int TAX_PERIOD_END_DATE_IDX = 5;
    protected static final int TAX_PERIOD_START_DATE_IDX = 6;
    protected static final int REPAYMENT_SUM_IDX = 7;
        
    /**
     * Names of flag fields whose value "true", in any case, marks the application type in
     * getFormType.
     */
    private static final String FORM_ADDITIONAL_TYPE = "dt_additional";
    private static final String FORM_REGULAR_TYPE = "dt_regular";

    // дата приёма документа
    public static final String INCOMING_DATE = "accept_date";
    // входящий номер документа
    public static final String INCOMING_NUMBER = "in_doc_number";
    public static final String TAX_DEPARTMENT = "rating_auth_code";
            
    @XmlElement(name = "fnoData", nillable = true)        
    private FnoData fnoData;

    @XmlElement(name = "fullRepaymentSum", nillable = true)        
    private String fullRepaymentSum;    
        
    public VatRepaymentForm(){
        
    }

    public VatRepaymentForm(FnoData fnoData){
        this.fnoData = fnoData;
    }
    
    public FnoData getFnoData() {
        return fnoData;
    }

    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }
    
    /**
     * Returns null when the field is absent or empty; Long.parseLong throws NumberFormatException
     * for anything but an optionally signed decimal, including values with surrounding spaces.
     */
    public Long getIncomingNumber(){
        Long result = null;
        String nmb = this.getFieldValue(INCOMING_NUMBER);
        
        if((nmb != null) && (nmb.length() > 0)){
            
            // из полного номера берётся только часть после префикса
            if(nmb.length() == INCOMING_NUMBER_FULL_LENGTH){
                nmb = nmb.substring(INCOMING_NUMBER_CUT_LENGTH);
            }
            result = Long.parseLong(nmb);
        }
        
        return result;
    }
    
    public Date getIncomingDate(){
        return DateUtil.parseDate(this.getFieldValue(INCOMING_DATE), 
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
    
    public String getTaxDepartmentCode(){
        return this.getFieldValue(TAX_DEPARTMENT);
    }
    
    /**
     * The field name comes from the subclass, so a form whose map has no REPAYMENT_SUM_IDX entry
     * gets null here.
     */
    public String getRepaymentSum(){
        return this.getFieldValue(this.getFieldName(REPAYMENT_SUM_IDX));
    }
    
    /**
     * The regular flag is checked first, so when both flags are true the result is REGULAR;
     * Boolean.valueOf accepts only "true" ignoring case, so "yes" or "1" count as false, and the
     * result is null when neither flag is true.
     */
    public VatRepaymentFormType getFormType(){
        
        VatRepaymentFormType result = null;
        
        // сперва ищем регулярную форму
        String str = this.getFieldValue(FORM_REGULAR_TYPE);
        if((str != null) && Boolean.valueOf(str.toLowerCase())){
            result = VatRepaymentFormType.REGULAR;
        }else{
            // ищем дополнительную форму
            str = this.getFieldValue(FORM_ADDITIONAL_TYPE);
            if((str != null) && Boolean.valueOf(str.toLowerCase())){
                result = VatRepaymentFormType.ADDITIONAL;
            }
        }
        
        return result;
    }
    
    /**
     * For an index with no mapping getFieldName returns null, getFieldValue then returns null, and
     * that null is what DateUtil.parseDate receives.
     */
    public Date getTaxPeriodStartDate(){
        return DateUtil.parseDate(this.getFieldValue(this.getFieldName(TAX_PERIOD_START_DATE_IDX)), 
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
    
    public Date getTaxPeriodEndDate(){
        return DateUtil.parseDate(this.getFieldValue(this.getFieldName(TAX_PERIOD_END_DATE_IDX)),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
    
    
    /**
     * Builds a new BankDto on each call; the name is copied as is, possibly null, while the three
     * numeric identifiers are set only when present and are parsed with Long.valueOf, which throws
     * NumberFormatException for an empty or non-numeric value.
     */
    public BankDto getBank(){
        
        BankDto bank = new BankDto();
        
        bank.setName(this.getFieldValue(this.getFieldName(BANK_NAME_IDX)));

        
        String rnn = this.getFieldValue(this.getFieldName(BANK_RNN_IDX));
        if(rnn != null){
            bank.setRnn(Long.valueOf(rnn));
        }
        
        String bic = this.getFieldValue(this.getFieldName(BANK_BIC_IDX));
        if(bic != null){
            bank.setBic(Long.valueOf(bic));
        }

        String iic = this.getFieldValue(this.getFieldName(BANK_IIC_IDX));
        if(iic != null){
            bank.setIic(Long.valueOf(iic));
        }
        
        return bank;  
    }
    
    /**
     * Searches forms, then sheet groups, sheets and fields in order, returning the data of the
     * first field whose name equals fieldName ignoring case, so "ACCEPT_DATE" matches
     * "accept_date". A null fnoData, a null fieldName or no match gives null, and a later field
     * with the same name is never reached.
     */
    protected String getFieldValue(String fieldName){

        if (fnoData == null) {
            return null;
        }

        for (FormData formData : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    for (FieldData fieldData : sheetData.getFieldDatas()) {
                        if ((fieldData.getName() != null) && (fieldName != null)
                                && fieldName.toLowerCase().equals(fieldData.getName().toLowerCase())) {
                            return fieldData.getData();
                        }
                    }
                }
            }
        }

        return null;
    }
    
    /**
     * Maps an index constant to this form's field name; a null result makes the index-based
     * getters get null from getFieldValue instead of failing in the search.
     */
    protected abstract String getFieldName(int fieldIdx);

    /**
     * An explicitly set sum wins; otherwise the sum is read from the form on each call, so setting
     * null restores the form value.
     */
    public String getFullRepaymentSum() {
        
        if(this.fullRepaymentSum == null){
            return this.getRepaymentSum();
        }else{
            return this.fullRepaymentSum;
        }
    }

    public void setFullRepaymentSum(String fullRepaymentSum) {
        this.fullRepaymentSum = fullRepaymentSum;
    }
    
    
}
