/*
 * Carries the printable content of section 1. It holds the form and declaration numbers and dates,
 * the seller and buyer with their identifier-kind flags, and two contract slots, each with its
 * specification list. It also holds the signer names and dates, the section totals, the
 * price-increase and partial-return mark data, a version reason, the commodity rows, the
 * price-increasing groups and the details of the replaced declaration.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Section1Dto implements Serializable {
    private static final long serialVersionUID = 857487425163713477L;

    public String id;
    public Date dateForm;
    public String declNum;
    public Date declDate;
    public String sellerId;
    public String buyerId;
    /**
     * The seller's identifier flags and buyerIdentifierTypeUnp are primitive boolean and default
     * to false, while the other buyer flags are Boolean and may be null, so only the latter need a
     * null check.
     */
    public boolean sellerIdentifierTypeUnp;
    public boolean sellerIdentifierTypeInnKpp;
    public boolean sellerIdentifierTypeRnn;
    public boolean sellerIdentifierTypeIin;
    public boolean sellerIdentifierTypeBin;
    public boolean buyerIdentifierTypeUnp;
    public Boolean buyerIdentifierTypeInnKpp;
    public Boolean buyerIdentifierTypeRnn;
    public Boolean buyerIdentifierTypeIin;
    public Boolean buyerIdentifierTypeBin;
    public String sellerName;
    public String buyerName;
    public String sellerCountry;
    public String buyerCountry;
    public String sellerAddress;
    public String buyerAddress;
    public String numberContract1;
    public String dateContract1;
    public List<SpecificationDto> specifications05;
    public String nameConsignee1;
    public String numberContract2;
    public String dateContract2;
    public List<SpecificationDto> specifications07;
    public Boolean leasing;
    public Boolean processing;
    public Boolean personSeller;

    public String headName;
    public String headDate;
    public String accountantName;
    public String accountantDate;

    /**
     * Totals are held apart from the rows, and nothing here recomputes them from
     * commodityRegistryIemDtoList, so whoever fills the rows must also fill the sums.
     */
    public BigDecimal sumExciseBase;    //Итоговые данные раздела 1
    public BigDecimal sumNdsBase;
    public BigDecimal sumExciseSum;
    public BigDecimal sumNdsSum;

    /**
     * The pi fields hold the detail that goes with priceIncreasing, and the pr fields below go
     * with partialReturn.
     */
    public Boolean priceIncreasing;
    public Integer piYear;
    public Integer piMonth;
    public String piMarkNum;
    public Date piMarkDate;

    public Boolean partialReturn;
    public String prMarkNum;
    public Date prMarkDate;

    public Integer versionReasonId;

    public List<CommodityRegistryIemDto> commodityRegistryIemDtoList; //Основная табличная зона раздела 1

    public List<PriceIncreasingRegistryItemDTO> priceIncreasingRegistryItemDTOList;
    public Boolean insteadPrevious;
    public Date insteadPrevDate;
    public String insteadPrevRegNumber;
}
