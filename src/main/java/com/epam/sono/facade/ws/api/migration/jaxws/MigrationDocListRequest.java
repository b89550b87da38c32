/*
 * Holds the SOAP request body for migrateDocList, with one field per endpoint parameter. JAXB
 * fills the fields directly from the XML, and the getters and setters serve Java callers.
 */
package com.epam.sono.facade.ws.api.migration.jaxws;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element sequence to the parameter order of migrateDocList. It lists
 * field names, so renaming a field without updating this list breaks the binding.
 */
@XmlRootElement(name = "migrateDocList", namespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "migrateDocList", namespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint", propOrder = {"migrationLog", "docList", "isTransformNeed", "documentData"})
public class MigrationDocListRequest {

    // Each element name and namespace here must equal the matching @WebParam on the endpoint, or
    // that parameter unmarshals as null.
    @XmlElement(name = "migrationLog", namespace = "http://repo.example/kaz-pnk/sono/migration/entity")
    private MigrationLog migrationLog;
    @XmlElement(name = "docList", namespace = "http://repo.example/kaz-pnk/sono/migration/entity/doclist")
    private DocListCommon docList;
    // This is Boolean rather than boolean, so a missing element unmarshals to null instead of
    // false. The empty namespace keeps the element unqualified, as on the endpoint.
    @XmlElement(name = "isTransformNeed", namespace = "")
    private Boolean isTransformNeed;
    // With MTOM enabled on the endpoint, this content can arrive as a binary attachment referenced
    // from the element rather than inline.
    @XmlElement(name = "documentData", namespace = "http://repo.example/kaz-pnk/sono/services/MigrationDocListFacadeEndpoint")
    private DataHandler documentData;

    public MigrationLog getMigrationLog() {
        return this.migrationLog;
    }

    public void setMigrationLog(MigrationLog migrationLog)  {
        this.migrationLog = migrationLog;
    }

    public DocListCommon getDocList() {
        return this.docList;
    }

    public void setDocList(DocListCommon docList)  {
        this.docList = docList;
    }

    public Boolean getIsTransformNeed() {
        return this.isTransformNeed;
    }

    public void setIsTransformNeed(Boolean isTransformNeed)  {
        this.isTransformNeed = isTransformNeed;
    }

    public DataHandler getDocumentData() {
        return this.documentData;
    }

    public void setDocumentData(DataHandler documentData)  {
        this.documentData = documentData;
    }

}
