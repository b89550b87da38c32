/*
 * Turns one NAT VAT certificate record into a chain of VatRegistrationOperationEvent history rows
 * attached to an existing VatRegistration. The single public method first writes an "imported"
 * event unconditionally. It then adds delivered, suspended, unregistered and formed events, each
 * only when the certificate fields it needs are present. Every event is built from scratch,
 * attributed to the default INIS account from AdministrationService, stamped with the
 * registration's own registration and unregistration dates and the certificate's NAT id, and
 * persisted at once. The unregister reason is derived separately from the document list by
 * getReason.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.migration.process.OperationEventMigrationService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.enums.CloseReasonTypeEnum;
import com.epam.sono.migration.entity.enums.VatUnregReasonTypeEnum;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.util.Date;

public class OperationEventMigrationServiceImpl extends AbstractPersistingService implements OperationEventMigrationService {

    private static final Logger LOGGER = Logger.getLogger(OperationEventMigrationServiceImpl.class);

    @Override
    public void migrateOperationEvent(AccountLite account, VatRegistration registration, VatCertificateGenericInfo certificateInfo, DocListRegNds docList) throws BusinessException {
        LOGGER.debug("Atempt to create VAT registration operation event...");

        VatRegistrationOperationEvent event = new VatRegistrationOperationEvent();
        // The import event is dated with the current time, not with any certificate date.
        event.setEventDate(new Date());
        // The account is looked up again for every event rather than cached, so each event gets
        // whatever findDefaultAccountForInis returns at that moment.
        event.setAccount(getAdministrationService().findDefaultAccountForInis());
        event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IMPORTED_FROM_NAT);
        event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON); // for type VAT_CERTIFIFATE_IMPORTED_FROM_NAT;
        event.setRegDate(registration.getRegistrationDate());
        event.setUnRegDate(registration.getUnRegistrationDate());
        event.setVatRegistrationAndCertificate(registration);
        event.setNatEventId(certificateInfo.getId()); // NAT identifier of the certificate
        persistEntity(event);

        // выдача аттестата - VAT_CERTIFIFATE_IS_DELIVERED
        if (certificateInfo.getDismissalDate() != null) {
            event = new VatRegistrationOperationEvent();
            event.setAccount(getAdministrationService().findDefaultAccountForInis());
            event.setEventDate(certificateInfo.getDismissalDate());
            if (event.getEventDate() == null) {
                throw new NoObjectException("No date found for event VAT_CERTIFIFATE_IS_DELIVERED");
            }
            event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED);
            event.setReasonType(VatRegistrationOperationReasonEnum.EMPTY_REASON);
            event.setRegDate(registration.getRegistrationDate());
            event.setUnRegDate(registration.getUnRegistrationDate());
            event.setVatRegistrationAndCertificate(registration);
            event.setNatEventId(certificateInfo.getId()); // NAT identifier of the certificate

            persistEntity(event);
        }

        // приостановление - VAT_CERTIFIFATE_IS_SUSPENDED
        if (certificateInfo.getSuspensionDate() != null) {
            event = new VatRegistrationOperationEvent();
            event.setAccount(getAdministrationService().findDefaultAccountForInis());
            event.setEventDate(certificateInfo.getSuspensionDate());
            if (event.getEventDate() == null) {
                throw new NoObjectException("No date found for event VAT_CERTIFIFATE_IS_SUSPENDED");
            }
            event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED);
            event.setReasonType(VatRegistrationOperationReasonEnum.CERTIFICATE_SUSPENDED);
            event.setSuspensionStartDate(certificateInfo.getSuspensionDate());
            event.setSuspensionEndDate(certificateInfo.getResumptionDate());
            event.setRegDate(registration.getRegistrationDate());
            event.setUnRegDate(registration.getUnRegistrationDate());
            event.setVatRegistrationAndCertificate(registration);
            event.setNatEventId(certificateInfo.getId()); // NAT identifier of the certificate

            persistEntity(event);
        }

        // снятие с регистрационного учета - PAYER_IS_UNREGISTERED
        if (certificateInfo.getStatus() != null && certificateInfo.getStatus().startsWith("D")
                && certificateInfo.getCloseReason() != null && !certificateInfo.getCloseReason().equals(CloseReasonTypeEnum.NOT_CLOSED)) {
            event = new VatRegistrationOperationEvent();
            event.setAccount(getAdministrationService().findDefaultAccountForInis());
            // The date comes from the dismissal date, which this branch's condition does not
            // check. A certificate that qualifies for unregistration but has no dismissal date
            // therefore reaches the NoObjectException below.
            event.setEventDate(certificateInfo.getDismissalDate());
            if (event.getEventDate() == null) {
                throw new NoObjectException("No date found for event PAYER_IS_UNREGISTERED");
            }
            event.setOperation(VatRegistrationOperationEnum.PAYER_IS_UNREGISTERED);
            // The reason is computed from the first certificate in docList, not from
            // certificateInfo, together with the list's unreg reason code.
            event.setReasonType(getReason(docList));
            event.setRegDate(registration.getRegistrationDate());
            event.setUnRegDate(registration.getUnRegistrationDate());
            event.setVatRegistrationAndCertificate(registration);
            event.setNatEventId(certificateInfo.getId()); // NAT identifier of the certificate

            persistEntity(event);
        }

        // формирование аттестата - VAT_CERTIFIFATE_IS_FORMED
        if (certificateInfo.getRegistrationDate() != null) {
            event = new VatRegistrationOperationEvent();
            event.setAccount(getAdministrationService().findDefaultAccountForInis());
            // The issue date is preferred and the registration date is the fallback. With issue
            // date null and registration date set, the event takes the registration date.
            event.setEventDate(certificateInfo.getIssueDate() != null ? certificateInfo.getIssueDate() : certificateInfo.getRegistrationDate());
            if (event.getEventDate() == null) {
                throw new NoObjectException("No date found for event VAT_CERTIFIFATE_IS_FORMED");
            }
            event.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_FORMED);
            event.setReasonType(VatRegistrationOperationReasonEnum.REGISTRATION);
            event.setRegDate(registration.getRegistrationDate());
            event.setUnRegDate(registration.getUnRegistrationDate());
            event.setVatRegistrationAndCertificate(registration);
            event.setNatEventId(certificateInfo.getId()); // NAT identifier of the certificate

            persistEntity(event);
        }

        LOGGER.debug("VAT registration operation event successfully added");
    }

    /**
     * Fetches AdministrationService through the inherited getService lookup on each call.
     */
    private AdministrationService getAdministrationService() {
        return getService(AdministrationService.class);
    }

    /**
     * Maps the document list's unregistration data to an event reason. It reads element 0 of
     * getVatCertificateInfos, so the list must hold at least one certificate, and that
     * certificate's close reason must be non-null because equals is called on it. Only an
     * ACCORDING_TO_NK_DECISION close reason leads to a specific reason. For example, unreg reason
     * UNREG_NO_OBL_OBOROT gives UNREG_NAT_TAXABLE_TURNOVER.
     */
    private VatRegistrationOperationReasonEnum getReason(DocListRegNds doclist) {
        VatCertificateGenericInfo cert = doclist.getVatCertificateInfos().get(0);

        if (cert.getCloseReason().equals(CloseReasonTypeEnum.ACCORDING_TO_NK_DECISION)) {
            VatUnregReasonTypeEnum unregReason = doclist.getUnregReason();
            if (unregReason != null) {
                // An unreg reason outside these four cases leaves the switch without returning and
                // falls through to EMPTY_REASON below.
                switch (unregReason) {
                    case UNREG_NO_IZMENENIE_MESTA:
                        return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_LIFE_PLACE;
                    case UNREG_NO_NEPRED_NALOG_OTCHET:
                        return VatRegistrationOperationReasonEnum.UNREG_VIOLATION_OF_TAX_REPORTING;
                    case UNREG_NO_OBL_OBOROT:
                        return VatRegistrationOperationReasonEnum.UNREG_NAT_TAXABLE_TURNOVER;
                    case UNREG_NO_LZEPREDPR:
                        return VatRegistrationOperationReasonEnum.UNREG_NAT_INACTIVE_VAT_TAXPAYER;
                }
            } else {
                LOGGER.debug("Cannot find unreg reason for NK decision");
            }
        }

        // Reached for any other close reason, a null unreg reason, or an unmatched unreg value.
        return VatRegistrationOperationReasonEnum.EMPTY_REASON;
    }

}
