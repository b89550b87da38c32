package com.epam.sono.business.server.api;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.entity.avgprice.RowNameDataDto;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeReplyCount;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.fnodata.charge.StatusDefinable;
import com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto;
import com.epam.sono.business.entity.fnodata.dto.DocumentFieldDataDto;
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.fnodata.dto.FieldDataDto;
import com.epam.sono.business.entity.fnodata.dto.FieldSheetDataDto;
import com.epam.sono.business.entity.fnodata.dto.RowFieldDataDto;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The three findValueForField overloads are chosen at compile time by argument count and by the
 * static type of the first argument (Long id or Document). The runtime object does not matter.
 */
public interface HelpService extends Service {

    /**
     * JUST FOR SIMPLE FIELDS AND DATA FIELDS - NO NODE
     * Make a simple request to the database for the SINGLE field value in ONE document
     * for example "get value from the field 100.01~01"
     *
     * @param documentId
     * @param fieldName
     * @return List<FieldData> list of one item result
     */
    List<FieldDataDto> findValueForField(Long documentId, String fieldName);

    /**
     * JUST FOR ROWSET FIELDS - ROW AND CELL
     * Make a simple request to the database for the SINGLE field value in ONE document
     * for example "get value from the field 100.01107" - here 107 is row id
     *
     * @param documentId
     * @param fieldName
     * @param rowId
     * @return List<FieldData> list of one item result
     */
    List<FieldDataDto> findValueForField(Long documentId, String fieldName, Long rowId);

    /**
     * Make operation "sum" for the ALL values from ALL rows in the ONE field on the ONE page in the ONE TaxDoc (tax form)
     * for example "get sum from the field 440.04"
     *
     * @param documentId
     * @param pageName
     * @param fieldName
     * @return String sum of the values
     */
    String pageSum(Long documentId, String pageName, String fieldName);

    /**
     * Prevision, it is NOT a max function, as it seems,
     * but gets the max date of the last status change of all invoices of the page.
     *
     * The difference is as follows:
     * for example we have 3 rows:
     * status_row1 inc_change_date_row1
     * new         <null>
     * received    01.01.2001
     * confirmed   02.03.2001
     *
     * then the result = 02.03.2001
     *
     * @param documentId
     * @param chapterName
     * @param fieldName
     * @param year
     * @return max date
     */
    Date pageMaxDate851(Long documentId, String chapterName, String fieldName, int year);

    /**
     * Determines the maximum DATE - but VERY specifically - NOT the current one, but the maximum one, - the largest one
     *
     * @param documentId
     * @param pageName
     * @param fieldName
     * @return
     */
    Date pageMaxDate(Long documentId, String pageName, String fieldName);

    /**
     * Finds the values of several fields of one document in a single call.
     *
     * <button pageName='Раздел 2' fieldName='250.00' method = 'findFieldValue'
     *  listener='onServerCallbackClient'>включить</button>
     *
     * @param documentId
     * @param fieldNames
     * @return
     */
    List<FieldData> findFieldsValues(Long documentId, String... fieldNames);

    /**
     * With no field names, a varargs call passes an empty array, not null. The same holds for the
     * other String... methods here.
     */
    List<RowFieldDataDto> findNonNullRowFieldsValues(Long documentId, String... fieldNames);

    /**
     * Each result carries its document, so one call can cover many documentIds; an empty list
     * gives nothing to match.
     */
    List<DocumentFieldDataDto> findNonNullFieldValues(List<Long> documentIds, String... fieldNames);

    /**
     * pageNumber is a primitive int and cannot be null; the page size is not part of this signature.
     */
    ListModel<DocumentFormDataDto> findDocumentsBy024Fno(RevenueJournalFilterParams filterParams, int pageNumber);

    /**
     * Calculates sum( valueField) filtered by keyValue in keyField by BIN documentId
     *
     * @param documentId - BIN (ИИН/БИН)
     * @param keyField   - Name of the field you want to filter by
     * @param valueField
     * @param keyValue   - Value of the filtering field
     * @param formDataId
     * @return the sum
     */
    String pageSumByKeyValue(Long documentId, String keyField, String valueField, String keyValue, Long formDataId);

    /**
     * Calculates sum([keyRows] + [valueField]) filtered by the value of keyValueField in keyField by BIN documentId
     * the new sum is stored in valueField that already exists on the page
     * special
     *
     * @param documentId - BIN (ИИН/БИН)
     * @param keyField   - Name of the field you want to filter by
     * @param valueField
     * @param keyValueField - Field whose value is the filter value
     * @param formDataId
     * @return the sum
     */
    String pageSumByKeyValueField(Long documentId, String keyField, String valueField, String keyValueField, Long formDataId);

    /**
     * Calculates sum([keyRows] + valueField) filtered by the value of keyValueField in keyField by BIN documentId
     * the new sum is stored in valueField that already exists on the page
     * special
     *
     * @param documentId - BIN (ИИН/БИН)
     * @param keyField   - Name of the field you want to filter by
     * @param valueField
     * @param keyValueField - Field whose value is the filter value
     * @param formDataId
     * @return the sum
     */
    String pageSumRowByKeyValueField(Long documentId, String keyField, String valueField, String keyValueField, Long formDataId);

    /**
     * Calculates sum( valueField) in the row where keyField holds keyValue
     *
     * @param documentId
     * @param keyField
     * @param valueField
     * @param keyValue
     * @param formDataId
     * @return already scalar cast to String obviously for the issues of translation between languages -
     *     for example, if it is about numeric field it could simply be returns a scalar and it can sometimes come in handy
     */
    String pageSumRowByKeyValue(Long documentId, String keyField, String valueField, String keyValue, Long formDataId);

    /**
     * This overload takes two key names where the one above takes one. The two are told apart only
     * by argument count, so a wrong arity silently selects the other variant.
     */
    String pageSumRowByKeyValue(Long documentId, String keySheet, String keyField, String valueField, String keyValue, Long formDataId);

    /**
     * Unlike the sum methods, groupByFieldName is a String, and each matching row is returned instead of
     * being reduced to one value.
     */
    List<RowNameDataDto> getRowFieldsByKeyValue(Long documentId, String keyField, String valueField, String keyValue, String groupByFieldName);

    /**
     * Search for the values of all fields on all pages in different dto
     *
     * @param documentId - id of FNO
     * @param fieldPaths - set of field paths
     * @return
     */
    Map<FieldNamePath, FieldSheetDataDto> findValuesForFields(Long documentId, Set<FieldNamePath> fieldPaths);

    /**
     * Search for the values of all fields on all pages in different dto
     *
     * @param documentId  - id of FNO
     * @param fieldPaths  - set of field paths
     * @param formVersion formId
     * @param formDataId
     * @return
     */
    Map<FieldNamePath, FieldSheetDataDto> findValuesForFieldsOnForm(Long documentId, Long formVersion, Set<FieldNamePath> fieldPaths, Long formDataId);

    /**
     * Keys are FieldNamePath, so FieldNamePath's equals and hashCode decide whether a path looked
     * up later finds its entry.
     */
    Map<FieldNamePath, FieldASTDto> findFieldTypesByFieldsNamePath(Long registrId, Set<FieldNamePath> registrFields);

    /**
     * Each result key is itself a Map of group field to value. Map equality compares contents, so
     * a key map changed after insertion can no longer be found. Values are boxed Double.
     */
    Map<Map<FieldNamePath, Object>, Double> calculateAggregateFunction(Set<FieldNamePath> groupFieldsNamePath, FieldNamePath valueFieldNamePath, Long documentId, Long registrId);

    /**
     * This has the same key and value shape as calculateAggregateFunction but is keyed by formId
     * instead of registrId.
     */
    Map<Map<FieldNamePath, Object>, Double> calculateAggregateFunctionForLargeForm(Set<FieldNamePath> groupFieldsNamePath, FieldNamePath valueFieldNamePath, Long documentId, Long formId);

    List<String> findMineralCodesByKbk(Long documentId, Long formDataId, String mineralCodeField, String kbkSheetName, String kbkField, String kbkValue);

    List<ChargeReplyCount> findReplyCountForRegistry(Long registrId);

    List<ChargeReplyCount> findFilledReplyCounts();

    void rechargeOnFinalStorno(Long documentId);

    void setDocumentStatusByChargeDocs(List<ChargeDocumentLight> chargeDocsLights);

    /**
     * Method deletes all chMotiv for specified ChargeReplyCounts
     * @param documentId
     */
    int deleteFilledReplies(Long documentId);

    void setDocumentStatusByReplyCount();

    /**
     * The boxed Long return allows null by type.
     */
    Long getFormatVersion(Long documentId);

    void sendedChargeDocCount(Registry registr);

    /**
     * Gives one TabDocStatus for the whole list; how an empty list is handled is up to the
     * implementation.
     */
    TabDocStatus defineStatus(List<StatusDefinable> statusDefinables);

    Registry findRegistrTypeForSendingDocument(Long regId);

    /**
     * In depth search for the single field value in the list of existing DocumentsLight {@link DocumentLight}
     * Run without form filter.
     * A single list item has a full pack of forms taken from the same table where
     * the document is met and some more (some zones to be removed).
     *
     * @param documentId
     * @param pageName
     * @param fieldName
     * @return String value
     */
    List<FieldDataDto> findValueForField(Document documentId, String pageName, String fieldName);

    /**
     * In depth search for the single field value in the list of existing DocumentsLight
     * Run with given form filter. So query works much faster: only one required form is taken here.
     *
     * @param documentId
     * @param pageName
     * @param fieldName
     * @param rowId
     * @return String value
     */
    List<FieldDataDto> findValueForFieldByFormId(Document documentId, String pageName, String fieldName, Long versionId, Long rowId);

    /**
     * Same thing here, the search also takes place in all forms of the single root document.
     * Only those not null once are taken.
     *
     * @param docId
     * @return
     */
    List<FieldDataDto> findFieldsWithNotNullValue(Document docId, String... fieldNames);

    /**
     * This is the Document-based counterpart of findFieldsValues(Long, String...). It returns
     * FieldDataDto instead of FieldData, so switching the first argument's type also changes the
     * element type.
     */
    List<FieldDataDto> findFieldsValues(Document document, String... fieldNames);

    /**
     * The result is fnodom Field definitions for the page, not the stored FieldData values.
     */
    List<Field> getFnoFields(Document document, String pageName);

    /**
     * Validation-1 script is allowed to run on this sheet/rowset?
     *
     * @param documentId document
     * @param pageName   page name
     * @param fieldName  field name in pagesum script
     * @return if it can be run, then true, else false
     * @throws WrongChargeScriptException when check cant be complete
     */
    boolean isPagesumOnRowset(Long documentId, String pageName, String fieldName) throws WrongChargeScriptException;

    List<String> getExtSystemUin();
}
