package com.epam.sono.business.entity.inis.util;

/**
 * Interface {@code Token} used to convert class to string presentation
 * 
 *
 */
public interface Token {
    /**
     * Each implementation supplies its own string form; this interface fixes no format.
     */
    String getToken();    
}
