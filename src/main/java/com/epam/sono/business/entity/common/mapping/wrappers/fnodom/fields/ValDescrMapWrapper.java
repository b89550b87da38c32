/*
 * Holds a list of ValDescrMapItemWrapper entries with no XML annotations. The constructor stores
 * the given list itself, not a copy, and the no-argument form leaves the list null.
 */
package com.epam.sono.business.entity.common.mapping.wrappers.fnodom.fields;

import java.util.List;

public class ValDescrMapWrapper {

    private List<ValDescrMapItemWrapper> list;

    public ValDescrMapWrapper() {
    }

    public ValDescrMapWrapper(List<ValDescrMapItemWrapper> result) {
        this.list = result;
    }

    public List<ValDescrMapItemWrapper> getList() {
        return list;
    }

    public void setList(List<ValDescrMapItemWrapper> list) {
        this.list = list;
    }

}
