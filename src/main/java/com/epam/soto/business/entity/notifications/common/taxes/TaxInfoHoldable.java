/*
 * Lets code read and replace the declaration tax element set of any notification that carries one,
 * such as TSOperationNotification.
 */
package com.epam.soto.business.entity.notifications.common.taxes;

import java.util.Set;

public interface TaxInfoHoldable {

    Set<DeclarationTaxElement> getDeclarationTaxElements();

    void setDeclarationTaxElements(Set<DeclarationTaxElement> declarationTaxElements);
}
