/*
 * Callback contract that receives one item and may reject it with NotValidXsdSchemeException.
 */
package com.epam.sono.business.server.impl.ts.references.utils.io.templates;

import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;

public interface OperationProcessor<T> {

    void process(T item) throws NotValidXsdSchemeException;
}
