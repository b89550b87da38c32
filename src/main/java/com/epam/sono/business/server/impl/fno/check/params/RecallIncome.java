/*
 * Carries a recall, an optional document and a map of changed parameter values into a recall
 * chain.
 */
package com.epam.sono.business.server.impl.fno.check.params;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;

import java.util.Map;

public class RecallIncome implements ChainIncomeMarker {

    private Recall recall;

    private Document document;    
    
    private Map<FnoRecallByChangeParamsEnum, String> newValues;

    /**
     * Leaves the document null, so getDocument falls back to the recall's own document.
     */
    public RecallIncome(Recall recall, Map<FnoRecallByChangeParamsEnum, String> newValues) {
    	this(null, recall, newValues);
    }    
    
    public RecallIncome(Document document, Recall recall, Map<FnoRecallByChangeParamsEnum, String> newValues) {
        this.document = document;
        this.recall = recall;
        this.newValues = newValues;
    }

    public Recall getRecall() {
        return recall;
    }

	public Document getDocument() {
		// An explicitly given document wins. Otherwise the recall's document is used, which needs
		// the recall to be non-null.
		return document == null ? recall.getDocument() : document;
	}
	
	public Map<FnoRecallByChangeParamsEnum, String> getNewValues() {
		return newValues;
	}
}
