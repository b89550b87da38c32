/*
 * Carries a document into a check chain as its input, with a large-document flag and an optional
 * action type. The document and the flag can be changed later, but the action type can only be set
 * at construction.
 */
package com.epam.sono.business.server.impl.fno.check.params;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;

public class CheckAcceptFnoIncome implements ChainIncomeMarker {

	private CheckFnoActionTypeEnum checkFnoActionType;
    private Document document;
    private boolean isLargeDoc;
    
    /**
     * Defaults to a normal-size document with no action type.
     */
    public CheckAcceptFnoIncome(Document document) {
    	this(document, false, null);
    }

    public CheckAcceptFnoIncome(Document document, boolean isLargeDoc) {
    	this(document, isLargeDoc, null);
    }    

    /**
     * The action type may be null, and since it has no setter it stays as given here.
     */
    public CheckAcceptFnoIncome(Document document, boolean isLargeDoc,
    							CheckFnoActionTypeEnum checkFnoActionType) {
        this.document = document;
        this.isLargeDoc = isLargeDoc;
        this.checkFnoActionType = checkFnoActionType;
    }
    
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }    
    
    public boolean isLargeDoc() {
        return isLargeDoc;
    }

    public void setLargeDoc(boolean isLargeDoc) {
        this.isLargeDoc = isLargeDoc;
    }

	public CheckFnoActionTypeEnum getCheckFnoActionType() {
		return checkFnoActionType;
	}    

}
