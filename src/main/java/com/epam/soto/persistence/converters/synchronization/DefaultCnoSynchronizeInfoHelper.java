/*
 * Works on the CnoSynchronizeInfo object held by a CnoSynchronized entity and creates it on
 * demand. Both transferRegistrationType and addCnoSynchronizationInfo make sure the target holds
 * an info object before setting values on it, so callers need not create one first.
 */
package com.epam.soto.persistence.converters.synchronization;

import com.epam.soto.persistence.entity.data.CnoSynchronizeInfo;
import com.epam.soto.persistence.entity.data.CnoSynchronized;
import com.epam.soto.persistence.entity.data.RegistrationType;

public class DefaultCnoSynchronizeInfoHelper implements CnoSynchronizeInfoHelper {

    public void transferRegistrationType(CnoSynchronized source, CnoSynchronized destination,
                                         boolean transferRegistrationType, boolean transferInitialCno) {
        CnoSynchronizeInfo sourceCnoSynchronizeInfo = source.getCnoSynchronizeInfo();
        // A source without info leaves the destination untouched; not even an empty info object is
        // created.
        if (sourceCnoSynchronizeInfo != null) {
            replaceNullCnoSynchronizationInfo(destination);
            CnoSynchronizeInfo destinationCnoSynchronizeInfo = destination.getCnoSynchronizeInfo();
            // Unlike addCnoSynchronizationInfo, this copies a null value too, overwriting whatever
            // the destination held.
            if (transferRegistrationType) {
                destinationCnoSynchronizeInfo.setRegistrationType(sourceCnoSynchronizeInfo.getRegistrationType());
            }
            if (transferInitialCno) {
                destinationCnoSynchronizeInfo.setInitialCno(sourceCnoSynchronizeInfo.getInitialCno());
            }
        }
    }

    public void addCnoSynchronizationInfo(CnoSynchronized cnoSynchronized, RegistrationType registrationType, String initialCno) {
        CnoSynchronizeInfo cnoSynchronizeInfo = cnoSynchronized.getCnoSynchronizeInfo();
        if (cnoSynchronizeInfo == null) {
            cnoSynchronizeInfo = new CnoSynchronizeInfo();
            cnoSynchronized.setCnoSynchronizeInfo(cnoSynchronizeInfo);
        }
        // Null arguments are skipped, so existing values stay; passing null for both only makes
        // sure the info object exists.
        if (registrationType != null) {
            cnoSynchronizeInfo.setRegistrationType(registrationType);
        }
        if (initialCno != null) {
            cnoSynchronizeInfo.setInitialCno(initialCno);
        }
    }

    /**
     * Calling this repeatedly is harmless: an existing info object is never replaced or reset.
     */
    public void replaceNullCnoSynchronizationInfo(CnoSynchronized cnoSynchronized) {
        CnoSynchronizeInfo cnoSynchronizeInfo = cnoSynchronized.getCnoSynchronizeInfo();
        if (cnoSynchronizeInfo == null) {
            cnoSynchronizeInfo = new CnoSynchronizeInfo();
            cnoSynchronized.setCnoSynchronizeInfo(cnoSynchronizeInfo);
        }
    }
}
