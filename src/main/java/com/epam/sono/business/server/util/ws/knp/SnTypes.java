/*
 * Response body holding three lists of SnType entries: transports, suppliers and operations,
 * written in that order after any content inherited from AbstractServiceResponse. Each getter
 * creates its list lazily and returns it live, so callers fill the lists with add.
 */
package com.epam.sono.business.server.util.ws.knp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SnTypes", propOrder = {
    "typeTransports",
    "typeSuppliers",
    "typeOperations"
})
public class SnTypes
        extends AbstractServiceResponse
        implements Serializable {

    // Fixed id checked by Java serialization when reading; changing it makes SnTypes objects
    // serialized before the change fail to deserialize.
    private final static long serialVersionUID = 3603015084193328890L;
    protected List<SnType> typeTransports;
    protected List<SnType> typeSuppliers;
    protected List<SnType> typeOperations;

    public List<SnType> getTypeTransports() {
        if (typeTransports == null) {
            typeTransports = new ArrayList<SnType>();
        }
        return this.typeTransports;
    }

    public List<SnType> getTypeSuppliers() {
        if (typeSuppliers == null) {
            typeSuppliers = new ArrayList<SnType>();
        }
        return this.typeSuppliers;
    }

    public List<SnType> getTypeOperations() {
        if (typeOperations == null) {
            typeOperations = new ArrayList<SnType>();
        }
        return this.typeOperations;
    }
}
