/*
 * Declares one setter that hands an implementing object a send date.
 */
package com.epam.sono.business.entity.integration.outgoing;

import java.util.Date;

public interface ListNoticeSendDate {
    void setListNoticeSendDate(Date sendDate);
}
