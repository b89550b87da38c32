/*
 * Contract for declarations. It covers single lookups by id or registration number, filtered
 * incoming and outgoing lists, history, motivated refusals and error records. Processing and
 * on-paper acceptance both return a ProcessDeclarationResult. A declaration id feeds
 * getAvailableOperations, findDeclarationHistory and findMotivatedRefusal, while
 * removeMotivatedRefusal takes the refusal's own id.
 */
package com.epam.sono.facade.api.ts;

import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.DeclarationHistory;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.MotivatedRefusal;
import com.epam.soto.persistence.entity.data.ProcessDeclarationResult;
import com.epam.soto.persistence.entity.search.DocumentErrors;
import com.epam.soto.persistence.entity.search.IncomingDeclarationFilter;
import com.epam.soto.persistence.entity.search.IncomingDeclarationList;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationFilter;
import com.epam.soto.persistence.entity.search.OutgoingDeclarationList;
import com.epam.soto.persistence.entity.store.DeclarationAcceptOnPaperStoreParameters;
import com.epam.soto.persistence.entity.store.DeclarationOperation;
import com.epam.soto.persistence.entity.store.DeclarationRejectParameters;
import com.epam.soto.persistence.entity.store.DeclarationStoreParameters;
import com.epam.soto.persistence.entity.store.MotivatedRefusalParameters;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface SotoDeclarationFacade {

    Declaration findDeclaration(Long id, boolean fetchChildren, boolean calcFields);

    /**
     * Returns an untyped Object array for a String source id, so callers must know its layout by
     * position.
     */
    Object[] findOriginalDeclarationMarkInfo(String sourceId);

    Declaration findDeclarationByNumber(String regNumber);

    Declaration findDeclarationByNumberForRecall(String regNumber);

    OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter);

    IncomingDeclarationList findIncomingDeclarations(IncomingDeclarationFilter filter);

    Collection<DeclarationOperation> getAvailableOperations(Long declarationId);

    boolean checkDeclarationExists(Long docId, DeclarationStatus status);

    ProcessDeclarationResult processDeclaration(DeclarationStoreParameters params);

    List<DeclarationHistory> findDeclarationHistory(Long declId);

    MotivatedRefusal findMotivatedRefusal(Long declId);

    void removeMotivatedRefusal(Long motRefId);

    /**
     * Takes both the refusal parameters and the rejection parameters in one call, and returns the
     * resulting Declaration.
     */
    Declaration processMotivatedRefusal(MotivatedRefusalParameters parameters, DeclarationRejectParameters rejectParameters);

    DocumentErrors findErrorsForDeclaration(String xmlId, EntityDirection direction);

    ProcessDeclarationResult acceptDeclaration(DeclarationAcceptOnPaperStoreParameters params);

    /**
     * The id is a primitive long here, so unlike the other id-taking methods this one cannot
     * receive null.
     */
    void createDeclarationHistory(long id, Date createDate, HistoryActionType actionType);
}
