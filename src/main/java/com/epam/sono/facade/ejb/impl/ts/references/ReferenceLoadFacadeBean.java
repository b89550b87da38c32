package com.epam.sono.facade.ejb.impl.ts.references;

import com.epam.sono.business.common.util.ZipUtil;
import com.epam.sono.business.entity.guides.SotoTempGuide;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadPresentationService;
import com.epam.sono.business.server.api.ts.references.ReferenceLoadXmlService;
import com.epam.sono.business.util.collections.ActualSet;
import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.sono.facade.ejb.api.local.ts.references.ReferenceLoadDataHandlerLocal;
import com.epam.sono.facade.ejb.api.local.ts.references.ReferenceLoadFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.ts.references.ReferenceLoadFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.ejb.impl.ts.references.context.ReferenceLoadContext;
import com.epam.sono.facade.ejb.util.persistence.AlternatelyCollectionPersistenceStrategy;
import com.epam.sono.facade.ejb.util.persistence.CollectionPersistenceStrategy;
import com.epam.soto.business.entity.factory.ReferenceLoadProtocolFactory;
import com.epam.soto.business.entity.factory.ReferenceLoadProtocolFactoryImpl;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;

/**
 * <p>
 * Facade layer for handling incoming reference file.
 * This bean should not be a transactional because some of handling operation should be in separate operation transaction.
 * For example: persist entities in different transactions
 * </p>
 *
 * @see ReferenceLoadFacadeLocal
 */
@Stateless(name = "ReferenceLoadFacade")
public class ReferenceLoadFacadeBean extends AbstractFacadeBean implements ReferenceLoadFacadeRemote, ReferenceLoadFacadeLocal {

    private static final Logger LOGGER = Logger.getLogger(ReferenceLoadFacadeBean.class);

    /**
     * Handler methods are called through this container reference so their own transaction
     * attributes apply. Calling equivalent code directly on this bean would run it with no
     * transaction.
     */
    @EJB
    private ReferenceLoadDataHandlerLocal dataHandlerBean;

    /**
     * A plain object created once per bean instance, not a container-managed reference.
     */
    private ReferenceLoadProtocolFactory protocolFactory = new ReferenceLoadProtocolFactoryImpl();

    /**
     * <p>
     * Load the reference data from archive that contains xml.
     * </p>
     *
     * @param zip       reference load data as zip.
     * @param login user login.
     * @return reference load protocol
     * @throws IncorrectReferenceTypeException is thrown when reference has incorrect type
     * @throws NotValidXsdSchemeException      is thrown when the xml does not match xsd scheme
     * @throws ReferenceLoadException          is thrown when an error has occurred during the loading process.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ReferenceLoadProtocol.Builder loadReferenceFromZip(byte[] zip, String login)
            throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException {

        LOGGER.debug("Starting the reference load from archive");

        try {
            // The uncompressed text is re-encoded as UTF-8 bytes before parsing. An IOException is
            // wrapped in an unchecked exception, while the checked load exceptions pass through
            // unchanged.
            byte[] zipContent = ZipUtil.uncompressString(zip).getBytes(ReferenceLoadConstants.UTF_8_ENCODING);
            ReferenceLoadProtocol.Builder result = loadReference(zipContent, login);
            LOGGER.debug("Reference loading successful ended");
            return result;
        } catch (IOException e) {
            LOGGER.error(e);
            // An unchecked exception from a bean method reaches the caller as a container system
            // exception, not as one of the declared load exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * <p>
     * Load the reference data.
     * </p>
     *
     * @param xml       reference load data.
     * @param login user login.
     * @return reference load protocol
     * @throws IncorrectReferenceTypeException is thrown when reference has incorrect type
     * @throws NotValidXsdSchemeException      is thrown when the xml does not match xsd scheme
     * @throws ReferenceLoadException          is thrown when an error has occurred during the loading process.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public ReferenceLoadProtocol.Builder loadReference(byte[] xml, String login)
            throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException {

        LOGGER.debug("Starting the reference load from xml file");

        // A null type means the content was not recognised, and the load stops with
        // IncorrectReferenceTypeException before any table is touched.
        SotoReferenceType referenceType = determineReferenceType(xml);
        LOGGER.debug("Reference type " + referenceType);
        if (referenceType != null) {
            LOGGER.debug("Validate on xsd scheme");
            // Validation either returns false, which ends in NotValidXsdSchemeException with the
            // type name, or throws that exception itself.
            boolean isValid = validateOnScheme(xml, referenceType);
            LOGGER.debug("Reference valid - " + isValid);
            if (isValid) {
                return loadReference(xml, referenceType, login);
            } else {
                LOGGER.error(ReferenceLoadConstants.NOT_VALID_XSD_SCHEME_EXCEPTION);
                throw new NotValidXsdSchemeException(ReferenceLoadConstants.NOT_VALID_XSD_SCHEME_EXCEPTION, referenceType.name());
            }
        } else {
            LOGGER.error(ReferenceLoadConstants.INCORRECT_REFERENCE_TYPE_MESSAGE);
            throw new IncorrectReferenceTypeException(ReferenceLoadConstants.INCORRECT_REFERENCE_TYPE_MESSAGE);
        }
    }

    /**
     * Load the reference data. All operations except persist entity should run without transactions.
     *
     * @param xml           reference load data(xml).
     * @param referenceType reference type.
     * @param login     user login.
     * @return reference load protocol
     * @throws ReferenceLoadException     is thrown when an error has occurred during the loading process.
     * @throws NotValidXsdSchemeException is thrown when the xml does not match xsd scheme
     */
    private ReferenceLoadProtocol.Builder loadReference(byte[] xml, SotoReferenceType referenceType, String login)
            throws ReferenceLoadException, NotValidXsdSchemeException {

        // The order matters. The temporary table is cleared first, so the merge only sees rows
        // from this load. The rows are then parsed, deduplicated and persisted. Statistics are
        // read after the persist and before the merge.
        ReferenceLoadContext referenceLoadContext = new ReferenceLoadContext(new ReferenceLoadProtocol.Builder());
        // A failure here throws before the xml is converted, so nothing is written.
        clearTempReferenceTable(referenceType);
        List<? extends SotoTempGuide> references = getReferencesFromXml(xml, referenceType, referenceLoadContext);
        persistReferencesInDifferentTransactions(references, referenceType);
        addStatisticsProtocol(referenceType, referenceLoadContext);
        mergeNewReferences(referenceType, login);
        return referenceLoadContext.getProtocolBuilder();
    }

    /**
     * This helper method persisted references in different transactions and at the same time clears temporary table
     * if an error has occurred during this operation
     *
     * @param referenceList a reference collection that should be persisted
     * @param referenceType a reference type.
     * @throws ReferenceLoadException is thrown when an error has occurred during the persist operation.
     */
    private void persistReferencesInDifferentTransactions(List<? extends SotoTempGuide> referenceList, SotoReferenceType referenceType)
            throws ReferenceLoadException {

        LOGGER.debug("Persist records in different transactions started");

        // Persisting goes through dataHandlerBean, so each persist call made by the strategy runs
        // in its own new transaction.
        CollectionPersistenceStrategy collectionPersistenceStrategy = new AlternatelyCollectionPersistenceStrategy(500);
        boolean isPersistSuccess = collectionPersistenceStrategy.persist(referenceList, dataHandlerBean);

        // Some calls may already have committed, so the temporary table is cleared to drop the
        // partial rows. The handler is called directly, so a failed clear does not replace the
        // exception thrown below.
        if (!isPersistSuccess) {
            dataHandlerBean.clearTempReferenceTable(referenceType);
            LOGGER.error(ReferenceLoadConstants.REFERENCE_LOAD_MERGE_OPERATION_EXCEPTION);
            throw new ReferenceLoadException(ReferenceLoadConstants.REFERENCE_LOAD_MERGE_OPERATION_EXCEPTION,
                    ReferenceLoadException.ReferenceLoadOperation.LOAD_TO_TEMP_TABLE_OPERATION);
        }

        LOGGER.debug("Persist records in different transactions ended");
    }

    /**
     * This helper method transfer records from the temporary table to the real table.
     *
     * @param referenceType reference type.
     * @param login     user login.
     * @throws ReferenceLoadException is thrown when an error has occurred during the merge operation.
     */
    private void mergeNewReferences(SotoReferenceType referenceType, String login) throws ReferenceLoadException {

        LOGGER.debug("Transfer records from the temporary table to the real table started");

        // The merge reports failure through its return value, not through an exception.
        boolean isMergeSuccess = dataHandlerBean.mergeNewReferences(referenceType, login);

        if (!isMergeSuccess) {
            // This goes through the helper, so if the clear also fails, the clear exception is
            // thrown instead of the merge exception.
            clearTempReferenceTable(referenceType);
            LOGGER.error(ReferenceLoadConstants.REFERENCE_LOAD_MERGE_OPERATION_EXCEPTION);
            throw new ReferenceLoadException(ReferenceLoadConstants.REFERENCE_LOAD_MERGE_OPERATION_EXCEPTION,
                    ReferenceLoadException.ReferenceLoadOperation.MERGE_TEMP_TABLE_TO_REAL_TABLE_OPERATION);
        }

        LOGGER.debug("Transfer records from the temporary table to the real table ended");
    }

    /**
     * Clear temporary reference table.
     *
     * @param referenceType reference type.
     * @throws ReferenceLoadException is thrown when an error has occurred during the clear operation.
     */
    private void clearTempReferenceTable(SotoReferenceType referenceType) throws ReferenceLoadException {

        // Both callers rely on this throwing when the handler returns false.
        boolean isClearSuccess = dataHandlerBean.clearTempReferenceTable(referenceType);
        if (!isClearSuccess) {
            LOGGER.error(ReferenceLoadConstants.REFERENCE_LOAD_CLEAR_TEMP_TABLE_OPERATION_EXCEPTION);
            throw new ReferenceLoadException(ReferenceLoadConstants.REFERENCE_LOAD_CLEAR_TEMP_TABLE_OPERATION_EXCEPTION,
                    ReferenceLoadException.ReferenceLoadOperation.MERGE_TEMP_TABLE_TO_REAL_TABLE_OPERATION);
        }
    }

    /**
     * This helper method gets reference from xml, that will be persisted and add info to reference load protocol
     *
     * @param xml           reference load data(xml).
     * @param referenceType reference type.
     * @param context       reference context.
     * @return actual list of references that should be persisted.
     * @throws NotValidXsdSchemeException is thrown when the xml does not match xsd scheme
     */
    private List<? extends SotoTempGuide> getReferencesFromXml(byte[] xml, SotoReferenceType referenceType, ReferenceLoadContext context)
            throws NotValidXsdSchemeException {

        // The size of this list, taken before duplicates are removed, is the record count written
        // to the xml protocol.
        List<? extends SotoTempGuide> references = getReferenceLoadXmlService().convertXmlModelToPersistenceModel(xml, referenceType);
        ActualSet<? extends SotoTempGuide> actualSet = removeDuplicates(references);
        // The duplicate map comes from the same ActualSet that holds the unique records, so the
        // protocol and the persisted rows match.
        List<ReferenceLoadMarkedRecord> duplicatesInfoList = getDuplicateInfo(actualSet.getDuplicateInfo());
        // Example: an xml with 10 records, 2 of which repeat earlier ones, gives a count of 10
        // here, while 8 records are persisted.
        ReferenceLoadXmlInfoProtocol xmlInfoProtocol =
                protocolFactory.createXmlInfoProtocol(referenceType, references.size(), duplicatesInfoList);
        context.getProtocolBuilder().addXmlInfoProtocol(xmlInfoProtocol);
        // Only the deduplicated records are copied into a new list for persisting.
        return new ArrayList<SotoTempGuide>(actualSet);
    }

    /**
     * This helper method add statistics info to reference load protocol
     *
     * @param referenceType reference type.
     * @param context       reference context.
     */
    private void addStatisticsProtocol(SotoReferenceType referenceType, ReferenceLoadContext context) {

        LOGGER.debug("Create statistics protocol started");
        // The handler is not transactional, so this reads whatever earlier calls have already
        // committed.
        ReferenceLoadStatisticsProtocol statisticsProtocol = dataHandlerBean.createStatisticsProtocol(referenceType);
        context.getProtocolBuilder().addStatisticsProtocol(statisticsProtocol);
        LOGGER.debug("Create statistics protocol ended");
    }

    /**
     * Determine the reference type.
     *
     * @param xml reference load data(xml).
     * @return reference types.
     * @throws NotValidXsdSchemeException is thrown when the xml does not match xsd scheme
     */
    private SotoReferenceType determineReferenceType(byte[] xml) throws NotValidXsdSchemeException {
        return getReferenceLoadXmlService().determineReferenceType(xml);
    }

    /**
     * Validate the xml with the specified reference type.
     *
     * @param xml           reference load data(xml).
     * @param referenceType reference type.
     * @return true if xml is valid.
     * @throws NotValidXsdSchemeException is thrown when the xml does not match xsd scheme
     */
    private boolean validateOnScheme(byte[] xml, SotoReferenceType referenceType) throws NotValidXsdSchemeException {
        return getReferenceLoadXmlService().validateOnScheme(xml, referenceType);
    }

    /**
     * Remove duplicates from the source collection
     *
     * @param source collection that should be processed.
     * @param <E>    class type
     * @return collection that does not contain duplicates.
     */
    private <E extends SotoTempGuide> ActualSet<E> removeDuplicates(Collection<E> source) {
        return getReferenceLoadPresentationService().removeDuplicates(source);
    }

    /**
     * Gets duplicate info.
     *
     * @param duplicateInfoMap the duplicate info map.
     * @param <E>              the class type.
     * @return the duplicate info.
     */
    private <E extends SotoTempGuide> List<ReferenceLoadMarkedRecord> getDuplicateInfo(Map<E, Integer> duplicateInfoMap) {
        return getReferenceLoadPresentationService().getDuplicateInfo(duplicateInfoMap);
    }

    /**
     * Gets the service.
     *
     * @return the service.
     */
    private ReferenceLoadXmlService getReferenceLoadXmlService() {
        return getService(ReferenceLoadXmlService.class);
    }

    /**
     * Gets the service.
     *
     * @return the service.
     */
    private ReferenceLoadPresentationService getReferenceLoadPresentationService() {
        return getService(ReferenceLoadPresentationService.class);
    }
}
