package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.entity.avgprice.RowNameDataDto;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocumentLight;
import com.epam.sono.business.entity.fnodata.charge.ChargeReplyCount;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.fnodata.charge.StatusDefinable;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto;
import com.epam.sono.business.entity.fnodata.dto.DocumentFieldDataDto;
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.fnodata.dto.FieldDataDto;
import com.epam.sono.business.entity.fnodata.dto.FieldSheetDataDto;
import com.epam.sono.business.entity.fnodata.dto.RowFieldDataDto;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.charge.ChargeRegistryBuilderService;
import com.epam.sono.business.server.api.charge.ChargeRegulationService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.impl.list.DifferentPagesFNPLCreator;
import com.epam.sono.business.server.impl.list.DifferentPagesQueryPartsBuilder;
import com.epam.sono.business.server.impl.list.FieldNamePathListCreator;
import com.epam.sono.business.server.impl.list.OneSheetDataFNLPCreator;
import com.epam.sono.business.server.impl.list.QueryPartsBuilder;
import com.epam.sono.business.server.impl.list.SinglePageQueryPartsBuilder;
import com.epam.sono.business.server.util.PrepayAnalysisUtil;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.business.util.exception.QueryOverloadException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.persistence.Query;

/**
 * Every query goes through getEntityManager() and every other service is looked up with
 * getService() at the point of use, so the class keeps no per-instance state; its only shared
 * state is the static priority table and status set filled in the static block below.
 */
public class HelpServiceImpl extends AbstractPersistingService implements HelpService {

    private static final Logger
            LOG = Logger.getLogger(HelpServiceImpl.class);

    /**
     * Property names on the form-definition entities (field.fieldName, sheet.pageName), used when
     * findFieldTypesByFieldsNamePath builds its conditions with buildFieldConditions.
     */
    private static final String FIELDNAME = "fieldName";
    private static final String PAGEDNAME = "pageName";

    /**
     * Property names on the filled-in data entities, where both the field and the sheet call their
     * name property "name"; used by findValuesForFields and findValuesForFieldsOnForm.
     */
    private static final String FIELDDATANAME = "name";
    private static final String PAGEDATANAME = "name";

    private static final List SKIP_STATUSES =
            Arrays.asList(DocStatusEnum.RECALLED.getStatusId(), DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId());

    /**
     * Matches the literal marker "{78}" anywhere in a status note; needToDeleteChargeWaitRecords
     * tests it on the raw note, before formStatusNote strips such markers.
     */
    private static final Pattern ERROR_CODE_CANNOT_RECALL = Pattern.compile("\\{78\\}");

    @Override
    public List<FieldDataDto> findValueForField(Long docId, String fieldName) {

        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataByFieldName");
        query.setParameter("name", fieldName);
        query.setParameter("docId", docId);
        return query.getResultList();
    }

    @Override
    public List<FieldDataDto> findValueForField(Long docId, String fieldName, Long formDataId) {

        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataByFieldNameAndDocIdAndFormDataId");
        query.setParameter("name", fieldName);
        query.setParameter("docId", docId);
        query.setParameter("formDataId", formDataId);
        return query.getResultList();
    }

    @Override
    public String pageSum(Long docID, String pageName, String valueFieldName) {
        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataBySheetAndFieldName");
        query.setParameter("docId", docID);
        query.setParameter("sheetName", pageName);
        query.setParameter("name", valueFieldName);
        BigDecimal sum = (BigDecimal) query.getSingleResult();
        return sum == null ? "0" : sum.toString();
    }

    /**
     * Finds the latest date among the field values in dd.mm.yy format.
     */
    @Override
    public Date pageMaxDate(Long docID, String pageName, String valueFieldName) {
        try {
            Query query = getEntityManager().createNamedQuery("FieldData.selectFieldMaxDateBySheetAndFieldName");
            query.setParameter("docId", docID);
            query.setParameter("sheetName", pageName);
            query.setParameter("name", valueFieldName);

            List<FieldData> list = query.getResultList();
            Date maxDate = null;
            for (FieldData field : list) {
                // Null rows and blank values are skipped before parsing, so an empty cell never
                // counts as a date.
                if (field != null && !StringUtil.isEmptyStringTrim(field.getData())) {
                    try {
                        // A value that does not parse is printed and skipped; the loop goes on, so
                        // one bad cell cannot hide the valid dates of the other rows.
                        Date date = DateUtil.parseDate(field.getData(), DateUtil.DateFormatEnum.DD_MM_YY_DOTS);
                        // Each parsed date is combined with the running result, which starts as
                        // null before the first valid date.
                        maxDate = com.epam.sono.business.util.DateUtil.getMoreDate(maxDate, date);
                    } catch (Exception e) {
                        System.out.println(field.getId() + " not Date");
                    }
                }
            }
            return maxDate;
        } catch (Exception e) {
            System.out.println(e.getMessage() + " pageMaxDate docId = " + docID);
            return null;
        }
    }

    /**
     * Finds the latest date of the given year among the field values in dd.mm.yy format,
     * skipping dates that fall in the first month of a quarter.
     */
    public Date pageMaxDate851(Long docID, String pageName, String valueFieldName, int year) {
        try {
            Query query = getEntityManager().createNamedQuery("FieldData.selectFieldMaxDateBySheetAndFieldName");
            query.setParameter("docId", docID);
            query.setParameter("sheetName", pageName);
            query.setParameter("name", valueFieldName);

            List<FieldData> list = query.getResultList();
            Date maxDate = null;
            for (FieldData field : list) {
                if (field != null && !StringUtil.isEmptyStringTrim(field.getData())) {
                    try {
                        // Unlike pageMaxDate, parsing goes through parseDateNew, so both methods
                        // may accept different text for the same format.
                        Date date = DateUtil.parseDateNew(field.getData(), DateUtil.DateFormatEnum.DD_MM_YY_DOTS);
                        int month = DateUtil.getMonth(date);
                        // Dates from any other year are dropped before the month check.
                        if (year == DateUtil.getYear(date)) {
                            // Month values 1, 4, 7 and 10 are never taken into the maximum; a date
                            // in month 4 of the requested year is skipped while one in month 5 is
                            // kept.
                            if (1 != month && 4 != month && 7 != month && 10 != month) {
                                maxDate = com.epam.sono.business.util.DateUtil.getMoreDate(maxDate, date);
                            }
                        }
                    } catch (Exception e) {
                        System.out.println(field.getId() + " not Date");
                    }
                }
            }
            return maxDate;
        } catch (Exception e) {
            System.out.println(e.getMessage() + " pageMaxDate docId = " + docID);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FieldData> findFieldsValues(Long docId, String... fieldNames) {
        // buildInQuery leaves the :id and :fieldNames parameters in the text; both are bound here,
        // with the varargs array passed as a list for the IN clause.
        StringBuilder queryString = buildInQuery(fieldNames);
        Query query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("id", docId);
        query.setParameter("fieldNames", Arrays.asList(fieldNames));
        return query.getResultList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<RowFieldDataDto> findNonNullRowFieldsValues(Long docId, String... fieldNames) {
        // The fourth constructor argument packs the sheet group number and the row number into one
        // value: row 3 of sheet group 2 gives 3 + 10 * 2 = 23. Fields with null data are filtered
        // out by the query itself.
        Query query = getEntityManager().createQuery("SELECT NEW " +
                "com.epam.sono.business.entity.fnodata.dto.RowFieldDataDto" +
                "(field.id, field.name, field.data, row.number + 10 * sgd.number) " +
                "FROM FieldData field " +
                "INNER JOIN field.parentRowData row " +
                "INNER JOIN field.parentSheetData sd " +
                "INNER JOIN sd.parentSheetGroupData sgd " +
                "WHERE field.name IN (:fieldNames) and sgd.parentFormData.parentFnoData.document.id = :docId and field.data is not null");
        query.setParameter("fieldNames", Arrays.asList(fieldNames));
        query.setParameter("docId", docId);
        return query.getResultList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DocumentFieldDataDto> findNonNullFieldValues(List<Long> docIds, String... fieldNames) {
        // An empty document list or no field names returns an empty list without querying, so the
        // query never receives an empty IN collection.
        if (docIds.isEmpty() || fieldNames == null || fieldNames.length == 0) {
            return Collections.emptyList();
        } else {
            // The join chain runs from the field up through sheet, sheet group, form and FNO data
            // to the document, so each result row carries the id of the document it belongs to.
            Query query = getEntityManager().createQuery("SELECT NEW " +
                    "com.epam.sono.business.entity.fnodata.dto.DocumentFieldDataDto" +
                    "(doc.id, field.id, field.name, field.data) " +
                    "FROM FieldData field " +
                    "INNER JOIN field.parentSheetData sd " +
                    "INNER JOIN sd.parentSheetGroupData sgd " +
                    "INNER JOIN sgd.parentFormData form " +
                    "INNER JOIN form.parentFnoData fno " +
                    "INNER JOIN fno.document doc " +
                    "WHERE field.name IN (:fieldNames) and doc.id IN (:docIds) and field.data is not null");
            query.setParameter("fieldNames", Arrays.asList(fieldNames));
            query.setParameter("docIds", docIds);
            return query.getResultList();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListModel<DocumentFormDataDto> findDocumentsBy024Fno(RevenueJournalFilterParams searchCriteria, int pageNumber) {

        // Text criteria only filter when they have at least 3 characters; a 2-character IIN such
        // as "12" adds nothing to the query. The same length checks are repeated when binding
        // below, because a parameter named in the text must be bound and a parameter absent from
        // the text must not be.
        String partQueryForPayerIin = (searchCriteria.getDeclarantIIN().length() >= 3) ?
                " AND doc.payerIin =:declarantInn " : " ";
        String partQueryForNumber = (searchCriteria.getAppRegNumber().length() >= 3) ?
                " AND doc.registerNumber =:regNumber " : " ";
        String partQueryForTaxOrg = (searchCriteria.getTaxOrgs().size() > 0) ?
                " AND torg.departmentCode  IN(:codes) " : " ";
        // LIKE with CONCAT('%', value, '%') makes the declarant name a substring match, while IIN,
        // register number and non-resident number need an exact match.
        String partQueryForDeclarantFullName = (searchCriteria.getDeclarantFullName().length() >= 3) ?
                " AND f.formFields.declarantName LIKE CONCAT('%',:declarantName,'%') " : " ";
        String partQueryForNonResidentRegNumber = (searchCriteria.getNonResidentRegNumber().length() >= 3) ?
                " AND f.formFields.taxRegNumber  =:nonResidentNumber " : " ";
        String partQueryForNonResidentName = (searchCriteria.getNonResidentName().length() >= 3) ?
                " AND f.formFields.nonResidentFio LIKE CONCAT('%',:nonResidentFio,'%') " : " ";
        // One parameter is compared with all five agent BIN slots of the form, so a document
        // matches when any slot holds the given BIN.
        String partQueryForTaxAgentBin = (searchCriteria.getTaxAgentBin().length() >= 3) ? " AND " +
                "(f.formFields.agentBin1 =:agentBin " +
                "OR f.formFields.agentBin2 =:agentBin " +
                "OR f.formFields.agentBin3 =:agentBin  " +
                "OR f.formFields.agentBin4 =:agentBin " +
                "OR f.formFields.agentBin5 =:agentBin) " : " ";

        // Each end of a date range is optional on its own, so a range may be open on either side;
        // with both ends null the fragment stays a single space.
        String partQueryForAcceptedPeriod = " ";
        String partQueryForFailurePeriod = " ";

        if (searchCriteria.getAcceptedFromDate() != null || searchCriteria.getAcceptedToDate() != null) {
            String startAcceptedPeriod = (searchCriteria.getAcceptedFromDate() != null) ?
                    " AND doc.acceptDate >=:beginAcceptDate  " : " ";

            String endAcceptedPeriod = (searchCriteria.getAcceptedToDate() != null) ?
                    " AND doc.acceptDate <=:endAcceptDate  " : " ";

            partQueryForAcceptedPeriod = startAcceptedPeriod + endAcceptedPeriod;
        }
        if (searchCriteria.getFailureFromDate() != null || searchCriteria.getFailureToDate() != null) {
            String startFailurePeriod = (searchCriteria.getFailureFromDate() != null) ?
                    " AND f.finishDate >= :beginFailurePeriod  " : " ";

            String endFailurePeriod = (searchCriteria.getFailureToDate() != null) ?
                    " AND f.finishDate <= :endFailurePeriod  " : " ";

            partQueryForFailurePeriod = startFailurePeriod + endFailurePeriod;
        }

        String partQueryForStatus = "";
        if (searchCriteria.getStatus() != null) {
            partQueryForStatus = " AND status.id  =:statusId ";
        }

        String partQueryForSource = "";
        if (searchCriteria.getSourceId() != null) {
            partQueryForSource = " AND doc.senderType.id  =:sourceId ";
        }

        // Document and F024Form are joined by equal ids in the WHERE clause rather than by a
        // mapped association, and each row is wrapped in a DocumentFormDataDto built from the
        // document, the form and the tax organ.
        Query docsQuery = getEntityManager().createQuery(" SELECT NEW " + DocumentFormDataDto.class.getName() +
                "(doc, f, torg) " +
                "FROM F024Form f,  Document doc  " +
                "JOIN doc.taxOrg torg  " +
                "JOIN doc.docTechStatus status  " +
                "WHERE doc.id = f.id " +
                partQueryForPayerIin +
                partQueryForNumber +
                partQueryForTaxOrg +
                partQueryForDeclarantFullName +
                partQueryForNonResidentRegNumber +
                partQueryForNonResidentName +
                partQueryForTaxAgentBin +
                partQueryForAcceptedPeriod +
                partQueryForFailurePeriod +
                partQueryForStatus +
                partQueryForSource);


        // The count query repeats the exact same FROM and WHERE fragments as the data query; any
        // filter added to one must be added to the other or the full count will not match the
        // rows.
        Query docsQueryCounts = getEntityManager().createQuery(" SELECT count(doc) " +
                "FROM F024Form f,  Document doc  " +
                "JOIN doc.taxOrg torg  " +
                "JOIN doc.docTechStatus status  " +
                "WHERE doc.id = f.id " +
                partQueryForPayerIin +
                partQueryForNumber +
                partQueryForTaxOrg +
                partQueryForDeclarantFullName +
                partQueryForNonResidentRegNumber +
                partQueryForNonResidentName +
                partQueryForTaxAgentBin +
                partQueryForAcceptedPeriod +
                partQueryForFailurePeriod +
                partQueryForStatus +
                partQueryForSource
        );

        if (searchCriteria.getDeclarantIIN().length() >= 3) {
            docsQuery.setParameter("declarantInn", searchCriteria.getDeclarantIIN());
            docsQueryCounts.setParameter("declarantInn", searchCriteria.getDeclarantIIN());
        }
        if (searchCriteria.getAppRegNumber().length() >= 3) {
            docsQuery.setParameter("regNumber", searchCriteria.getAppRegNumber());
            docsQueryCounts.setParameter("regNumber", searchCriteria.getAppRegNumber());
        }
        if (searchCriteria.getTaxOrgs().size() > 0) {
            docsQuery.setParameter("codes", searchCriteria.getTaxOrgs());
            docsQueryCounts.setParameter("codes", searchCriteria.getTaxOrgs());
        }
        if (searchCriteria.getDeclarantFullName().length() >= 3) {
            docsQuery.setParameter("declarantName", searchCriteria.getDeclarantFullName());
            docsQueryCounts.setParameter("declarantName", searchCriteria.getDeclarantFullName());
        }
        if (searchCriteria.getNonResidentRegNumber().length() >= 3) {
            docsQuery.setParameter("nonResidentNumber", searchCriteria.getNonResidentRegNumber());
            docsQueryCounts.setParameter("nonResidentNumber", searchCriteria.getNonResidentRegNumber());
        }
        if (searchCriteria.getNonResidentName().length() >= 3) {
            docsQuery.setParameter("nonResidentFio", searchCriteria.getNonResidentName());
            docsQueryCounts.setParameter("nonResidentFio", searchCriteria.getNonResidentName());
        }
        if (searchCriteria.getTaxAgentBin().length() >= 3) {
            docsQuery.setParameter("agentBin", searchCriteria.getTaxAgentBin());
            docsQueryCounts.setParameter("agentBin", searchCriteria.getTaxAgentBin());
        }
        // Each start passes through sliceToStartDate and each end through sliceToEndDate.
        if (searchCriteria.getAcceptedFromDate() != null) {
            docsQuery.setParameter("beginAcceptDate", DateUtil.sliceToStartDate(searchCriteria.getAcceptedFromDate()));
            docsQueryCounts.setParameter("beginAcceptDate", DateUtil.sliceToStartDate(searchCriteria.getAcceptedFromDate()));
        }
        if (searchCriteria.getAcceptedToDate() != null) {
            docsQuery.setParameter("endAcceptDate", DateUtil.sliceToEndDate(searchCriteria.getAcceptedToDate()));
            docsQueryCounts.setParameter("endAcceptDate", DateUtil.sliceToEndDate(searchCriteria.getAcceptedToDate()));
        }
        if (searchCriteria.getFailureFromDate() != null) {
            docsQuery.setParameter("beginFailurePeriod", DateUtil.sliceToStartDate(searchCriteria.getFailureFromDate()));
            docsQueryCounts.setParameter("beginFailurePeriod", DateUtil.sliceToStartDate(searchCriteria.getFailureFromDate()));
        }
        if (searchCriteria.getFailureToDate() != null) {
            docsQuery.setParameter("endFailurePeriod", DateUtil.sliceToEndDate(searchCriteria.getFailureToDate()));
            docsQueryCounts.setParameter("endFailurePeriod", DateUtil.sliceToEndDate(searchCriteria.getFailureToDate()));
        }
        if (searchCriteria.getStatus() != null) {
            docsQuery.setParameter("statusId", searchCriteria.getStatus());
            docsQueryCounts.setParameter("statusId", searchCriteria.getStatus());
        }
        if (searchCriteria.getSourceId() != null) {
            docsQuery.setParameter("sourceId", searchCriteria.getSourceId());
            docsQueryCounts.setParameter("sourceId", searchCriteria.getSourceId());
        }

        // Page numbers start at 1: with 20 results per page, page 3 reads rows from offset (3 - 1)
        // * 20 = 40, at most 20 of them.
        ListModel<DocumentFormDataDto> resultList = ListModelFactoryFlyweight.get(DocumentFormDataDto.class).createListModel(
                docsQuery.setMaxResults(searchCriteria.getResultCount())
                        .setFirstResult((pageNumber - 1) * searchCriteria.getResultCount())
                        .getResultList()
        );

        // The total number of matches, not the page size, is stored as the list's full count.
        Long size = (Long) docsQueryCounts.getSingleResult();
        resultList.setFullCount(size);

        return resultList;
    }

    @Override
    public String pageSumByKeyValue(Long docId, String keyField, String valueField, String keyValue, Long formDataId) {

        Query querySheetGroups = getEntityManager().createNamedQuery("FieldData.selectSheetGroupsByFieldNameAndValue");
        querySheetGroups.setParameter("docId", docId);
        querySheetGroups.setParameter("keyField", keyField);
        querySheetGroups.setParameter("keyValue", keyValue);
        querySheetGroups.setParameter("formDataId", formDataId);
        List<Long> sheetGroupIds = querySheetGroups.getResultList();

        Query query4 = getEntityManager().
                createNamedQuery("FieldData.selectFieldDataBySheetGroupsAndFieldNameAndValue");
        query4.setParameter("valueField", valueField);
        // When no sheet group matched, null is bound instead of an empty collection; whatever the
        // sum query returns then still goes through the null-to-"0" rule below.
        query4.setParameter("sheetGroupsId", sheetGroupIds.size() == 0 ? null : sheetGroupIds);
        BigDecimal sum = (BigDecimal) query4.getSingleResult();
        return sum == null ? "0" : sum.toString();
    }

    @Override
    public String pageSumByKeyValueField(Long docId, String keyField, String valueField, String keyValueField, Long formDataId) {
        List<FieldDataDto> valuesForField = findValueForField(docId, keyValueField);
        if (valuesForField.size() == 0) {
            return "0";
        } else {
            // The key value lookup searches the whole document, while the sum itself stays
            // restricted to formDataId.
            return pageSumByKeyValue(docId, keyField, valueField, valuesForField.get(0).getData(), formDataId);
        }
    }

    @Override
    public String pageSumRowByKeyValue(Long docId, String keyField, String valueField, String keyValue, Long formDataId) {
        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataSumFromRow");
        query.setParameter("keyField", keyField);
        query.setParameter("valueField", valueField);
        query.setParameter("keyValue", keyValue);
        query.setParameter("formDataId", formDataId);
        query.setParameter("docId", docId);
        BigDecimal sum = (BigDecimal) query.getSingleResult();
        return sum == null ? "0" : sum.toString();
    }

    @Override
    public String pageSumRowByKeyValue(Long docId, String keySheet, String keyField, String valueField, String keyValue, Long formDataId) {
        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataSumFromAnotherSheetRow");
        query.setParameter("keyField", keyField);
        query.setParameter("valueField", valueField);
        query.setParameter("keySheet", keySheet);
        query.setParameter("keyValue", keyValue);
        query.setParameter("formDataId", formDataId);
        query.setParameter("docId", docId);
        BigDecimal sum = (BigDecimal) query.getSingleResult();
        return sum == null ? "0" : sum.toString();
    }

    /**
     * Returns row-level name/data pairs from the rows whose keyField equals keyValue, with
     * grouping by groupByFieldName left to the named query; unlike the sum methods it takes no
     * form data id.
     */
    public List<RowNameDataDto> getRowFieldsByKeyValue(Long docId,
                                                       String keyField,
                                                       String valueField,
                                                       String keyValue,
                                                       String groupByFieldName) {

        Query query = getEntityManager().createNamedQuery("Field.findFieldsFromRowByNamesAndCondition");
        query.setParameter("groupByFieldName", groupByFieldName);
        query.setParameter("keyField", keyField);
        query.setParameter("valueField", valueField);
        query.setParameter("keyValue", keyValue);
        query.setParameter("docId", docId);

        return query.getResultList();
    }

    @Override
    public String pageSumRowByKeyValueField(Long docId, String keyField, String valueField, String keyValueField, Long formDataId) {
        List<FieldDataDto> valuesForField = findValueForField(docId, keyValueField);
        if (valuesForField.size() == 0) {
            return "0";
        } else {
            return pageSumRowByKeyValue(docId, keyField, valueField, valuesForField.get(0).getData(), formDataId);
        }
    }

    @Override
    public Map<FieldNamePath, FieldSheetDataDto> findValuesForFields(Long docID, Set<FieldNamePath> fieldsPath) {
        // The early return is needed because with no paths buildFieldConditions would append "()"
        // after the trailing "AND ", which is not a valid condition.
        if (fieldsPath.isEmpty()) {
            return new HashMap<>();
        }
        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT NEW ");
        queryString.append("com.epam.sono.business.entity.fnodata.dto.FieldSheetDataDto");
        queryString.append("(field.id, field.name, field.data, sheet.id, sheet.name) ");
        queryString.append("FROM FieldData field ");
        queryString.append("INNER JOIN field.parentSheetData sheet ");
        queryString.append("INNER JOIN sheet.parentSheetGroupData sheet_group ");
        queryString.append("INNER JOIN sheet_group.parentFormData form ");
        queryString.append("INNER JOIN form.parentFnoData fno ");
        queryString.append("WHERE  fno.document.id =:docID AND ");
        // Field and page names are written into the query text as literals rather than bound as
        // parameters, with quotes doubled by quoteLiteral.
        queryString = buildFieldConditions(queryString, fieldsPath, FIELDDATANAME, PAGEDATANAME);
        Query query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("docID", docID);
        List<FieldSheetDataDto> fieldDataList = query.getResultList();
        // The returned map is keyed by the requested paths; a path with no stored value is simply
        // absent, so callers must check for missing keys.
        return buildMapFromList(fieldsPath, fieldDataList);

    }

    /**
     * Writes the condition for one page group: "sheet.<page property> = 'X' AND " unless the page
     * is "page", which matches any sheet, then either an equality for one field or an IN list for
     * several. Two fields a and b on page p give "sheet.name = 'p' AND field.name IN ('a', 'b')".
     */
    private StringBuilder addWithPath(List<FieldNamePath> currentFields,
                                      StringBuilder currentBuffer,
                                      String nameOfFieldProperty,
                                      String nameOfPageProperty) {
        if (!currentFields.isEmpty()) {
            // The page is read from the first path only; getByPages put every path of this list
            // under the same page key.
            String page = currentFields.get(0).getPageName();
            if (!page.equals("page")) {
                currentBuffer.append("sheet." + nameOfPageProperty + " = '");
                currentBuffer.append(quoteLiteral(page));
                currentBuffer.append("' AND ");
            }
            if (currentFields.size() == 1) {
                currentBuffer.append("field." + nameOfFieldProperty + " = '");
                currentBuffer.append(quoteLiteral(currentFields.get(0).getFieldName()));
                currentBuffer.append("'");
            } else {
                currentBuffer.append("field." + nameOfFieldProperty + " IN (");
                for (FieldNamePath field : currentFields) {
                    currentBuffer.append("'");
                    currentBuffer.append(quoteLiteral(field.getFieldName()));
                    currentBuffer.append("', ");
                }
                // The loop leaves a trailing "', " after the last name; replacing the last comma
                // with ")" closes the list, turning "IN ('a', 'b', " into "IN ('a', 'b') ".
                currentBuffer.replace(currentBuffer.lastIndexOf(","), currentBuffer.lastIndexOf(",") + 1, ")");
            }
        }
        return currentBuffer;
    }

    /**
     * Doubles single quotes so a value stays inside its JPQL string literal: a'b becomes a''b. A
     * null value is passed through unchanged.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public Map<FieldNamePath, FieldSheetDataDto> findValuesForFieldsOnForm(Long docID, Long docVersionId, Set<FieldNamePath> fieldsPath, Long formDataID) {
        if (fieldsPath.isEmpty()) {
            return new HashMap<>();
        }
        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT NEW ");
        queryString.append("com.epam.sono.business.entity.fnodata.dto.FieldSheetDataDto");
        queryString.append("(field.id, field.name, field.data, sheet.id, sheet.name) ");
        queryString.append("FROM FieldData field ");
        queryString.append("INNER JOIN field.parentSheetData sheet ");
        queryString.append("INNER JOIN sheet.parentSheetGroupData sheet_group ");
        queryString.append("INNER JOIN sheet_group.parentFormData form ");
        queryString.append("INNER JOIN form.parentFnoData fno ");
        queryString.append("INNER JOIN fno.document doc ");
        queryString.append("WHERE form.id = :formDataId AND ");
        // Here the conditions are built in a fresh builder and appended, unlike
        // findValuesForFields, which builds them into the main query builder directly.
        queryString.append(buildFieldConditions(new StringBuilder(), fieldsPath, FIELDDATANAME, PAGEDATANAME));
        Query query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("formDataId", formDataID);
        List<FieldSheetDataDto> fieldList = query.getResultList();
        Map<FieldNamePath, FieldSheetDataDto> fieldMap = buildMapFromList(fieldsPath, fieldList);

        // The map only ever holds requested paths as keys, so equal sizes mean every path was
        // found and the parent lookup can be skipped.
        if (fieldMap.size() == fieldsPath.size()) {
            return fieldMap;
        }

        Query queryParent = getEntityManager().createNamedQuery("FormData.findParentMainFormDataID");
        queryParent.setParameter("DocId", docID);
        queryParent.setParameter("docVersionId", docVersionId);
        List<Long> ids = queryParent.getResultList();
        if (!ids.isEmpty()) {
            // The same Query object is rerun with only the form id rebound, so the parent form is
            // searched with exactly the same field conditions.
            query.setParameter("formDataId", ids.get(0));
            Map<FieldNamePath, FieldSheetDataDto> mainFieldMap = buildMapFromList(fieldsPath, query.getResultList());
            Set<FieldNamePath> mapKeys = mainFieldMap.keySet();
            // Only paths still missing are copied, so values from the given form are never
            // overwritten by the main form's values.
            for (FieldNamePath fieldName : mapKeys) {
                if (!fieldMap.containsKey(fieldName)) {
                    fieldMap.put(fieldName, mainFieldMap.get(fieldName));
                }
            }
        }
        return fieldMap;
    }

    private Map<FieldNamePath, FieldSheetDataDto> buildMapFromList(Set<FieldNamePath> fieldPathes,
                                                                   List<FieldSheetDataDto> fieldList) {
        Map<FieldNamePath, FieldSheetDataDto> resultMap = new HashMap<>();
        Map<String, Set<FieldNamePath>> helpMap = makeHelpMap(fieldPathes);
        Set<FieldNamePath> sameNamesFieldPathes = null;
        for (FieldSheetDataDto field : fieldList) {
            // The query filters on the requested names, so every returned row's name is expected
            // to have an entry in the index.
            sameNamesFieldPathes = helpMap.get(field.getName());
            for (FieldNamePath currentfieldPath : sameNamesFieldPathes) {
                String pageName = currentfieldPath.getPageName();
                // Special case: for paths that ask for page_700_02_03, and for any row coming from
                // sheet page_851_01_01 or page_851_02_01, the requested page is not compared with
                // the row's sheet at all.
                if ("page_700_02_03".equals(pageName)
                        || "page_851_01_01".equals(field.getSheetDataName())
                        || "page_851_02_01".equals(field.getSheetDataName())) {

                    // In that special case the condition reduces to "no value yet, or the stored
                    // row has a larger id", so the row with the smallest id wins regardless of
                    // result order.
                    if ((!resultMap.containsKey(currentfieldPath)
                            || resultMap.containsKey(currentfieldPath)
                            && resultMap.get(currentfieldPath).getId() > field.getId())) {
                        resultMap.put(currentfieldPath, field);
                    }
                } else if (pageName == null ||
                        pageName.equals("page") ||
                        pageName.equals(field.getSheetDataName())) {
                    resultMap.put(currentfieldPath, field);
                }
            }
        }
        return resultMap;
    }

    /**
     * Same path matching as buildMapFromList without the special pages, but it writes into the
     * caller's map so that successive formFieldList calls add to one result; a later match for a
     * path overwrites the earlier one.
     */
    private void buildFieldMapFromList(Set<FieldNamePath> fieldPathes,
                                       List<FieldASTDto> fieldList,
                                       Map<FieldNamePath, FieldASTDto> product) {
        Map<String, Set<FieldNamePath>> helpMap = makeHelpMap(fieldPathes);
        Set<FieldNamePath> sameNamesFieldPathes = null;
        for (FieldASTDto field : fieldList) {
            sameNamesFieldPathes = helpMap.get(field.getFieldName());
            for (FieldNamePath currentfieldPath : sameNamesFieldPathes) {
                String pageName = currentfieldPath.getPageName();
                if (pageName == null ||
                        pageName.equals("page") ||
                        pageName.equals(field.getPageName())) {
                    product.put(currentfieldPath, field);
                }
            }
        }
    }


    /**
     * Indexes the requested paths by field name, since one name may be requested on several pages:
     * paths p1.a, p2.a and b give a -> {p1.a, p2.a} and b -> {b}.
     */
    private Map<String, Set<FieldNamePath>> makeHelpMap(Set<FieldNamePath> fieldPathes) {
        Map<String, Set<FieldNamePath>> result = new HashMap<>();
        Set<FieldNamePath> currentFieldSet = null;
        String currentFieldName = null;
        for (FieldNamePath currentFieldPath : fieldPathes) {
            currentFieldName = currentFieldPath.getFieldName();
            currentFieldSet = result.get(currentFieldName);
            if (currentFieldSet == null) {
                currentFieldSet = new HashSet<FieldNamePath>();
                result.put(currentFieldName, currentFieldSet);

            }
            currentFieldSet.add(currentFieldPath);
        }
        return result;
    }

    /**
     * Groups the paths by page and combines one condition per page. One page yields a bare
     * condition; several yield "((cond for p1) OR (cond for p2))". Pages come from a TreeMap, so
     * they appear in sorted order and the query text is the same for the same input.
     */
    private StringBuilder buildFieldConditions(StringBuilder queryString,
                                               Set<FieldNamePath> fieldsPath,
                                               String nameOfFieldProperty,
                                               String nameOfPageProperty) {
        Map<String, List<FieldNamePath>> fieldMap = getByPages(fieldsPath);
        Set<String> keys = fieldMap.keySet();
        int keysCount = keys.size();
        if (keysCount == 1) {
            queryString = addWithPath(fieldMap.get(keys.iterator().next()), queryString, nameOfFieldProperty, nameOfPageProperty);
        } else {
            queryString.append("(");
            Iterator<String> keyIter = keys.iterator();
            while (keyIter.hasNext()) {
                queryString.append("(");
                queryString = addWithPath(fieldMap.get(keyIter.next()), queryString, nameOfFieldProperty, nameOfPageProperty);
                queryString.append(")");
                if (keyIter.hasNext()) {
                    queryString.append(" OR ");
                }
            }
            queryString.append(")");
        }
        return queryString;
    }

    /**
     * A null page name is filed under the key "page", the same key as an explicit "page", so both
     * end up in one group.
     */
    private Map<String, List<FieldNamePath>> getByPages(Set<FieldNamePath> fields) {
        Map<String, List<FieldNamePath>> fieldMap = new TreeMap<>();
        for (FieldNamePath path : fields) {
            String pageName = path.getPageName();
            if (pageName == null) {
                pageName = "page";
            }
            if (fieldMap.containsKey(pageName)) {
                fieldMap.get(pageName).add(path);
            } else {
                List<FieldNamePath> pathList = new ArrayList<FieldNamePath>();
                pathList.add(path);
                fieldMap.put(pageName, pathList);
            }
        }
        return fieldMap;
    }

    /**
     * Searches the field definitions on the sheets of the main form for the document version; the
     * text ends in "AND " and expects the conditions from buildFieldConditions to be appended.
     */
    private static final String PRODUCT_QUERY = "SELECT NEW com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto" +
            "(field.type, field.fieldName, sheet.pageName) from FNO fno " +
            "INNER JOIN fno.mainForm form " +
            "INNER JOIN form.sheetGroup.sheets sheet LEFT JOIN sheet.fields field " +
            "WHERE fno.docVersion.id = :docVersionId AND fno.state = :state AND ";

    /**
     * Same search, but over the attachment forms of the main form.
     */
    private static final String PRODUCT_QUERY_ATTACHMENT = "SELECT NEW com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto" +
            "(field.type, field.fieldName, sheet.pageName) from FNO fno " +
            "INNER JOIN fno.mainForm main_form " +
            "INNER JOIN main_form.attachmentForms form " +
            "INNER JOIN form.sheetGroup.sheets sheet LEFT JOIN sheet.fields field " +
            "WHERE fno.docVersion.id = :docVersionId AND fno.state = :state AND ";

    /**
     * Same search one level further down, over the additional forms of each attachment form.
     */
    private static final String PRODUCT_QUERY_ADDITIONAL = "SELECT NEW com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto" +
            "(field.type, field.fieldName, sheet.pageName) from FNO fno " +
            "INNER JOIN fno.mainForm main_form " +
            "INNER JOIN main_form.attachmentForms att_form " +
            "INNER JOIN att_form.additionalForms form " +
            "INNER JOIN form.sheetGroup.sheets sheet LEFT JOIN sheet.fields field " +
            "WHERE fno.docVersion.id = :docVersionId AND fno.state = :state AND ";


    @Override
    public Map<FieldNamePath, FieldASTDto> findFieldTypesByFieldsNamePath(Long docVersionId, Set<FieldNamePath> fieldsPath) {

        // The conditions are built before the empty check below; for an empty set they come out as
        // "()" but are never used because of the early return.
        String fieldsCondition = buildFieldConditions(new StringBuilder(""), fieldsPath, FIELDNAME, PAGEDNAME).toString();

        Map<FieldNamePath, FieldASTDto> resultMap = new HashMap<>();
        if (fieldsPath.isEmpty()) {
            return new HashMap<>();
        }
        // Forms are searched in a fixed order, main, then attachments, then additional forms, and
        // each later search only runs while some paths are still missing; because later results
        // overwrite earlier ones in the shared map, a path found again at a deeper level takes the
        // deeper definition.
        formFieldList(PRODUCT_QUERY, docVersionId, fieldsCondition, fieldsPath, resultMap);

        if (resultMap.size() < fieldsPath.size()) {
            formFieldList(PRODUCT_QUERY_ATTACHMENT, docVersionId, fieldsCondition, fieldsPath, resultMap);
            if (resultMap.size() < fieldsPath.size()) {
                formFieldList(PRODUCT_QUERY_ADDITIONAL, docVersionId, fieldsCondition, fieldsPath, resultMap);
            }
        }
        return resultMap;

    }

    /**
     * The id parameter is bound as :docVersionId, so callers pass a document version id despite
     * its name. The state is fixed at 1L, the same value buildQueryForFieldSearching binds.
     */
    private void formFieldList(String queryPart, Long docId, String conditionPart,
                               Set<FieldNamePath> fieldsPath, Map<FieldNamePath, FieldASTDto> resultMap) {
        Query query = null;
        StringBuilder queryString = new StringBuilder();
        queryString.append(queryPart);
        queryString.append(conditionPart);
        query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("docVersionId", docId);
        query.setParameter("state", 1L);
        buildFieldMapFromList(fieldsPath, query.getResultList(), resultMap);
    }

    @Override
    public Map<Map<FieldNamePath, Object>, Double> calculateAggregateFunction(Set<FieldNamePath> groupKey,
                                                                              FieldNamePath aggregatedField,
                                                                              Long docID, Long formDataIDLong) {
        return calculateList(groupKey, aggregatedField, docID, formDataIDLong,
                new DifferentPagesFNPLCreator(groupKey),
                new DifferentPagesQueryPartsBuilder());
    }

    /**
     * Builds and runs a query of the form "SELECT k1.data, k2.data, SUM(CAST(agg.data,
     * big_decimal)) FROM FnoData fno JOIN ... WHERE ... AND fno.document.id = :docID AND forms.id
     * = :formDataIDLong GROUP BY k1.data, k2.data". Field names are used as JPQL aliases, so the
     * joins added by queryBuilder have to declare them under those same names.
     */
    private Map<Map<FieldNamePath, Object>, Double> calculateList(Set<FieldNamePath> groupKey,
                                                                  FieldNamePath aggregatedField,
                                                                  Long docID, Long formDataIDLong,
                                                                  FieldNamePathListCreator pathes,
                                                                  QueryPartsBuilder queryBuilder) {
        StringBuilder queryString = new StringBuilder();

        List<FieldNamePathListCreator.FieldPathInList> fieldPathList = pathes.getList();

        // The sheet joins must cover every page involved, so the aggregated field's page is added
        // to the pages of the group-key paths.
        Set<String> pageNames = new HashSet<String>();
        for (FieldNamePathListCreator.FieldPathInList path : fieldPathList) {
            pageNames.add(path.getPageName());
        }
        String aggregatedPageName = aggregatedField.getPageName();
        if (!pageNames.contains(aggregatedPageName)) {
            pageNames.add(aggregatedPageName);
        }

        // The same key string is used for the SELECT list and the GROUP BY, which keeps them
        // identical as the grouping rules require.
        String fieldsString = buildKeyString(fieldPathList);

        queryString.append("SELECT " + fieldsString + " " );
        // Field values are cast to decimals inside the query so the sum is numeric.
        queryString.append(" , SUM(CAST(" + aggregatedField.getFieldName()
                + ".data, big_decimal)) ");

        queryString.append("FROM FnoData fno ");
        queryString.append("JOIN fno.formDatas forms ");
        queryString.append("JOIN forms.sheetGroupDatas sGDs ");

        queryBuilder.buildSheetAndRowJoins(queryString, pageNames);
        queryBuilder.buildFieldJoin(queryString, fieldPathList);
        queryBuilder.addAgregateFieldJoin(queryString, aggregatedField);

        queryString.append("WHERE ");

        queryBuilder.buildWherePart(queryString, fieldPathList, aggregatedField);

        queryString.append(" AND fno.document.id = :docID AND forms.id = :formDataIDLong ");

        buildGroupByPart(queryString, fieldsString);

        String queryStringPresentation = queryString.toString();

        Query query = getEntityManager().createQuery(queryStringPresentation);
        query.setParameter("docID", docID);
        query.setParameter("formDataIDLong", formDataIDLong);
        List<Object[]> valuesList = query.getResultList();
        // Each row holds the group-key values followed by the sum; the path creator turns the rows
        // into a map from path-to-value groups to the summed value.
        return pathes.buildGroupsSetFromList(valuesList);

    }

    @Override
    public Map<Map<FieldNamePath, Object>, Double> calculateAggregateFunctionForLargeForm(Set<FieldNamePath> groupKey,
                                                                                          FieldNamePath aggregatedField,
                                                                                          Long docID,
                                                                                          Long formDataIDLong) {
        return calculateList(groupKey,
                aggregatedField,
                docID, formDataIDLong,
                new OneSheetDataFNLPCreator(groupKey),
                new SinglePageQueryPartsBuilder());
    }


    @Override
    public List<String> findMineralCodesByKbk(Long docId, Long formDataID, String mineralCodeField,
                                              String kbkSheetName, String kbkField, String kbkValue) {

        // Returns the distinct mineral code values found in rows that share both row number and
        // sheet group with a row where the KBK field on kbkSheetName equals kbkValue. With a null
        // formDataId the "OR :formDataId is null" branch lets rows from any form of the document
        // match.
        Query query = getEntityManager().createQuery("SELECT DISTINCT mineralCodeField.data\n" +
                "FROM FieldData mineralCodeField\n" +
                "WHERE mineralCodeField.name=:mineralCodeFieldName\n" +
                "AND (mineralCodeField.parentRowData.number, mineralCodeField.parentSheetData.parentSheetGroupData) IN\n" +
                "   (SELECT kbkField.parentRowData.number, sheet_group FROM FieldData kbkField\n" +
                "   INNER JOIN kbkField.parentSheetData sheet\n" +
                "   INNER JOIN sheet.parentSheetGroupData sheet_group\n" +
                "   INNER JOIN sheet_group.parentFormData form\n" +
                "   INNER JOIN form.parentFnoData fno\n" +
                "   INNER JOIN fno.document doc\n" +
                "   WHERE kbkField.name =:kbkFieldName AND kbkField.data = :kbkFieldValue AND doc.id =:docId\n" +
                "      AND sheet.name = :kbkSheetName\n" +
                "      AND (form.id = :formDataId OR :formDataId is null))\n" +
                "AND mineralCodeField.data is not null");
        query.setParameter("mineralCodeFieldName", mineralCodeField);
        query.setParameter("kbkSheetName", kbkSheetName);
        query.setParameter("kbkFieldName", kbkField);
        query.setParameter("kbkFieldValue", kbkValue);
        query.setParameter("docId", docId);
        query.setParameter("formDataId", formDataID);


        return query.getResultList();
    }

    @Override
    public List<ChargeReplyCount> findReplyCountForRegistry(Long regID) {

        Query query = getEntityManager().createNamedQuery("ChargeReplyCount.findReplyCountForRegistry");
        query.setParameter("regID", regID);
        return query.getResultList();
    }

    @Override
    public List<ChargeReplyCount> findFilledReplyCounts() {
        Query query = getEntityManager().createNamedQuery("ChargeReplyCount.findFilledReplyCounts");
        return query.getResultList();
    }

    /**
     * Groups the reply records by document id; the TreeMap makes setDocumentStatusByReplyCount
     * process documents in ascending id order.
     */
    private Map<Long, List<ChargeReplyCount>> buildRepliesForDocs(List<ChargeReplyCount> replyCountList) {
        HelpService helpService = getService(HelpService.class);
        Map<Long, List<ChargeReplyCount>> result = new TreeMap<Long, List<ChargeReplyCount>>();
        for (ChargeReplyCount replyCount : replyCountList) {
            if (result.containsKey(replyCount.getDocumentID())) {
                result.get(replyCount.getDocumentID()).add(replyCount);
            } else {
                List<ChargeReplyCount> replyList = new ArrayList<ChargeReplyCount>();
                replyList.add(replyCount);
                result.put(replyCount.getDocumentID(), replyList);
            }
        }
        return result;
    }

    /**
     * Applies the status decided from a document's replies. When defineStatus returns null nothing
     * happens, including no deletion of the replies. Otherwise it stops the charge wait, writes
     * status and note to the document, updates notifications, handles recall and prepay storno,
     * clears the temporary note, deletes the filled replies and saves the document.
     */
    private void setDocumentStatus(List<StatusDefinable> statusDefinables, Long docID) {
        TabDocStatus status = defineStatus(statusDefinables);
        LOG.debug("[RepliesProcessing] status = " + status);
        if (status != null) {
            DocumentService documentService = getService(DocumentService.class);
            ChargeRegulationService chargeRegulationService =
                    getService(ChargeRegulationService.class);
            Document document = documentService.findDocumentById(docID);
            // The first stopBeingWaitedFor uses the decided status; a second call with PROCESSED
            // follows only in the cases needToDeleteChargeWaitRecords accepts, and that check has
            // to run here, before the note is cleared further down.
            chargeRegulationService.stopBeingWaitedFor(document, status);
            if (needToDeleteChargeWaitRecords(status, statusDefinables)) {
                chargeRegulationService.stopBeingWaitedFor(document,
                        getEntityManager().getReference(TabDocStatus.class,
                                DocStatusEnum.PROCESSED.getStatusId()));
            }
            LOG.debug("[RepliesProcessing] Stopped waiting for docID=" + docID + "; with status=" + status);

            String statusNote = formStatusNote(status);
            // formStatusNote can return null, which is stored as an empty string.
            documentService.updateDocumentStatus(docID, status.getId(), statusNote != null ? statusNote : "");

            // For statuses listed in STATUSES_TO_UPDATE_NOTIFICATION, the notification error text
            // is the status note, prefixed with the message of the first FNO error that contains a
            // fixed Russian phrase, if there is one.
            if (DocumentUtil.STATUSES_TO_UPDATE_NOTIFICATION.contains(status.getId())) {
                DocumentService docService = getService(DocumentService.class);
                List<FnoError> remoteErrors = docService.findFnoErrorsByDocId(docID);
                for (FnoError fnoError : remoteErrors) {
                    if (fnoError.getMessage().contains("Данная ФНО создана на основании отзыва методом изменения ФНО")) {
                        statusNote = fnoError.getMessage() + (statusNote != null ? "\n" + statusNote : "");
                        break;
                    }
                }
                getService(NotificationService.class).updateNotificationErrDescr(statusNote, docID);

                // Two labels for the processing system go into the notification history;
                // CULS_SYSTEM_STATUS statuses switch both labels to the second pair.
                String systemName = "ИНИС";
                String systemNameKk = "БСАЖ";
                if (DocStatusEnum.CULS_SYSTEM_STATUS.contains(status.getId())) {
                    systemName = "ЦУЛС";
                    systemNameKk = "ОБДШ";
                }

                getService(NotificationService.class).addOrUpdateHistoryElemForProcessingStatus(
                        document.getId(), status, null, systemName, systemNameKk);

            }

            // A RECALLED status adds storno details to the recall notification, recharges related
            // documents when the document has the LIQUIDATION subtype, and then ends the waiting
            // with stopWaitingFor.
            if (status.getId().equals(DocStatusEnum.RECALLED.getStatusId())) {
                getService(NotificationService.class).addStornoInfoToTaxAccountRecallNotification(docID);

                List<Long> typeIds = new ArrayList<>();
                for (TabDeclarationType declarationType : document.getDeclarationSubTypes()) {
                    typeIds.add(declarationType.getId());
                }
                if (typeIds.contains(DeclarationTypeEnum.LIQUIDATION.getTypeId())) {
                    rechargeOnFinalStorno(docID);
                }
                chargeRegulationService.stopWaitingFor(document);
            }

            if (PrepayAnalysisUtil.isPrepayDocument(document)) {
                // For a prepay document in a final charge status whose replies were not all tied
                // to a liquidation charge document, a storno correction registry is generated for
                // every base document. A failure for one base document is logged and the loop
                // continues.
                if (!wasRechargedByInis(statusDefinables) && CHARGE_FINAL_STATUSES.contains(status.getId())) {
                    StornoRegistryBuilderService stornoService =
                            getService(StornoRegistryBuilderService.class);
                    List<DocumentLightCharge> baseDocuments = findBaseDocuments(
                            getEntityManager().find(DocumentLightCharge.class, docID), PrepayAnalysisUtil.BASE_PROCESSED_STATUSES);
                    for (DocumentLightCharge baseDocument : baseDocuments) {
                        try {
                            stornoService.generateStornoRegistry(baseDocument.getId(),
                                    StornoRegistryTypeEnum.STORNO_CORRECTION);
                        } catch (NoInitialIDFoundException e) {
                            LOG.error("[RepliesProcessing] error in generating storno Registry", e);
                        }
                    }
                }
            }

            // defineStatus attached the note to the status object returned by getReference, and
            // the persistence context hands out that same instance for the same id, so clearing it
            // stops the note from carrying over to the next document that resolves to the same
            // status.
            status.setStatusNote(null);
            LOG.debug("[RepliesProcessing] Updated status for docID=" + docID + "; to status=" + status);

            // The filled reply records of this document are deleted only after the status has been
            // fully applied.
            deleteFilledReplies(docID);
            LOG.debug("[RepliesProcessing] deleted filled replies for docID=" + docID);
            //вызываем процедуру по закрытию документа, когда обработка по документу завершена
            if (status.getId().equals(DocStatusEnum.PROCESSED.getStatusId())) {
                // An action journal entry is written only when the final status is PROCESSED.
                getService(FnoActionJournalService.class).saveFnoAction(docID,
                        5L, null, document.getPayerRnn(),
                        CommonBundleHolder.getMessage(
                                AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[]{docID.toString()}));
            }
            documentService.updateDocument300(document);
        }
    }

    /**
     * Finds the final date for the liquidation document, looks up the documents to recharge for
     * that date and generates a storno correction registry for each. A NoInitialIDFoundException
     * skips one document; any other exception, including one from defineFinalDate, ends the whole
     * run and is only logged, never rethrown.
     */
    public void rechargeOnFinalStorno(Long liquidDocId) {
        StornoRegistryBuilderService stornoService =
                getService(StornoRegistryBuilderService.class);
        DocumentLightCharge liquidDoc = getEntityManager().find(
                DocumentLightCharge.class, liquidDocId);
        try {
            ChargeRegistryBuilderService chargeService = getService(ChargeRegistryBuilderService.class);
            Date paymentDate = chargeService.defineFinalDate(liquidDoc);
            LOG.debug("[IsDocsRecharged](FIN) Final date defined:" + paymentDate);

            List<DocumentLightCharge> foundDocsForRecharge = getService(DocumentService.class).
                    findDocumentsForRecharging(liquidDoc, paymentDate, true);
            LOG.debug("Number of docs to recharge:" + foundDocsForRecharge.size());
            for (DocumentLightCharge relatedDocument : foundDocsForRecharge) {
                try {
                    stornoService.generateStornoRegistry(relatedDocument.getId(), StornoRegistryTypeEnum.STORNO_CORRECTION);
                } catch (NoInitialIDFoundException e) {
                    LOG.error("[RepliesProcessing] error in generating storno Registry", e);
                }
            }
        } catch (Exception e) {
            LOG.error("[RepliesProcessing] Cannot define final date", e);
        }
    }

    /**
     * Returns true only when every reply's charge document has a liquidation charge document id;
     * an empty list therefore gives true. Entries whose class is not exactly ChargeDocumentLight,
     * such as reply-count records, have their charge document loaded by id first.
     */
    private boolean wasRechargedByInis(List<StatusDefinable> statusDefinables) {
        for (StatusDefinable statusDefinable : statusDefinables) {
            if (statusDefinable.getClass() != ChargeDocumentLight.class) {
                ChargeDocumentLight chargeDocumentLight = getEntityManager().find(ChargeDocumentLight.class, statusDefinable.getChargeDocumentID());
                if (chargeDocumentLight.getLiquidChargeDocId() == null) {
                    return false;
                }
            } else if (((ChargeDocumentLight) statusDefinable).getLiquidChargeDocId() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * MANUALLY_PROCESSED always gets an empty note. Otherwise markers of the form {digits},
     * including "{}", are removed and the rest is cut to 256 characters: "{12}Text" becomes
     * "Text", and a 300-character note keeps its first 256. The status object itself is left
     * unchanged.
     */
    private String formStatusNote(TabDocStatus status) {
        if (DocStatusEnum.MANUALLY_PROCESSED.getStatusId().equals(status.getId())) {
            return "";
        }
        String statusNote = status.getStatusNote();
        if (statusNote != null) {
            statusNote = statusNote.replaceAll("\\{\\d*\\}", "");
            if (statusNote.length() > 256) {
                statusNote = statusNote.substring(0, 256);
            }
        }
        return statusNote;
    }

    /**
     * REVERSED_ERROR always returns true. REVOKED_WITHOUT_STORNO returns true only when every
     * reply is REVOKED_WITHOUT_STORNO or RECALLED and the raw note contains "{78}"; every other
     * status returns false.
     */
    private boolean needToDeleteChargeWaitRecords(TabDocStatus status, List<StatusDefinable> statusDefinables) {
        if (DocStatusEnum.REVERSED_ERROR.getStatusId().equals(status.getId())) {
            return true;
        }
        if (!DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId().equals(status.getId())) {
            return false;
        }
        for (StatusDefinable elementStatus : statusDefinables) {
            if (!DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId().equals(elementStatus.getDocStatusId()) &&
                    !DocStatusEnum.RECALLED.getStatusId().equals(elementStatus.getDocStatusId())) {
                return false;
            }
        }
        if (status.getStatusNote() != null) {
            return ERROR_CODE_CANNOT_RECALL.matcher(status.getStatusNote()).find();
        } else {
            return false;
        }
    }

    @Override
    public void setDocumentStatusByChargeDocs(List<ChargeDocumentLight> chargeDocs) {
        if (chargeDocs == null || chargeDocs.size() == 0) {
            return;
        }
        LOG.debug("[RepliesProcessingCHARGE] Processing status for documents...");
        List<StatusDefinable> statusDefinableList = new ArrayList<StatusDefinable>();
        statusDefinableList.addAll(chargeDocs);
        setDocumentStatus(statusDefinableList, chargeDocs.get(0).getDocument().getId());

    }

    /**
     * Method calculates the final status for documents in reply counts.
     */
    @Override
    public void setDocumentStatusByReplyCount() {
        // Each document's replies are handled in a separate setDocumentStatus call, so one
        // document that ends with no status does not stop the others.
        List<ChargeReplyCount> replies = findFilledReplyCounts();
        Map<Long, List<ChargeReplyCount>> repliesMap = buildRepliesForDocs(replies);
        Set<Long> keySet = repliesMap.keySet();
        LOG.debug("[RepliesProcessing] Processing status for documents...");
        for (Long docID : keySet) {
            LOG.debug("[RepliesProcessing] Processing docId=" + docID);
            List<StatusDefinable> statusDefinableList = new ArrayList<StatusDefinable>();
            statusDefinableList.addAll(repliesMap.get(docID));
            setDocumentStatus(statusDefinableList, docID);
        }
    }

    @Override
    public int deleteFilledReplies(Long docID) {
        Query query =
                getEntityManager().createNamedQuery("ChargeReplyCount.deleteFilledDocRecord");
        query.setParameter("docID", docID);
        return query.executeUpdate();
    }

    @Override
    public Long getFormatVersion(Long docID) {
        Query query = getEntityManager().createNamedQuery("FnoData.findFormatVersionByDocId");
        query.setParameter("docId", docID);
        return (Long) query.getSingleResult();
    }

    @Override
    public void sendedChargeDocCount(Registry registry) {
        for (ChargeDocument chargeDoc : registry.getDocuments()) {
            ChargeReplyCount replyCount = new ChargeReplyCount();
            replyCount.setDocumentID(chargeDoc.getDocument().getId());
            replyCount.setChargeDocumentID(chargeDoc.getId());
            replyCount.setRegistryId(registry.getId());
            persistEntity(replyCount);
        }

    }

    /**
     * Maps each status to the index of its row in the priorities table below; defineStatus treats
     * a higher index as the stronger status.
     */
    private static final Map<DocStatusEnum, Integer> tabDocStatusPriority = new HashMap<DocStatusEnum, Integer>();

    /**
     * Statuses after which setDocumentStatus generates storno correction registries for the base
     * documents of a prepay document.
     */
    public static final Set<Long> CHARGE_FINAL_STATUSES;

    static {
        // Row order sets the priority, from PROCESSED at 0 up to WAITING_NI_CONFIRM at 8; statuses
        // on the same row share a priority, so XML_ERROR and PROCESSED_ERROR both map to 6.
        // Statuses missing from every row have no priority and make defineStatus return null.
        DocStatusEnum[][] priorities = new DocStatusEnum[][]{
                {DocStatusEnum.PROCESSED},
                {DocStatusEnum.MANUALLY_PROCESSED},
                {DocStatusEnum.REVERSED},
                {DocStatusEnum.RECALLED},
                {DocStatusEnum.MANUALLY_REVERSED},
                {DocStatusEnum.PROCESSED_WITH_ERROR},
                {DocStatusEnum.XML_ERROR, DocStatusEnum.PROCESSED_ERROR},
                {DocStatusEnum.REVERSED_ERROR, DocStatusEnum.REVOKED_WITHOUT_STORNO},
                {DocStatusEnum.WAITING_NI_CONFIRM}
        };
        for (int i = 0; i < priorities.length; i++) {
            DocStatusEnum[] priority = priorities[i];
            for (DocStatusEnum docStatusEnum : priority) {
                tabDocStatusPriority.put(docStatusEnum, i);
            }
        }
        CHARGE_FINAL_STATUSES = new HashSet<>(Arrays.asList(
                DocStatusEnum.PROCESSED.getStatusId(),
                DocStatusEnum.RECALLED.getStatusId(),
                DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
                DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
                DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId()));
    }

    @Override
    public TabDocStatus defineStatus(List<StatusDefinable> replies) {
        LOG.debug("[RepliesProcessing] defineStatus for replies");
        TabDocStatus resultStatus = null;
        Integer resultPriority = null;
        for (StatusDefinable replyStatus : replies) {
            //  1) get Status By reply
            TabDocStatus currentStatus =
                    getEntityManager().getReference(TabDocStatus.class, replyStatus.getDocStatusId());
            if (currentStatus == null) {
                LOG.error("[RepliesProcessing] No result in reply count. ID=" + replyStatus.getId());
                return null;
            }
            LOG.debug("[RepliesProcessing] current reply status: " + currentStatus.value());
            // 2) get priority by status
            Integer currentPriority = tabDocStatusPriority.get(currentStatus.value());
            if (currentPriority == null) {
                LOG.error("[RepliesProcessing] No prioroty is defined for status " + currentStatus.value());
                return null;
            }
            // 3) check whether current status has the top priority so far
            if (resultStatus == null || currentPriority > resultPriority) {
                resultStatus = currentStatus;
                // The winning reply's error message becomes the note, held on the shared status
                // object until setDocumentStatus clears it.
                resultStatus.setStatusNote(replyStatus.getErrorMessage());
                resultPriority = currentPriority;
            } else {
                // 4) if current priority is not higher than result priority check next one
                continue;
            }
            LOG.debug("[RepliesProcessing] Status redefined: " + resultStatus.value());

            // For REVERSED_ERROR and REVOKED_WITHOUT_STORNO the note is replaced by the status
            // note of the reply's registry; getSingleResult throws when that registry yields no
            // note row.
            if (resultStatus.value().equals(DocStatusEnum.REVERSED_ERROR) ||
                    resultStatus.value().equals(DocStatusEnum.REVOKED_WITHOUT_STORNO)) {
                String note = (String) getEntityManager()
                        .createNamedQuery("Registry.getStatusNote")
                        .setParameter("id", replyStatus.getRegistryId())
                        .getSingleResult();
                LOG.debug("[RepliesProcessing] Status note: " + note);
                resultStatus.setStatusNote(note);
            }
        }
        return resultStatus;
    }

    @Override
    public Registry findRegistrTypeForSendingDocument(Long docID) {
        Query query = getEntityManager().createNamedQuery("findRegistrTypeForSendingDocument");

        query.setParameter("docID", docID);
        query.setParameter("statusSending",
                getService(TabService.class).findDocStatusById(DocStatusEnum.SENDING));
        query.setParameter("statusSended",
                getService(TabService.class).findDocStatusById(DocStatusEnum.SENDED));
        query.setParameter("statusWaitConf",
                getService(TabService.class).findDocStatusById(DocStatusEnum.WAITING_NI_CONFIRM));
        return (Registry) query.getResultList().get(0);
    }

    private void buildGroupByPart(StringBuilder queryString, String fieldString) {
        queryString.append(" GROUP BY ").append(fieldString);
    }

    /**
     * Joins the field aliases as "<name>.data" separated by commas; fields a and b give " a.data
     * ,  b.data ". The extra spaces are harmless in the query text.
     */
    private String buildKeyString(List<FieldNamePathListCreator.FieldPathInList> fields) {
        boolean isStart = true;
        String result = "";
        for (FieldNamePathListCreator.FieldPathInList field : fields) {
            String fieldName = field.getFieldName();
            if (isStart) {
                isStart = false;
            } else {
                result = result + " , ";
            }
            result = result + " " + fieldName + ".data ";
        }
        return result;
    }


    @Override
    public List<FieldDataDto> findValueForField(Document doc, String pageName, String fieldName) {
        if (pageName == null || pageName.length() == 0) {
            throw new java.lang.IllegalArgumentException("PageName must mot be a null or empty");
        } else if (pageName.equals("page")) {
            return findValueForField(doc.getId(), fieldName);
        } else {
            return findFileldOnSheet(doc, pageName, fieldName);
        }
    }

    @Override
    public List<FieldDataDto> findValueForFieldByFormId(Document doc, String pageName, String fieldName, Long formDataId, Long formId) {
        if (formId == null) {
            return findValueForField(doc, pageName, fieldName);
        }
        Query queryFields = null;
        if (pageName.equals("page")) {
            queryFields = getEntityManager().
                    createNamedQuery("FieldData.selectFieldDataByFieldNameAndFormDataId");
            queryFields.setParameter("name", fieldName);
            queryFields.setParameter("formDataId", formDataId);
        } else {
            queryFields = getEntityManager().
                    createNamedQuery("FieldData.selectFieldDataByFieldNameAndFormDataIdAndSheetName");
            queryFields.setParameter("name", fieldName);
            queryFields.setParameter("formDataId", formDataId);
            queryFields.setParameter("sheetName", pageName);
        }
        List<FieldDataDto> fieldsList = queryFields.getResultList();
        // Values found on the given form data are returned directly; the parent main form is
        // searched only when none are found.
        if (!fieldsList.isEmpty()) {
            return fieldsList;
        }

        Query queryParent = getEntityManager().createNamedQuery("FormData.findParentMainFormDataID");
        queryParent.setParameter("DocId", doc.getId());
        queryParent.setParameter("docVersionId", doc.getDocVersion().getId());
        List<Long> ids = queryParent.getResultList();
        if (!ids.isEmpty()) {
            // The same query is rerun with only the form data id changed, so the name and sheet
            // filters stay as they were.
            queryFields.setParameter("formDataId", ids.get(0));
            fieldsList = queryFields.getResultList();
        }
        return fieldsList;
    }

    @Override
    public List<FieldDataDto> findFieldsWithNotNullValue(Document doc, String... fieldNames) {
        StringBuilder queryString = buildInQuery(fieldNames);
        // buildInQuery ends with a space, so the extra condition can be appended directly.
        queryString.append("AND field.data IS NOT NULL");
        Query query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("id", doc.getId());
        query.setParameter("fieldNames", Arrays.asList(fieldNames));
        return query.getResultList();
    }

    @Override
    public List<FieldDataDto> findFieldsValues(Document doc, String... fieldNames) {
        StringBuilder queryString = buildInQuery(fieldNames);
        Query query = getEntityManager().createQuery(queryString.toString());
        query.setParameter("id", doc.getId());
        query.setParameter("fieldNames", Arrays.asList(fieldNames));
        return query.getResultList();
    }

    @Override
    public List<Field> getFnoFields(Document document, String fieldName) {
        List<Field> resultList = new ArrayList<Field>();
        Query query = buildQueryForFieldSearching(document, fieldName, "Field.findFieldsByNameOnMainForm");
        resultList = query.getResultList();
        if (!resultList.isEmpty()) {
            return resultList;
        }
        query = buildQueryForFieldSearching(document, fieldName, "Field.findFieldsByNameOnAttachment");
        resultList = query.getResultList();
        if (!resultList.isEmpty()) {
            return resultList;
        }
        query = buildQueryForFieldSearching(document, fieldName, "Field.findFieldsByNameOnAdditional");
        resultList = query.getResultList();
        if (!resultList.isEmpty()) {
            return resultList;
        }
        return resultList;
    }

    private Query buildQueryForFieldSearching(Document document, String fieldName, String queryName) {
        Query query = getEntityManager().createNamedQuery(queryName);
        query.setParameter("docVersionId", document.getDocVersion().getId());
        query.setParameter("state", 1L);
        query.setParameter("name", fieldName);
        return query;
    }

    /**
     * Shared base for the IN-list lookups: it leaves :id and :fieldNames to be bound by the caller
     * and ends with a space so callers can append more conditions.
     */
    private StringBuilder buildInQuery(String... fieldNames) {
        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT field FROM FieldData field ");
        queryString.append("INNER JOIN field.parentSheetData sheet ");
        queryString.append("INNER JOIN sheet.parentSheetGroupData sheet_group ");
        queryString.append("INNER JOIN sheet_group.parentFormData form ");
        queryString.append("INNER JOIN form.parentFnoData fno ");
        queryString.append("INNER JOIN fno.document doc ");
        queryString.append("WHERE doc.id =:id AND field.name IN ");
        queryString.append("(:fieldNames) ");
        return queryString;
    }


    private List<FieldDataDto> findFileldOnSheet(Document doc, String pageName, String fieldName) {
        // Binds the whole document entity rather than its id, and matches the sheet by its name.
        Query query = getEntityManager().createNamedQuery("FieldData.selectFieldDataByFieldNameAndSheetName");
        query.setParameter("name", fieldName);
        query.setParameter("document", doc);
        query.setParameter("sheetName", pageName);
        return query.getResultList();
    }

    /**
     * Target of the SELECT NEW constructor expression in isPagesumOnRowset, which names it through
     * StrIntPair.class.getName().
     */
    public static class StrIntPair {
        public String sval;
        /**
         * Smallest row id of the field's definitions; null when the field has no row, meaning it
         * is not part of a row set.
         */
        public Long ival;

        public StrIntPair(String sval, Long ival) {
            this.sval = sval;
            this.ival = ival;
        }
    }

    @Override
    public boolean isPagesumOnRowset(Long formId, String keyFieldName, String valueFieldName) throws WrongChargeScriptException {
        StringBuilder qtxt = new StringBuilder();

        qtxt.append("SELECT NEW " + StrIntPair.class.getName() + "( f.fieldName, MIN(f.row.id) ) ");
        qtxt.append("FROM Field f JOIN f.sheet s, Form fr WHERE ");
        if (formId != null) qtxt.append("fr.id = :formId AND ");
        qtxt.append("fr.sheetGroup.id = s.sheetGroup.id AND ");
        qtxt.append("f.fieldName IN (:keyFieldName, :valueFieldName) ");
        qtxt.append("GROUP BY f.fieldName");

        Query q = getEntityManager().createQuery(qtxt.toString());

        if (formId != null) {
            q.setParameter("formId", formId);
        }
        if (keyFieldName != null) {
            // A qualified name keeps only its second part: "sheet.amount" becomes "amount". The
            // query text already holds the parameter names, so this rewrite only changes the bound
            // values.
            String[] name = keyFieldName.split("\\.");
            if (name.length > 1) {
                keyFieldName = name[1];
            }
        }
        q.setParameter("keyFieldName", keyFieldName);
        if (valueFieldName != null) {
            String[] name = valueFieldName.split("\\.");
            if (name.length > 1) {
                valueFieldName = name[1];
            }
        }
        q.setParameter("valueFieldName", valueFieldName);

        List<StrIntPair> qr = q.getResultList();

        // No group at all means neither field name exists for the form.
        if (qr.size() == 0) {
            throw new WrongChargeScriptException(
                    String.format(
                            "Invalid call @formula.pagesum - the fields '%s' and '%s' were not found",
                            keyFieldName, valueFieldName));
        }
        // With a single group, key and value must both be that same field name; otherwise the
        // value field is checked first and the error names whichever one differs.
        if (qr.size() == 1) {
            String findFieldName = qr.get(0).sval;

            checkFiledPresence(valueFieldName, findFieldName);

            checkFiledPresence(keyFieldName, findFieldName);

            return qr.get(0).ival != null;
        }
        // With two groups both must be in rows or both outside them; a mix cannot be summed row by
        // row and is rejected.
        if (qr.get(0).ival != null && qr.get(1).ival != null) {
            return true;
        } else if (qr.get(0).ival == null && qr.get(1).ival == null) {
            return false;
        } else {
            String msg = String.format(
                    "The fields '%s' and '%s' can't be used as arguments @formula.pagesum",
                    keyFieldName, valueFieldName);
            throw new WrongChargeScriptException(msg);
        }
    }

    /**
     * Raises WrongChargeScriptException naming the expected field when the found name differs from
     * it.
     */
    private void checkFiledPresence(String valueFieldName, String findFieldName) throws WrongChargeScriptException {
        if (!findFieldName.equals(valueFieldName)) {
            throw new WrongChargeScriptException(String.format(
                    "Invalid call @formula.pagesum - the field '%s' was not found",
                    valueFieldName));
        }
    }

    /**
     * When the lookup raises QueryOverloadException, an empty list is returned, so no storno
     * registries are generated for this document and only a debug entry is logged.
     */
    private List<DocumentLightCharge> findBaseDocuments(DocumentLightCharge doc, Set<Long> statuses) {
        try {
            return getService(DocumentService.class)
                    .findDocsForPrepayAnalysis(doc, statuses, false);
        } catch (QueryOverloadException e) {
            LOG.debug("[{}] Too many base documents to reanalyze prepays", doc.getId());
            return Collections.emptyList();
        }
    }

    /**
     * Splits the list into consecutive parts of L elements, the last one possibly shorter: 7
     * elements with L = 3 give parts of 3, 3 and 1, and an empty list gives no parts. Each part is
     * copied into a new ArrayList, so changing a part leaves the source list untouched.
     */
    public static <T> List<List<T>> chopped(List<T> list, int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L))
            ));
        }
        return parts;
    }

    @Override
    public List<String> getExtSystemUin() {
        // A native SQL query on the EXT_SYSTEM_UIN table, bypassing the entity model, that returns
        // each iin_bin value once.
        Query query = getEntityManager().createNativeQuery("SELECT DISTINCT iin_bin FROM EXT_SYSTEM_UIN");

        //noinspection unchecked
        return query.getResultList();
    }
}
