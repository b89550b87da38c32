package com.epam.sono.business.server.api.ts.references;

import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.io.Reader;
import java.util.List;

/**
 * Generic service of loading referenced tables.
 */
public interface ReferenceLoadService extends Service {

    /**
     * Method run auto-detection of reference type by data of document.
     *
     * @param document document with data of references.
     * @return reference type.
     * @throws NotValidXsdSchemeException thrown if can't determine reference type.
     */
    SotoReferenceType determineReferenceType(Reader document) throws NotValidXsdSchemeException;

    /**
     * Method for auto-detection of reference type by data.
     *
     * @param dataFile document with data of references.
     * @return reference type.
     * @throws NotValidXsdSchemeException thrown if can't determine reference type.
     */
    SotoReferenceType determineReferenceType(byte[] dataFile) throws NotValidXsdSchemeException;

    /**
     * Check document on scheme.
     *
     * @param document references data reference.
     * @param referenceType data reference type.
     * @return true if scheme is correct, else = false.
     */
    boolean validateOnScheme(Reader document, SotoReferenceType referenceType);

    /**
     * Check data on scheme.
     *
     * @param dataFile references data.
     * @param referenceType data reference type.
     * @return true if scheme is correct, else = false.
     */
    boolean validateOnScheme(byte[] dataFile, SotoReferenceType referenceType);

    /**
     * Remove duplication of guide.
     *
     * @param guideList any list of guides.
     * @return list without duplication of guide.
     */
    <E extends SotoTempGuide> List<E> removeDuplicates(List<E> guideList);

    /**
     * Convert by referenceType
     *
     * @param document document with parsed xml;
     * @return entity of database that not loaded yet
     */
    List<? extends SotoTempGuide> convertXmlModelToPersistenceModel(
            final Reader document, final SotoReferenceType referenceType);

    /**
     * Convert data by referenceType.
     *
     * @param dataFile file with data;
     * @return entity of database that not loaded yet.
     */
    List<? extends SotoTempGuide> convertXmlModelToPersistenceModel(
            final byte[] dataFile, final SotoReferenceType referenceType);
}
