/*
 * Turns a VatRegistration into one pipe-separated export line of ten fields: RNN, IIN/BIN,
 * certificate series and number, registration date, unregistration date and reason, start and end
 * of the last suspension period, and the export time. Each optional field is left empty when
 * missing, so every line keeps nine separators and the method never returns null.
 */
package com.epam.sono.app.helper.exporting;

import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.common.util.vat.VatUtil;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.DateInterval;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parser for VatRegistration export
 */
public class VatRegistrationExportParser extends ExportParser {
    /**
     * SimpleDateFormat is not safe to share across threads, so each parser instance keeps its own.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public String parseObject(Identifiable object) {
        VatRegistration registration = (VatRegistration) object;
        StringBuilder line = new StringBuilder();

        // add RNN
        if (registration.getTaxPayer().getRnn() != null) {
            line.append(registration.getTaxPayer().getRnn());
        }
        line.append(SEPARATOR);

        // add IIN|BIN
        if (registration.getTaxPayer().getIinBin() != null) {
            line.append(registration.getTaxPayer().getIinBin());
        }
        line.append(SEPARATOR);

        // add certificate series
        VatCertificate certificate = registration.getCertificate();
        // Series and number come from one certificate lookup; without a certificate both fields
        // stay empty.
        if (certificate != null && certificate.getSeries() != null) {
            line.append(certificate.getSeries());
        }
        line.append(SEPARATOR);

        // add certificate number
        if (certificate != null && certificate.getNumber() != null) {
            line.append(certificate.getNumber());
        }
        line.append(SEPARATOR);

        // add registration date
        line.append(format.format(registration.getRegistrationDate()));
        line.append(SEPARATOR);

        // add unregistration date
        if (registration.getUnRegistrationDate() != null) {
            line.append(format.format(registration.getUnRegistrationDate()));
        }
        line.append(SEPARATOR);

        // add unregistration reason
        if (registration.getUnRegReason() != null) {
            // The reason is written as the text EnumDictionary.toString gives for it.
            line.append(EnumDictionary.toString(registration.getUnRegReason()));
        }
        line.append(SEPARATOR);

        // add last suspension period start and end
        DateInterval suspensionPeriod = VatUtil.getLastSuspensionPeriod(registration, true);
        // getLastSuspensionPeriod is called with its flag set to true and its interval is used
        // without a null check, while either bound may be missing and then leaves its field empty.
        if (suspensionPeriod.getStartDate() != null) {
            line.append(format.format(suspensionPeriod.getStartDate()));
        }
        line.append(SEPARATOR);

        if (suspensionPeriod.getEndDate() != null) {
            line.append(format.format(suspensionPeriod.getEndDate()));
        }
        line.append(SEPARATOR);

        // add current date (date of update)
        line.append(format.format(new Date()));

        // With only RNN, IIN/BIN and registration date present the line looks like
        // rnn|iinbin|||regdate|||||now, still ten fields.
        return line.toString();
    }
}
