/*
 * Holds one specification reference: its number and its date, both as text.
 */
package com.epam.soto.business.reports.declaration;

public class SpecificationDto implements java.io.Serializable {
    public String number;
    public String date;
}
