/*
 * Operations that create, fill and copy the CnoSynchronizeInfo attached to a CnoSynchronized
 * entity, holding its registration type and initial CNO.
 */
package com.epam.soto.persistence.converters.synchronization;

import com.epam.soto.persistence.entity.data.CnoSynchronized;
import com.epam.soto.persistence.entity.data.RegistrationType;

public interface CnoSynchronizeInfoHelper {
    void transferRegistrationType(CnoSynchronized source, CnoSynchronized destination,
                                  boolean transferRegistrationType, boolean transferInitialCno);


    void addCnoSynchronizationInfo(CnoSynchronized cnoSynchronized, RegistrationType registrationType, String initialCno);

    void replaceNullCnoSynchronizationInfo(CnoSynchronized cnoSynchronized);
}
