/*
 * Converts a single Declaration entity into a DeclarationPrintDto for printing, copying entity
 * values into plain DTO fields. convert() checks that a declaration is present, then fills section
 * 1, section 2, section 3 and the list of applications in turn, each from the same stored
 * declaration. Shared helpers format dates, join tax ids with KPPs, turn payer-type enums into one
 * boolean per option, select specifications by type and build commodity, price-increasing and
 * transport-document rows. The converter holds one declaration and one date formatter, which every
 * date conversion reuses.
 */
package com.epam.sono.desktop2.modules.ts.converters;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.reports.declaration.ApplicationDto;
import com.epam.soto.business.reports.declaration.CommodityRegistryIemDto;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;
import com.epam.soto.business.reports.declaration.PriceIncreasingRegistryItemDTO;
import com.epam.soto.business.reports.declaration.Section1Dto;
import com.epam.soto.business.reports.declaration.Section2Dto;
import com.epam.soto.business.reports.declaration.Section3Dto;
import com.epam.soto.business.reports.declaration.SpecificationDto;
import com.epam.soto.business.reports.declaration.TransportDocumentDto;
import com.epam.soto.persistence.entity.data.Commodity;
import com.epam.soto.persistence.entity.data.Contract;
import com.epam.soto.persistence.entity.data.Declaration;
import com.epam.soto.persistence.entity.data.PayerType;
import com.epam.soto.persistence.entity.data.PriceIncreasing;
import com.epam.soto.persistence.entity.data.Specification;
import com.epam.soto.persistence.entity.data.SpecificationType;
import com.epam.soto.persistence.entity.data.TransportDocument;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Create one instance per declaration. The converter keeps the declaration and a stateful
 * SimpleDateFormat in fields, and every fill step reads them.
 */
public class DeclarationToPrintDtoConverter {

    /**
     * Order numbers are left-padded with zeros until they reach this many characters. For example,
     * 7 becomes "0007", while 12345 is already longer and stays "12345".
     */
    private static final int COMMODITY_NUMBER_LENGTH = 4;
    /**
     * Zeros go in at index 0, so the padding lands in front of the digits.
     */
    private static final int COMMODITY_NUMBER_ZERO_INSERT_POSITION = 0;
    private Declaration declaration;
    private Object[] originalDeclarationMarkInfo;
    /**
     * Every date-to-text conversion uses this formatter, with the pattern taken from the DateUtil
     * enum constant. Changing it here changes the contract, specification, invoice and accepting
     * dates on the printout, but not dates that are copied as Date objects.
     */
    private DateFormat dateFormat = new SimpleDateFormat(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS.getFormat());

    /**
     * The declaration is only stored here. A null one is rejected later, when convert() runs.
     */
    public DeclarationToPrintDtoConverter(Declaration declaration) {
        this.declaration = declaration;
    }

    /**
     * Builds a new DTO on each call. The four fill steps each read only the declaration and set
     * their own part of the DTO, so their order does not change the result.
     */
    public DeclarationPrintDto convert() {
        // Fails fast with IllegalStateException. Without this check the first getter call in
        // fillSection1 would throw a NullPointerException instead.
        if (declaration == null) {
            throw new IllegalStateException("Nothing to convert! Declaration is null!");
        }
        DeclarationPrintDto declarationPrintDto = new DeclarationPrintDto();
        // The DTO is always marked as not being an outgoing-declaration print.
        declarationPrintDto.setOutgoingDeclarationPrint(false);

        fillSection1(declarationPrintDto);
        fillSection2(declarationPrintDto);
        fillSection3(declarationPrintDto);
        fillApplicationsList(declarationPrintDto);

        return declarationPrintDto;
    }

    /**
     * Copies the parties, contracts, totals, commodity rows and price-increasing rows.
     * getVersionReason(), getSpecs() and getCommodities() must not return null, because their
     * results are dereferenced or iterated directly.
     */
    private void fillSection1(DeclarationPrintDto declarationPrintDto) {
        Section1Dto section1 = new Section1Dto();
        // Both the id and the declaration number come from getIntBuyerNum(). Likewise, dateForm
        // and declDate both come from getIntBuyerDate().
        section1.id = declaration.getIntBuyerNum();
        section1.versionReasonId = declaration.getVersionReason().xmlId;
        section1.dateForm = declaration.getIntBuyerDate();
        section1.declNum = declaration.getIntBuyerNum();
        section1.declDate = declaration.getIntBuyerDate();
        section1.sellerId = fillTaxPayerId(declaration.getIdSeller(), declaration.getKppSeller());
        section1.buyerId = fillTaxPayerId(declaration.getIdBuyer(), declaration.getKppBuyer());
        // Every identifier-type checkbox in this section is printed unchecked, whatever the id
        // looks like.
        section1.sellerIdentifierTypeUnp = false;
        section1.sellerIdentifierTypeInnKpp = false;
        section1.sellerIdentifierTypeRnn = false;
        section1.sellerIdentifierTypeIin = false;
        section1.sellerIdentifierTypeBin = false;
        section1.buyerIdentifierTypeUnp = false;
        section1.buyerIdentifierTypeInnKpp = false;
        section1.buyerIdentifierTypeRnn = false;
        section1.buyerIdentifierTypeIin = false;
        section1.buyerIdentifierTypeBin = false;
        section1.sellerName = declaration.getNameSeller();
        section1.buyerName = declaration.getNameBuyer();
        section1.sellerCountry = declaration.getCountrySeller();
        section1.buyerCountry = declaration.getCountryBuyer();
        section1.sellerAddress = declaration.getAddressSeller();
        section1.buyerAddress = declaration.getAddressBuyer();
        section1.numberContract1 = declaration.getNumContract1();
        section1.dateContract1 = dateToString(declaration.getDateContract1());
        // The same specs list is filtered twice, once for ROW_05 and once for ROW_07. A
        // specification appears under a row only if its type matches exactly.
        section1.specifications05 = getSpecificationsByType(declaration.getSpecs(), SpecificationType.ROW_05);
        section1.nameConsignee1 = declaration.getNameConsignee1();
        section1.numberContract2 = declaration.getNumContract2();
        section1.dateContract2 = dateToString(declaration.getDateContract2());
        section1.specifications07 = getSpecificationsByType(declaration.getSpecs(), SpecificationType.ROW_07);
        section1.leasing = declaration.getLeasing();
        section1.processing = declaration.getProcessing();
        section1.personSeller = declaration.getPersonSeller();
        section1.sumExciseBase = declaration.getIntExciseBaseTotal();
        section1.sumNdsBase = declaration.getIntNdsBaseTotal();
        section1.sumExciseSum = declaration.getIntExciseSumTotal();
        // The NDS sum total comes from getNdsSumAll(), while the other three totals use the
        // getInt…Total getters.
        section1.sumNdsSum = declaration.getNdsSumAll();
        // Passing false numbers the main commodity rows by their position in the list, starting at
        // "0001".
        section1.commodityRegistryIemDtoList = convertCommodities(declaration.getCommodities(), false);
        section1.priceIncreasingRegistryItemDTOList = convertPriceIncreasings(declaration.getPriceIncreasings());
        declarationPrintDto.setSection1Dto(section1);
    }

    /**
     * Section 2 holds only the mark number and mark date, both copied without conversion.
     */
    private void fillSection2(DeclarationPrintDto declarationPrintDto) {
        Section2Dto section2 = new Section2Dto();
        section2.markNumber = declaration.getMarkNum();
        section2.markDate = declaration.getMarkDate();
        declarationPrintDto.setSection2Dto(section2);
    }

    /**
     * Maps the section-3 parties onto checkbox flags. At most one seller flag and one buyer flag
     * can be true, because each compares the single stored type with a different constant.
     */
    private void fillSection3(DeclarationPrintDto declarationPrintDto) {
        Section3Dto section3 = new Section3Dto();
        section3.seller3Id = fillTaxPayerId(declaration.getIdSeller3(), declaration.getKppSeller3());
        section3.buyer3Id = fillTaxPayerId(declaration.getIdBuyer3(), declaration.getKppBuyer3());
        // For example, if getTypeSeller3() is TRUSTEE, only seller3TypeTrustee is true. If it is
        // null, all four seller flags are false.
        section3.seller3TypeSeller = setPayerType(declaration.getTypeSeller3(), PayerType.SELLER);
        section3.seller3TypeConsignor = setPayerType(declaration.getTypeSeller3(), PayerType.CONSIGNOR);
        section3.seller3TypeTrustee = setPayerType(declaration.getTypeSeller3(), PayerType.TRUSTEE);
        section3.seller3TypePrincipal = setPayerType(declaration.getTypeSeller3(), PayerType.PRINCIPAL);
        section3.buyer3TypeBuyer = setPayerType(declaration.getTypeBuyer3(), PayerType.BUYER);
        section3.buyer3TypeСommissionaire = setPayerType(declaration.getTypeBuyer3(), PayerType.COMMISSIONAIRE);
        section3.buyer3TypeAttorney = setPayerType(declaration.getTypeBuyer3(), PayerType.ATTORNEY);
        section3.buyer3TypeAgent = setPayerType(declaration.getTypeBuyer3(), PayerType.AGENT);
        section3.seller3IdentifierTypeUnp = false;
        section3.seller3IdentifierTypeInnKpp = false;
        section3.seller3IdentifierTypeRnn = false;
        section3.seller3IdentifierTypeIin = false;
        section3.seller3IdentifierTypeBin = false;
        section3.buyer3IdentifierTypeUnp = false;
        section3.buyer3IdentifierTypeInnKpp = false;
        section3.buyer3IdentifierTypeRnn = false;
        section3.buyer3IdentifierTypeIin = false;
        section3.buyer3IdentifierTypeBin = false;
        section3.seller3Name = declaration.getNameSeller3();
        section3.buyer3Name = declaration.getNameBuyer3();
        section3.seller3Country = declaration.getCountrySeller3();
        section3.buyer3Country = declaration.getCountryBuyer3();
        // Section-3 addresses are always printed as empty strings. The entity's own values are not
        // read here.
        section3.seller3Address = "";
        section3.buyer3Address = "";
        section3.numberContract3 = declaration.getNumContract3();
        section3.dateContract3 = dateToString(declaration.getDateContract3());
        // Only specifications of type SECTION_3 are taken from the declaration-level list.
        section3.specifications03 = getSpecificationsByType(declaration.getSpecs(), SpecificationType.SECTION_3);
        declarationPrintDto.setSection3Dto(section3);
    }

    /**
     * Builds one ApplicationDto per contract, in list order. getContracts() must be non-null,
     * while an empty list gives an empty applications list.
     */
    private void fillApplicationsList(DeclarationPrintDto declarationPrintDto) {
        List<ApplicationDto> applicationsDtoList = new ArrayList<>();
        List<Contract> contractList = declaration.getContracts();
        for (Contract contract : contractList) {
            ApplicationDto application = new ApplicationDto();
            application.sellerIdPril = fillTaxPayerId(contract.getIdSeller(), contract.getKppSeller());
            application.buyerIdPril = fillTaxPayerId(contract.getIdBuyer(), contract.getKppBuyer());
            // Sellers of a contract can take seven payer types and buyers likewise. Each flag is
            // true only when the contract's type is exactly that constant.
            application.sellerPrilTypeSeller = setPayerType(contract.getTypeSeller(), PayerType.SELLER);
            application.sellerPrilTypeСommissionaire = setPayerType(contract.getTypeSeller(), PayerType.COMMISSIONAIRE);
            application.sellerPrilTypeAttorney = setPayerType(contract.getTypeSeller(), PayerType.ATTORNEY);
            application.sellerPrilTypeAgent = setPayerType(contract.getTypeSeller(), PayerType.AGENT);
            application.sellerPrilTypeConsignor = setPayerType(contract.getTypeSeller(), PayerType.CONSIGNOR);
            application.sellerPrilTypeTrustee = setPayerType(contract.getTypeSeller(), PayerType.TRUSTEE);
            application.sellerPrilTypePrincipal = setPayerType(contract.getTypeSeller(), PayerType.PRINCIPAL);
            application.buyerPrilTypeBuyer = setPayerType(contract.getTypeBuyer(), PayerType.BUYER);
            application.buyerPrilTypeСommissionaire = setPayerType(contract.getTypeBuyer(), PayerType.COMMISSIONAIRE);
            application.buyerPrilTypeAttorney = setPayerType(contract.getTypeBuyer(), PayerType.ATTORNEY);
            application.buyerPrilTypeAgent = setPayerType(contract.getTypeBuyer(), PayerType.AGENT);
            application.buyerPrilTypeConsignor = setPayerType(contract.getTypeBuyer(), PayerType.CONSIGNOR);
            application.buyerPrilTypeTrustee = setPayerType(contract.getTypeBuyer(), PayerType.TRUSTEE);
            application.buyerPrilTypePrincipal = setPayerType(contract.getTypeBuyer(), PayerType.PRINCIPAL);
            // All identifier-type flags are printed as false, matching sections 1 and 3.
            application.sellerPrilIdentifierTypeUnp = false;
            application.sellerPrilIdentifierTypeInnKpp = false;
            application.sellerPrilIdentifierTypeRnn = false;
            application.sellerPrilIdentifierTypeIin = false;
            application.sellerPrilIdentifierTypeBin = false;
            application.buyerPrilIdentifierTypeUnp = false;
            application.buyerPrilIdentifierTypeInnKpp = false;
            application.buyerPrilIdentifierTypeRnn = false;
            application.buyerPrilIdentifierTypeIin = false;
            application.buyerPrilIdentifierTypeBin = false;
            application.sellerPrilName = contract.getNameSeller();
            application.buyerPrilName = contract.getNameBuyer();
            application.sellerPrilCountry = contract.getCountrySeller();
            application.buyerPrilCountry = contract.getCountryBuyer();
            // Application addresses are always empty strings.
            application.sellerPrilAddress = "";
            application.buyerPrilAddress = "";
            application.numberContractPril = contract.getNumContract();
            application.dateContractPril = dateToString(contract.getDateContract());
            // The PRIL specifications come from the whole declaration, not from the contract, so
            // every application gets an equal list built from the same source.
            application.specificationsPril = getSpecificationsByType(declaration.getSpecs(), SpecificationType.PRIL);
            applicationsDtoList.add(application);
        }
        declarationPrintDto.setApplicationsDtoList(applicationsDtoList);
    }

    /**
     * Unlike the other list helpers, this one accepts null and returns an empty list for a null or
     * empty input. getCommodities() of each item must still be non-null.
     */
    private List<PriceIncreasingRegistryItemDTO> convertPriceIncreasings(List<PriceIncreasing> priceIncreasings) {
        List<PriceIncreasingRegistryItemDTO> priceIncreasingRegistryItemDTOList = new ArrayList<>();
        if (priceIncreasings != null && !priceIncreasings.isEmpty()) {
            for (PriceIncreasing priceIncreasing : priceIncreasings) {
                PriceIncreasingRegistryItemDTO priceIncreasingRegistryItemDTO = new PriceIncreasingRegistryItemDTO();
                priceIncreasingRegistryItemDTO.markDate = priceIncreasing.getMarkDate();
                priceIncreasingRegistryItemDTO.markNum = priceIncreasing.getMarkNum();
                priceIncreasingRegistryItemDTO.year = priceIncreasing.getYear();
                priceIncreasingRegistryItemDTO.month = priceIncreasing.getMonth();
                priceIncreasingRegistryItemDTO.sourceId = priceIncreasing.getSourceId();
                // Passing true keeps each commodity's own index as its order number, so gaps or
                // repeats in the source indexes show up unchanged on the printout.
                priceIncreasingRegistryItemDTO.commodities = convertCommodities(priceIncreasing.getCommodities(), true);
                priceIncreasingRegistryItemDTOList.add(priceIncreasingRegistryItemDTO);
            }
        }
        return priceIncreasingRegistryItemDTOList;
    }

    /**
     * Builds one row per commodity, in list order. commodityList must be non-null, and each
     * commodity's transport-document list is converted as well.
     */
    private List<CommodityRegistryIemDto> convertCommodities(List<Commodity> commodityList, boolean isPiCommodities) {
        List<CommodityRegistryIemDto> commodityRegistryIemDtoList = new ArrayList<>();
        // This counter is 1-based because it is incremented before use: the first commodity gets
        // 1, the third gets 3, and so on.
        int commodityRowsCount = 0;
        for (Commodity commodity : commodityList) {
            commodityRowsCount++;
            CommodityRegistryIemDto commodityRegistryIemDto = new CommodityRegistryIemDto();
            // price-increasing commodities keep their own index, the rest are numbered by position
            if (isPiCommodities) {
                commodityRegistryIemDto.orderNumber = getCommodityRowNumber(commodity.getIndex());
            } else {
                // For example, the third main commodity gets the order number "0003" from
                // getCommodityRowNumber(3).
                commodityRegistryIemDto.orderNumber = getCommodityRowNumber(commodityRowsCount);
            }
            commodityRegistryIemDto.commonName = commodity.getCommName();
            commodityRegistryIemDto.tnved = commodity.getTnvedKey();
            commodityRegistryIemDto.unitMeasId = commodity.getUnitMeasId();
            commodityRegistryIemDto.commonCount = commodity.getCommCount();
            commodityRegistryIemDto.commonPrice = commodity.getCommPrice();
            commodityRegistryIemDto.currency = commodity.getCurrencyCode();
            commodityRegistryIemDto.rate = commodity.getCurrencyRate();
            // Every commodity must have a non-null transport-document list, because
            // convertTransportDocuments iterates it directly.
            commodityRegistryIemDto.transportDocumentItems = convertTransportDocuments(commodity.getTransportDocuments());
            commodityRegistryIemDto.invoiceNumber = commodity.getInvoiceNum();
            // Invoice and accepting dates are formatted as text, and a missing date becomes "".
            // The excise and NDS values below are copied as they are.
            commodityRegistryIemDto.invoiceDate = dateToString(commodity.getInvoiceDate());
            commodityRegistryIemDto.acceptingDate = dateToString(commodity.getAcceptingDate());
            commodityRegistryIemDto.exciseBase = commodity.getExciseBase();
            commodityRegistryIemDto.ndsBase = commodity.getNdsBase();
            commodityRegistryIemDto.excisePriv = commodity.getIntExcisePriv();
            commodityRegistryIemDto.excisePercSt = commodity.getExcisePercSt();
            commodityRegistryIemDto.excisePercAd = commodity.getExcisePercAd();
            commodityRegistryIemDto.ndsPriv = commodity.getIntNdsPriv();
            commodityRegistryIemDto.ndsPerc = commodity.getNdsPerc();
            commodityRegistryIemDto.exciseSum = commodity.getExciseSum();
            commodityRegistryIemDto.ndsSum = commodity.getNdsSum();
            commodityRegistryIemDtoList.add(commodityRegistryIemDto);
        }
        return commodityRegistryIemDtoList;
    }

    /**
     * Selects specifications by identity comparison of enum constants and keeps their original
     * order. The list must be non-null, and if nothing matches the result is an empty list rather
     * than null.
     */
    private List<SpecificationDto> getSpecificationsByType(List<Specification> specificationList, SpecificationType type) {
        List<SpecificationDto> resultSpecifications = new ArrayList<>();
        for (Specification specification : specificationList) {
            if (specification.getType() == type) {
                SpecificationDto specificationDto = new SpecificationDto();
                specificationDto.number = specification.getNumber();
                // A specification with no date is printed with an empty date string.
                specificationDto.date = dateToString(specification.getDate());
                resultSpecifications.add(specificationDto);
            }
        }
        return resultSpecifications;
    }

    /**
     * The series and the date are copied as they are. The date stays a Date object here, unlike
     * the commodity dates, which are formatted as text.
     */
    private List<TransportDocumentDto> convertTransportDocuments(List<TransportDocument> transportDocumentList) {
        List<TransportDocumentDto> transportDocumentDtoList = new ArrayList<>();
        for (TransportDocument transportDocument : transportDocumentList) {
            TransportDocumentDto transportDocumentDto = new TransportDocumentDto();
            transportDocumentDto.serie = transportDocument.getSerie();
            transportDocumentDto.date = transportDocument.getDate();
            transportDocumentDtoList.add(transportDocumentDto);
        }
        return transportDocumentDtoList;
    }

    private String getTaxOrgName(Declaration declaration) {
        String currentTaxOrgName = "";
        if (declaration.getCno() != null) {
            GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
            currentTaxOrgName = declaration.getCno() + " " + taxOrgDelegate.getTaxOrgByCodeNK(declaration.getCno()).getDepartmentRusName();
        }
        return currentTaxOrgName;
    }

    /**
     * Turns a number into a zero-padded string. The while loop adds one leading zero per pass
     * until the length reaches COMMODITY_NUMBER_LENGTH.
     */
    private String getCommodityRowNumber(int sourceRowNumber) {
        StringBuilder rowNumber = new StringBuilder(String.valueOf(sourceRowNumber));
        if (StringUtil.isEmptyString(rowNumber.toString())) {
            return "";
        }
        // Worked example: "42" becomes "042" and then "0042", and the loop stops at length 4.
        while (rowNumber.length() < COMMODITY_NUMBER_LENGTH) {
            rowNumber.insert(COMMODITY_NUMBER_ZERO_INSERT_POSITION, "0");
        }
        return rowNumber.toString();
    }

    /**
     * Returns true only when both arguments are the same constant. Because the expected type is
     * never null at the call sites, a null current type gives false for every option.
     */
    private Boolean setPayerType(PayerType currentType, PayerType expectedType) {
        return expectedType == currentType;
    }

    /**
     * If the KPP is non-empty, StringUtil.concatenate joins the id with the KPP prefixed by "/".
     * Otherwise the id is returned as it is, which may be null.
     */
    private String fillTaxPayerId(String taxPayerId, String taxPayerKpp) {
        if (!StringUtil.isEmptyString(taxPayerKpp)) {
            return StringUtil.concatenate(taxPayerId, "/" + taxPayerKpp);
        }
        return taxPayerId;
    }

    /**
     * Formats with the shared dateFormat and maps a null date to an empty string, so printed date
     * fields never come out as null here.
     */
    private String dateToString(Date date) {
        return date != null ? dateFormat.format(date) : "";
    }

    private String parseIntToString(Integer number) {
        if (number != null) {
            return number.toString();
        }
        return null;
    }

    /**
     * Stores the array given by the caller on this converter.
     */
    public void setOriginalDeclarationMarkInfo(Object[] originalDeclarationMarkInfo) {
        this.originalDeclarationMarkInfo = originalDeclarationMarkInfo;
    }
}
