/*
 * Pairs one Revision with one TabDocVersion so both can be passed or returned as a single value.
 * The constructor takes the revision first and the version second, and either can be replaced
 * later through its setter.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.fnodom.Revision;
import com.epam.sono.business.entity.reference.TabDocVersion;

public class FnoReference {
    private TabDocVersion fnoVersion;
    private Revision fnoRevision;

    public FnoReference(Revision fnoRevision, TabDocVersion fnoVersion) {
        this.fnoRevision = fnoRevision;
        this.fnoVersion = fnoVersion;
    }

    public Revision getFnoRevision() {
        return fnoRevision;
    }

    public void setFnoRevision(Revision fnoRevision) {
        this.fnoRevision = fnoRevision;
    }

    public TabDocVersion getFnoVersion() {
        return fnoVersion;
    }

    public void setFnoVersion(TabDocVersion fnoVersion) {
        this.fnoVersion = fnoVersion;
    }
}
