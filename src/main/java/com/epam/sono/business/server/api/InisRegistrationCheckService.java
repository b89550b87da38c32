package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;

import java.util.List;

/**
 * Methods share the triple (iinbin, invTaxorg, checkIds); checkIds come from the two
 * find...CheckIds methods above.
 */
public interface InisRegistrationCheckService extends Service {

    /**
     * Returns ids of InisRegistrationCheck entities which present in fnoList.
     *
     * @param tabDoc fno report
     * @return list of InisRegistrationCheck ids
     */
    List<Long> findInisRegistrationCheckIdsByTabDoc(TabDoc tabDoc);

    /**
     * Returns ids of InisRegistrationCheck entities with given registrationType which present in fnoList.
     *
     * @param tabDoc fno report
     * @param registrationType InisRegistrationType which define which INIS checks should be considered
     * @return list of InisRegistrationCheck ids
     */
    List<Long> findInisRegistrationCheckIdsByTabDocAndRegistrationType(TabDoc tabDoc,
            InisRegistrationTypeEnum registrationType);

    /**
     * Returns active registrations by int denID from active InisRegistrationChecks (@param checkIds) and by InisTaxPayer ids (@param iinbin)
     *
     * @param iinbin    tax payer iin/bin
     * @param invTaxorg ININ taxorg code
     * @param checkIds  list of active InisRegistrationCheck ids
     * @return list of active registrations
     */
    List<InisRegistration> findActiveInisRegistrations(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * Returns inactive registrations by int denID from active InisRegistrationChecks (@param checkIds) and by InisTaxPayer ids (@param iinbin)
     *
     * @param iinbin    tax payer iin/bin
     * @param invTaxorg ININ taxorg code
     * @param checkIds  list of active InisRegistrationCheck ids
     * @return list of inactive registrations
     */
    List<InisRegistration> findInactiveInisRegistrations(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * @param iinbin    iin/bin tax payer ID
     * @param invTaxorg inner sono code of tax payer
     * @param checkIds  ids vith which check on inis registry execute
     * @return Active registrations in other Tax office than current interface user
     */
    List<InisRegistration> findActiveInisRegistrationsInOtherTaxDepartments(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * This is the boolean form of findActiveInisRegistrations with the same arguments.
     */
    boolean isActiveInisRegistrationExists(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * The three-argument overload is limited by checkIds; the two-argument overload below takes
     * none.
     */
    boolean isInactiveInisRegistrationExists(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * Check if inactive inis registration presents for specified indentifier
     *
     * @param iinbin specified iin/bin identifier
     * @param invTaxorg not enabled for procedures
     * @return true if INIS registration present for iin/bin for all tax departmetns
     */
    boolean isInactiveInisRegistrationExists(String iinbin, String invTaxorg);

    /**
     * This is the boolean form of findActiveInisRegistrationsInOtherTaxDepartments.
     */
    boolean isActiveInisRegistrationsInOtherTaxDepartmentsExists(String iinbin, String invTaxorg, List<Long> checkIds);

    /**
     * Returns department ids, not registrations, for the same argument triple.
     */
    List<Long> findTaxDepartmentIdsFromPreviousRegistrations(String iinbin, String invTaxorg,
            List<Long> checkIds);

    /**
     * Takes no arguments, so its result does not depend on any payer or check list.
     */
    boolean isInisRegTurnedOn();
}
