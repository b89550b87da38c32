package com.epam.sono.business.server.api.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.List;

/**
 * Generic service of loading referenced tables.
 */
public interface ReferenceLoadXmlService extends Service {

    /**
     * Method for auto-detection of reference type by data.
     *
     * @param dataFile document with data of references.
     * @return reference type.
     * @throws NotValidXsdSchemeException thrown if can't determine reference type.
     */
    SotoReferenceType determineReferenceType(byte[] dataFile) throws NotValidXsdSchemeException;

    /**
     * Check data on scheme.
     *
     * @param dataFile references data.
     * @param referenceType data reference type.
     * @return true if scheme is correct, else = false.
     * @throws NotValidXsdSchemeException throws if scheme's file does not exists
     */
    boolean validateOnScheme(byte[] dataFile,
                             SotoReferenceType referenceType) throws NotValidXsdSchemeException;

    /**
     * Convert data by referenceType.
     *
     * @param dataFile file with data;
     * @return entity of database that not loaded yet.
     * @throws NotValidXsdSchemeException throws if scheme's file does not exists
     */
    List<? extends SotoTempGuide> convertXmlModelToPersistenceModel(
            final byte[] dataFile, final SotoReferenceType referenceType) throws NotValidXsdSchemeException;
}
