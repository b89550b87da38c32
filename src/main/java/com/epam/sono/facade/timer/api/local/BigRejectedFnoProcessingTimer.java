package com.epam.sono.facade.timer.api.local;

/**
 * Timer for process big rejected FNO (more than 50 D documents in one FNO).
 * Funcionality:
 *  iterate over the all fnoInfo at status REJECTED_PROCESSING and with extendedInfo= null and inv_doc_counter_flg = YES
 *  for each fnoInfo get docs
 *  for each doc check associated event status and set rejection reason by type
 *  generate extended info
 *  set status for fnoInfo = REJECTED
 *
 *
 *  todo: Query for find rejected fno info must insure that no other timer is also executes the same query for the same fnoInfo
 *
 *
 */
public interface BigRejectedFnoProcessingTimer extends Timer {
}
