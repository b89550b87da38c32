/*
 * Finds or creates the TaxPayer that a migrated registration document refers to, keyed by the
 * document's RNN. resolveTaxPayer asks TaxPayerRegistryService by RNN. Only when nothing is found
 * does it build and persist a new payer with one INIS registration from createInisRegistration,
 * the given type, and Russian and Kazakh names when payer data is present. createInisRegistration
 * resolves a TaxDepartment by code and raises NoObjectException, naming the document's global id,
 * whenever no department is found.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.migration.process.TaxPayerMigrationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.reg.DocListRegCommon;
import com.epam.sono.migration.entity.docs.reg.TaxPayerRegData;

/**
 * Tax payer migration service implementation
 *
 */
public class TaxPayerMigrationServiceImpl extends AbstractPersistingService
        implements TaxPayerMigrationService {

    private static final Logger LOGGER = Logger.getLogger(TaxPayerMigrationServiceImpl.class);

    @Override
    public TaxPayer resolveTaxPayer(DocListRegCommon document, TaxPayerTypeEnum taxPayerType) throws BusinessException {
        LOGGER.debug("Attempt to resolve tax payer info...");

        // find tax payer info
        TaxPayer taxPayer = null;
        try {
            // A NoObjectException is treated as "not found" and only logged. Both that case and a
            // null result lead to creation below.
            taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByRnn(document.getRnn());
        } catch (NoObjectException e) {
            LOGGER.debug("Tax payer does not found by RNN");
        }

        // if tax payer info doesn't found -> create new
        if (taxPayer == null) {
            LOGGER.debug("Tax payer info doesn't found, create new...");

            TaxPayerRegData tpRegData = document.getTaxPayerData();

            taxPayer = new TaxPayer();
            taxPayer.setRnn(document.getRnn());

            // The registration is built before the type and names are set. If no department is
            // found it throws, so nothing is persisted for this document.
            taxPayer.getInisRegistrations().add(createInisRegistration(taxPayer, document));

            taxPayer.setType(taxPayerType);

            // add names
            if (tpRegData != null) { // sometimes there is no tax payer data
                TaxPayerPersonName name = new TaxPayerPersonName();
                name.setTaxPayer(taxPayer);
                // The Russian name is marked as main and the Kazakh name as secondary. Both are
                // stored in the juridical-name field.
                name.setMainName(true);
                name.setJuridicalName(tpRegData.getPayerNameRus());
                name.setLanguage(DataEntryLanguageEnum.RUS);
                TaxPayerPersonName nameKaz = new TaxPayerPersonName();
                nameKaz.setTaxPayer(taxPayer);
                nameKaz.setMainName(false);
                nameKaz.setJuridicalName(tpRegData.getPayerNameKaz());
                nameKaz.setLanguage(DataEntryLanguageEnum.KAZ);
                taxPayer.getNames().add(name);
                taxPayer.getNames().add(nameKaz);
            }

            // Only newly created payers are persisted here. A found payer goes back without any
            // write.
            persistEntity(taxPayer);
        } else {
            LOGGER.debug("Tax payer info found");
        }

        LOGGER.debug("Resolved successfully");
        return taxPayer;
    }

    /**
     * Builds the payer's INIS registration in one of two ways. Without payer data, it creates a
     * "FAKE" registration with no dates, NAT type 0 and a department found by the document's tax
     * code. With payer data, it copies the registration and unregistration dates and the reason,
     * and finds the department by the payer's tax org code.
     */
    private InisRegistration createInisRegistration(TaxPayer taxPayer, DocListRegCommon docList) throws BusinessException {

        TaxPayerRegData tpRegData = docList.getTaxPayerData();
        TaxDepartment department;

        InisRegistration registration = new InisRegistration();
        // Every registration starts with this default type and version 0, whichever branch fills
        // it.
        registration.setRegistrationType(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN); // DEFAULT type
        registration.setVersion(0L);

        if (tpRegData == null) {
            LOGGER.debug("Creating FAKE inis registration...");

            // set default nat data
            try {
                department = getService(TaxDepartmentService.class).findTaxDepartmentByCode(docList.getTaxCode());
            } catch (NoObjectException e) {
                throw new NoObjectException("Tax department does not found based on data for document with ID: " + docList.getGlobalId());
            }

            registration.setNatRegistrationType(0L);

        } else {
            LOGGER.debug("Creating NEW inis registration...");

            registration.setRegistrationDate(tpRegData.getRegistrationDate());
            registration.setUnRegistrationDate(tpRegData.getDismissalDate());

            // set original nat data
            long natRegistrationConstant = tpRegData.getRegistrationReason() != null ? tpRegData.getRegistrationReason().ordinal() : 0;
            registration.setNatRegistrationType(natRegistrationConstant);

            // This writes the document's tax code back into the shared payer data object, so the
            // filled-in code stays on tpRegData after this call.
            if (tpRegData.getTaxOrgCode() == null) {
                // get tax department from doclist
                tpRegData.setTaxOrgCode(docList.getTaxCode());
            }

            try {
                department = getService(TaxDepartmentService.class).findTaxDepartmentByCode(tpRegData.getTaxOrgCode());
            } catch (NoObjectException e) {
                throw new NoObjectException("Tax department does not found based on data for document with ID: " + docList.getGlobalId());
            }
        }

        // set common data
        if (department == null) {
            throw new NoObjectException("Tax department does not found based on data for document with ID: " + docList.getGlobalId());
        }
        registration.setTaxDepartment(department);
        // Only the registration's back-reference to the payer is set here. The caller adds the
        // registration to the payer's collection.
        registration.setTaxPayer(taxPayer);

        LOGGER.debug("  INIS registration created");

        return registration;
    }
}
