package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.xmlparser.ParserType;
import com.epam.sono.business.common.xmlparser.XMLParser;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoCheckService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.fno.handler.Fno531BusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDereg300FnoBusinessHandler;
import com.epam.sono.business.server.api.fno.handler.VatDeregLackExceedingFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of DocumentService.
 */
public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Returns true if date is null or later than <tt>n</tt> years before now.
     *
     * @param date
     *            date.
     * @param n
     *            Number of years.
     * @return check result.
     */
    public boolean lessThenNYearsAgo(Date date, int n) {
        // A null date counts as recent, so callers treat a missing date as inside the window.
        if (date == null) {
            return true;
        }
        Calendar nYearsAgo = Calendar.getInstance();
        nYearsAgo.setTime(new Date());
        // Moves the current moment back n whole years; a negative n moves it forward instead.
        nYearsAgo.add(Calendar.YEAR, -1 * n);
        Calendar moment = Calendar.getInstance();
        moment.setTime(date);
        // The comparison is strict, so a date exactly n years ago to the millisecond returns
        // false.
        return nYearsAgo.before(moment);
    }

    /**
     * Returns true if Document was added to audit journal.
     *
     * @param doc
     *            document.
     * @return check result.
     */
    public boolean isInAuditJournal(Document doc) {
        // Any BusinessException thrown by the audit check is read as "already in the audit
        // journal"; a normal return means it is not.
        try {
            getService(FnoCheckService.class).checkAuditForRecall(doc.getId());
        } catch (BusinessException e) {
            return true;
        }
        return false;
    }

    /**
     * Builds a replacement for a recalled document. When the old document has XML data, the
     * replacement is saved through the FNO data service. Without XML data, the entity fields are
     * copied and patched directly. Any document already created is removed if a BusinessException
     * escapes.
     */
    public Document createRecalledDocReplacement(Document oldDocument,
            Map<FnoRecallByChangeParamsEnum, String> newValues, boolean isCheck, Recall recall)
            throws BusinessException {
        Document document = null;
        FnoDataService fnoDataService = getService(FnoDataService.class);
        Map<String, String> convertedKeys = getNewFieldsValues(oldDocument, newValues);
        // For FNOs that carry a month quantity and have no recall application, a one-digit month
        // is padded, so "3" becomes "03".
        if (recall.getRecallApplication() == null && FnoDataHelper.isFnoWithMonthQuantity(recall.getFnoCode())) {
            String month = convertedKeys.get("month_");
            if (!StringUtil.isEmptyStringTrim(month) && month.length() < 2) {
                month = "0" + month;
                convertedKeys.remove("month_");
                convertedKeys.put("month_", month);
            }
        }

        Set<TabDeclarationType> newDeclarationSubTypes = new HashSet<TabDeclarationType>();
        TabDeclarationType newDeclarationType = null;
        // The order matters: the first type flagged "true" becomes the new main type, and every
        // flagged type goes into the sub-type set.
        for (DeclarationTypeEnum type : Arrays.asList(DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.REGULAR,
                DeclarationTypeEnum.LIQUIDATION)) {
            // если нужно поменять тип декларации, то новый список хранит правильное значение
            if ("true".equalsIgnoreCase(convertedKeys.get(type.getTagName()))) {
                TabDeclarationType tabDeclarationType = getEntityManager().getReference(TabDeclarationType.class,
                        type.getTypeId());
                if (newDeclarationType == null) {
                    newDeclarationType = tabDeclarationType;
                }
                newDeclarationSubTypes.add(tabDeclarationType);
            }
        }

        String oldDocData = oldDocument.getDocData();
        try {
            Integer newVersion = null;
            TaxPeriod newTaxPeriod = null;
            // A version and tax period are worked out only when a new tax period was requested;
            // otherwise both stay null and the old version is kept.
            if (newValues.containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD)) {
                newTaxPeriod = getNewTaxPeriodByRecallParams(newValues, oldDocument.getCode());
                DateInterval taxPeriodInterval = TaxPeriodUtil.getInterval(newTaxPeriod);
                newVersion = getService(FnoDOMService.class).findVersionByTaxPeriodNoClear(oldDocument.getCode(),
                        taxPeriodInterval.getStartDate(), taxPeriodInterval.getEndDate());
            }
            if (oldDocData != null) {
                FnoData fnoData = fnoDataService.getParsedDocument(null, oldDocData);
                checkFnoDataForPossibleChanges(newValues, convertedKeys, fnoData, oldDocument, newVersion, newTaxPeriod);
                setFieldsValuesToFnoData(fnoData, convertedKeys);
                // Clears the link to the old document so that saving produces a new document
                // instead of overwriting the recalled one.
                fnoData.setDocument(null);
                fnoData.setDocumentId(null);
                if (newVersion != null) {
                    fnoData.setVersion(newVersion);
                }
                XMLParser parser = XMLParser.getInstance(ParserType.SONO_DATA);
                byte[] data = parser.marshal(fnoData).toByteArray();

                DocumentRegTypeDto docRegType = new DocumentRegTypeDto(DocStatusEnum.SENT.getStatusId(),
                        MediaTypeEnum.PAPER.getMediaTypeId(), oldDocument.getSenderType().getId(),
                        oldDocument.isChargeReady(), DocFillingStatusEnum.FULLY);
                document = fnoDataService.saveDocument(fnoData, data, docRegType, CheckFnoActionTypeEnum.RECALL);
                // The sub-types derived by the save must match the requested ones exactly. A
                // mismatch throws after the save, so the catch below removes the new document.
                if (newDeclarationSubTypes.size() > 0 && !document.getDeclarationSubTypes().equals(newDeclarationSubTypes)) {
                    throw new SaveDocumentException("Неверно указан вид декларации");
                }
                // Flushes before the identifying fields are copied over from the old document.
                this.getEntityManager().flush();
                document.setRegisterNumber(oldDocument.getRegisterNumber());
                document.setAcceptDate(oldDocument.getAcceptDate());
                document.setSubmitDate(oldDocument.getSubmitDate());
                document.setCreateDate(oldDocument.getCreateDate());
            } else {
                document = newDocumentByCopyingBaseParams(oldDocument);
                if (newVersion != null) {
                    document.setDocVersion(getService(TabService.class).findDocVersionByCodeAndVersion(
                            oldDocument.getCode(), newVersion));
                }
                copyDocumentCollections(oldDocument, document);

                document.setMediaType(getEntityManager().getReference(TabMediaType.class,
                        MediaTypeEnum.PAPER.getMediaTypeId()));
                updateDocumentStatus(document,
                        getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.SENT.getStatusId()));
                document.setFillingStatus(DocFillingStatusEnum.FULLY);
                checkFnoDataForPossibleChanges(newValues, convertedKeys, null, oldDocument, newVersion, newTaxPeriod);
                if (newDeclarationSubTypes.size() > 0) {
                    document.setDeclarationSubTypes(newDeclarationSubTypes);
                }
                // Only the first matching branch is applied. A change of declaration type
                // therefore skips the tax org, period and contract updates, even when those keys
                // are present.
                if (newDeclarationType != null && !newDeclarationType.getId().equals(document.getDeclarationType().getId())) {
                    document.setDeclarationType(newDeclarationType);
                } else if (convertedKeys.containsKey("rating_auth_code")) {
                    document.setTaxOrg(getService(GuidesService.class).getTaxOrgByCodeNK(
                            convertedKeys.get("rating_auth_code")));
                } else if (convertedKeys.containsKey("period_year")) {
                    document.setDocPeriod(getService(TabService.class).findPeriodByMonthOrQuarterOrHalfYear(
                            convertedKeys.get("period_month"), convertedKeys.get("period_quarter"),
                            convertedKeys.get("period_half_year")));
                    // Integer.valueOf throws NumberFormatException on a non-numeric year.
                    document.setReportYear(Integer.valueOf(convertedKeys.get("period_year")));
                } else {
                    if (convertedKeys.containsKey("num") || convertedKeys.containsKey("date_")) {
                        String contractNumber = convertedKeys.get("num");
                        if (contractNumber != null) {
                            document.setContractNumberStr(contractNumber);
                            changeDocumentProp(contractNumber, document, "num");
                        }

                        String dateValue = convertedKeys.get("date_");
                        if (dateValue != null) {
                            Date contractDate = DateUtil.parseDate(dateValue, DateUtil.DateFormatEnum.DD_MM_YY_DOTS);
                            document.setContractDate(contractDate);
                            changeDocumentProp(dateValue, document, "date_");
                        }
                    }
                }

                // The additional number is looked up before persist, while the new document is not
                // yet stored.
                document.setDocAddNumber(getService(DocumentRelationService.class).findNextAddNumber(document));
                this.getEntityManager().persist(document);
                this.getEntityManager().flush();

                getService(LogService.class).logMsg(document, "LiteDocServiceImpl.createRecalledDocReplacement");
            }

            // In check mode no FnoError note is written and no large data is copied.
            if (!isCheck) {
                FnoError comment = new FnoError();
                comment.setDocumentId(document.getId());
                comment.setField("unknown");
                // Uses the parent's register number when the recall targets a different document
                // than the one replaced and a parent exists.
                String oldRegNumber = (!recall.getDocument().getId().equals(oldDocument.getId()))
                        && oldDocument.getParentDocument() != null ? oldDocument.getParentDocument().getRegisterNumber()
                        : oldDocument.getRegisterNumber();
                // Uses the application's register number when there is a recall application,
                // otherwise the recall id.
                String recallId = (recall.getRecallApplication() != null) ? recall.getRecallApplication().getRegisterNumber() : recall
                        .getId().toString();
                comment.setMessage(String.format("Данная ФНО создана на основании отзыва методом изменения ФНО %s, номер заявления на отзыв %s",
                        oldRegNumber, recallId));
                saveFnoError(comment);
            }

            String docCode = document.getDocVersion().getDoc().getCode();
            Integer docVersion = document.getDocVersion().getVersion();
            List<String> largeFormNames = getService(FnoDOMService.class).findFormNamesByCodeAndVersion(docCode, docVersion,
                    true);
            // Large handling needs at least one large form and a sender other than CABINET_NP.
            boolean isLargeDoc = largeFormNames.size() > 0
                    && !SenderTypeEnum.CABINET_NP.getSenderId().equals(document.getSenderType().getId());

            if (isLargeDoc) {
                if (!isCheck) {
                    createReplacementLargeData(oldDocument, document, convertedKeys);
                }
                fnoDataService.acceptDocument(document, null, false, CheckFnoActionTypeEnum.RECALL);
            } else {
                fnoDataService.acceptDocument(document, CheckFnoActionTypeEnum.RECALL);
            }


            // The VAT 300 and 531 handlers run only outside check mode. The turnover handler below
            // also runs in check mode.
            if (FnoCodeEnum.VAT_DECLARATION_300.getCode().equals(docCode) && !isCheck) {
                DocumentLight documentLight = getEntityManager().find(DocumentLight.class, document.getId());
                getService(VatDereg300FnoBusinessHandler.class).processFno(documentLight);
            }
            if (FnoCodeEnum.NDS_TURNOVER_FNOS.contains(FnoCodeEnum.getFnoCodeType(docCode))) {
                FnoData fnoData = fnoDataService.findFnoDataByDocId(document.getId());
                getService(VatDeregLackExceedingFnoBusinessHandler.class).processFno(fnoData);
            }

            if (FnoCodeEnum.FNO_531_00.getCode().equals(docCode) && !isCheck) {
                getService(Fno531BusinessHandler.class).processFno(document);
            }

            return document;
        } catch (RecallException e) {
            LOGGER.error(e.getMessage(), e);
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        } catch (SaveDocumentException e) {
            LOGGER.error("Could not recreate recaled document. Nested exception is {}", e.getMessage());
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        } catch (BusinessException e) {
            LOGGER.error("Document fails to be created. Nested exception is {}", e.getMessage());
            if (document != null) {
                this.getEntityManager().remove(document);
            }
            throw e;
        }
    }

    // "код фно" + разделитель + версия фно -> новая версия
    private static String DELIM = "/";
    /**
     * Key format is the FNO code, then "/", then a version; the value is the version that directly
     * follows it. For example, FNO_100_00's code + "/24" maps to 25.
     */
    private static Map<String, Integer> FNO_COMPATIBILITY_MAP = new HashMap<String, Integer>();
    static {
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_100_00.getCode()+DELIM+24, 25);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_01.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_02.getCode()+DELIM+13, 14);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_03.getCode()+DELIM+21, 22);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_101_04.getCode()+DELIM+18, 19);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_110_00.getCode()+DELIM+29, 30);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_150_00.getCode()+DELIM+12, 13);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_200_00.getCode()+DELIM+24, 25);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_210_00.getCode()+DELIM+27, 28);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_210_02.getCode()+DELIM+4, 5);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.VAT_DECLARATION_300.getCode()+DELIM+20, 21);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_400_00.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_421_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_510_00.getCode()+DELIM+18, 19);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_810_00.getCode()+DELIM+22, 23);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_870_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_910_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_130_00.getCode()+DELIM+13, 14);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_220_00.getCode()+DELIM+29, 30);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_230_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_240_00.getCode()+DELIM+11, 12);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_500_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_540_00.getCode()+DELIM+16, 17);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_560_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_570_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_590_00.getCode()+DELIM+12, 13);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_641_00.getCode()+DELIM+11, 12);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_710_00.getCode()+DELIM+19, 20);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_851_00.getCode()+DELIM+17, 18);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_860_00.getCode()+DELIM+15, 16);
        FNO_COMPATIBILITY_MAP.put(FnoCodeEnum.FNO_920_00.getCode()+DELIM+32, 33);
    }

    /**
     * Symmetric: true if either version is mapped to the other. The check goes one step only, so
     * 24 and 26 are not compatible. Equal versions, or any null, give false.
     */
    private static boolean areVersionsCompatible(String code, Integer version1, Integer version2) {
        return version1 != null && version2 != null &&
                (version1.equals(FNO_COMPATIBILITY_MAP.get(code+DELIM+version2)) ||
                        version2.equals(FNO_COMPATIBILITY_MAP.get(code+ DELIM+version1)));
    }

    private static TaxPeriod getNewTaxPeriodByRecallParams(Map<FnoRecallByChangeParamsEnum, String> newValues, String code) {
        // Month-quantity FNOs never take a month into the tax period, because the empty string
        // becomes null below.
        String newMonth = FnoDataHelper.isFnoWithMonthQuantity(code) ? "" : newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH);
        String newQuarter = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER);
        String newHalfYear = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR);
        String newYear = newValues.get(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR);

        TaxPeriod taxPeriod = new TaxPeriod();
        // Blank or empty values are stored as null, so only the filled parts define the period.
        taxPeriod.setYear(StringUtil.isEmptyStringTrim(newYear) ? null : newYear);
        taxPeriod.setMonth(StringUtil.isEmptyStringTrim(newMonth) ? null : newMonth);
        taxPeriod.setQuarter(StringUtil.isEmptyStringTrim(newQuarter) ? null : newQuarter);
        taxPeriod.setHalfYear(StringUtil.isEmptyStringTrim(newHalfYear) ? null : newHalfYear);

        return taxPeriod;
    }

}
