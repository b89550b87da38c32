/*
 * Reads a VAT filing's parsed form data into a taxpayer record, a receipt date and the owning
 * document, all set once in the constructor with no setters afterwards. Each value is looked up by
 * field name in the first sheet group. An absent or empty optional field becomes "", while a blank
 * required field aborts construction with NoRequiredAttributeException. Checks run in this order:
 * IIN, department code, head name, then receipt date.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;

import java.util.Date;

public class VatFnoData {

    private TaxPayerData taxPayerData;

    private Date documentDate;

    private Document document;

    public VatFnoData(FnoData fnoData) throws NoRequiredAttributeException {
        // Taxpayer data is built first, so a blank IIN, department code or head name is reported
        // before a blank receipt date.
        taxPayerData = createTaxPayerData(fnoData);
        // The receipt date is required, so a blank value throws before parsing; otherwise it is
        // parsed as day, month and year separated by dots, for example "05.03.2012".
        documentDate = obtainDate(
                obtainRequiredAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_RECEPT_DATE.getValue(), AppKeyHolder.RECEIPT_DATE));
        document = fnoData.getDocument();
    }

    public TaxPayerData getTaxPayerData() {
        return taxPayerData;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Creates the tax payer data.
     *
     * @param fnoData the fno data
     * @return the tax payer data
     * @throws NoRequiredAttributeException the no required attribute
     *                                      exception
     */
    private TaxPayerData createTaxPayerData(FnoData fnoData) throws NoRequiredAttributeException {

        // The IIN is the first required check, so an empty form fails here before any other field
        // is read.
        String iin = obtainRequiredAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_IIN.getValue(), AppKeyHolder.IIN);
        String rnn = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_RNN.getValue());
        String tpName = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_NAME.getValue());
        String tpSurname = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_SURNAME.getValue());
        String tpMiddleName = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_MNAME.getValue());
        // The three legal-name parts are joined with no separator; a missing part adds "" rather
        // than "null", so parts "AB", missing and "C" give "ABC".
        String tpJurName = obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_JNAME_1.getValue()) + obtainAttributeByName(fnoData,
                                                                                                                                  VatFieldEnum.KEY_VAT_REQ_TP_JNAME_2.getValue())
                + obtainAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_JNAME_3.getValue());
        // Any non-empty value except the exact string "false" counts as nonresident, so "FALSE" or
        // "0" would give true.
        Boolean tpNonres = isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_STATUS_NONRES.getValue());

        String tdCode = obtainRequiredAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TD_CODE.getValue(), AppKeyHolder.DEPARTMENT_CODE);

        // The record is filled only after the IIN and department-code checks pass, but the
        // head-name check that follows can still throw and discard it.
        TaxPayerData taxPayer = new TaxPayerData();
        taxPayer.setIin(iin);
        taxPayer.setRnn(rnn);
        taxPayer.setTpJurName(tpJurName);
        taxPayer.setTpMiddleName(tpMiddleName);
        taxPayer.setTpName(tpName);
        taxPayer.setTpSurname(tpSurname);
        taxPayer.setNonResident(tpNonres);
        taxPayer.setTaxDepCode(tdCode);

        // Checks if head name is filled
        obtainRequiredAttributeByName(fnoData, VatFieldEnum.KEY_VAT_REQ_HEAD_NAME.getValue(), AppKeyHolder.VATFIELDENUM_HEAD_NAME);

        return taxPayer;

    }

    /**
     * Gets the attr.
     *
     * @param fnoData the fno data
     * @param key     the key
     * @return the attr
     */
    protected String obtainAttributeByName(FnoData fnoData, String key) {
        // Only the first sheet group is searched, so a field of this name in a later group is
        // ignored.
        final FieldData data = FnoDataHelper.findFieldDataByNameInFirstSheetGroup(fnoData, key);
        // A missing field and an empty value both return "", so callers never get null and the
        // string concatenation above stays free of "null".
        if (StringUtil.isNullObject(data)) {
            return "";
        }
        final String attrValue = data.getData();
        if (StringUtil.isEmptyString(attrValue)) {
            return "";
        }
        return attrValue;
    }

    /**
     * Checks if is attr filled.
     *
     * @param fnoData the fno data
     * @param key     the key
     * @return true, if is attr filled
     */
    protected static boolean isAttributeFilledByName(FnoData fnoData, String key) {
        final FieldData data = FnoDataHelper.findFieldDataByNameInFirstSheetGroup(fnoData, key);
        if (StringUtil.isNullObject(data)) {
            return false;
        }
        final String attr = data.getData();
        // The comparison with "false" is case-sensitive.
        return !StringUtil.isEmptyString(attr) && !attr.equals("false");
    }

    /**
     * Obtain required attribute by name.
     *
     * @param fnoData
     *            given parser result
     * @param key
     *            attribute name
     * @param attrKey
     *            resource key of the attribute
     * @return attribute value
     */
    protected String obtainRequiredAttributeByName(FnoData fnoData, final String key, final ResourceKeyHolder attrKey)
            throws NoRequiredAttributeException {
        final String attr = obtainAttributeByName(fnoData, key);
        // Blankness is tested with isEmptyTrimedString here, not the plain empty check used by
        // obtainAttributeByName, and a failure carries attrKey to name the missing attribute.
        if (StringUtil.isEmptyTrimedString(attr)) {
            throw new NoRequiredAttributeException(ExceptionKeyHolder.MESSAGE_ID_FNO_INPUT, attrKey);
        }
        return attr;
    }

    /**
     * Obtain date from string value in particular format.
     *
     * @param dateValue
     *            string value
     * @return a date object
     */
    protected Date obtainDate(final String dateValue) {
        // Empty input returns null instead of attempting a parse; the constructor never reaches
        // this branch because it passes an already required value.
        if (StringUtil.isEmptyString(dateValue)) {
            return null;
        }
        return DateUtil.parseDate(dateValue, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
}
