package com.epam.sono.facade.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;

/**
 * The Facade describes business functionality of FNO's receiving, verifying, processing data and etc.
 */
public interface FNOBusinessFacade {

    /**
     * Equals the simple interface name. All four methods below take the zip as raw bytes and
     * declare BusinessException; only enqueueToNK adds SaveDocumentException.
     */
    String SERVICE_NAME = "FNOBusinessFacade";

    /**
     * The draft zip FNO data save action processing method.
     *
     * @param zippedFnoData zip data.
     * @return id if saved docs.
     * @throws BusinessException .
     */
    Long createAndSaveDraft(byte[] zippedFnoData) throws BusinessException;

    /**
     * The draft zip FNO data save action processing method for Cabinet of Natural Person.
     *
     * @param zippedFnoData zip data.
     * @return id if saved docs.
     * @throws BusinessException .
     */
    Long createAndSaveDraftFromCabinetNP(byte[] zippedFnoData) throws BusinessException;

    /**
     * Saves docs as draft and logs ip info if it's possible
     *
     * @param zippedFnoData zip data
     * @param loggingData   data for logging income connection
     * @return id if saved docs.
     * @throws BusinessException
     */
    Long createAndSaveDraftFromCabinetNPWithIpInfo(byte[] zippedFnoData, CabinetLoggingDataDto loggingData) throws BusinessException;

    /**
     * Initial FNO data enqueue to postprocessing
     *
     * @param zippedFnoData initial zip archive(envelope)
     * @return fnoId
     * @throws BusinessException,SaveDocumentException
     */
    Long enqueueToNK(byte[] zippedFnoData) throws BusinessException, SaveDocumentException;
}
