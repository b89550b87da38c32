/*
 * Remote EJB contract that either transforms an XML Source into a Result or loads a Source, each
 * for a given document code and version; both operations may throw TransformerException.
 */
package com.epam.sono.facade.ejb.api.remote;

import javax.ejb.Remote;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

@Remote
public interface TransformationExecutorFacade  {
    String SERVICE_NAME = "ejb/com/epam/sono/facade/ejb/impl/migration/transform/TransformationExecutorFacadeBean";

    void transform(Source source, Result result, String documentCode, Integer versionNumber) throws TransformerException;

    void load(Source source, String documentCode, Integer version) throws TransformerException ;
}
