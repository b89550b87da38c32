package com.epam.sono.business.entity.integration;

/**
 * <pre>
 * Interface used to define base methods of {@code BusinessIdentifiable} objects
 * </pre>
 * 
 * 
 */
public interface BusinessIdentifiable {       
    
    /**
     * Gets unique Business identifier
     * 
     * @return value of the business identifier
     */
    Long getBusinessIdentifier();

    /**
     * Sets unique Business identifier
     */
    void setBusinessIdentifier(Long id);
    
    /**
     * Method for setting status 
     * 
     * @param status - parameter for setting status. 
     * @see ProcessingStatusEnum
     */
    void setProcessingStatus(ProcessingStatusEnum status);

}
