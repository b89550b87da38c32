package com.epam.sono.app.model.registration.certificate.state;

import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.app.model.registration.certificate.action.CertificateAction;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Describes certificate state and defines {@link CertificateAction action} processing behaviours in this state.
 */
public interface CertificateState {
    Status getStatus();

    /**
     * Process the given action
     * @param cert certificate, on which action is processed
     * @param action action to process
     * @throws BusinessException if processing fails
     */
    void process(Certificate cert, CertificateAction action) throws BusinessException;

    /**
     * Transitions run FORMED -> PRINTED_KZ -> PRINTED -> SAVED. DAMAGE_BLANK from PRINTED_KZ or
     * PRINTED goes back to FORMED.
     */
    enum Status {FORMED, PRINTED_KZ, PRINTED, SAVED}
}
