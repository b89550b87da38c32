package com.epam.sono.facade.ejb.impl.document;

/**
 * @see AbstractFnoDataHandler
 *
 */
public class FnoDataElement {
    
    /**
     * DB ID of single DB element
     */
    private Long elementId;
    
    /**
     * Occurence of single element read from document
     */
    private int elementOccurence;
    
    /**
     * Starts at 0 because the first saved batch of a type is occurrence 0.
     */
    public FnoDataElement(Long id) {
        this.elementId = id;
        this.elementOccurence = 0;
    }
    
    /**
     * Reset element's occurence to -1, so the next occurence is counted from 0
     */
    public void resetOccurence() {
        // With -1 here, getTagOccurence yields 0 for the next child, and the incOccurence after
        // its save also lands on 0.
        elementOccurence = -1;
    }
    
    /**
     * Called after each save of this type; returns the new value.
     */
    public int incOccurence() {
        return ++elementOccurence;
    }
    
    
    /**
     * @return the id
     */
    public Long getElementId() {
        return elementId;
    }
    /**
     * @param id the id to set
     */
    public void setElementId(Long id) {
        this.elementId = id;
    }
    /**
     * @return the elementOccurence
     */
    public int getElementOccurence() {
        return elementOccurence;
    }
    /**
     * @param elementOccurence the elementOccurence to set
     */
    public void setElementOccurence(int elementOccurence) {
        this.elementOccurence = elementOccurence;
    }

}
