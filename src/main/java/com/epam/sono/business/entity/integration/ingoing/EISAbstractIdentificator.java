/*
 * Gives subclasses a simple in-memory holder for their incoming GUID records, which satisfies
 * EISIdentificable. As a mapped superclass it has no table of its own. The set is kept out of
 * persistence, so each subclass decides how its GUIDs are loaded and must fill the set itself.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;
import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class EISAbstractIdentificator implements EISIdentificable, Serializable {

    private static final long serialVersionUID = -1872327176268719717L;

    private Set<EISInGuid> guidSet;
    
    @Transient
    public Set<EISInGuid> getGuidSet() {
        return guidSet;
    }
    
    public void setGuidSet(Set<EISInGuid> guidSet) {
        this.guidSet = guidSet;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer()
            .append("\n").append(super.toString())
            .append("{")
            .append("\nguidSet=").append(StringUtil.toStringTab(guidSet))
            .append("\n}");
        return sb.toString(); 
    }
}
