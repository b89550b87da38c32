/*
 * Answers registration questions about tax payers using named JPA queries through the entity
 * manager from AbstractService. getRegistrationType looks up the payer's type and the INIS
 * registration types that are active for a payer id and department code. It converts each one with
 * the shared converter and prefers location over residence. The two registration-info methods find
 * each payer by an id matched as RNN or BIN. They pick the actual INIS registration for each type
 * list that fits the payer type. Then they copy its department code and open or closed status into
 * the location or residence slot of a TaxPayerRegistrationInfo.
 */
package com.epam.sono.business.server.impl.ts.registration;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.ts.registration.TaxPayerRegistrationService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.ts.registration.convertor.RegistrationTypeConverter;
import com.epam.sono.business.server.impl.ts.registration.convertor.SonoRegistrationTypeConverter;
import com.epam.sono.business.server.impl.ts.registration.util.InisRegistrationComparator;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.persistence.entity.data.RegistrationType;
import com.epam.soto.persistence.entity.data.TaxPayerRegistrationInfo;
import com.epam.soto.persistence.entity.data.TaxPayerRegistrationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TemporalType;

public class TaxPayerRegistrationServiceImpl extends AbstractService implements TaxPayerRegistrationService {

    private static final Logger LOGGER = Logger.getLogger(TaxPayerRegistrationServiceImpl.class);
    /**
     * Set once in the constructor to a SonoRegistrationTypeConverter and used only by
     * getRegistrationTypes. It maps an INIS type, together with the payer type, to a
     * RegistrationType.
     */
    private RegistrationTypeConverter<InisRegistrationTypeEnum, TaxPayerTypeEnum> registrationTypeConverter;

    /**
     * These lists are bound as the regTypes parameter of the open and closed INIS queries. Natural
     * and juridical persons both match only the plain sojourn type. fillRegistrationInfo sends the
     * natural-person result to the residence slot and the juridical-person result to the location
     * slot.
     */
    private static final List<InisRegistrationTypeEnum> NATURAL_PERSON_REG_TYPES = Arrays.asList(
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
    private List<InisRegistrationTypeEnum> JURIDICAL_PERSON_REG_TYPES = Arrays.asList(
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
    /**
     * For individual businessmen, the location slot comes from any of these five sojourn variants,
     * and the residence slot comes from the next list. Each slot gets its own lookup, so the two
     * slots can point at different departments.
     */
    private static final List<InisRegistrationTypeEnum> INDIVIDUAL_BUSINESSMAN_REG_TYPES_BY_LOCATION = Arrays.asList(
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL,
            InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR);
    private static final List<InisRegistrationTypeEnum> INDIVIDUAL_BUSINESSMAN_REG_TYPES_BY_RESIDENCE = Arrays
            .asList(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);

    public TaxPayerRegistrationServiceImpl() {
        registrationTypeConverter = new SonoRegistrationTypeConverter();
    }

    /**
     * Returns null when none of the payer's active INIS types in that department converts to a
     * location or residence type. This includes the case where the payer has no active
     * registrations there.
     */
    @Override
    public RegistrationType getRegistrationType(String taxPayerId, String cno) {
        return getRegistrationTypeByRnnOrBin(taxPayerId, cno);
    }

    private RegistrationType getRegistrationTypeByRnnOrBin(String taxPayerId,
            String cno) {
        // Null when no payer matches the id; that null is still handed to the converter for every
        // INIS type found.
        TaxPayerTypeEnum taxPayerType = findTaxPayerTypeByRnnOrBin(taxPayerId);
        List<InisRegistrationTypeEnum> inisRegistrationTypes = findActiveInisRegistrationTypesByRnnOrIinBinAndTaxDepCode(
                taxPayerId, cno);
        List<RegistrationType> registrationTypes = getRegistrationTypes(inisRegistrationTypes, taxPayerType);
        return getPriorityRegistrationType(registrationTypes);

    }

    /**
     * Location outranks residence. For [BY_PLACE_RESIDENCE, BY_PLACE_LOCATION] the result is
     * BY_PLACE_LOCATION, and for [BY_PLACE_RESIDENCE] alone it is BY_PLACE_RESIDENCE. An empty
     * list, or one holding only other values, gives null.
     */
    private RegistrationType getPriorityRegistrationType(List<RegistrationType> registrationTypes) {
        if (!registrationTypes.isEmpty()) {
            if (registrationTypes.contains(RegistrationType.BY_PLACE_LOCATION)) {
                return RegistrationType.BY_PLACE_LOCATION;
            } else if (registrationTypes.contains(RegistrationType.BY_PLACE_RESIDENCE)) {
                return RegistrationType.BY_PLACE_RESIDENCE;
            }
        }
        return null;
    }

    /**
     * Yields one converted value per input, in input order, duplicates included. Duplicates do not
     * matter to the caller, which only tests membership with contains.
     */
    private List<RegistrationType> getRegistrationTypes(List<InisRegistrationTypeEnum> inisRegistrationTypes,
            TaxPayerTypeEnum taxPayerType) {
        List<RegistrationType> registrationTypes = new ArrayList<RegistrationType>();
        for (InisRegistrationTypeEnum inisRegistrationType : inisRegistrationTypes) {
            registrationTypes.add(registrationTypeConverter.getRegistrationType(inisRegistrationType, taxPayerType));
        }
        return registrationTypes;
    }

    /**
     * Creates a new info object only for ids that are non-empty and match a payer. Blank ids and
     * unknown payers are logged and skipped. So the result can be shorter than the input and does
     * not line up with it by index.
     */
    @Override
    public List<TaxPayerRegistrationInfo> getTaxPayerActualRegistrationInfo(
            List<String> taxPayerIdsList) {
        LOGGER.debug("find actual reg info started");
        List<TaxPayerRegistrationInfo> registrationInfoList = new ArrayList<TaxPayerRegistrationInfo>();

        for (String taxPayerId : taxPayerIdsList) {

            if (!StringUtil.isEmptyString(taxPayerId)) {
                TaxPayer taxPayer = findTaxPayerByRnnOrBin(taxPayerId);
                if (taxPayer != null) {
                    TaxPayerRegistrationInfo registrationInfo = new TaxPayerRegistrationInfo();
                    registrationInfo.setTaxPayerId(taxPayerId);
                    fillRegistrationInfo(taxPayer, registrationInfo);
                    registrationInfoList.add(registrationInfo);
                } else {
                    LOGGER.error("Tax payer with id: " + taxPayerId + " wasn't found.");
                }
            } else {
                LOGGER.error("Id is null");
            }

        }

        return registrationInfoList;
    }

    /**
     * Refreshes the given objects in place and returns the same list instance. Entries with a
     * blank id or an unknown payer are logged and left exactly as they were.
     */
    @Override
    public List<TaxPayerRegistrationInfo> updateTaxPayerActualRegistrationInfo(
            List<TaxPayerRegistrationInfo> registrationInfoList) {
        for (TaxPayerRegistrationInfo registrationInfo : registrationInfoList) {

            if (!StringUtil.isEmptyString(registrationInfo.getTaxPayerId())) {
                TaxPayer taxPayer = findTaxPayerByRnnOrBin(registrationInfo.getTaxPayerId());
                if (taxPayer != null) {
                    // Both CNOs are cleared first, so a slot with no actual registration ends up
                    // null instead of keeping an old code. The status fields are not cleared here,
                    // so in that case they keep their earlier values.
                    registrationInfo.setCurrentLocationCno(null);
                    registrationInfo.setCurrentResidenceCno(null);
                    fillRegistrationInfo(taxPayer, registrationInfo);
                } else {
                    LOGGER.error("Tax payer with id: " + registrationInfo.getTaxPayerId() + " wasn't found.");
                }
            } else {
                LOGGER.error("Id is null");
            }
        }
        return registrationInfoList;
    }

    /**
     * Natural persons fill only the residence slot and juridical persons only the location slot.
     * Individual businessmen fill both, using two separate lookups. Any other type, including a
     * null type, is only logged, and the info is left as it is.
     */
    private void fillRegistrationInfo(TaxPayer taxPayer, TaxPayerRegistrationInfo registrationInfo) {
        if (TaxPayerTypeEnum.NATURAL_PERSON.equals(taxPayer.getType())) {
            InisRegistration inisRegistration = getActualInisRegistration(taxPayer.getId(), NATURAL_PERSON_REG_TYPES);
            transferRegistrationInfo(registrationInfo, inisRegistration, false);
        } else if (TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(taxPayer.getType())) {
            InisRegistration inisRegistrationByLocation = getActualInisRegistration(taxPayer.getId(),
                    INDIVIDUAL_BUSINESSMAN_REG_TYPES_BY_LOCATION);
            transferRegistrationInfo(registrationInfo, inisRegistrationByLocation, true);
            InisRegistration inisRegistrationByResidence = getActualInisRegistration(taxPayer.getId(),
                    INDIVIDUAL_BUSINESSMAN_REG_TYPES_BY_RESIDENCE);
            transferRegistrationInfo(registrationInfo, inisRegistrationByResidence, false);
        } else if (TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
            InisRegistration inisRegistration = getActualInisRegistration(taxPayer.getId(), JURIDICAL_PERSON_REG_TYPES);
            transferRegistrationInfo(registrationInfo, inisRegistration, true);
        } else {
            LOGGER.error("Invalid tax payer with id: " + taxPayer.getId());
        }
    }

    private void transferRegistrationInfo(TaxPayerRegistrationInfo registrationInfo,
            InisRegistration inisRegistration, boolean isLocation) {
        // A missing registration leaves both fields of the chosen slot untouched.
        if (inisRegistration != null) {
            // Open when no unregistration date is set, closed otherwise. The status only depends
            // on that field, not on whether the registration came from the open or the closed
            // query.
            TaxPayerRegistrationStatus registrationStatus = inisRegistration.getUnRegistrationDate() == null ?
                    TaxPayerRegistrationStatus.OPEN_STATUS : TaxPayerRegistrationStatus.CLOSE_STATUS;
            // Null when the registration has no department, so the slot can get a status with a
            // null CNO.
            String cno = getTaxDepartmentCode(inisRegistration.getTaxDepartment());
            if (isLocation) {
                registrationInfo.setCurrentLocationCno(cno);
                registrationInfo.setLocationCnoRegistrationStatus(registrationStatus);
            } else {
                registrationInfo.setCurrentResidenceCno(cno);
                registrationInfo.setResidenceCnoRegistrationStatus(registrationStatus);
            }
        }
    }

    private TaxPayer findTaxPayerByRnnOrBin(String identifier) {
        // The same identifier is bound to both rnn and bin, so a payer is found by either number.
        // If several rows match, the first one the query returns is used.
        Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByRnnOrBin");
        query.setParameter("rnn", identifier);
        query.setParameter("bin", identifier);
        List<TaxPayer> taxPayers = query.getResultList();
        if (!taxPayers.isEmpty()) {
            return taxPayers.get(0);
        }
        return null;
    }

    /**
     * Open registrations win. If any exist, they are sorted with COMPARE_BY_REG_DATE, the first is
     * returned, and the closed query never runs. Only when there are none are closed ones fetched,
     * sorted with COMPARE_BY_DISMISSAL_DATE, and the first taken. Null when both queries return no
     * rows.
     */
    private InisRegistration getActualInisRegistration(Long taxPayerId,
            List<InisRegistrationTypeEnum> regTypes) {
        List<InisRegistration> openInisRegistrations = findOpenInisRegistrations(taxPayerId,
                regTypes);
        if (!openInisRegistrations.isEmpty()) {
            // Sorting works in place on the list returned by getResultList.
            Collections.sort(openInisRegistrations, InisRegistrationComparator.COMPARE_BY_REG_DATE);
            return openInisRegistrations.get(0);
        } else {
            List<InisRegistration> closedInisRegistrations = findClosedInisRegistrations(taxPayerId,
                    regTypes);
            if (!closedInisRegistrations.isEmpty()) {
                Collections.sort(closedInisRegistrations, InisRegistrationComparator.COMPARE_BY_DISMISSAL_DATE);
                return closedInisRegistrations.get(0);
            }
        }
        return null;
    }

    private List<InisRegistration> findOpenInisRegistrations(Long taxPayerId,
            List<InisRegistrationTypeEnum> regTypes) {
        Query query = getEntityManager().createNamedQuery("InisRegistration.findOpenInisRegistrations");
        query.setParameter("regTypes", regTypes);
        query.setParameter("taxPayerId", taxPayerId);
        // The current moment is bound as currDate, so whether a row counts as open is judged by
        // the named query against the time of the call.
        query.setParameter("currDate", DateUtil.getCurrentMoment());
        return query.getResultList();
    }

    private List<InisRegistration> findClosedInisRegistrations(Long taxPayerId,
            List<InisRegistrationTypeEnum> regTypes) {
        Query query = getEntityManager().createNamedQuery("InisRegistration.findClosedInisRegistrations");
        query.setParameter("regTypes", regTypes);
        query.setParameter("taxPayerId", taxPayerId);
        // Same parameters as the open query; the named query alone decides what counts as closed.
        query.setParameter("currDate", DateUtil.getCurrentMoment());
        return query.getResultList();
    }

    private List<InisRegistrationTypeEnum> findActiveInisRegistrationTypesByRnnOrIinBinAndTaxDepCode(
            String taxPayerRnnOrBin, String code) {
        Query query = getEntityManager().createNamedQuery(
                "findActiveInisRegistrationTypesByRnnOrBinAndTaxDepCode");
        query.setParameter("rnn", taxPayerRnnOrBin);
        // The single id is bound to both rnn and iinBin.
        query.setParameter("iinBin", taxPayerRnnOrBin);
        query.setParameter("code", code);
        // Unlike the open and closed queries, this binds only the calendar date, using
        // TemporalType.DATE, rather than the full current moment.
        query.setParameter("date", new Date(), TemporalType.DATE);

        @SuppressWarnings("unchecked")
        List<InisRegistrationTypeEnum> resultList = query.getResultList();
        return resultList;
    }

    private TaxPayerTypeEnum findTaxPayerTypeByRnnOrBin(String taxPayerRnnOrBin) {
        Query query = getEntityManager().createNamedQuery(
                "TaxPayer.findTaxPayerTypeByRnnOrBin");
        query.setParameter("rnn", taxPayerRnnOrBin);
        query.setParameter("bin", taxPayerRnnOrBin);

        @SuppressWarnings("unchecked")
        List<TaxPayerTypeEnum> resultList = query.getResultList();
        // Null when no payer matches; with several matches, the type from the first row is
        // returned.
        if (resultList.isEmpty()) {
            return null;
        }
        return resultList.get(0);
    }

    private String getTaxDepartmentCode(TaxDepartment taxDepartment) {
        if (taxDepartment != null) {
            return taxDepartment.getDepartmentCode();
        }
        return null;
    }

}
