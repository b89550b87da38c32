/*
 * Identifies one transport document of a commodity row by its series and Date.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.util.Date;

public class TransportDocumentDto implements Serializable {
    private static final long serialVersionUID = 8322520028339623267L;

    public String serie;
    public Date date;
}
