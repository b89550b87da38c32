package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.LargeFnoDataHandlerForRecall;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerTypeEnum;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.business.util.io.DummyDelegatingInputStream;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.NoResultException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.hibernate.Hibernate;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class DocumentServiceImpl extends AbstractService implements DocumentService {

    private static final Logger LOGGER = Logger.getLogger(DocumentServiceImpl.class);

    /**
     * Rejects a recall by change when the requested values do not match the recalled document.
     * Each failure is a RecallException carrying its deny reason, and the method returns normally
     * when no check fails.
     */
    private void checkFnoDataForPossibleChanges(Map<FnoRecallByChangeParamsEnum, String> newValues,
            Map<String, String> convertedKeys, FnoData fnoData, Document document, Integer newVersion, TaxPeriod newTaxPeriod)
            throws RecallException {
        // A new tax period is refused only when areVersionsCompatible also fails. This applies
        // when the template rejects the period, or when newVersion is null or differs from the
        // document's version.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD) && (!getService(FnoDOMService.class)
                .checkTaxPeriod(document.getCode(), document.getDocVersion().getVersion(), newTaxPeriod)
                || newVersion == null || !newVersion.equals(document.getDocVersion().getVersion()))
                && !areVersionsCompatible(document.getCode(), document.getDocVersion().getVersion(), newVersion)) {
            throw new RecallException("Измененный период не входит "
                    + "в период действия шаблона отзываемой ФНО.\nЗаявление успешно зарегистрировано,"
                    + "\n извещение  об отказе в отзыве cформировано.", RecallDenyReasonEnum.WRONG_TAX_PERIOD);
        }
        String message = "Неверно указан реквизит органа государственных доходов.\n"
                + "Заявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.";
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.OLD_CODE_NO)) {
            String oldTaxCode = newValues.get(FnoRecallByChangeParamsEnum.OLD_CODE_NO);
            if (!document.getTaxOrg().getDepartmentCode().equals(oldTaxCode)) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
        }
        // Only the fields that getNewFieldsValues put into convertedKeys are checked. Each one
        // found on the main form must hold oldTaxCode2 in its first entry, and at least one must
        // be found. Null fnoData is refused outright.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2)) {
            if (fnoData == null) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
            String oldTaxCode2 = newValues.get(FnoRecallByChangeParamsEnum.OLD_CODE_NO_2);
            List<String> fieldsNames = Arrays.asList("rating_auth_code_1", "rating_auth_code_2", "rating_auth_code_3",
                    "rating_auth_code_struct");
            boolean hasValid = false;
            for (String fieldName : fieldsNames) {
                if (convertedKeys.containsKey(fieldName)) {
                    List<FieldData> field = FnoDataHelper.findFieldsListOnMainForm(fnoData, fieldName);
                    if (field.size() > 0) {
                        if (!oldTaxCode2.equals(field.get(0).getData())) {
                            throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
                        }
                        hasValid = true;
                    }
                }
            }
            if (!hasValid) {
                throw new RecallException(message, RecallDenyReasonEnum.WRONG_NO_CODE);
            }
        }
        // Without fnoData the contract check is skipped rather than refused.
        if (newValues.containsKey(FnoRecallByChangeParamsEnum.BY_CONTRACT) && fnoData != null) {
            List<FieldData> fieldByName = FnoDataHelper.findFieldByName(fnoData, "num");
            if (fieldByName.size() == 0) {
                throw new RecallException("Невозможно зарегистрировать ФНО с измененными реквизитами.\n"
                        + "Заявление успешно зарегистрировано,\n извещение  об отказе в отзыве cформировано.",
                        RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT);
            }
        }

    }

    /**
     * Rewrites the old document's large XML through LargeFnoDataHandlerForRecall, applying
     * convertedKeys. The result is stored BZip2-compressed as the new document's binary data,
     * using two temp files that are removed afterwards.
     */
    private void createReplacementLargeData(Document oldDocument, Document newDocument, Map<String, String> convertedKeys)
            throws BusinessException {
        String dirPath;
        try {
            ServerConfiguration configuration = (ServerConfiguration) Configurator.getConfiguration(ServerConfiguration.class);
            dirPath = configuration.getParameter(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
        } catch (Exception e) {
            // Any configuration failure falls back to the JVM temp directory.
            dirPath = System.getProperty("java.io.tmpdir");
        }
        // Names come from the old document id, so id 42 gives "42_tmp_large_data" and
        // "42_new_large_data".
        String tempLargeDataFileName = oldDocument.getId() + "_tmp_large_data";
        String newLargeDataFileName = oldDocument.getId() + "_new_large_data";

        File tempLargeDataFile = new File(dirPath, tempLargeDataFileName);
        File newLargeDataFile = new File(dirPath, newLargeDataFileName);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        InputStream newLargeDataInputStream = null;
        try {
            // Signed documents are first unloaded as unsigned content to the temp file. Otherwise
            // the stored blob is read directly as BZip2 data.
            if (isSignedDocument(oldDocument.getMediaType())) {
                unloadUnsignedContent(dirPath, tempLargeDataFileName, oldDocument.getId(), true);
                inputStream = new FileInputStream(tempLargeDataFile);
            } else {
                DocumentSimple docSimple = (DocumentSimple) getEntityManager().find(DocumentSimple.class, oldDocument.getId());
                inputStream = new BZip2CompressorInputStream(
                        new DummyDelegatingInputStream(docSimple.getBinaryData().getBinaryStream()));
            }

            XMLStreamWriter xmlWriter;
            outputStream = new BZip2CompressorOutputStream((new FileOutputStream(newLargeDataFile)));
            xmlWriter = XMLOutputFactory.newInstance().createXMLStreamWriter(outputStream, "UTF-8");

            LargeFnoDataHandlerForRecall handler = new LargeFnoDataHandlerForRecall(xmlWriter);
            handler.setConvertedKeys(convertedKeys);

            XMLReader reader = XMLReaderFactory.createXMLReader();
            // document content is not trusted: external entities are not resolved
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(inputStream));
            // Closing finishes the BZip2 stream so the file is complete before it is read back.
            // The finally block closes it again.
            outputStream.close();
            newLargeDataInputStream = new FileInputStream(newLargeDataFile);

            DocumentSimple documentSimple = (DocumentSimple) getEntityManager().find(DocumentSimple.class, newDocument.getId());
            documentSimple.setDocNatId(-1L);
            documentSimple.setChargeReady(false);
            Blob blob = Hibernate.createBlob(newLargeDataInputStream);
            documentSimple.setBinaryData(blob);
            getEntityManager().merge(documentSimple);
            // Flushed while newLargeDataInputStream is still open, because the finally block
            // closes that stream and deletes the file it reads from.
            getEntityManager().flush();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Every failure in parsing, rewriting or saving is wrapped as a BusinessException.
            throw new BusinessException("Во время отзыва большой ФНО методом изменения произошла непредвиденная ошибка",
                    e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
                if (newLargeDataInputStream != null)
                    newLargeDataInputStream.close();
                removeDocumentFiles(dirPath, tempLargeDataFileName, newLargeDataFileName);
            } catch (IOException e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    // Шаблон без даты начала или с датой начала до 01.01.2009 считается устаревшим
    private boolean isLegacyFNO(Document document) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. Milliseconds are cleared so the
        // boundary is exactly midnight in the default time zone.
        c.set(2009, 0, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (document.getDocVersion().getStartDate() == null
                || document.getDocVersion().getStartDate().before(c.getTime()) ) {
            return true;
        }
        return false;
    }

    /**
     * Translates recall parameters into form field names and values. Parameters not handled below
     * add no keys.
     */
    private HashMap<String, String> getNewFieldsValues(Document document,
            Map<FnoRecallByChangeParamsEnum, String> newValues) {
        HashMap<String, String> convertedKeys = new HashMap<String, String>();

        for (FnoRecallByChangeParamsEnum changeParamsEnum : newValues.keySet()) {
            String newValue = newValues.get(changeParamsEnum);
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CURRENCY_CODE)) {
                convertedKeys.put("currency_code", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_RESIDENT_STATUS)) {
                // Boolean.valueOf gives true only for "true" in any letter case. Any other value,
                // including null, counts as non-resident.
                Boolean isResident = Boolean.valueOf(newValue);
                if (isResident) {
                    // A resident has no foreign country or registration number, so both fields are
                    // emptied.
                    convertedKeys.put("country_num", "");
                    convertedKeys.put("taxreg_num", "");
                }

                if (isLegacyFNO(document)) {
                    convertedKeys.put("cb_n", Boolean.toString(!isResident));
                } else {
                    String formCode = document.getDocVersion().getDoc().getCode();
                    Integer formVersion = document.getDocVersion().getVersion();
                    // Older versions of these forms swap the meaning of cb_n1 and cb_n2. With a
                    // resident, 101.03 version 9 gets cb_n1 "true" and cb_n2 "false", while
                    // version 10 gets cb_n1 "false" and cb_n2 "true".
                    if (("101.03".equals(formCode) && formVersion < 10)
                            || ("101.04".equals(formCode) && formVersion < 7)
                            || ("210.00".equals(formCode) && formVersion < 17)) {
                        convertedKeys.put("cb_n2", Boolean.toString(!isResident));
                        convertedKeys.put("cb_n1", Boolean.toString(isResident));
                    } else if ("200.00".equals(formCode) && formVersion >= 27) {
                        convertedKeys.put("rezident", Boolean.toString(isResident));
                        convertedKeys.put("not_rezident", Boolean.toString(!isResident));
                    } else {
                        convertedKeys.put("cb_n2", Boolean.toString(isResident));
                        convertedKeys.put("cb_n1", Boolean.toString(!isResident));
                    }
                }
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CONTRACT_DATE)) {
                convertedKeys.put("date_", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CONTRACT_NUMBER)) {
                convertedKeys.put("num", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.RECALL_REACTIVATION_AFTER_TAX_CHECK)) {
                convertedKeys.put("dt_regular", "true");
                convertedKeys.put("dt_final", "false");
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.BY_CONTRACT)) {
                // po and vne always receive opposite values, so "true" gives po "true" and vne
                // "false".
                convertedKeys.put("po", Boolean.valueOf(newValue).toString());
                convertedKeys.put("vne", (Boolean.valueOf(!Boolean.valueOf(newValue))).toString());
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CODE_NO)) {
                convertedKeys.put("rating_auth_code", newValue);
            }
            // Branch order matters: the 200/210 special case is tested before the 210.00 version
            // 24 case.
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_CODE_NO_2)) {
                if (FnoDataHelper.specialCase200and210(document)
                        || FnoCodeEnum.FNO_200_02.equalsCode(document.getCode())
                        || FnoCodeEnum.FNO_200_03.equalsCode(document.getCode())) {
                    convertedKeys.put("rating_auth_code_2", newValue);
                } else if (FnoCodeEnum.FNO_920_00.equalsCode(document.getCode())) {
                    convertedKeys.put("rating_auth_code_1", newValue);
                }  else if ("210.00".equals(document.getCode()) 
                        && new Integer(24).equals(document.getDocVersion().getVersion())) {
                    convertedKeys.put("rating_auth_code_struct", newValue);
                } else {
                    convertedKeys.put("rating_auth_code_2", newValue);
                    convertedKeys.put("rating_auth_code_3", newValue);
                    convertedKeys.put("rating_auth_code_struct", newValue);
                }
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_MONTH)) {
                // Forms with a month quantity keep the month in month_. All others use
                // period_month.
                if (FnoDataHelper.isFnoWithMonthQuantity(document.getCode())) {
                    convertedKeys.put("month_", newValue);
                } else {
                    convertedKeys.put("period_month", newValue);
                }
            }

            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_QUARTER)) {
                convertedKeys.put("period_quarter", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_HALF_YEAR)) {
                convertedKeys.put("period_half_year", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_TAX_PERIOD_YEAR)) {
                convertedKeys.put("period_year", newValue);
            }
            if (changeParamsEnum.equals(FnoRecallByChangeParamsEnum.NEW_DECLARATION_TYPE)) {
                // All known declaration-type tags are set to "false" first, and then the parsed
                // types are set to "true". This order leaves only the chosen types set.
                for (DeclarationTypeEnum[] typeEnums : PleaUtil.DECLARATION_TYPES_FOR_RECALL.values()) {
                    for (DeclarationTypeEnum typeEnum : typeEnums) {
                        convertedKeys.put(typeEnum.getTagName(), "false");
                    }
                }

                for (DeclarationTypeEnum newDeclarationType : PleaUtil.parseDeclarationTypes(newValue)) {
                    convertedKeys.put(newDeclarationType.getTagName(), "true");
                }
            }

        }
        return convertedKeys;
    }

    /**
     * Every field on the main form that matches a key gets the value. Keys with no matching field
     * are ignored.
     */
    private void setFieldsValuesToFnoData(FnoData fnoData, Map<String, String> convertedKeys) {
        for (String key : convertedKeys.keySet()) {
            for (FieldData fieldData : FnoDataHelper.findFieldsListOnMainForm(fnoData, key)) {
                fieldData.setData(convertedKeys.get(key));
            }
        }
    }

    public void updateDocument(Document doc) {
        getService(LogService.class).logMsg(doc, "updateDocument");
        getEntityManager().merge(doc);
    }

    public Recall saveRecall(Recall recall) {
        LOGGER.debug("Save recall...");
        // KNP servers save recalls without the create-permission check.
        if (!ServerTypeEnum.KNP.equals(getServerType())) {
            assertPermission(FunctionCodeEnum.R_RECALL_CREATE);
        }
        getEntityManager().persist(recall);
        LOGGER.debug("Save recall... OK");
        return recall;
    }

    /**
     * Проверяет, находит ли запрос isDocumentChargeValid документ в статусе обработки.
     *
     * @param docId Идентификатор документа
     * @return true - если запрос вернул результат, false - в противном случае
     */
    public boolean isDocumentChargeValid(Long docId) {
        boolean isValid;
        try {
            // If more than one row matches, getSingleResult throws NonUniqueResultException, which
            // is not caught here.
            getEntityManager().createNamedQuery("isDocumentChargeValid")
                    .setParameter("docId", docId)
                    .setParameter("statusProcessing", DocStatusEnum.PROCESSING.getStatusId())
                    .getSingleResult();
            isValid = true;
        } catch (NoResultException e) {
            isValid = false;
        }
        return isValid;
    }

}
