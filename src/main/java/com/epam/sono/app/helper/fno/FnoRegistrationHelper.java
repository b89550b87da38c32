/*
 * Fills the field values of a tax form model from registration parameters and saves the result. It
 * also serves reference lookups such as form codes, tax office codes, media types and declaration
 * kinds. registerFno calls fillFnoData, which indexes the model's FieldData objects by field name.
 * It has FnoDataHelper build the FnoData to return, then runs a chain of setters that write into
 * the indexed objects in place. The two static delegates and the map of declaration kinds to
 * checkbox fields are shared by all callers. Most other methods create a fresh delegate per call.
 */
package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.FnoEnumerationDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.largeforms.LargeCheckerByScriptWrapper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoRegistrationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class FnoRegistrationHelper {

    private static final Logger LOGGER = Logger.getLogger(FnoRegistrationHelper.class);


    /**
     * Error codes carried by FnoRegistrationException; INCORRECT_FNO_TYPE has the same text as the
     * literal that setFnoTypes throws.
     */
    public static final String INCORRECT_FNO_TYPE = "fnoType";
    public static final String INCORRECT_TAX_PERIOD = "taxPeriod";

    private FnoRegistrationHelper() {

    }

    /**
     * For form 328.00, fillFnoData writes the rnn parameter into this field instead of "rnn" and
     * "iin".
     */
    public static final String FNO_328_BUYER = "id_buyer";

    /**
     * Compared against the parameters' fnoCode: 328.00 changes which identity field is written,
     * and 210.00 adds the monthly calculation rate field.
     */
    public static final String FNO_328_00 = "328.00";
    public static final String FNO_323_00 = "323.00";
    public static final String FNO_320_00 = "320.00";
    public static final String FNO_210_00 = "210.00";

    /**
     * Contains fnoTypes to their fnoFieldName mappings
     */
    private static Map<DeclarationTypeEnum, String> declarationTypeFieldNamesMap =
            new HashMap<>();

    static {
        // Each declaration kind maps to the checkbox field that marks it on the form; setFnoTypes
        // clears every field listed here before setting the chosen ones.
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.PRIMARY, "dt_main");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.REGULAR, "dt_regular");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.LIQUIDATION, "dt_final");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.ADDITIONAL, "dt_additional");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.NOTICE, "dt_notice");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.LONG_CONTRACT, "dt_lt_contract");
        declarationTypeFieldNamesMap.put(DeclarationTypeEnum.RECALCULATION, "a_s_6_2");
    }

    /**
     * Static delegates shared by registerFno, fillFnoData and the lookup methods below.
     */
    private static TabDelegate tabDelegate = new TabDelegateImpl();
    private static GuidesDelegate guidesDelegate = new GuidesDelegateImpl();

    /**
     * Sets values from passed FnoRegistrationParameters object to FnoModel object.
     * and then saves fno model
     *
     * @param fnoParameters object with registration parameters
     * @param fnoModel      fno model to fill in
     * @return id of saved fno
     * @throws BusinessException if filling or saving fnoData failed
     */
    public static Long registerFno(FnoRegistrationParameters fnoParameters,
                                   FnoModel fnoModel) throws BusinessException {
        // Filling runs first, so a rejected declaration kind or tax period throws before anything
        // is saved.
        FnoData fnoData = fillFnoData(fnoModel, fnoParameters);
        Long statusId = DocStatusEnum.SENT.getStatusId();
        DocFillingStatusEnum fillingStatus = DocFillingStatusEnum.REGISTERED;
        Long senderId = SenderTypeEnum.CLIENT_NI.getSenderId();
        boolean chargeReady = fnoParameters.isChargeReady();
        Long mediaTypeId = null;
        // The media type id is found by matching the description text from the parameters. Only
        // the first three entries of the list are checked. If none match, mediaTypeId stays null;
        // if several match, the last one wins. The parameter's mediaType must be non-null because
        // equals is called on it.
        List<TabMediaType> mediaTypes = tabDelegate.findMediaTypes();
        for (int i = 0; i < 3; i++) {
            if (fnoParameters.getMediaType().equals(mediaTypes.get(i).getMediaDesc())) {
                mediaTypeId = mediaTypes.get(i).getId();
            }
        }
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        // Saves with fixed status SENT, filling status REGISTERED and sender CLIENT_NI, and
        // returns the id the delegate reports.
        return delegate.saveFnoData(fnoData, statusId, fillingStatus, senderId, mediaTypeId, chargeReady);
    }

    /**
     * Field values are written into the FieldData objects of fnoModel.getFnoData(), while the
     * returned FnoData comes from FnoDataHelper.fillRegistrationData. Identity fields are set
     * before that call and all other fields after it.
     */
    public static FnoData fillFnoData(FnoModel fnoModel, FnoRegistrationParameters fnoParameters)
        throws BusinessException {
        FnoData fnoData;
        // Built once and used by every setter below; a field name that is absent from the form is
        // skipped without error.
        HashMap<String, List<FieldData>> fieldDataMap = getFieldDataMap(fnoModel.getFnoData());
        String rnn = fnoParameters.getRnn();
        String iin = fnoParameters.getIin();
        // For 328.00 only id_buyer receives the rnn. For other codes rnn is always written, but
        // iin only when non-empty, so an existing iin value is kept otherwise.
        if (FnoRegistrationHelper.FNO_328_00.equals(fnoParameters.fnoCode)) {
            setFieldData(fieldDataMap, FnoRegistrationHelper.FNO_328_BUYER, rnn);
        } else {
            setFieldData(fieldDataMap, "rnn", rnn);
            if (!StringUtil.isEmptyString(iin)) {
                setFieldData(fieldDataMap, "iin", iin);
            }
        }
        try {
            FnoDataHelper helper = new FnoDataHelper();
            fnoData = helper.fillRegistrationData(fnoModel, rnn, iin);
        } catch (BusinessException e) {
            LOGGER.debug(e.getLocalizedMessage());
            throw e;
        }

        // Dates, contract and notice fields are written before setFnoTypes and setTaxPeriod can
        // throw FnoRegistrationException. On such a failure the model's fields are already partly
        // changed.
        setDates(fieldDataMap, fnoParameters);
        setContractParameters(fieldDataMap, fnoParameters);
        setNoticeParameters(fieldDataMap, fnoParameters);
        // Declaration kinds are validated against the code and version of the returned FnoData,
        // while setTaxPeriod uses the code and version from the parameters.
        setFnoTypes(fieldDataMap, fnoData.getCode(), fnoData.getVersion(), fnoParameters);
        setTaxPeriod(fieldDataMap, fnoParameters);
        setChargeRows(fieldDataMap, fnoParameters);
        setReceptorName(fieldDataMap);

        // For form 210.00 the rate for the start date of the model's tax period is written as text
        // into mrp_sp_w.
        if (FnoRegistrationHelper.FNO_210_00.equals(fnoParameters.getFnoCode())) {
            Date startDate = FnoDataHelper.getStartDateForPeriod(fnoModel.getFnoData());
            Integer rate = guidesDelegate.getMonthlyCalculationRateForDate(startDate);
            setFieldData(fieldDataMap, "mrp_sp_w", String.valueOf(rate));
        }
        return fnoData;
    }

    /**
     * All three dates use the DD_MM_YYYY_DOTS format, as does every other date this class writes.
     */
    private static void setDates(HashMap<String, List<FieldData>> fieldDataMap, FnoRegistrationParameters fnoParameters) {
        setFieldData(fieldDataMap, "submit_date", DateUtil.formatDate(fnoParameters.getSubmitDate(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        setFieldData(fieldDataMap, "accept_date", DateUtil.formatDate(fnoParameters.getAcceptDate(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        setFieldData(fieldDataMap, "post_date", DateUtil.formatDate(fnoParameters.getPostDate(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
    }

    /**
     * A null contract flag leaves po, vne, num and date_ untouched. True writes po=true and
     * vne=false plus the number and date. False writes vne=true and po=false and leaves the number
     * and date as they were.
     */
    private static void setContractParameters(HashMap<String, List<FieldData>> fieldDataMap, FnoRegistrationParameters fnoParameters) {
        if (fnoParameters.getContract() != null) {
            if (fnoParameters.getContract()) {
                FnoRegistrationHelper.setFieldData(fieldDataMap, "po", "true");
                FnoRegistrationHelper.setFieldData(fieldDataMap, "vne", "false");
                FnoRegistrationHelper.setFieldData(fieldDataMap, "num", fnoParameters.getContractNumber());
                FnoRegistrationHelper.setFieldData(fieldDataMap, "date_",
                    DateUtil.formatDate(fnoParameters.getContractDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            } else {
                FnoRegistrationHelper.setFieldData(fieldDataMap, "vne", "true");
                FnoRegistrationHelper.setFieldData(fieldDataMap, "po", "false");
            }
        }
    }

    /**
     * Both notice values are written unconditionally, unlike the contract fields.
     */
    private static void setNoticeParameters(HashMap<String, List<FieldData>> fieldDataMap, FnoRegistrationParameters fnoParameters) {
        setFieldData(fieldDataMap, "notice_number", fnoParameters.getNoticeNumber());
        setFieldData(fieldDataMap, "notice_date", DateUtil.formatDate(fnoParameters.getNoticeDate(),
            DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
    }

    private static void setFnoTypes(HashMap<String, List<FieldData>> fieldDataMap,
                             String fnoCode, Integer fnoVersion,
                             FnoRegistrationParameters fnoParameters) throws FnoRegistrationException {
        //проверка на правильность сдвигов видов деклараций для этой версии
        FnoDataDelegate delegate = new FnoDataDelegateImpl();

        // Kinds are converted to their type ids so the delegate can check that this combination is
        // allowed for the form code and version. getFnoTypes must not be null.
        List<Long> typeIds = new ArrayList<>();
        for (DeclarationTypeEnum type : fnoParameters.getFnoTypes()) {
            typeIds.add(type.getTypeId());
        }

        if (!delegate.isDocumentKindsValid(fnoCode, fnoVersion, typeIds.toArray(new Long[typeIds.size()]))) {
            // Same code as INCORRECT_FNO_TYPE.
            throw new FnoRegistrationException("fnoType");
        }

        //сброс всех чекбоксов
        for (String fieldName : declarationTypeFieldNamesMap.values()) {
            // A null value leaves the field present with empty content, so kinds that are not
            // chosen become unchecked.
            FnoRegistrationHelper.setFieldData(fieldDataMap, fieldName, null);
        }

        //включение указанных чекбоксов
        for (DeclarationTypeEnum type : fnoParameters.getFnoTypes()) {
            String fieldName = declarationTypeFieldNamesMap.get(type);
            if (fieldName != null) {
                FnoRegistrationHelper.setFieldData(fieldDataMap, fieldName, Boolean.TRUE.toString());
            }
        }
    }

    private static void setTaxPeriod(HashMap<String, List<FieldData>> fieldDataMap,
                                     FnoRegistrationParameters fnoParameters) throws FnoRegistrationException {
        TaxPeriod taxPeriod = fnoParameters.getTaxPeriod();
        // The period is checked against the parameters' code and version; a rejected period throws
        // INCORRECT_TAX_PERIOD before any period field is written.
        if (!FnoHelper.checkTaxPeriod(fnoParameters.getFnoCode(), fnoParameters.getVersion(), taxPeriod)) {
            throw new FnoRegistrationException(INCORRECT_TAX_PERIOD);
        }

        // Only non-null parts are written, so unset parts keep their existing values. For example,
        // a period with only quarter and year set writes period_quarter and period_year and
        // nothing else.
        if (taxPeriod.getMonth() != null) {
            setFieldData(fieldDataMap, "period_month", taxPeriod.getMonth());
        }
        if (taxPeriod.getQuarter() != null) {
            setFieldData(fieldDataMap, "period_quarter", taxPeriod.getQuarter());
        }
        if (taxPeriod.getHalfYear() != null) {
            setFieldData(fieldDataMap, "period_half_year", taxPeriod.getHalfYear());
        }
        if (taxPeriod.getYear() != null) {
            setFieldData(fieldDataMap, "period_year", taxPeriod.getYear());
        }
        if (taxPeriod.getPeriodFromDate() != null) {
            setFieldData(fieldDataMap, "from_tax_period", DateUtil.formatDate(taxPeriod.getPeriodFromDate(),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        }
        if (taxPeriod.getPeriodToDate() != null) {
            setFieldData(fieldDataMap, "to_tax_period", DateUtil.formatDate(taxPeriod.getPeriodToDate(),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        }
    }

    private static void setChargeRows(HashMap<String, List<FieldData>> fieldDataMap,
                                      FnoRegistrationParameters fnoParameters) {
        // Each map key is used directly as a field name with its value; keys that do not match a
        // form field are ignored. getChargeRows must not be null.
        for (String key : fnoParameters.getChargeRows().keySet()) {
            FnoRegistrationHelper.setFieldData(fieldDataMap, key, fnoParameters.getChargeRows().get(key));
        }
    }

    private static void setReceptorName(HashMap<String, List<FieldData>> fieldDataMap) {
        //receptor name
        setFieldData(fieldDataMap, "receptor_name",
            SecurityContext.getInstance().getCurrentAccount().getFullname());
    }

    /**
     * Walks forms, then sheet groups, then sheets, and enumerates each sheet's FieldData. Fields
     * that share a name are collected into one list, so a name found on three sheets yields a list
     * of three, and one setFieldData call updates all three.
     */
    private static HashMap<String, List<FieldData>> getFieldDataMap(FnoData fnoData) {
        HashMap<String, List<FieldData>> fieldDataMap = new HashMap<>();
        for (FormData form : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : form.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    FnoEnumerationDelegateImpl enumeration = new FnoEnumerationDelegateImpl(sheet);
                    while (enumeration.hasMoreElements()) {
                        FieldData fieldData = enumeration.nextElement();
                        if (fieldDataMap.get(fieldData.getName()) == null) {
                            List<FieldData> list = new ArrayList<>();
                            list.add(fieldData);
                            fieldDataMap.put(fieldData.getName(), list);
                        } else {
                            fieldDataMap.get(fieldData.getName()).add(fieldData);
                        }
                    }
                }
            }
        }
        return fieldDataMap;
    }

    /**
     * @param fieldName  если поле не найдено, то оно
     *                   не будет дабавлено в data
     * @param fieldValue null для того, чтобы имя поля
     *                   было <fieldName/>  с пустым содержимым
     */
    private static boolean setFieldData(HashMap<String, List<FieldData>> fieldDataMap, String fieldName,
                                        String fieldValue) {
        // Returns true when at least one field of that name exists; the callers in this class do
        // not use the result.
        if (fieldDataMap.get(fieldName) != null) {
            for (FieldData fieldData : fieldDataMap.get(fieldName)) {
                fieldData.setData(fieldValue);
            }
            return true;
        }
        return false;
    }

    /**
     * Mutable holder the caller fills before registerFno. fnoTypes, chargeRows, taxPeriod and
     * mediaType are dereferenced without null checks.
     */
    public static class FnoRegistrationParameters {
        private String rnn;
        private String iin;
        private String fnoCode;
        private List<DeclarationTypeEnum> fnoTypes;
        private String mediaType;
        private Date submitDate;
        private Date acceptDate;
        private Date postDate;
        private Boolean contract;
        private String contractNumber;
        private Date contractDate;
        private String noticeNumber;
        private Date noticeDate;
        private Boolean chargeReady;
        private Map<String, String> chargeRows;
        /**
         * Used only for the tax period check; the declaration kind check takes its version from
         * the filled FnoData.
         */
        private Integer version;
        private TaxPeriod taxPeriod;

        public FnoRegistrationParameters() {

        }

        public String getRnn() {
            return rnn;
        }

        public void setRnn(String rnn) {
            this.rnn = rnn;
        }

        public String getIin() {
            return iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public String getFnoCode() {
            return fnoCode;
        }

        public void setFnoCode(String fnoCode) {
            this.fnoCode = fnoCode;
        }

        public List<DeclarationTypeEnum> getFnoTypes() {
            return fnoTypes;
        }

        public void setFnoTypes(List<DeclarationTypeEnum> fnoTypes) {
            this.fnoTypes = fnoTypes;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public Date getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(Date submitDate) {
            this.submitDate = submitDate;
        }

        public Date getAcceptDate() {
            return acceptDate;
        }

        public void setAcceptDate(Date acceptDate) {
            this.acceptDate = acceptDate;
        }

        public Date getPostDate() {
            return postDate;
        }

        public void setPostDate(Date postDate) {
            this.postDate = postDate;
        }

        public Boolean getContract() {
            return contract;
        }

        public void setContract(Boolean contract) {
            this.contract = contract;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public void setContractNumber(String contractNumber) {
            this.contractNumber = contractNumber;
        }

        public Date getContractDate() {
            return contractDate;
        }

        public void setContractDate(Date contractDate) {
            this.contractDate = contractDate;
        }

        public String getNoticeNumber() {
            return noticeNumber;
        }

        public void setNoticeNumber(String noticeNumber) {
            this.noticeNumber = noticeNumber;
        }

        public Date getNoticeDate() {
            return noticeDate;
        }

        public void setNoticeDate(Date noticeDate) {
            this.noticeDate = noticeDate;
        }

        public Boolean isChargeReady() {
            return chargeReady;
        }

        public void setChargeReady(Boolean chargeReady) {
            this.chargeReady = chargeReady;
        }

        public Map<String, String> getChargeRows() {
            return chargeRows;
        }

        public void setChargeRows(Map<String, String> chargeRows) {
            this.chargeRows = chargeRows;
        }

        public Integer getVersion() {
            return version;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public TaxPeriod getTaxPeriod() {
            return taxPeriod;
        }

        public void setTaxPeriod(TaxPeriod taxPeriod) {
            this.taxPeriod = taxPeriod;
        }
    }

    public static List<String> getFnoCodes() {
        return tabDelegate.findNonMOPDocCodes();
    }

    public static List<String> getFnoCodesWithMop() {
        return tabDelegate.findDocCodes();
    }

    /**
     * Collects the departmentCode property of every TaxOrg guide record and sorts the codes in
     * natural String order.
     */
    public static List<String> getTaxCodes() {
        List<String> taxCodes = BeanUtils.getListByFieldName(guidesDelegate.getGuideRecords(TaxOrg.class),
                "departmentCode", null);
        Collections.sort(taxCodes);
        return taxCodes;
    }

    /**
     * Maps each department code to its official name when the default locale is Kazakh, and to its
     * Russian name otherwise. A repeated code keeps the last department's name.
     */
    public static Map<String, String> getTaxCodesWithNames() {
        RegistryDelegate registryDelegate = new RegistryDelegateImpl();
        Map<String, String> taxCodesAndNames = new HashMap<>();
        List<TaxDepartment> taxDepartments = registryDelegate.findAllTaxDepartments();
        for (TaxDepartment department : taxDepartments) {
            taxCodesAndNames.put(department.getDepartmentCode(),
                    LocaleUtil.defaultLocaleIsKazakh() ? department.getDepartmentOfficalName() :
                    department.getDepartmentRusName());
        }
        return taxCodesAndNames;
    }

    /**
     * Returns only the PAPER and MAIL descriptions, in repository order; these are the strings
     * registerFno matches against when it resolves the media type id.
     */
    public static List<String> getMediaTypes() {
        TabDelegate tabDelegate = new TabDelegateImpl();
        List<TabMediaType> mediaTypes = tabDelegate.findMediaTypes();
        List<String> mediaTypesDescriptions = new ArrayList<>();
        for (TabMediaType mediaType : mediaTypes) {
            if (mediaType.getId().equals(MediaTypeEnum.PAPER.getMediaTypeId()) ||
                    mediaType.getId().equals(MediaTypeEnum.MAIL.getMediaTypeId())) {
                mediaTypesDescriptions.add(mediaType.getMediaDesc());
            }
        }
        return mediaTypesDescriptions;
    }

    public static List<TabDeclarationType> getFnoTypes() {
        return new TabDelegateImpl().findDeclarationTypes();
    }

    public static Date getTradingDay(String taxCode) {
        AdministrationDelegate delegate = new AdministrationDelegateImpl();
        return delegate.findTradingDayByTaxOrgCode(taxCode).getTradingDay();
    }

    /**
     * A null version returns an empty set without querying the delegate.
     */
    public static Set<DeclarationTypeEnum> getAcceptableSimpleKinds(String fnoCode, Integer fnoVersion) {
        FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
        if (fnoVersion != null) {
            return delegate.getAcceptableSimpleKinds(fnoCode, fnoVersion);
        } else {
            return new TreeSet<>();
        }
    }

    public static String getRegisterNumber(Long docId) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        return delegate.findRegisterNumberByDocId(docId);
    }

    public static String getFnoCodeByDocId(Long docId) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        return delegate.findFnoCodeByDocId(docId);
    }

    public static Integer getFnoVersionByDocId(Long docId) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        return delegate.findFnoVersionByDocId(docId);
    }

    /**
     * Looks up the property field names for the code and version, then resolves them to Field
     * objects inside the given FNO.
     */
    public static List<Field> findPropertyFieldsByCodeVersion(FNO fno, String code, Integer version) {
        FnoDOMDelegate delegate = new FnoDOMDelegateImpl();
        List<String> fieldNames = delegate.findPropertyFieldNamesByCodeVersion(code, version);
        return FnoHelper.findFieldsByNames(fno, fieldNames, true);
    }

    public static void initCheckerForModel(FnoModel fnoModel) {
        // Replaces any earlier validator on the model with a script-based checker built for that
        // model.
        fnoModel.setFieldValidator(new LargeCheckerByScriptWrapper(fnoModel, null));
    }
}
