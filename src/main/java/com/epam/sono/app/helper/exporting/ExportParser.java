/*
 * Base for the export line builders: the factory picks a subclass by exact entity class and
 * returns null for any other class, and each subclass turns one entity into a SEPARATOR-delimited
 * line, with some returning null when required data is missing.
 */
package com.epam.sono.app.helper.exporting;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;

/**
 * Abstract parser for exporting data
 */
public abstract class ExportParser {
    protected static final String SEPARATOR = "|";

    protected static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static ExportParser getParserForClass(Class<? extends Identifiable> clazz) {
        if (clazz.equals(VatRegistration.class)) {
            return new VatRegistrationExportParser();
        } else if (clazz.equals(EEAgreement.class)) {
            return new EEAgreementExportParser();
        }
        return null;
    }

    public abstract String parseObject(Identifiable object);
}
