/*
 * Holds the SOAP response body for migrateDocList, carrying the returned migration log as its
 * single element.
 */
package com.epam.sono.facade.ws.api.migration.jaxws;

import com.epam.sono.business.entity.migration.MigrationLog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name and namespace follow the JAX-WS default response wrapper: the operation
 * name plus Response, in the service's target namespace.
 */
@XmlRootElement(name = "migrateDocListResponse", namespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "migrateDocListResponse", namespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint")
public class MigrateDocListResponse {

    @XmlElement(name = "return", namespace = "http://repo.example/kaz-pnk/sono/migration/entity")
    private MigrationLog _return;

    public MigrationLog getReturn() {
        return this._return;
    }

    public void setReturn(MigrationLog new_return)  {
        this._return = new_return;
    }

}
