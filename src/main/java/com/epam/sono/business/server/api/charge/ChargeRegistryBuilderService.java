/*
 * Service contract for charge documents and their registries. It generates, copies and recharges
 * documents, works out a final date, saves documents into a registry, and finds, prepares and
 * resends registry messages. Most operations take a Byte server mark.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import java.util.Date;
import java.util.List;

public interface ChargeRegistryBuilderService extends Service {

    void generateChargeDocument(Long id, Byte serverMark);

    ChargeDocument copyChargeDocument(ChargeDocument chargeDoc);

    void generateRegistryForRepeatSend(Long id, Byte serverMark, boolean isRmsspRecord);

    void rechargeDocumentFromInis(ChargeDocument currentDoc);

    /**
     * Declares two checked business exceptions, so every caller has to handle or pass on both.
     */
    Date defineFinalDate(DocumentLightCharge document) throws MissedDataInDeclarationException, WrongChargeScriptException;

    /**
     * Also declares MissedDataInDeclarationException, and takes the repeat mode as text.
     */
    void saveDocumentIntoRegistry(ChargeDocument cDoc, Byte serverMark, String repeatMode) throws MissedDataInDeclarationException;

    /**
     * Returns registry ids for the given server mark. These ids are the kind that prepareToSending
     * takes as regID.
     */
    List<Long> findRegistriesForSending(Byte serverMark);

    Long findLastPrepaysVersion(Long docId);

    void prepareToSending(Long regID, String systemCode);

    void resendExpiredMessage(ChargeRegistryOutgoingMessage registry);
}

