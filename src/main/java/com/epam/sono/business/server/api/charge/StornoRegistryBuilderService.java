/*
 * Declares building storno registries of a given StornoRegistryTypeEnum, keyed either by a
 * registration number or by a document ID. Further variants build without sending or build a stub
 * from a ChargeDocument. The same service finds charge documents for a document ID and processes
 * storno replies and refusals that carry a receiving date. It also reprocesses reversed errors
 * within a resend interval and count, and looks up a registry by its registration ID.
 */
package com.epam.sono.business.server.api.charge;

import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import java.util.Date;
import java.util.List;

public interface StornoRegistryBuilderService extends Service {

    boolean generateStornoRegistry(String regNumber, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException;

    List<ChargeDocument> findActualChargeDocs(Long docId);

    List<ChargeDocument> findChargeDocsForStornoAndRepeatSend(Long docId);

    boolean generateStornoRegistry(Long docId, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException;

    /**
     * Unlike the other boolean generators, this one declares no NoInitialIDFoundException.
     */
    boolean generateStornoRegistryWithoutSend(Long docId, StornoRegistryTypeEnum registryType);

    void generateStubStornoRegistry(ChargeDocument chargeDoc, StornoRegistryTypeEnum registryType);

    void processStornoReply(ChargeCallbackConfirmRegister confirm);

    void processInisRefuse(InisRnRefuce refuse, Date receivingDate);

    void processReversedErrors(DateUtil.DateShifter stornoResendInterval, long stornoResendCount);

    ChargeCallbackRegister findEisiStornoRegistry(Long regID) throws NoInitialIDFoundException;
}

