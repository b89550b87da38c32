/*
 * Maps a single date to an integer date type.
 */
package com.epam.sono.business.server.util.stategy;

import java.util.Date;

public interface DateTypeStrategy {
    public int getDateType(Date date);
}
