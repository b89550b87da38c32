/*
 * Describes one commodity row of the declaration tables: name, tnved code, unit, quantity, price,
 * currency and rate, the transport documents and invoice behind it, and the excise and nds bases,
 * rates, exemption flags and sums. Amounts use BigDecimal, so they keep an exact decimal form
 * instead of binary floating point.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CommodityRegistryIemDto implements Serializable { //Табличные данные разделов 1,3
    private static final long serialVersionUID = -7534749643416662051L;

        public String orderNumber;
        public String commonName;
        public String tnved;
        public String unitMeasId;
        public BigDecimal commonCount;
        public BigDecimal commonPrice;
        public String currency;
        public BigDecimal rate;
        public List<TransportDocumentDto> transportDocumentItems;
        public String invoiceNumber;
        public String invoiceDate;
        public String acceptingDate;
        public BigDecimal exciseBase;
        public BigDecimal ndsBase;
        public Boolean excisePriv;
        public BigDecimal excisePercSt;
        public BigDecimal excisePercAd;
        public Boolean ndsPriv;
        public BigDecimal ndsPerc;
        public BigDecimal exciseSum;
        public BigDecimal ndsSum;
        /**
         * Being a primitive int, the index is 0 until assigned and can never be null.
         */
        public int commodityRowIndex; //Порядковый индекс строки в таблице для каждого приложения индивидуально
}
