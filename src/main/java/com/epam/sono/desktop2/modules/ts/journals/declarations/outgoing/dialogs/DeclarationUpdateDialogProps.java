/*
 * Loads the light document record for a declaration and classifies its format as OLD, NEW_BEFORE
 * or NEW_AFTER. The constructor first fetches the document by the declaration's docId through a
 * new FnoDataDelegateImpl. It then derives the classification from the document's version number
 * and tax period start. Both results are kept and exposed by getters. The two steps are protected,
 * so a subclass can replace the loading or the classification.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.server.impl.ts.TSServiceImpl;
import com.epam.soto.persistence.entity.data.Declaration;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

class DeclarationUpdateDialogProps {

    private final Logger logger = Logger.getLogger(DeclarationUpdateDialogProps.class);
    private DocExtendedVerson docExtendedVerson;
    private DocumentLight documentLight;

    /**
     * Format classes chosen by setDocExtendedVersion.
     */
    enum DocExtendedVerson {
        OLD, NEW_BEFORE, NEW_AFTER
    }

    public DocExtendedVerson getDocExtendedVerson() {
        return docExtendedVerson;
    }

    public DocumentLight getDocument() {
        return documentLight;
    }

    DeclarationUpdateDialogProps(Declaration declaration) {
        documentLight = loadDocument(declaration);
        docExtendedVerson = setDocExtendedVersion(documentLight);
    }

    protected DocumentLight loadDocument(Declaration declaration) {
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        return delegate.findDocumentLightById(declaration.getDocId());
    }

    /**
     * Versions below 10 are OLD. Otherwise the period start is built from the period's start date,
     * a dot and the report year, then parsed as dd.MM.yyyy; for example, "01.04" and 2019 give
     * "01.04.2019". A start before TSServiceImpl.START_VERSION_2019_DATE yields NEW_BEFORE, and
     * any later start yields NEW_AFTER. Any exception, including a parse failure or a null
     * document, is logged and leaves the default NEW_AFTER.
     */
    protected DocExtendedVerson setDocExtendedVersion(DocumentLight document) {
        DocExtendedVerson docExtendedVerson = DocExtendedVerson.NEW_AFTER;
        try {
            if (document.getDocVersion().getVersion() < 10) {
                docExtendedVerson = DocExtendedVerson.OLD;
            } else {
                String startDate = document.getDocPeriod().getStartDate() + "." + document.getReportYear();
                Date periodStartDate = (new SimpleDateFormat("dd.MM.yyyy")).parse(startDate);
                if (document.getDocVersion().getVersion() >= 10) {
                    if (periodStartDate.before(TSServiceImpl.START_VERSION_2019_DATE)) {
                        docExtendedVerson = DocExtendedVerson.NEW_BEFORE;
                    } else {
                        docExtendedVerson = DocExtendedVerson.NEW_AFTER;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Can't parse tax period start date", e);
        }
        return docExtendedVerson;
    }
}
