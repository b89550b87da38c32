/*
 * Facade over declaration operations: every method but the recall lookup forwards its arguments
 * unchanged to a declaration facade client from TSServiceLocator and returns its result. The
 * recall lookup also uses the injected FnoDataFacadeLocal. It finds the declaration by
 * registration number and reads the linked document's status. Only for statuses in a fixed set
 * does it reload the declaration with its children. Each bean instance creates its own client and
 * uses it for every call it serves.
 */
package com.epam.sono.facade.ejb.impl.ts;

import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.server.impl.ts.TSServiceLocator;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.ts.SotoDeclarationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ts.SotoDeclarationFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import static com.epam.sono.business.entity.reference.enums.DocStatusEnum.*;

/**
 * @see com.epam.sono.facade.ejb.api.local.ts.SotoDeclarationFacadeLocal
 */
@Stateless(name = "SotoDeclarationFacade")
public class SotoDeclarationFacadeBean extends AbstractFacadeBean implements SotoDeclarationFacadeRemote,
        SotoDeclarationFacadeLocal {

    private static final Logger LOGGER = Logger.getLogger(SotoDeclarationFacadeBean.class);
    /**
     * Created once when the container instantiates the bean, so each pooled instance keeps its own
     * client. The fully qualified type is needed because its simple name matches the remote
     * interface this bean implements.
     */
    private final com.epam.sono.business.server.impl.ts.api.SotoDeclarationFacadeRemote declFacade = TSServiceLocator.createDeclarationFacade();
    /**
     * Used only by findDeclarationByNumberForRecall to read the document status.
     */
    @EJB
    private FnoDataFacadeLocal fnoDataBean;


    /**
     * {@inheritDoc}
     */
    @Override
    public Declaration findDeclaration(Long id, boolean fetchChildren, boolean calcFields) {
        // Both flags pass through unchanged; declFacade decides what they fetch or compute.
        return declFacade.findDeclaration(id, fetchChildren, calcFields);
    }

    @Override
    public Object[] findOriginalDeclarationMarkInfo(String sourceId) {
        return declFacade.findOriginalDeclarationMarkInfo(sourceId);
    }

    @Override
    public Declaration findDeclarationByNumber(String regNumber) {
        return declFacade.findDeclarationByNumber(regNumber);
    }

    /**
     * As findDeclarationByNumber, but null unless the declaration's document is in a status that
     * allows a recall; the found declaration is loaded again with its children.
     */
    @Override
    public Declaration findDeclarationByNumberForRecall(String regNumber) {
        // This first lookup only supplies the ids; its result is never returned.
        Declaration declaration = declFacade.findDeclarationByNumber(regNumber);
        if (declaration != null) {
            // The set is rebuilt on each call; a status id outside it, or a missing document,
            // makes the method return null.
            Set<Long> approvedStatuses = new HashSet<>(Arrays.asList(ACCEPTED.getStatusId(), PROCESSED.getStatusId(), ERROR.getStatusId(),
                    REVERSED.getStatusId(), XML_ERROR.getStatusId(), PROCESSED_WITH_ERROR.getStatusId(), WAITING_UPLOAD_XML.getStatusId(),
                    PROCESSED_ERROR.getStatusId(), REVERSED_ERROR.getStatusId(), FORM300_DEFERRED_ERROR.getStatusId(), UPLOADING_XML_RMI.getStatusId(), CHARGE_SUM_ABSENT.getStatusId()));
            // The document is read through fnoDataBean by the declaration's docId; when a document
            // is found, getDocStatus() must not be null.
            DocumentLight documentLight = fnoDataBean.findDocumentLightById(declaration.getDocId());
            if (documentLight != null && approvedStatuses.contains(documentLight.getDocStatus().getId())) {
                // Reloaded by id with fetchChildren true and calcFields false, so the caller gets
                // the children without calculated fields. For example, a document in ACCEPTED
                // status yields this reloaded declaration.
                return declFacade.findDeclaration(declaration.getId(), true, false);
            }
        }
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter) {
        return declFacade.findOutgoingDeclarations(filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IncomingDeclarationList findIncomingDeclarations(IncomingDeclarationFilter filter) {
        return declFacade.findIncomingDeclarations(filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<DeclarationOperation> getAvailableOperations(Long declarationId) {
        return declFacade.getAvailableOperations(declarationId);
    }

    @Override
    public boolean checkDeclarationExists(Long docId, DeclarationStatus status) {
        return declFacade.checkDeclarationExists(docId, status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters params) {
        // The store parameters are passed as given; any validation and the content of the result
        // come from declFacade.
        return declFacade.processDeclaration(params);
    }

    @Override
    public List<DeclarationHistory> findDeclarationHistory(Long declId) {
        return declFacade.findDeclarationHistory(declId);
    }

    @Override
    public MotivatedRefusal findMotivatedRefusal(Long declId) {
        return declFacade.findMotivatedRefusal(declId);
    }

    @Override
    public void removeMotivatedRefusal(Long motRefId) {
        declFacade.removeMotivatedRefusal(motRefId);
    }

    @Override
    public Declaration processMotivatedRefusal(MotivatedRefusalParameters parameters,
                                               DeclarationRejectParameters rejectParameters) {
        // Both parameter objects go to declFacade in a single call, and the declaration it returns
        // is handed back unchanged.
        return declFacade.processMotivatedRefusal(parameters, rejectParameters);
    }

    @Override
    public DocumentErrors findErrorsForDeclaration(String xmlId, EntityDirection direction) {
        return declFacade.findErrorsForDeclaration(xmlId, direction);
    }

    @Override
    public ProcessDeclarationResult acceptDeclaration(DeclarationAcceptOnPaperStoreParameters params) {
        return declFacade.acceptDeclaration(params);
    }

    @Override
    public void createDeclarationHistory(long id, Date createDate, HistoryActionType actionType) {
        // Records a history entry for the declaration id with the supplied date and action type
        // through declFacade; this method checks nothing first.
        declFacade.createDeclarationHistory(id, createDate, actionType);
    }
}
