/*
 * Migrates the single VAT certificate of a registration document into the business model.
 * migrateVatRegistration fills a missing document tax code from the certificate, resolves the tax
 * payer, then calls three steps in order. First it finds or builds the payer's VatRegistration and
 * adds a new VatCertificate to it. Then OperationEventMigrationService writes the history events
 * for that registration. Last it stores a used certificate form for some series. The document
 * object is changed in place: the tax code set at the start is later the fallback for finding the
 * tax department. vatRegistrationExists is a separate lookup by NAT certificate ID.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateDeliveryReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateForm;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.api.migration.process.OperationEventMigrationService;
import com.epam.sono.business.server.api.migration.process.TaxPayerMigrationService;
import com.epam.sono.business.server.api.migration.process.VatRegistrationMigrationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.vat.MonitoringInfo;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Migrates a document's VAT certificate into a registration, a certificate, operation events and a
 * certificate form.
 */
public class VatRegistrationMigrationServiceImpl extends AbstractPersistingService
    implements VatRegistrationMigrationService {

    private static final Logger LOGGER = Logger.getLogger(VatRegistrationMigrationServiceImpl.class);

    /**
     * Returns ADDED only when every step succeeds. A null or empty certificate list ends in
     * NoObjectException, more than one certificate ends in BusinessException, and failures from
     * the helper steps propagate.
     */
    @Override
    public MigrationResultEnum migrateVatRegistration(DocListRegNds docList, AccountLite account) throws BusinessException {
        LOGGER.debug("Start migrating VAT certificate information");

        List<VatCertificateGenericInfo> vatCertificateInfos = docList.getVatCertificateInfos();
        if (vatCertificateInfos != null && !vatCertificateInfos.isEmpty()) {
           
            // Allowing only one certificate makes currentCertificate the only entry, so anything
            // that later reads index 0 of this list sees the same object.
            if (vatCertificateInfos.size() > 1) {
                throw new BusinessException("Too many certificates for document");
            }

            VatCertificateGenericInfo currentCertificate = vatCertificateInfos.get(0);
            
            // take the tax code from the certificate when the document has none
            if (docList.getTaxCode() == null) {
                 // The registration tax org code wins over the plain tax org code. If both are
                 // null the document tax code stays null, and createVatCertificate then skips its
                 // document-code department lookup.
                 if (currentCertificate.getTaxOrgRegCode() != null) {
                     docList.setTaxCode(currentCertificate.getTaxOrgRegCode());
                     
                 } else {
                     docList.setTaxCode(currentCertificate.getTaxOrgCode());
                 }
            }
            
            MigrationConvertService convertService = getService(MigrationConvertService.class);
            // The payer type comes from the certificate. The document passed along may already
            // carry the tax code filled in just above.
            TaxPayer taxPayer = getService(TaxPayerMigrationService.class).
                    resolveTaxPayer(docList, convertService.getTaxPayerType(currentCertificate));


            if (taxPayer == null) {
                throw new NoObjectException("Tax payer is null. Cannot migrate vatCertificate");
            }

            // Must precede createOperationEvents, because the events copy the registration dates
            // set here.
            VatRegistration result = createVatCertificate(currentCertificate, docList, taxPayer);
            createOperationEvents(currentCertificate, account, result, docList);
            createCertificateForm(currentCertificate, taxPayer.getId());

            LOGGER.debug("Finish migrating VAT certificate information");
            return MigrationResultEnum.ADDED;
        }
        // Reached only when the certificate list is null or empty.
        LOGGER.debug("There is no corresponded VAT certifications for current document: " + docList.getGlobalId());
        throw new NoObjectException("Certificates were not found");
    }

    /**
     * Series must be non-null. matches() tests the whole string, so exactly five characters are
     * needed. For example, "AB001" matches, while "A001" and "AB0010" do not.
     */
    private void createCertificateForm(VatCertificateGenericInfo cert, Long tpId) {
        // a used certificate form is stored only for series ending with 001
        
       if (cert.getSeries().matches("..001")) {
            // The form takes its print date from the certificate's issue date, which may be null,
            // and is marked USED for the payer ID passed in.
            VatCertificateForm form = new VatCertificateForm();
            form.setSeries(cert.getSeries());
            form.setNumber(cert.getNumber());
            form.setPrintDate(cert.getIssueDate());
            form.setStatus(VatCertificateFormEnum.USED);
            form.setTaxPayerId(tpId);
            LOGGER.debug("Creating new certificate form. \n"+form.toString());
            persistEntity(form);
        }
    }

    /**
     * Returns true when at least one VatCertificate has natCertificateId equal to the document's
     * global ID. The full matching list is loaded only to test whether it is empty.
     */
    @Override
    public boolean vatRegistrationExists(DocListCommon docList) {
        Criteria criteria = getSession()
                .createCriteria(VatCertificate.class)
                .add(Restrictions.eq("natCertificateId", docList.getGlobalId()));
        // Hibernate can add this text to the generated SQL as a comment, which helps trace the
        // query.
        criteria.setComment(
                "Former class:" + getClass().getName()
                        + " Former method:boolean vatRegistrationExists(DocListCommon docList)");
        List vatRegistrations = criteria.list();
        return vatRegistrations != null && !vatRegistrations.isEmpty();
    }

    /**
     * Reuses the registration found by the payer's RNN, or builds a new one bound to a tax
     * department. It always adds one new VatCertificate, persists the registration and returns it
     * with the dates the later events copy.
     */
    private VatRegistration createVatCertificate(VatCertificateGenericInfo certificateInfo,
            DocListRegNds docList, TaxPayer taxPayer) throws BusinessException {
        LOGGER.debug("Processing VAT certificate info with global ID: " + certificateInfo.getGlobalId());

        MigrationConvertService convertService = getService(MigrationConvertService.class);

        VatRegistration vatRegistration = null;
        try {
            // A NoObjectException from the lookup is handled like a null result, so both lead to a
            // new registration.
            vatRegistration = getVatRegistrationService().findVatRegistration(taxPayer.getRnn());
        } catch (NoObjectException e) {
            LOGGER.debug("error while find vatRegistration for rnn " + taxPayer.getRnn());
        }
        if (vatRegistration == null) {
            LOGGER.debug("Creating new VatRegistration");
            vatRegistration = new VatRegistration();
            vatRegistration.setTaxPayer(taxPayer);
            //set register data about current TaxDepartment
            
            TaxDepartment department = null;
            
            // Department lookup tries the certificate's tax org code first. A code that finds
            // nothing only logs a warning, so the document's tax code is tried next.
            if (certificateInfo.getTaxOrgCode() != null) {
                 try {
                    department = getService(
                            TaxDepartmentService.class).
                            findTaxDepartmentByCode(certificateInfo.getTaxOrgCode());
                } catch (NoObjectException e) {
                    LOGGER.warn("Tax department does not found by inis_tpreg_link_nds taxorg code: "+certificateInfo.getTaxOrgCode());
                }
            }
            
            // A blank code such as "  " trims to empty and is not looked up, which avoids a query
            // that cannot match.
            if (department == null && docList.getTaxCode() != null && !docList.getTaxCode().trim().equals("")) {
                try {
                   department = getService(TaxDepartmentService.class).findTaxDepartmentByCode(docList.getTaxCode());
                }
                catch (NoObjectException e) {
                    LOGGER.warn("Tax department does not found by doclist taxorg code: "+docList.getTaxCode());
                }
            }
            
            // A department is required only for a new registration. A registration found by RNN
            // keeps the department it already has.
            if (department == null) {
                throw new NoObjectException("Cannot find TaxDepartment for VatCertificate with id: "
                        + docList.getGlobalId());
            }
            
            vatRegistration.setTaxDepartment(department);
        }
        // Registration data is replaced only when none is set or this certificate was registered
        // later. An older certificate only adds its VatCertificate. When a date is already set, a
        // null certificate registration date makes before() throw NullPointerException.
        if (vatRegistration.getRegistrationDate() == null || vatRegistration.getRegistrationDate().before(certificateInfo.getRegistrationDate())) {
            vatRegistration.setRegistrationDate(certificateInfo.getRegistrationDate());
            // The unregistration date comes from the certificate's dismissal date. A null
            // dismissal date clears any earlier unregistration date whenever the dates are
            // replaced.
            vatRegistration.setUnRegistrationDate(certificateInfo.getDismissalDate());
            // The dismissal reason is derived by the convert service from the same certificate, so
            // it changes together with the two dates.
            vatRegistration.setUnRegReason(
                    convertService.getVatCertificateDismissReason(certificateInfo));

            MonitoringInfo monitoring = docList.getMonitoringInfo();
            // Monitoring data changes only together with the dates above. If the document has
            // none, the existing values remain.
            if (monitoring != null) {
                vatRegistration.setMonitoringType(convertService.getMonitoringType(monitoring));
                vatRegistration.setMonitoringStartDate(monitoring.getStartDate());
                vatRegistration.setMonitoringEndDate(monitoring.getEndDate());
            }
        }

        LOGGER.debug("Attempt to create VAT certificate...");

        // A new certificate is built on every call. Nothing here checks whether a certificate with
        // the same NAT ID is already attached to the registration.
        VatCertificate certificate = new VatCertificate();
        certificate.setDeliveryDate(certificateInfo.getIssueDate());
        certificate.setStatus(
                convertService.getVatCertificateStatus(certificateInfo));
        VatCertificateDeliveryReasonEnum deliverReason = convertService.getVatCertificateDeliveryReason(certificateInfo);
        certificate.setDeliveryReason(deliverReason);
        certificate.setNumber(certificateInfo.getNumber());
        certificate.setSeries(certificateInfo.getSeries());
        certificate.setNatCertificateId(certificateInfo.getGlobalId());
        // The raw NAT status is kept as it stands. The event migration tests whether this status
        // starts with "D" to decide on an unregistration event.
        certificate.setNatCertificateStatus(certificateInfo.getStatus());
        // Keeps the raw NAT close reason value, or null when there is none.
        String unRegReason = certificateInfo.getCloseReason() != null ? certificateInfo.getCloseReason().value() : null;
        certificate.setNatUnRegReason(unRegReason);

        LOGGER.debug("VAT certificate created successfully");

        // Both sides of the link are set here. The certificate gets no persist call of its own,
        // only persistEntity on the registration.
        certificate.setVatRegistration(vatRegistration);
        vatRegistration.getVatCertificates().add(certificate);

        persistEntity(vatRegistration);

        LOGGER.debug("VAT certificate registration information created successfully");

        return vatRegistration;
    }

    /**
     * Passes the saved registration, so events copy its current registration and unregistration
     * dates. A BusinessException from the event service propagates out of migrateVatRegistration
     * before the certificate form is created.
     */
    private void createOperationEvents(VatCertificateGenericInfo certificateInfo, AccountLite account, VatRegistration registration, DocListRegNds docList) throws BusinessException {
        LOGGER.debug("Resolving operation events for VAT certificate info with global ID: " + certificateInfo.getGlobalId());
        LOGGER.debug("Found history record: ");

        getService(OperationEventMigrationService.class).migrateOperationEvent(account, registration, certificateInfo, docList);

        LOGGER.debug("Records has been successfully added");
    }

    /**
     * The service is looked up through getService on each call, not held in a field.
     */
    private VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }
}
