/*
 * Turns an EEAgreement into one pipe-separated export line: RNN, IIN/BIN, agreement number,
 * request date and the time of export. A missing RNN or IIN/BIN leaves its field empty, but a
 * missing number or request date makes the method return null, which ExportHelper reports as
 * incomplete data and skips.
 */
package com.epam.sono.app.helper.exporting;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parser for EEAgreement export
 */
public class EEAgreementExportParser extends ExportParser {
    /**
     * SimpleDateFormat is not safe to share across threads, so each parser instance keeps its own;
     * ExportHelper builds one parser per export run.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public String parseObject(Identifiable object) {
        EEAgreement agreement = (EEAgreement) object;
        StringBuilder line = new StringBuilder();

        // add RNN
        if (agreement.getTaxPayer().getRnn() != null) {
            line.append(agreement.getTaxPayer().getRnn());
        }
        line.append(SEPARATOR);

        // add IIN|BIN
        if (agreement.getTaxPayer().getIinBin() != null) {
            line.append(agreement.getTaxPayer().getIinBin());
        }
        line.append(SEPARATOR);

        // add agreement number
        if (agreement.getNumber() == null) {
            return null;
        }
        line.append(agreement.getNumber());
        line.append(SEPARATOR);

        // add agreement request date
        if (agreement.getRequestDate() == null) {
            return null;
        }
        line.append(format.format(agreement.getRequestDate()));
        line.append(SEPARATOR);

        // add current date (date of update)
        line.append(format.format(new Date()));

        // For a payer with only an RNN the result looks like rnn||number|request time|export time,
        // five fields and four separators.
        return line.toString();

    }
}
