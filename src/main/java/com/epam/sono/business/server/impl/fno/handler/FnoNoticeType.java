package com.epam.sono.business.server.impl.fno.handler;

/**
 * Constants of all types (messageId) for notices in fnoNoticeMap.
 */
public final class FnoNoticeType {
    /*
    fno 302--> 0..90
     */
    //missing payer RNN
    public static final int FORM302_ABSENT_PAYER_RNN = 0;
    //invalid payer RNN
    public static final int FORM302_INVALID_PAYER_RNN = 1;
    //absent start_period in 302
    public static final int FORM302_ABSENT_START_PERIOD = 2;
    //invalid start_period in 302
    public static final int FORM302_INVALID_START_PERIOD = 3;
    //absent end_period in 302
    public static final int FORM302_ABSENT_END_PERIOD = 4;
    //invalid end_period in 302
    public static final int FORM302_INVALID_END_PERIOD = 5;
   //start period isn't less than end period
    public static final int FORM302_INVALID_ORDER_IN_PERIOD = 6;
    //invalid period
    public static final int FORM302_INVALID_PERIOD = 7;
    //missing payer (str_payer)
    public static final int FORM302_ABSENT_PAYER_NAME = 8;
    //absent certificate series
    public static final int FORM302_ABSENT_CERTIFICATE_SERIES = 9;
    //invalid certificate series
    public static final int FORM302_INVALID_CERTIFICATE_SERIES = 10;
    //missing certificate NUMBER
    public static final int FORM302_ABSENT_CERTIFICATE_NUMBER = 11;
    //invalid certificate NUMBER
    public static final int FORM302_INVALID_CERTIFICATE_NUMBER = 12;
    //missing certificate ISSUED DATE
    public static final int FORM302_ABSENT_CERTIFICATE_ISSUED_DATE = 13;
    //invalid certificate ISSUED DATE
    public static final int FORM302_INVALID_CERTIFICATE_ISSUED_DATE = 14;
    //200: missing cause
    public static final int FORM302_ABSENT_CAUSE = 15;
    //missing bank RNN
    public static final int FORM302_ABSENT_BANK_RNN = 16;
    //invalid bank RNN
    public static final int FORM302_INVALID_BANK_RNN = 17;
    //missing bank name
    public static final int FORM302_ABSENT_BANK_NAME = 18;
    //missing BIC
    public static final int FORM302_ABSENT_BIC = 19;
    //invalid BIC
    public static final int FORM302_INVALID_BIC = 20;
    //missing IIC ( iic)
    public static final int FORM302_ABSENT_IIC = 21;
    //invalid IIC (curr)
    public static final int FORM302_INVALID_IIC = 22;
    //missing declaration type (decl)
    public static final int FORM302_ABSENT_DECLARATION_TYPE = 23;
    //invalid declaration type
    public static final int FORM302_INVALID_DECLARATION_TYPE = 24;
    //absent excess (sum_exess)
    public static final int FORM302_ABSENT_EXCESS_SUM = 25;
    //invalid excess (sum_exess)
    public static final int FORM302_INVALID_EXCESS_SUM = 26;
    //missing "Prinoshu" (bring_sum)
    public static final int FORM302_ABSENT_BRING_SUM = 27;
    //invalid "Prinoshu" (bring_sum)
    public static final int FORM302_INVALID_BRING_SUM = 28;
    //missing filler name (filler_name)
    public static final int FORM302_ABSENT_FILLER_NAME = 29;
    //missing name of receptor (receptor_name)
    public static final int FORM302_ABSENT_RECEPTOR_NAME = 30;
    //missing tax payer
    public static final int FORM302_ABSENT_TAX_PAYER = 31;
    //absent registration number
    public static final int FORM302_ABSENT_VAT_REGISTRATION = 32;
    //Payer name is not equal
    public static final int FORM302_MISMATCH_PAYER_NAME = 33;
    //absent certificate of the VAT payer
    public static final int FORM302_ABSENT_VAT_CERTIFICATE = 34;
    //403: mismatch of the tax payer certificate series
    public static final int FORM302_MISMATCH_CERTIFICATE_SERIES = 35;
    //404: mismatch of the tax payer certificate number
    public static final int FORM302_MISMATCH_CERTIFICATE_NUMBER = 36;
    //missing KNO
    public static final int FORM302_ABSENT_KNO = 37;
    //invalid KNO
    public static final int FORM302_INVALID_KNO = 38;
    //tax agency code (cod_ga) is not filled
    public static final int FORM302_ABSENT_TAX_DEPARTMENT = 39;
    //VAT taxpayer at selected period isn't belong to tax agency
    public static final int FORM302_NOT_BELONG_TO_TAX_DEPARTMENT = 40;
    //VAT taxpayer at selected period isn't belong to VAT payer
    public static final int FORM302_NOT_BELONG_TO_VAT_PAYER_IN_PERIOD = 41;
    //302: missing INIS registration
    public static final int FORM302_ABSENT_INIS_REGISTRATION = 42;
    //302: not all cameral declarations 300
    public static final int FORM302_CAMERAL_NO_DECLARATION_300_FOR_PERIOD = 43;
    //302: not all received declarations 307
    public static final int FORM302_CAMERAL_NO_DECLARATION_307_FOR_PERIOD = 44;
    //302:446: VAT excess sum(sum_exess) is less than unverified "To bring" sum(bring_sum)
    public static final int FORM302_CAMERAL_302_BRING_SUM_EXCEEDS_300_REP_SUM = 45;
    //302: fno300 rep sum excess permitted sum
    public static final int FORM302_CAMERAL_FNO300_REP_SUM_PERMITTED_SUM_EQUALS = 46;
    //302: 8=15
    public static final int FORM302_CAMERAL_REPAYMENT_REASON_EQUALS = 47;
    //302: regular fno exists
    public static final int FORM302_REGULAR_FNO_EXISTS = 48;
    //Errors not found
    public static final int FORM302_ERRORS_NOT_FOUND = 90;
    //Accept received fno
    public static final int FORM302_RESULT_ACCEPT = 91;
    //Deny received fno
    public static final int FORM302_RESULT_DENY = 92;
    //Accept received fno with errors
    public static final int FORM302_RESULT_ACCEPT_WITH_ERRORS = 93;
    /*
    fno 332 --> 121..139
    */
    //Camera process with status STARTED for such 302 is requested for repayment when receiving of 332
    public static final int FORM332_VAT_REPAYMENT_PROCESS_NOT_FOUND = 121;
    //419: Payment sum is not filled (cod_101_1)
    public static final int FORM332_REPAYMENT_SUM_EMPTY = 122;
    //420: Fields with required values are not filled (NAME_PAYER, K)
    public static final int FORM332_REQUIRED_FIELDS_EMPTY = 123;
    //441. K = config
    public static final int FORM332_DECLARATION_NUMBER_EMPTY = 124;
    //442. GOD_START = config or >= 1900
    public static final int FORM332_ACCEPT_DATE_EMPTY = 125;
    //443. MESQ_START, GOD_START, MESQ_FIN, GOD_FIN: are required value. Two pair of MISQ and GOD must be equal.Fields value must be between 1900 and 'Accept date'
    public static final int FORM332_REPAYMENT_PERIOD_EMPTY = 126;
    //400: Payment sum < 0 (COD_101_20)
    public static final int FORM332_REPAYMENT_SUM_IS_ZERO = 127;
    //401: Payment sum is not equal sum of 1) 5б) 5в). If row 5б is empty, the row 5в must equal total sum of all attachment B rows. If row 5в is empty, the row 5b must equal total sum of all attachment C rows. If both rows are filled, i.e. 5б + 5в = config.
    public static final int FORM332_REPAYMENT_SUM_NOT_EQUAL_SUM_OF_5B_AND_5C = 128;
    //402: If both rows 5б and 5в are filled, i.e. 5б + 5в = COD_101_1, so tax payment with such COD_REPAY + GOD_START + MESQ_START + MESQ_FIN + K wasn't filled before and does exist in journal config
    public static final int FORM332_DECLARATION_300_NOT_FOUND = 129;
    //403: If row 5b is filled, total sum of attachment B must be equal COD_REPAY
    public static final int FORM332_5B_SUM_NOT_EQUAL_ATTACHMENT_B_TOTAL_SUM = 130;
    //404: If row 5c is filled, total sum of attachment C must be equal COD_REPAY
    public static final int FORM332_5C_SUM_NOT_EQUAL_ATTACHMENT_C_TOTAL_SUM = 131;
    //405: Bank name (BANK_NAME) isn't filled
    public static final int FORM332_BANK_NAME_EMPTY = 132;
    //406: Invalid IIC code or bank account number (NUM_P) isn't filled
    public static final int FORM332_IIC_AND_ACCOUNT_NUMBER_EMPTY = 133;
    //407: BIC (BIC) isn't filled
    public static final int FORM332_BANK_BIC_EMPTY = 134;
    //636: specified sum in FNO332 is larger than permitted sum for repayment (sum_exess for 302)
    public static final int FORM332_SUM_EXCEEDS_CONFIRMED_SUM = 135;
    //637: specified sum in FNO332 is larger than permitted sum for repayment (bring_sum for 302)
    public static final int FORM332_SUM_EXCEEDS_AUDIT_SUM = 136;
    //638: KNO is incorrect
    public static final int FORM332_KNO_INCORRECT = 137;
    //708 Attachment 4 contains no positive values, so sum is less than 0
    public static final int FORM332_ATTACHMENT_4_SUM = 138;
    //709=450: 1) filing period is less than filing period specified in 302. 2) filing period of attachment 4 is less than filing period specified in 200 of such 302
    public static final int FORM332_REPAYMENT_PERIOD_ERROR = 139;
    /*
    fno 300 - collection of errors
     */
    /* процессинг 300
        200	Wrong TAX PAYER: cod_ga is not in Register for selected period
        201	Wrong TAX PAYER: cod_ga doesn't match tax payer
        202	Wrong TAX PAYER: не совпал реквизит сертификата налогоплательщика по НДС
        203	Wrong TAX PAYER: НП имеет отрицательное сальдо и заполнил 300 декларацию
        206 Wrong TAX PAYER: isn't found in Register by specified tax payer RNN
        207 (камеральный) если сумма на возмещение из ряда 28 больше 27 ряда, ошибка с номером 207
        208 при заполнении ФНО 300 нет привязки к плательщику (РНН не совпал с форм 027), обработка стопорится
        209 не заполнено по ряду 1. Находится тип декларации из ряда 1 и КНО , из кно получаем код ГНИ
     */
    //Taxpayer based on field cod_ga isn't found in Tax payer registration
    public static final int FORM300_WRONG_TAX_PAYER_SET_FIELD_7A = 200;
    //Taxpayer based on field contatining ДГД isn't found in Tax payer registration
    public static final int FORM300_WRONG_TAX_PAYER_SET_FIELD_7B = 201;
    //Couldn't find taxpayer by certificate data
    public static final int FORM300_WRONG_TAX_PAYER_CERTIFICATE = 202;
    //Debit balance is less than 0, but filled FNO300
    public static final int FORM300_DEBIT_BALANCE_IS_LESS_THAN_ZERO = 203;
    //Wrong tax payer rnn
    public static final int FORM332_WRONG_TAX_PAYER_RNN = 206;
    //Sum in ряд 28 > ряд 27
    public static final int FORM300_CAMERAL_SUM_LESS_27 = 207;
    // при заполнении ФНО 300 нет привязки к плательщику (РНН не совпал с форм 027)
    public static final int FORM027_WRONG_TAX_PAYER_CERTIFICATE = 208;
    // не заполнено поле ряд 1
    public static final int FORM300_NO_FILL_PRILL = 209;

    /**
     * Each code is a plain int, so nothing checks for clashes. Form 302 uses 0..48 for checks and
     * 90..93 for results, form 332 uses 121..139, and the 200..209 block covers form 300,
     * including 206 (named FORM332) and 208 (named FORM027). A new code needs an unused number in
     * its form's block. The private constructor keeps this a constants-only class.
     */
    private FnoNoticeType() {
    }
}
