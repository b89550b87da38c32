/*
 * Declares two converters that build a ChargeDocument for a given Document from migration charge
 * records. Both take a ChargeRegStatic, which is paired with a ChargeRegTaxorg or with a
 * ChargeDocConfirm.
 */
package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.migration.entity.charge.ChargeDocConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;

public interface MigrationChargeService extends Service {

    /**
     * The argument order differs between the two converters: here the ChargeRegStatic comes
     * second, after the ChargeRegTaxorg.
     */
    ChargeDocument processRegistry(ChargeRegTaxorg chargeRegTaxorg, ChargeRegStatic chargeRegStatic, Document document);

    ChargeDocument processDocument(ChargeRegStatic chargeRegStatic,
                                   ChargeDocConfirm chargeDocConfirm, Document document);
}
