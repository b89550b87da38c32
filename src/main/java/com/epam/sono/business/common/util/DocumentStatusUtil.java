/*
 * Groups DocStatusEnum status ids into three fixed sets. The first holds processing statuses that
 * go with an empty accept status, the second holds processing statuses that go with ACCEPTED, and
 * the third holds the two accept statuses themselves. getSearchDocStatuses turns a pair of accept
 * and processing filter values into the list of statuses to search for, using the ACCEPTED set to
 * expand or check the processing status. The membership methods and getAllAcceptedStatuses answer
 * questions against the same sets.
 */
package com.epam.sono.business.common.util;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Document's status utility class.
 */
public class DocumentStatusUtil {

    /**
     * Ids of processing statuses that go with an empty accept status; inAcceptStatusIsEmpty tests
     * against this set.
     */
    public static final Set<Long> PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_EMPTY = new HashSet<Long>(Arrays.asList(
            DocStatusEnum.CREATED.getStatusId(),
            DocStatusEnum.DRAFT.getStatusId(),
            DocStatusEnum.SENT.getStatusId(),
            DocStatusEnum.WAITING_TO_NK.getStatusId(),
            DocStatusEnum.PROCESSING.getStatusId(),
            DocStatusEnum.RECALLED.getStatusId(),
            DocStatusEnum.ERROR.getStatusId(),
            DocStatusEnum.UPLOADING_XML.getStatusId(),
            DocStatusEnum.XML_MISSING.getStatusId(),
            DocStatusEnum.WAITING_UPLOAD_XML.getStatusId(),
            DocStatusEnum.PROCESSED_BY_NK.getStatusId(),
            DocStatusEnum.UPLOADING_XML_RMI.getStatusId(),
            DocStatusEnum.UPLOAD_XML_ERROR.getStatusId(),
            DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId(),
            DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId(),
            DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION.getStatusId(),

            DocStatusEnum.NOT_SENT.getStatusId(),
            DocStatusEnum.LOCK.getStatusId(),
            DocStatusEnum.TEMPORARILY_DELAY.getStatusId(),
            DocStatusEnum.SENT_2.getStatusId(),
            DocStatusEnum.DELAY_LIQUIDATION.getStatusId(),
            DocStatusEnum.EMPTY_RNN.getStatusId(),
            DocStatusEnum.EMPTY_FNO_DATA.getStatusId(),
            DocStatusEnum.CHARGE_DEFFERED_ERROR.getStatusId(),
            DocStatusEnum.RNN_200_DIFF.getStatusId(),
            DocStatusEnum.RNN_210_DIFF.getStatusId()
    ));

    /**
     * Ids of processing statuses that go with the ACCEPTED accept status. getSearchDocStatuses
     * uses this set both to expand ACCEPTED and to check a processing filter given together with
     * it.
     */
    public static final Set<Long> PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT = new HashSet<Long>(Arrays.asList(
            DocStatusEnum.SENDING.getStatusId(),
            DocStatusEnum.SENDED.getStatusId(),
            DocStatusEnum.PROCESSED.getStatusId(),
            DocStatusEnum.REVERSED.getStatusId(),
            DocStatusEnum.WAITING_TO_UO.getStatusId(),
            DocStatusEnum.ON_CERTIFICATION.getStatusId(),
            DocStatusEnum.CERTIFICATED.getStatusId(),
            DocStatusEnum.DECLINED.getStatusId(),
            DocStatusEnum.WAITING_TO_NP.getStatusId(),
            DocStatusEnum.SENDED_TO_NP.getStatusId(),
            DocStatusEnum.GOT_BY_NP.getStatusId(),
            DocStatusEnum.XML_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_WITH_ERROR.getStatusId(),
            DocStatusEnum.PROCESSED_ERROR.getStatusId(),
            DocStatusEnum.REVERSED_ERROR.getStatusId(),
            DocStatusEnum.WAITING_CHARGING.getStatusId(),
            DocStatusEnum.UNFORESEEN_ERROR.getStatusId(),
            DocStatusEnum.FORM300_DEFERRED_ERROR.getStatusId(),
            DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId(),
            DocStatusEnum.NO_CHARGE_ITEMS.getStatusId(),
            DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE.getStatusId(),
            DocStatusEnum.MANUALLY_PROCESSED.getStatusId(),
            DocStatusEnum.MANUALLY_REVERSED.getStatusId(),
            DocStatusEnum.WAITING_NI_CONFIRM.getStatusId(),
            DocStatusEnum.SUM_LESS_0.getStatusId(),
            DocStatusEnum.EMPTY_FIELDS_DELAY.getStatusId(),
            DocStatusEnum.REFUSED_IN_INIS.getStatusId(),
            DocStatusEnum.PATENT_GIVEN.getStatusId(),
            DocStatusEnum.PATENT_REFUSED.getStatusId(),
            DocStatusEnum.APPLICATION_PROCESSED.getStatusId()
    ));

    /**
     * The two accept-status ids, tested by inProcessingStatusIsEmpty.
     */
    public static final Set<Long> ACCEPT_STATUS_VALUES_WHEN_PROCESSING_STATUS_IS_EMPTY = new HashSet<Long>(Arrays.asList(
            DocStatusEnum.ACCEPTED.getStatusId(),
            DocStatusEnum.NOT_ACCEPTED.getStatusId()
    ));

    /**
     * Cases are checked in order. ACCEPTED with no processing status gives ACCEPTED followed by
     * every status in the ACCEPTED set, in HashSet order. ACCEPTED with a processing status gives
     * that status alone if it is in that set, else NON_EXISTENT_STATUS. NOT_ACCEPTED gives only
     * itself and ignores the processing status, and any other accept status gives an empty list.
     * With no accept status the result is the processing status alone, or an empty list when both
     * are null.
     */
    public static List<DocStatusEnum> getSearchDocStatuses(DocStatusEnum acceptStatus, DocStatusEnum processingStatus) {
        List<DocStatusEnum> docStatuses = new ArrayList<>();
        if (acceptStatus != null) {
            if (acceptStatus.equals(DocStatusEnum.ACCEPTED) && processingStatus == null) {
                docStatuses.add(acceptStatus);

                for (Long statusId : DocumentStatusUtil.PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT) {
                    docStatuses.add(DocStatusEnum.byStatusId(statusId));
                }
            } else if (acceptStatus.equals(DocStatusEnum.ACCEPTED) && processingStatus != null) {
                if (DocumentStatusUtil.PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT.contains(processingStatus.getStatusId())) {
                    docStatuses.add(processingStatus);
                } else {
                    // A processing status outside the ACCEPTED set is replaced rather than
                    // dropped, so the list is not empty for this combination.
                    docStatuses.add(DocStatusEnum.NON_EXISTENT_STATUS);
                }

            } else if (acceptStatus.equals(DocStatusEnum.NOT_ACCEPTED)) {
                docStatuses.add(acceptStatus);
            }
        } else {
            if (processingStatus != null) {
                docStatuses.add(processingStatus);
            }
        }
        return docStatuses;
    }

    /**
     * A null id gives false, since HashSet.contains accepts null.
     */
    public static boolean inAcceptStatusIsAccept(Long id) {
        return PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT.contains(id);
    }

    public static boolean inAcceptStatusIsEmpty(Long id) {
        return PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_EMPTY.contains(id);
    }

    public static boolean inProcessingStatusIsEmpty(Long id) {
        return ACCEPT_STATUS_VALUES_WHEN_PROCESSING_STATUS_IS_EMPTY.contains(id);
    }

    /**
     * Returns a new set on each call, so callers may change it without touching the shared
     * constant. It holds the ACCEPTED processing ids plus the ACCEPTED id itself.
     */
    public static Set<Long> getAllAcceptedStatuses() {
        Set<Long> res = new HashSet<Long>(PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT);
        res.add(DocStatusEnum.ACCEPTED.getStatusId());
        return res;
    }

}
