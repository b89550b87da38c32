/*
 * Writes diagnostic lines at error level. A caller passes a full or light document together with a
 * method name, and the document's id, declaration type id and subtype ids are formatted into one
 * message. A plain string can also be logged as it is.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.util.logging.Logger;

public class LogServiceImpl extends AbstractService implements LogService {
	
	private static final Logger LOGGER = Logger.getLogger(LogServiceImpl.class);

	/**
	 * All three overloads log at error level regardless of content.
	 */
	@Override
	public void logMsg(Document document, String methodName) {
		String msg = getDocTypeLogMsg(document, methodName);
		LOGGER.error(msg);
	}

  @Override
  public void logMsg(DocumentLight document, String methodName) {
    String msg = getDocTypeLogMsg(document, methodName);
    LOGGER.error(msg);
  }

  @Override
	public void logMsg(String msg) {
		LOGGER.error(msg);
	}

	/**
	 * Each missing part becomes an empty string instead of failing, so a document with no id still
	 * logs. Each subtype id is followed by ", ", e.g. ids 4 and 9 give "4, 9, " with the trailing
	 * separator.
	 */
	private String getDocTypeLogMsg(Document document, String methodName) {
		String docId = "";
		String docType = "";
		String docSubTypes = "";
		if (document.getId() != null) {
			docId = document.getId().toString();
		}

		if (document.getDeclarationType() != null) {
			docType = document.getDeclarationType().getId().toString();
		}

		if (document.getDeclarationSubTypes() != null) {
			for (TabDeclarationType type : document.getDeclarationSubTypes()) {
				docSubTypes = docSubTypes + type.getId() + ", ";
			}
		}
		return String
				.format("DocType Logging: method %s: docId %s, docType %s, docSubTypes %s",
						methodName, docId, docType, docSubTypes);		
	}
	
	/**
	 * Same formatting as the Document version, applied to DocumentLight, so both kinds produce
	 * identically shaped messages.
	 */
	private String getDocTypeLogMsg(DocumentLight document, String methodName)
    {
      String docId = "";
      String docType = "";
      String docSubTypes = "";
      if (document.getId() != null) {
        docId = document.getId().toString();
      }
	  
      if (document.getDeclarationType() != null) {
        docType = document.getDeclarationType().getId().toString();
      }
	  
      if (document.getDeclarationSubTypes() != null) {
        for (TabDeclarationType type : document.getDeclarationSubTypes()) {
          docSubTypes = docSubTypes + type.getId() + ", ";
        }
      }
      return String
          .format("DocType Logging: method %s: docId %s, docType %s, docSubTypes %s",
              methodName, docId, docType, docSubTypes);    
    }
}
