/*
 * Suspension check that reads the EHD notification statuses stored for the document and adds one
 * check error for each status that maps to SUCCESSFULLY_PROCCESSED. Each message starts with the
 * fixed reason text. When the response for that status carries non-empty notification info, " №"
 * and that info are appended. A null status list ends the check with a debug log and no errors,
 * and an empty list adds none.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckEhdNotifications;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.List;

/**
 * Наличие неисполненных уведомлений, направленных налоговым органом.
 */
public class Fno001CheckEhdNotificationsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckEhdNotifications<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno001CheckEhdNotificationsImpl.class);
    /**
     * Base text shared by every message. A fresh StringBuilder is built from it for each matching
     * status, so appended numbers never pile up across statuses.
     */
    private static final String reason = "наличие неисполненных уведомлений, направленных налоговым органом, на дату подачи заявления";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

        List<EhdNotificationStatus> ehdStatuses = this.<EhdNotificationsStatusService> getService(EhdNotificationsStatusService.class)
                .findEhdStatusByDocId(income.getDocument().getId());
        if (ehdStatuses == null) {
            LOG.debug("No ehd status found for documentId {}", income.getDocument().getId());
            return;
        }
        for (EhdNotificationStatus ehdStatus : ehdStatuses) {
            // Each stored status id is translated through the enum. Only the successfully
            // processed value produces an error, and any other value is ignored.
            EhdNotificationStatusEnum statusEnum = EhdNotificationStatusEnum.getByStatusId(ehdStatus.getEhdNotificationsStatus());
            if (EhdNotificationStatusEnum.SUCCESSFULLY_PROCCESSED == statusEnum) {
                StringBuilder sb = new StringBuilder(reason);
                // A second service call for each matching status fetches that status's response by
                // its id. Three matching statuses therefore mean three lookups and three separate
                // messages.
                SuspensionEhdStatusResponse suspensionEhdStatusResponse = this.<EhdNotificationsStatusService> getService(EhdNotificationsStatusService.class)
                        .findResponseByEhdStatusId(ehdStatus.getId());
                // Example: notification info "12" yields the reason followed by " №12". A missing
                // response or empty info leaves the bare reason text.
                if (suspensionEhdStatusResponse != null && !StringUtil.isEmptyString(suspensionEhdStatusResponse.getNotificationInfo())) {
                    sb.append(" №").append(suspensionEhdStatusResponse.getNotificationInfo());
                }
                outcome.addCheckErrorMessage(sb.toString());
            }
        }
    }
}
