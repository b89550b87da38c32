/*
 * Groups the commodity rows of one referenced document by its source id, mark number and date,
 * plus a month and year. Month and year are Integer, so they may be null.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PriceIncreasingRegistryItemDTO implements Serializable { //Содержимое табличной зоны 2 раздела 1
    private static final long serialVersionUID = 6432510358883033473L;

    public String sourceId;
    public String markNum;
    public Date markDate;
    public Integer month;
    public Integer year;
    public List<CommodityRegistryIemDto> commodities; //Табличные данные
}
