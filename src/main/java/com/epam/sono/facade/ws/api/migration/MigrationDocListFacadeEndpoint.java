/*
 * Declares the SOAP contract for migrating one document list. A caller sends the migration log,
 * the list, a transform flag and the raw document data, and gets a migration log back.
 */
package com.epam.sono.facade.ws.api.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.activation.DataHandler;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.BindingType;
import javax.xml.ws.RequestWrapper;

/**
 * The binding turns MTOM on for SOAP 1.1 over HTTP, which lets the DataHandler parameter travel as
 * a binary attachment instead of inline base64 text.
 */
@WebService(name = "MigrationDocListFacade", targetNamespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint")
@BindingType("http://schemas.xmlsoap.org/wsdl/soap/http?mtom=true")
public interface MigrationDocListFacadeEndpoint {
    @WebMethod
    @WebResult(targetNamespace = "http://repo.example/kaz-pnk/sono/migration/entity")
    @RequestWrapper(className = "com.epam.sono.facade.ws.api.migration.jaxws.MigrationDocListRequest")
    MigrationLog migrateDocList (@WebParam(name = "migrationLog", targetNamespace = "http://repo.example/kaz-pnk/sono/migration/entity") MigrationLog migrationLog,
                                 @WebParam(name = "docList", targetNamespace = "http://repo.example/kaz-pnk/sono/migration/entity/doclist") DocListCommon docList,
                                 @WebParam(name = "isTransformNeed", targetNamespace = "") Boolean isTransformNeed,
                                 @WebParam(name = "documentData", targetNamespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint") DataHandler documentData);
}
