package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IndividualStatuses;
import com.epam.sono.business.entity.guides.Land;
import com.epam.sono.business.entity.guides.LandTaxExemption;
import com.epam.sono.business.entity.guides.LegalForm;
import com.epam.sono.business.entity.guides.MRPRef;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.StuffTaxExemption;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import java.util.Date;
import java.util.List;
import javax.persistence.NoResultException;
import javax.persistence.Query;

/**
 * Edits guide reference tables. Every public method first asserts the R_GUIDES_EDITING_ONE
 * permission.
 */
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {

    private static final String ID_INIS_ATTRIBUTE = "id_inis";

    private String loggerString;

    @Override
    public void removeGuideRecord(Long id, String userName, boolean isLog, Class<?> clazz) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        // This is a soft delete: the row stays and gets inactiveFlag '1' and sonoChangeDate set to
        // the current time in milliseconds. The entity name is the class's simple name, so clazz
        // must map to an entity with that name that has id, inactiveFlag and sonoChangeDate.
        Query query = getEntityManager().createQuery(
                "UPDATE " + clazz.getSimpleName() + " f " +
                        "SET f.inactiveFlag = '1', f.sonoChangeDate = " + new Date().getTime() +
                " WHERE f.id = :id");
        query.setParameter("id", id);
        int res = query.executeUpdate();

        // The change is logged only when a row was actually updated. An unknown id changes
        // nothing, logs nothing and raises no error.
        if (res != 0) {
            if (isLog) {
                saveLogGuideChangeElementInfo(userName, clazz.getSimpleName(), "remove " + id);
            }
        }
    }

    @Override
    public void updateGuideRecord(Guide record, String userName, boolean isLog) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        // Dates are filled in before the merge so that the stamped values are persisted with the
        // record.
        fillInDate(record);

        mergeEntity(record);

        if (isLog) {
            saveLogGuideChangeElementInfo(userName, record.getClass().getSimpleName(), "update " + record.getId());
        }
    }

    @Override
    public String saveGuideRecords(List<?> records, String userName, boolean isLog, String guideName) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        StringBuilder errorMessages = new StringBuilder();
        AccountLite account = getCurrentAccount();
        // An empty list does nothing and returns an empty string.
        if (records.size() > 0) {
            Object object = records.get(0);
            // The type of the first element decides the mode for the whole list. For these four
            // types the table is replaced wholesale: all existing rows are deleted, then every
            // element is persisted as new.
            if (object instanceof PaymentType || object instanceof BusinessSize ||
                    object instanceof EnterpriseSize || object instanceof RegType) {
                Query query = getEntityManager().createQuery(
                        "DELETE " + object.getClass().getSimpleName() + " f ");
                query.executeUpdate();
                for (Object elem : records) {
                    fillInDate((Guide) elem);
                    persistEntity(elem);
                    // No journal entry is written in the local configuration or for the system
                    // account. Full replacement uses action code 3.
                    if (!ServerConfiguration.isLocal() && !account.isSystem()) {
                        getService(FnoActionJournalService.class).saveGuideAction(3L, guideName,
                                ((Guide) elem).getId(), "", loggerString, account.getId());
                    }
                    saveLogGuideChangeElementInfo(userName, elem.getClass().getSimpleName(), "tab-file " + ((Guide) elem).getId());
                }

            } else { // merge records matched by idINIS
                // The class number is taken from the first element only and drives both
                // setQueryParam and setElemId for every element.
                int classNumber = getClassNumber(object);

                boolean isTaxOrg = object instanceof TaxOrg;
                String entityName = records.get(0).getClass().getSimpleName();
                // The lookup query is built for the first element's entity and rebuilt when an
                // element's class name differs.
                Query query = getEntityManager().createQuery(
                        "SELECT f FROM " + entityName + " f WHERE f.idINIS = :" + ID_INIS_ATTRIBUTE);
                for (Object elem : records) {

                    String entityName1 = elem.getClass().getSimpleName();
                    if (!entityName1.equals(entityName)) {
                        query = getEntityManager().createQuery(
                                "SELECT f FROM " + entityName1 + " f WHERE f.idINIS = :" + ID_INIS_ATTRIBUTE);
                    }
                    setQueryParam(classNumber, elem, query);
                    Object obj = null;
                    try {
                        // When nothing matches, obj stays null and the merge below inserts the
                        // element as a new row. More than one match throws
                        // NonUniqueResultException, which is not caught here.
                        obj = query.getSingleResult();
                    } catch (NoResultException ignored) {
                    }

                    // Проверка на существующий номер АТНК
                    if (isTaxOrg) {
                        TaxOrg taxOrg = (TaxOrg) elem;
                        String departmentCode = taxOrg.getDepartmentCode();

                        // Looks up any existing TaxOrg with the same department code.
                        Query departmentCodeQuery = getEntityManager().createQuery(
                                "SELECT t.id FROM TaxOrg t WHERE t.departmentCode = :code");
                        departmentCodeQuery.setParameter("code", departmentCode);

                        Object code;
                        try {
                            code = departmentCodeQuery.getSingleResult();
                        } catch (NoResultException noResult) {
                            code = null;
                        }

                        Long oldIdINIS = obj != null ? ((TaxOrg) obj).getIdINIS() : null;
                        Long newIdINIS = taxOrg.getIdINIS();

                        // A record is rejected only when its department code already exists and
                        // its idINIS differs from the stored record it matched. The same idINIS
                        // counts as an update of that record. A null new idINIS is never rejected.
                        if (code != null && newIdINIS != null && !newIdINIS.equals(oldIdINIS)) {
                            errorMessages.append("АТНК № ").append(departmentCode)
                                    .append(" уже присутствует. Запись не добавлена\n");
                            // A rejected element is neither saved nor logged, and the remaining
                            // elements are still processed.
                            continue;
                        }
                    }

                    fillInDate((Guide) elem);
                    if (obj != null) {
                        // Copying the stored id makes the merge update that row instead of
                        // inserting a duplicate. For TaxOrg the stored certificate series is
                        // carried over too, so the incoming value does not replace it.
                        setElemId(classNumber, elem, obj);
                        // Journal action 6 is written only when the incoming record differs from
                        // the stored one by equals.
                        if (!ServerConfiguration.isLocal() && !account.isSystem() && !elem.equals(obj)) {
                            getService(FnoActionJournalService.class).saveGuideAction(6L, guideName,
                                    ((Guide) elem).getId(), "", loggerString, account.getId());
                        }
                    }

                    mergeEntity(elem);
                    saveLogGuideChangeElementInfo(userName, elem.getClass().getSimpleName(), "tab-file " +
                            ((Guide) elem).getId());
                    // Flushing and clearing after each element makes the merged row visible to the
                    // next lookup and keeps the persistence context from growing with the file.
                    // After clear, previously loaded entities are detached.
                    getEntityManager().flush();
                    getEntityManager().clear();
                }
            }
        }

        // Holds one line per rejected record, or is empty when every record was accepted.
        return errorMessages.toString();
    }

    /**
     * Case numbers follow getClassNumber. A number with no case leaves elem unchanged.
     */
    private void setElemId(int classNumber, Object elem, Object obj) {
        switch (classNumber) {
            case 1:
                ((CurrencyType) elem).setId(((CurrencyType) obj).getId());
                break;
            case 2:
                ((CurrencyRate) elem).setId(((CurrencyRate) obj).getId());
                break;
            case 3:
                ((DaySprav) elem).setId(((DaySprav) obj).getId());
                break;
            case 4:
                ((LegalForm) elem).setId(((LegalForm) obj).getId());
                break;
            case 5:
                ((MRPRef) elem).setId(((MRPRef) obj).getId());
                break;
            case 6:
                ((OkedFull) elem).setId(((OkedFull) obj).getId());
                break;
            case 7:
                ((RegModeFeature) elem).setId(((RegModeFeature) obj).getId());
                break;
            case 8:
                ((SpecTaxMode) elem).setId(((SpecTaxMode) obj).getId());
                break;
            case 9:
                ((Tax) elem).setId(((Tax) obj).getId());
                break;
            case 10:
                ((TaxOrg) elem).setId(((TaxOrg) obj).getId());
                ((TaxOrg) elem).setCertificateSeries(((TaxOrg) obj).getCertificateSeries());
                break;
            case 11:
                ((MSU) elem).setId(((MSU) obj).getId());
                break;
            case 12:
                ((Land) elem).setId(((Land) obj).getId());
                break;
            case 13:
                ((LandTaxExemption) elem).setId(((LandTaxExemption) obj).getId());
                break;
            case 14:
                ((StuffTaxExemption) elem).setId(((StuffTaxExemption) obj).getId());
                break;
            case 15:
                ((TaxableTypeCode) elem).setId(((TaxableTypeCode) obj).getId());
                break;
            case 16:
                ((IndividualStatuses) elem).setId(((IndividualStatuses) obj).getId());
                break;
            case 17:
                ((IncomeAdjustment) elem).setId(((IncomeAdjustment) obj).getId());
                break;
        }
    }

    /**
     * Binds the element's idINIS to the lookup query according to the class number.
     */
    private void setQueryParam(int classNumber, Object elem, Query query) {
        switch (classNumber) {
            case 1:
                query.setParameter(ID_INIS_ATTRIBUTE, ((CurrencyType) elem).getIdINIS());
                break;
            case 2:
                query.setParameter(ID_INIS_ATTRIBUTE, ((CurrencyRate) elem).getIdINIS());
                break;
            case 3:
                query.setParameter(ID_INIS_ATTRIBUTE, ((DaySprav) elem).getIdINIS());
                break;
            case 4:
                query.setParameter(ID_INIS_ATTRIBUTE, ((LegalForm) elem).getIdINIS());
                break;
            case 5:
                query.setParameter(ID_INIS_ATTRIBUTE, ((MRPRef) elem).getIdINIS());
                break;
            case 6:
                query.setParameter(ID_INIS_ATTRIBUTE, ((OkedFull) elem).getIdINIS());
                break;
            case 7:
                query.setParameter(ID_INIS_ATTRIBUTE, ((RegModeFeature) elem).getIdINIS());
                break;
            case 8:
                query.setParameter(ID_INIS_ATTRIBUTE, ((SpecTaxMode) elem).getIdINIS());
                break;
            case 9:
                query.setParameter(ID_INIS_ATTRIBUTE, ((Tax) elem).getIdINIS());
                break;
            case 10:
                query.setParameter(ID_INIS_ATTRIBUTE, ((TaxOrg) elem).getIdINIS());
                break;
            case 11:
                query.setParameter(ID_INIS_ATTRIBUTE, ((MSU) elem).getIdINIS());
                break;
            case 12:
                query.setParameter(ID_INIS_ATTRIBUTE, ((Land) elem).getIdINIS());
                break;
            case 13:
                query.setParameter(ID_INIS_ATTRIBUTE, ((TaxableTypeCode) elem).getIdINIS());
                break;
        }
    }

    /**
     * The checks are not chained with else, so the last matching test wins. Returns 0 when the
     * object matches none of the types.
     */
    private int getClassNumber(Object object) {
        int classNumber = 0;
        if (object instanceof CurrencyType) {
            classNumber = 1;
        }
        if (object instanceof CurrencyRate) {
            classNumber = 2;
        }
        if (object instanceof DaySprav) {
            classNumber = 3;
        }
        if (object instanceof LegalForm) {
            classNumber = 4;
        }
        if (object instanceof MRPRef) {
            classNumber = 5;
        }
        if (object instanceof OkedFull) {
            classNumber = 6;
        }
        if (object instanceof RegModeFeature) {
            classNumber = 7;
        }
        if (object instanceof SpecTaxMode) {
            classNumber = 8;
        }
        if (object instanceof Tax) {
            classNumber = 9;
        }
        if (object instanceof TaxOrg) {
            classNumber = 10;
        }
        if (object instanceof MSU) {
            classNumber = 11;
        }
        if (object instanceof Land) {
            classNumber = 12;
        }
        if (object instanceof LandTaxExemption) {
            classNumber = 13;
        }
        if (object instanceof StuffTaxExemption) {
            classNumber = 14;
        }
        if (object instanceof TaxableTypeCode) {
            classNumber = 15;
        }
        if (object instanceof IndividualStatuses) {
            classNumber = 16;
        }
        if (object instanceof IncomeAdjustment) {
            classNumber = 17;
        }
        return classNumber;
    }

    @Override
    public void updateGuideRecords(List<?> records, String userName, boolean isLog) {
        assertPermission(FunctionCodeEnum.R_GUIDES_EDITING_ONE);
        // Each record goes through updateGuideRecord, which asserts the permission again and logs
        // per record when isLog is set.
        for (Object object : records) {
            fillInDate((Guide) object);
            updateGuideRecord((Guide) object, userName, isLog);
        }
    }

}
