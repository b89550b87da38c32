/*
 * Carries a Long id and a kogd string for the ISA module as a ZInteractionObject, with plain
 * getters and setters. Its getDocId, getDocIds and getNamingPage return null whatever is asked, so
 * no document ids or page name come from it.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class IsaInteractionObject implements ZInteractionObject {
    
    private Long id;
    private String kogd;
    
    public IsaInteractionObject(Long id, String kogd) {
        this.id = id;
        this.kogd = kogd;
    }
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public String getKogd() {
        return kogd;
    }
    
    public void setKogd(String kogd) {
        this.kogd = kogd;
    }
    
    @Override
    public Long getDocId(int selectedRowId) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }
}
