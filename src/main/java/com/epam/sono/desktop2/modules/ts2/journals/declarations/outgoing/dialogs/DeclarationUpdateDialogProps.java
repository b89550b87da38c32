/*
 * Loads the document behind a declaration and sorts it into one of three version classes, which
 * the receive dialog uses to decide which fields to show and send. Both values are fixed in the
 * constructor and only read afterwards.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.server.impl.ts.TSServiceImpl;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

class DeclarationUpdateDialogProps {
	
    private final Logger logger = Logger.getLogger(DeclarationUpdateDialogProps.class);
    
	
	private DocExtendedVerson docExtendedVerson;
	private DocumentLight documentLight;
	
	/**
	 * OLD means version below 10. NEW_BEFORE and NEW_AFTER split the newer versions by whether the
	 * period start falls before TSServiceImpl.START_VERSION_2019_DATE.
	 */
	enum DocExtendedVerson {
		OLD,
		NEW_BEFORE,
		NEW_AFTER
	}

	
	public DocExtendedVerson getDocExtendedVerson() {
		return this.docExtendedVerson;
	}


	public DocumentLight getDocument() {
		return this.documentLight;
	}
	

	DeclarationUpdateDialogProps(final DeclarationData declaration) {
		this.documentLight = loadDocument(declaration);
		// Runs after the lookup, since classification reads the loaded document.
		this.docExtendedVerson = setDocExtendedVersion(this.documentLight);
	}

	
	protected DocumentLight loadDocument(final DeclarationData declaratation) {
		FnoDataDelegate delegate = new FnoDataDelegateImpl();
		return delegate.findDocumentLightById(declaratation.getDocId());
	}

	
	protected DocExtendedVerson setDocExtendedVersion(final DocumentLight document) {
		// NEW_AFTER is the fallback. Any exception, including one from a null document or an
		// unparsable date, is logged and leaves this value.
		DocExtendedVerson docExtendedVerson = DocExtendedVerson.NEW_AFTER;
		try {
			if (document.getDocVersion().getVersion()< 10) {
				docExtendedVerson = DocExtendedVerson.OLD;
			} else {
				// Builds "<period start>.<report year>" for the dd.MM.yyyy parser, so parsing
				// succeeds only if the period start text is day and month separated by a dot.
				String startDate = document.getDocPeriod().getStartDate()+"." + document.getReportYear();
				Date periodStartDate = new SimpleDateFormat("dd.MM.yyyy").parse(startDate);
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
