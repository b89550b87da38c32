/*
 * Fills an existing FnoData for a decision form with the taxpayer's VAT registration, name, tax
 * office, dates and a generated decision number. The caller supplies the FnoData through
 * setFnoData, and build then checks inputs, indexes every field of the data by name and runs the
 * fill steps in buildData order. Field values are written in place, so the returned object is the
 * one passed in. Services come from the callback factory on demand, and the one step left to
 * subclasses is the reason type.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.UniquenessGenerationService;
import com.epam.sono.business.server.util.form.IServiceFactoryCallBack;
import com.epam.sono.business.server.util.form.builder.IBuilder;
import com.epam.sono.business.server.util.form.model.FormModel;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.DateUtil.DateFormatEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.FormBuildException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractDecisionWithdrawFromAccFnoDataBuilder implements IBuilder<FnoData> {

    /**
     * Must be set through setFnoData before build, otherwise checkInputParams rejects the call.
     */
    private FnoData fnoData;

    private final IServiceFactoryCallBack serviceFactory;

    private final TaxPayer taxPayer;
    /**
     * Built from fnoData at the start of build; each name maps to every field carrying it across
     * all forms, sheet groups and sheets.
     */
    private Map<String, List<FieldData>> fieldDataMap;
    private static final Logger LOGGER = Logger.getLogger(AbstractDecisionWithdrawFromAccFnoDataBuilder.class);

    /**
     * Filled by buildVatRegistrationData, the first step of buildData, so buildReasonType and the
     * later steps can already read it.
     */
    protected VatRegistration vatRegistration;

    public AbstractDecisionWithdrawFromAccFnoDataBuilder(IServiceFactoryCallBack serviceFactory, TaxPayer taxPayer) {
        this.serviceFactory = serviceFactory;
        this.taxPayer = taxPayer;
    }

    @Override
    public FnoData build() throws FormBuildException {
        LOGGER.debug("Start to build fno data.");
        checkInputParams();
        buildFieldDataMap(fnoData);
        buildData();
        LOGGER.debug("Fno data was built successfully.");
        return fnoData;
    }

    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }

    /**
     * The VAT step comes first so vatRegistration is ready for the others; a missing VAT
     * registration, tax office or known taxpayer type aborts the whole build with
     * FormBuildException.
     */
    protected void buildData() throws FormBuildException {
        buildVatRegistrationData();
        buildReasonType();
        setFieldData("rnn", taxPayer.getRnn());
        setFieldData("iin", taxPayer.getIinBin());
        buildTaxPayerName();
        buildTaxCode();
        buildDecisionDates();
        buildLeaderName();
        buildDecisionNumber();
    }

    /**
     * Turns a factory miss into FormBuildException after logging the requested interface name.
     */
    protected <T extends Service> T getService(Class<T> serviceInterface) throws FormBuildException {
        try {
            return serviceFactory.getService(serviceInterface);
        } catch (NoObjectException e) {
            LOGGER.error(MessageFormat.format(
                    "An error occurred during form data creation. Service type of {0} was not obtained from factory.",
                    serviceInterface.getName()));
            throw new FormBuildException(e);
        }
    }

    protected abstract void buildReasonType();

    /**
     * Uses the tax department of the active main registration; a missing registration, missing
     * department or empty name stops the build.
     */
    protected void buildLeaderName() throws FormBuildException {
        InisRegistration inisRegistration = getActiveMainRegistration();
        String leaderName = inisRegistration != null && inisRegistration.getTaxDepartment() != null ? inisRegistration
                .getTaxDepartment().getLeaderFullName() : "";
        if (leaderName.equals("")) {
            throw new FormBuildException(MessageFormat.format(
                    "Leader name was not found for tax payer with rnn {0} ", taxPayer.getRnn()));
        }
        setFieldData("head_name", leaderName);
    }

    /**
     * Same lookup as buildLeaderName, but takes the department code and writes it to
     * rating_auth_code.
     */
    protected void buildTaxCode() throws FormBuildException {
        InisRegistration inisRegistration = getActiveMainRegistration();
        String taxCode = inisRegistration != null && inisRegistration.getTaxDepartment() != null ? inisRegistration
                .getTaxDepartment().getDepartmentCode() : "";
        if (taxCode.equals("")) {
            throw new FormBuildException(MessageFormat.format("Tax code was not found for tax payer with rnn {0} ",
                    taxPayer.getRnn()));
        }
        setFieldData("rating_auth_code", taxCode);
    }

    /**
     * Writes the value into every field with this name; an unknown name is only logged as a
     * warning, and a null value is written as is.
     */
    protected void setFieldData(String fieldName, String value) {
        List<FieldData> fields = fieldDataMap.get(fieldName);
        if (fields != null) {
            for (FieldData fieldData : fields) {
                fieldData.setData(value);
            }
        } else {
            LOGGER.warn("Fields with name {} was not found", fieldName);
        }
    }

    /**
     * Unlike the String overload, a null date leaves the fields untouched.
     */
    protected void setFieldData(String fieldName, Date date) {
        if (date != null) {
            setFieldData(fieldName, DateUtil.formatDate(date, DateFormatEnum.DD_MM_YYYY_DOTS));
        }
    }

    protected void checkInputParams() throws FormBuildException {
        // All three are logged at debug before failing, so the log shows which input was absent.
        if (taxPayer == null || serviceFactory == null || fnoData == null) {
            LOGGER.debug("Taxpayer is : {}", String.valueOf(taxPayer));
            LOGGER.debug("ServiceFactory is : {}", String.valueOf(serviceFactory));
            LOGGER.debug("FnoData is : {}", String.valueOf(fnoData));
            throw new FormBuildException("Form data was not created. Because of input parameters is not valid.");
        }
    }

    private void buildFieldDataMap(FnoData fnoData) {
        fieldDataMap = getFieldDataMapGroupedByName(fnoData);
    }

    /**
     * A null registration is turned into NoObjectException by checkVatRegistration and then
     * rethrown as FormBuildException with the VAT-not-valid message key.
     */
    private void buildVatRegistrationData() throws FormBuildException {
        ComplexVatRegistrationService vatRegService = getService(ComplexVatRegistrationService.class);
        try {
            vatRegistration = vatRegService.findVatRegistration(taxPayer.getRnn());
            checkVatRegistration(vatRegistration);
            setFieldData("date_post_reg_uch",
                    DateUtil.formatDate(vatRegistration.getRegistrationDate(), DateFormatEnum.DD_MM_YYYY_DOTS));
            VatCertificate cert = VatUtil.getLastActiveCertificate(vatRegistration);
            // Certificate fields are written all together or not at all: series, number and
            // delivery date must all be present.
            if (cert != null && cert.getSeries() != null && cert.getNumber() != null && cert.getDeliveryDate() != null) {
                setFieldData("series", cert.getSeries());
                setFieldData("number", cert.getNumber());
                setFieldData("date_v",
                        DateUtil.formatDate(cert.getDeliveryDate(), DateFormatEnum.DD_MM_YYYY_DOTS));
            }
        } catch (NoObjectException e) {
            LOGGER.error(MessageFormat.format("Taxpayer with rnn {0} was not registered as vat payer",
                    taxPayer.getRnn()), e);
            throw new FormBuildException(ExceptionKeyHolder.MESSAGE_ID_FNO_SOL_VAT_NOT_VALID, e);
        }

    }

    protected void checkVatRegistration(VatRegistration vatRegistration) throws NoObjectException {
        if (vatRegistration == null) {
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, new String[] { taxPayer.getRnn() });
        }

    }

    /**
     * Juridical persons get only the juridical name; individual businessmen get the juridical name
     * first and then the person name; any other type gets only the person name.
     */
    private void buildTaxPayerName() throws FormBuildException {
        if (taxPayer.getMainName() != null) {
            if (taxPayer.getType().compareTo(TaxPayerTypeEnum.JURIDICAL_PERSON) == 0) {
                setJuridicalNameFieldData(taxPayer.getMainName().getJuridicalName());
            } else {
                if (taxPayer.getType().compareTo(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) == 0) {
                    setJuridicalNameFieldData(taxPayer.getMainName().getJuridicalName());
                }
                buildTaxPayerPersonName();
            }
        }
    }

    // Splits the name over payer_name1..payer_name3 according to the field lengths of form 343.00
    private void setJuridicalNameFieldData(String name) throws FormBuildException {
        // Field lengths come from the latest Russian definition of form 343.00, not from the form
        // being filled.
        FNO fno = getService(FnoDOMService.class).getLastFnoVersion("343.00", Localizations.RUS.name());
        FormModel model = new FormModel(fnoData, fno);
        // A null name skips the splitting and is written straight to payer_name1.
        if (model != null && name != null) {
            try {
                HashMap<String, Integer> lenghts = new HashMap<String, Integer>();
                if (model != null && model.getFno().getMainForm()!=null && model.getFno().getMainForm().getSheetGroup() != null) {
                    for (Sheet sheet : model.getFno().getMainForm().getSheetGroup().getSheets()) {
                        for (Field field : sheet.getFields()) {
                            if ("payer_name1".equals(field.getFieldName()) || "payer_name2".equals(field.getFieldName())
                                    || "payer_name3".equals(field.getFieldName())) {
                                if (field instanceof InputField) {
                                    InputField inputField = (InputField) field;
                                    lenghts.put(field.getFieldName(), inputField.getLength());
                                    // The search stops as soon as all three name fields have a
                                    // length.
                                    if (lenghts.size() >= 3) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (lenghts.size() >= 3) {
                            break;
                        }
                    }
                    Integer f1 = lenghts.get("payer_name1");

                    // When no lengths were found or the name fits the first field, the whole name
                    // goes to payer_name1.
                    if (lenghts.size()==0 || f1 == null || f1 >= name.length()) {
                        setFieldData("payer_name1", name);
                        return;
                    }
                    // With f1 = 10, f2 = 10 and a 25-character name, payer_name1 gets characters 0
                    // to 9, diff is 15 which exceeds f2, so payer_name2 gets 10 to 19 and
                    // payer_name3 gets 20 to 24; an 18-character name fits in two fields instead.
                    int diff = name.length() - f1;
                    setFieldData("payer_name1", name.substring(0, f1));

                    Integer f2 = lenghts.get("payer_name2");
                    if (f2 == null) {
                        return;
                    }
                    if (f2 >= diff) {
                        setFieldData("payer_name2", name.substring(f1, name.length()));
                    } else {
                        setFieldData("payer_name2", name.substring(f1, f1 + f2));
                        setFieldData("payer_name3", name.substring(f1 + f2, name.length()));
                    }

                }
            } catch (Exception e) {
                LOGGER.debug("Error while filling juridical name", e);
            }

        } else {
            setFieldData("payer_name1", name);
        }

    }

    private void buildTaxPayerPersonName() {
        TaxPayerPersonName all = taxPayer.getMainName();
        // Separate fio1 fields take surname, name and middle name; otherwise payer_name fields are
        // used only if payer_name1 is still blank, which keeps a juridical name already written
        // there.
        if (fieldDataMap.get("fio1") != null) {
            setFieldData("fio1", all.getSurname());
            setFieldData("fio2", all.getName());
            setFieldData("fio3", all.getMiddleName());
        } else if (fieldDataMap.containsKey("payer_name1")
                && StringUtil.isEmptyStringTrim(fieldDataMap.get("payer_name1").get(0).getData())) {
            String v1 = all.getSurname();
            String v2 = all.getName();
            String v3 = all.getMiddleName();
            // With three payer_name fields each part has its own field; with two, name and middle
            // name are joined in payer_name2; with one, all three parts are joined in payer_name1.
            if (fieldDataMap.containsKey("payer_name2")) {
                if (fieldDataMap.containsKey("payer_name3")) {
                    setFieldData("payer_name3", v3);
                } else {
                    v2 = StringUtil.concatenate(v2, v3);
                }
                setFieldData("payer_name2", v2);

            } else {
                v1 = StringUtil.concatenate(v1, v2, v3);
            }
            setFieldData("payer_name1", v1);

        }

    }

    /**
     * Both decision fields get today's date in the same dotted day-month-year format.
     */
    protected void buildDecisionDates() {
        String decisionDate = DateUtil.formatDate(new Date(), DateFormatEnum.DD_MM_YYYY_DOTS);
        setFieldData("date_prin_solve", decisionDate);
        setFieldData("date_sniat_ter_uch", decisionDate);
    }

    private void buildDecisionNumber() {
        LOGGER.debug("Start to generate number for solution.");
        String solutionNumber = null;
        try {
            // The generated number is zero-padded to eight digits, so 42 becomes "00000042".
            solutionNumber = String.format("%08d", getService(UniquenessGenerationService.class)
                    .generateUnregDecisionNumber());
        } catch (FormBuildException e) {
            LOGGER.error("Solution number was not generated. ", e);
        }
        setFieldData("number_solve", solutionNumber);
        LOGGER.debug("Solution number successfully generated.");
    }

    /**
     * Fields keep their document order inside each list, so the first entry is the earliest field
     * with that name.
     */
    private Map<String, List<FieldData>> getFieldDataMapGroupedByName(FnoData fnoData) {
        Map<String, List<FieldData>> fieldDataMap = new HashMap<String, List<FieldData>>();
        for (FormData form : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    if (sheet.getFieldDatas() != null) {
                        for (FieldData field : sheet.getFieldDatas()) {
                            if (fieldDataMap.get(field.getName()) == null) {
                                List<FieldData> list = new ArrayList<FieldData>();
                                list.add(field);
                                fieldDataMap.put(field.getName(), list);
                            } else {
                                fieldDataMap.get(field.getName()).add(field);
                            }
                        }
                    }
                }
            }
        }
        return fieldDataMap;
    }

    /**
     * Juridical persons look for an ACCORDING_TO_SOJOURN registration and individual businessmen
     * for the individual-businessman variant; any other type throws, so buildTaxCode and
     * buildLeaderName fail for it.
     */
    private InisRegistration getActiveMainRegistration() throws FormBuildException {
        InisRegistration activeMainReg = null;
        InisRegistrationTypeEnum regType;
        if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
            regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
        } else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
            regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN;
        } else {
            LOGGER.error("Unexpected taxpayer type to process is {}. Expected types are : {}, {}", taxPayer.getType(),
                    TaxPayerTypeEnum.JURIDICAL_PERSON, TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN);
            throw new FormBuildException(MessageFormat.format(
                    "Unexpected taxpayer type to process is {0}. Expected types are : {1}, {2}", taxPayer.getType(),
                    TaxPayerTypeEnum.JURIDICAL_PERSON, TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN));
        }
        for (InisRegistration inisRegistration : taxPayer.getInisRegistrations()) {
            // Types are compared by enum name, and the first active match wins; null is returned
            // when none is active.
            if (inisRegistration != null && (regType.name().equals(inisRegistration.getRegistrationType().name()))
                    && inisRegistration.isActive()) {
                activeMainReg = inisRegistration;
                break;
            }
        }
        return activeMainReg;
    }

}
