package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;

/**
 * Delegate for interacting with INIS charge data.
 */
public interface InisChargeInteractionDelegate {

    /**
     * Generate and persist storno registry by registry number.
     * 
     * @param regNumber
     *            registry number
     * @param stornoRegistryType
     *            storno registry type
     * @return flag if stornoRegistry is generated or not
     * @throws NoInitialIDFoundException
     *             exception
     */
    boolean generateStornoRegistry(String regNumber, StornoRegistryTypeEnum stornoRegistryType)
            throws NoInitialIDFoundException;

    /**
     * Generate and persist storno registry by registry ID.
     * 
     * @param docId
     *            document ID
     * @param stornoRegistryType
     *            storno registry type
     * @return flag if stornoRegistry is generated or not
     * @throws NoInitialIDFoundException
     *             exception
     */
    boolean generateStornoRegistry(Long docId, StornoRegistryTypeEnum stornoRegistryType)
            throws NoInitialIDFoundException;
}
