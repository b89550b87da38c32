/*
 * Two error kinds named like the FLK_ERROR and XSD_ERROR columns of declaration registry items.
 */
package com.epam.soto.persistence.entity.data;

public enum DeclarationRegistryItemErrorType {
    
    FLK_ERROR,
    XSD_ERROR
}
