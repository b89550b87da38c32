/*
 * Builds a VAT registration holding one suspended certificate and one suspension event tied to
 * that certificate through setVatCertificate. The event has a start date but no end date. The
 * registration is given to VatCertificateTableModel.updateData, and the test expects exactly one
 * row, so an open-ended suspension must neither drop the certificate's row nor break the update.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.edit;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.util.Date;

import org.junit.Test;

/** VAT edit page: a certificate suspended without an end date yet still fills its row. */
public class VatCertificateTableModelTest {

    @Test
    public void openEndedSuspensionFillsTheRow() {
        VatCertificate certificate = new VatCertificate();
        certificate.setId(4L);
        certificate.setSeries("60001");
        certificate.setNumber("0000004");
        certificate.setStatus(VatCertificateStatusEnum.SUSPENDED);
        VatRegistrationOperationEvent suspension = new VatRegistrationOperationEvent();
        suspension.setOperation(VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED);
        suspension.setVatCertificate(certificate);
        suspension.setEventDate(new Date());
        // Only the suspension start is set; the end stays unset, which is the case under test.
        suspension.setSuspensionStartDate(new Date());
        VatRegistration registration = new VatRegistration();
        registration.getVatCertificates().add(certificate);
        // The certificate and its event both sit in the registration, the only object updateData
        // receives.
        registration.getEventsHistory().add(suspension);

        // The second constructor argument is null, so updateData must work without it.
        VatCertificateTableModel model = new VatCertificateTableModel(ComponentFactory.table(), null);
        model.updateData(registration);

        // One certificate in, one row out.
        assertEquals(1, model.getRowCount());
    }
}
