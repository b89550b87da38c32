/*
 * Converts an FnoData tree (forms holding sheet groups, sheets, fields, rows and child rows) into
 * a DeclarationPrintDto for printing. convert looks up a column index from the data's code and
 * sets the version. fillSections then matches each sheet by form and sheet name at that index and
 * fills the section 1, 2 and 3 objects, the section 1 totals and the applications list.
 * fillCommodities walks form 01 pages 01–03 again and merges their rows into one commodity entry
 * per computed row index. The target DTO and the version are instance state that the fill methods
 * share, and the parse helpers return null or false for empty or malformed text instead of
 * throwing.
 */
package com.epam.sono.business.client.reports.ts.declaration.converter;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.reports.declaration.ApplicationDto;
import com.epam.soto.business.reports.declaration.CommodityRegistryIemDto;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;
import com.epam.soto.business.reports.declaration.Section1Dto;
import com.epam.soto.business.reports.declaration.Section2Dto;
import com.epam.soto.business.reports.declaration.Section3Dto;
import com.epam.soto.business.reports.declaration.SpecificationDto;
import com.epam.soto.business.reports.declaration.TransportDocumentDto;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FnoDataToPrintDtoConverter {

    /**
     * Each FORM_ and PAGE_ array holds one name per supported code: index 0 belongs to code
     * "323.00" and index 1 to "328.00", as mapped in FULL_FNO_CODES. The index from getFnoIndex
     * selects the column for every name comparison.
     */
    private final String[] FORM_00 = {"form_323_00", "form_328_00"};
    private final String[] FORM_01 = {"form_323_01", "form_328_01"};
    private final String[] FORM_02 = {"form_323_02", "form_328_02"};
    private final String[] FORM_03 = {"form_323_03", "form_328_03"};
    private final String[] FORM_04 = {"form_323_04", "form_328_04"};

    private final String[] PAGE_00_01 = {"page_323_00_01", "page_328_00_01"};
    private final String[] PAGE_01_01 = {"page_323_01_01", "page_328_01_01"};
    private final String[] PAGE_01_02 = {"page_323_01_02", "page_328_01_02"};
    private final String[] PAGE_01_03 = {"page_323_01_03", "page_328_01_03"};
    /**
     * Only the second code has this page, so index 0 holds null.
     */
    private final String[] PAGE_01_04 = {null, "page_328_01_04"};
    private final String[] PAGE_02_01 = {"page_323_02_01", "page_328_02_01"};
    private final String[] PAGE_03_01 = {"page_323_03_01", "page_328_03_01"};

    /**
     * Maps the declaration code to the column index used in the name arrays. A code missing from
     * this map makes getFnoIndex throw before any section is filled.
     */
    private final Map<String, Integer> FULL_FNO_CODES = toMap(
            "323.00", 0,
            "328.00", 1);

    /**
     * Day.month.year pattern, for example "05.03.2020". One instance per converter is shared by
     * every parseDate call.
     */
    private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Row-number stride per sheet group for commodity indexes. getCommodityRowIndex adds
     * sheetGroupIndex times one of these strides, chosen by fnoVersion: 5 or lower, 6 to 8, and 9
     * or higher.
     */
    private static final int BEFORE_6_VERSION_INDEX_COMMODITY_NEXT = 11;
    private static final int AFTER_6_VERSION_INDEX_COMMODITY_NEXT = 17;
    private static final int AFTER_9_VERSION_INDEX_COMMODITY_NEXT = 18;

    /**
     * Copied from fnoData in convert and read only by getCommodityRowIndex, which throws if it is
     * still null once a commodity row is reached.
     */
    private Integer fnoVersion;

    private final FnoData fnoData;

    /**
     * Either passed in by the caller or created in convert. Every fill method writes into this
     * object.
     */
    private DeclarationPrintDto declarationPrintDto;

    /**
     * With this constructor, convert creates a fresh DeclarationPrintDto on its first call.
     */
    public FnoDataToPrintDtoConverter(FnoData fnoData){
        this.fnoData = fnoData;
    }

    /**
     * Fills a caller-supplied DTO. Its existing Section2Dto, Section3Dto and applications list are
     * reused and added to. Section 1 is replaced when a page 00_01 sheet is found, and its
     * commodity list is always replaced.
     */
    public FnoDataToPrintDtoConverter(FnoData fnoData, DeclarationPrintDto declarationPrintDto){
        this.fnoData = fnoData;
        this.declarationPrintDto = declarationPrintDto;
    }

    /**
     * Runs the whole conversion and returns the filled DTO. Sections are filled before commodities
     * because fillSection1 builds a new Section1Dto, which would drop a commodity list that had
     * already been attached. A second call on the same instance adds another application entry and
     * repeats the section 3 specifications.
     */
    public DeclarationPrintDto convert(){
        if(declarationPrintDto == null) {
            declarationPrintDto = new DeclarationPrintDto();
        }
        // A null version does not fail here. It only fails later, in getCommodityRowIndex, when
        // the first form 01 commodity row is processed.
        fnoVersion = fnoData.getVersion();
        declarationPrintDto.setOutgoingDeclarationPrint(true);
        // Throws IllegalArgumentException for an unknown code, after the outgoing flag is set but
        // before any section is written.
        final int fnoIndex = getFnoIndex(fnoData);
        fillSections(fnoData.getFormDatas(), fnoIndex);
        fillCommodities(fnoData.getFormDatas(), fnoIndex);
        return declarationPrintDto;
    }

    /**
     * Dispatches each sheet by its form name and sheet name at fnoIndex, and only the first
     * matching branch runs. Page 01_03 totals are read only from the first sheet group of a form,
     * because firstSheetGroup is true only during that group and is reset for each form. Page
     * 01_03 sheets in later groups still feed commodities through fillCommodities. Form 04 is
     * checked by form name alone, once per form, after all its sheets are visited.
     */
    private void fillSections(Collection<FormData> formDatas, int fnoIndex){
        for(FormData formData : formDatas){
            String formName = formData.getName();
            boolean firstSheetGroup = true;
            for(SheetGroupData sheetGroupData : formData.getSheetGroupDatas()){
                for(SheetData sheetData : sheetGroupData.getSheetDatas()){
                    String sheetName = sheetData.getName();
                    if(FORM_00[fnoIndex].equals(formName) && PAGE_00_01[fnoIndex].equals(sheetName)){
                        fillSection1(sheetData);
                    } else if(FORM_02[fnoIndex].equals(formName) && PAGE_02_01[fnoIndex].equals(sheetName)){
                        fillSection2(sheetData.getFieldDatas());
                    } else if(FORM_03[fnoIndex].equals(formName) && PAGE_03_01[fnoIndex].equals(sheetName)){
                        fillSection3(sheetData);
                    } else if(firstSheetGroup && FORM_01[fnoIndex].equals(formName) && PAGE_01_03[fnoIndex].equals(sheetName)){
                        fillSection1Page3Totals(sheetData.getFieldDatas());
                    } else if(FORM_01[fnoIndex].equals(fnoIndex) && PAGE_01_04[fnoIndex].equals(sheetName)){
                        fillBenefitsAndSpecialConditions(sheetData);
                    }
                }
                firstSheetGroup = false;
            }
            if(FORM_04[fnoIndex].equals(formName)){
                // Every sheet group of this form is merged into a single ApplicationDto. Each form
                // 04 adds its own entry to the list.
                fillApplicationsList(formData.getSheetGroupDatas());
            }
        }
    }

    private void fillBenefitsAndSpecialConditions(SheetData sheetData){
    }

    /**
     * Builds a new Section1Dto from the flat fields of page 00_01 and replaces any section 1
     * already on the DTO. Field names match exactly and are case-sensitive; unknown names are
     * ignored, and a repeated name keeps its last value. The kpp values are held aside and
     * appended to the ids after the loop, so the order of fields on the sheet does not matter.
     */
    private void fillSection1(SheetData sheetData){
        Section1Dto section1Dto = new Section1Dto();
        section1Dto.specifications05 = new ArrayList<>();
        section1Dto.specifications07 = new ArrayList<>();
        // These start as empty strings so that addKpp leaves an id unchanged when the sheet has no
        // kpp field.
        String kppSeller = "";
        String kppBuyer = "";
        for(FieldData fieldData : sheetData.getFieldDatas()){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("id".equals(fieldName)){
                section1Dto.id = value;
            } else if("date_form".equals(fieldName)){
                // Fields passed to parseDate become Date objects or null when empty or
                // unparseable. The contract, head and accountant dates are stored as raw strings
                // instead.
                section1Dto.dateForm = parseDate(value);
            } else if("decl_num".equals(fieldName)){
                section1Dto.declNum = value;
            } else if("decl_date".equals(fieldName)){
                section1Dto.declDate = parseDate(value);
            } else if("id_seller".equals(fieldName)){
                section1Dto.sellerId = value;
            } else if("id_buyer".equals(fieldName)){
                section1Dto.buyerId = value;
            } else if("kpp_seller".equals(fieldName)){
                kppSeller = value;
            } else if("kpp_buyer".equals(fieldName)){
                kppBuyer = value;
            } else if("R1_seller".equals(fieldName)){
                // parseBoolean yields true only for the text "true" in any letter case. Any other
                // text, including null, yields false, so these flags are never null.
                section1Dto.sellerIdentifierTypeUnp = parseBoolean(value);
            } else if("R2_seller".equals(fieldName)){
                section1Dto.sellerIdentifierTypeInnKpp = parseBoolean(value);
            } else if("R3_seller".equals(fieldName)){
                section1Dto.sellerIdentifierTypeRnn = parseBoolean(value);
            } else if("R4_seller".equals(fieldName)){
                section1Dto.sellerIdentifierTypeIin = parseBoolean(value);
            } else if("R5_seller".equals(fieldName)){
                section1Dto.sellerIdentifierTypeBin = parseBoolean(value);
            } else if("R1_buyer".equals(fieldName)){
                section1Dto.buyerIdentifierTypeUnp = parseBoolean(value);
            } else if("R2_buyer".equals(fieldName)){
                section1Dto.buyerIdentifierTypeInnKpp = parseBoolean(value);
            } else if("R3_buyer".equals(fieldName)){
                section1Dto.buyerIdentifierTypeRnn = parseBoolean(value);
            } else if("R4_buyer".equals(fieldName)){
                section1Dto.buyerIdentifierTypeIin = parseBoolean(value);
            } else if("R5_buyer".equals(fieldName)){
                section1Dto.buyerIdentifierTypeBin = parseBoolean(value);
            } else if("name_seller".equals(fieldName)){
                section1Dto.sellerName = value;
            } else if("name_buyer".equals(fieldName)){
                section1Dto.buyerName = value;
            } else if("country_seller".equals(fieldName)){
                section1Dto.sellerCountry = value;
            } else if("country_buyer".equals(fieldName)){
                section1Dto.buyerCountry = value;
            } else if("address_seller".equals(fieldName)){
                section1Dto.sellerAddress = value;
            } else if("address_buyer".equals(fieldName)){
                section1Dto.buyerAddress = value;
            } else if("num_contract_1".equals(fieldName)){
                section1Dto.numberContract1 = value;
            } else if("date_contract_1".equals(fieldName)){
                section1Dto.dateContract1 = value;
            } else if("name_consignee_1".equals(fieldName)){
                section1Dto.nameConsignee1 = value;
            } else if("num_contract_2".equals(fieldName)){
                section1Dto.numberContract2 = value;
            } else if("date_contract_2".equals(fieldName)){
                section1Dto.dateContract2 = value;
            } else if("leasing".equals(fieldName)){
                section1Dto.leasing = parseBoolean(value);
            } else if("processing".equals(fieldName)){
                section1Dto.processing = parseBoolean(value);
            } else if("person_seller".equals(fieldName)){
                section1Dto.personSeller = parseBoolean(value);
            } else if("decl_head_name".equals(fieldName)){
                section1Dto.headName = value;
            } else if("date_head".equals(fieldName)){
                section1Dto.headDate = value;
            } else if("accountant_name".equals(fieldName)){
                section1Dto.accountantName = value;
            } else if("date_accountant".equals(fieldName)){
                section1Dto.accountantDate = value;
            } else if("price_increasing".equals(fieldName)){
                section1Dto.priceIncreasing = parseBoolean(value);
            } else if("pi_year".equals(fieldName)){
                // parseInteger returns null for empty or non-integer text, so piYear and piMonth
                // may stay null.
                section1Dto.piYear = parseInteger(value);
            } else if("pi_month".equals(fieldName)){
                section1Dto.piMonth = parseInteger(value);
            } else if("pi_mark_date".equals(fieldName)){
                section1Dto.piMarkDate = parseDate(value);
            } else if("pi_mark_num".equals(fieldName)){
                section1Dto.piMarkNum = value;
            } else if("partial_return".equals(fieldName)){
                section1Dto.partialReturn = parseBoolean(value);
            } else if("source_mark_date".equals(fieldName)){
                section1Dto.prMarkDate = parseDate(value);
            } else if("source_mark_num".equals(fieldName)){
                section1Dto.prMarkNum = value;
            } else if("instead_previous".equals(fieldName)){
                section1Dto.insteadPrevious = parseBoolean(value);
            } else if("prev_mark_num".equals(fieldName)){
                section1Dto.insteadPrevRegNumber = value;
            } else if("prev_mark_date".equals(fieldName)){
                section1Dto.insteadPrevDate = parseDate(value);
            }
        }
        // Fallback values: an empty declNum takes the id, and a missing or unparseable declDate
        // takes dateForm. For example, with no decl_date field and date_form "05.03.2020",
        // declDate becomes 5 March 2020.
        if(StringUtil.isEmptyString(section1Dto.declNum)){
            section1Dto.declNum = section1Dto.id;
        }
        if(section1Dto.declDate == null){
            section1Dto.declDate = section1Dto.dateForm;
        }
        // Runs after the loop, so the kpp is appended once to the final id whichever of the two
        // fields came first.
        section1Dto.sellerId = addKpp(section1Dto.sellerId, kppSeller);
        section1Dto.buyerId = addKpp(section1Dto.buyerId, kppBuyer);
        // Specifications are read from the same sheet after the scalar fields.
        fillSection1Specifications(section1Dto, sheetData);
        declarationPrintDto.setSection1Dto(section1Dto);
    }

    /**
     * Each list is built from five fixed numbered field pairs on the sheet, followed by one pair
     * per row of the sheet. Order in the list is slot 1 to 5, then rows in row order. Lists 05 and
     * 07 use separate field names from the same sheet and rows.
     */
    private void fillSection1Specifications(Section1Dto section1Dto, SheetData sheetData){
        fillSpecifications(section1Dto.specifications05, sheetData.getFieldDatas(), "num_spec_1_05", "date_spec_1_05");
        fillSpecifications(section1Dto.specifications05, sheetData.getFieldDatas(), "num_spec_2_05", "date_spec_2_05");
        fillSpecifications(section1Dto.specifications05, sheetData.getFieldDatas(), "num_spec_3_05", "date_spec_3_05");
        fillSpecifications(section1Dto.specifications05, sheetData.getFieldDatas(), "num_spec_4_05", "date_spec_4_05");
        fillSpecifications(section1Dto.specifications05, sheetData.getFieldDatas(), "num_spec_5_05", "date_spec_5_05");
        fillAdditionalSpecifications(section1Dto.specifications05, sheetData.getRowDatas(), "num_spec_05", "date_spec_05");

        fillSpecifications(section1Dto.specifications07, sheetData.getFieldDatas(), "num_spec_1_07", "date_spec_1_07");
        fillSpecifications(section1Dto.specifications07, sheetData.getFieldDatas(), "num_spec_2_07", "date_spec_2_07");
        fillSpecifications(section1Dto.specifications07, sheetData.getFieldDatas(), "num_spec_3_07", "date_spec_3_07");
        fillSpecifications(section1Dto.specifications07, sheetData.getFieldDatas(), "num_spec_4_07", "date_spec_4_07");
        fillSpecifications(section1Dto.specifications07, sheetData.getFieldDatas(), "num_spec_5_07", "date_spec_5_07");
        fillAdditionalSpecifications(section1Dto.specifications07, sheetData.getRowDatas(), "num_spec_07", "date_spec_07");
    }

    /**
     * Copies the four column totals from page 01_03 into section 1, creating section 1 if it is
     * missing. These totals remain only if page 00_01 is processed before this sheet, because
     * fillSection1 builds a new Section1Dto. Amounts go through parseDecimal, so "1234,50" becomes
     * 1234.50 and malformed text becomes null.
     */
    private void fillSection1Page3Totals(Collection<FieldData> list){
        if(declarationPrintDto.getSection1Dto() == null){
            declarationPrintDto.setSection1Dto(new Section1Dto());
        }
        Section1Dto section1Dto = declarationPrintDto.getSection1Dto();
        for(FieldData fieldData : list){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("excise_base_SUM".equals(fieldName)){
                section1Dto.sumExciseBase = parseDecimal(value);
            } else if("excise_sum_SUM".equals(fieldName)){
                section1Dto.sumExciseSum = parseDecimal(value);
            } else if("nds_base_SUM".equals(fieldName)){
                section1Dto.sumNdsBase = parseDecimal(value);
            } else if("nds_sum_SUM".equals(fieldName)){
                section1Dto.sumNdsSum = parseDecimal(value);
            }
        }

    }

    /**
     * Reuses an existing Section2Dto, so a later page 02_01 sheet only overwrites
     * taxDepartmentName. The object is set back on the DTO because it may have just been created.
     */
    private void fillSection2(Collection<FieldData> list){
        Section2Dto section2Dto = declarationPrintDto.getSection2Dto();
        if(section2Dto == null){
            section2Dto = new Section2Dto();
        }
        for(FieldData fieldData : list){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("tax_department".equals(fieldName)){
                section2Dto.taxDepartmentName = value;
            }
        }
        declarationPrintDto.setSection2Dto(section2Dto);
    }

    /**
     * Reuses the existing section 3, or attaches a new one with an empty specification list
     * immediately. With several page 03_01 sheets, scalar fields keep the values from the last
     * sheet, while specifications from every sheet are appended to the same list. The kpp fields
     * use the same names as in section 1 but are read from this sheet.
     */
    private void fillSection3(SheetData sheetData){
        Section3Dto section3Dto = declarationPrintDto.getSection3Dto();
        if(section3Dto == null){
            section3Dto = new Section3Dto();
            section3Dto.specifications03 = new ArrayList<>();
            declarationPrintDto.setSection3Dto(section3Dto);
        }
        String kppSeller3 = "";
        String kppBuyer3 = "";
        for(FieldData fieldData : sheetData.getFieldDatas()){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("id_seller_3".equals(fieldName)){
                section3Dto.seller3Id = value;
            } else if("id_buyer_3".equals(fieldName)){
                section3Dto.buyer3Id = value;
            } else if("kpp_seller".equals(fieldName)){
                kppSeller3 = value;
            } else if("kpp_buyer".equals(fieldName)){
                kppBuyer3 = value;
            } else if("seller_type_3".equals(fieldName)){
                section3Dto.seller3TypeSeller = parseBoolean(value);
            } else if("seller_type_0".equals(fieldName)){
                section3Dto.seller3TypeConsignor = parseBoolean(value);
            } else if("seller_type_1".equals(fieldName)){
                section3Dto.seller3TypeTrustee = parseBoolean(value);
            } else if("seller_type_2".equals(fieldName)){
                section3Dto.seller3TypePrincipal = parseBoolean(value);
            } else if("buyer_type_3".equals(fieldName)){
                section3Dto.buyer3TypeBuyer = parseBoolean(value);
            } else if("buyer_type_0".equals(fieldName)){
                section3Dto.buyer3TypeСommissionaire = parseBoolean(value);
            } else if("buyer_type_1".equals(fieldName)){
                section3Dto.buyer3TypeAttorney = parseBoolean(value);
            } else if("buyer_type_2".equals(fieldName)){
                section3Dto.buyer3TypeAgent = parseBoolean(value);
            } else if("R1_seller_3".equals(fieldName)){
                section3Dto.seller3IdentifierTypeUnp = parseBoolean(value);
            } else if("R2_seller_3".equals(fieldName)){
                section3Dto.seller3IdentifierTypeInnKpp = parseBoolean(value);
            }else if("R3_seller_3".equals(fieldName)){
                section3Dto.seller3IdentifierTypeRnn = parseBoolean(value);
            } else if("R4_seller_3".equals(fieldName)){
                section3Dto.seller3IdentifierTypeIin = parseBoolean(value);
            } else if("R5_seller_3".equals(fieldName)){
                section3Dto.seller3IdentifierTypeBin = parseBoolean(value);
            } else if("R1_buyer_3".equals(fieldName)){
                section3Dto.buyer3IdentifierTypeUnp = parseBoolean(value);
            } else if("R2_buyer_3".equals(fieldName)){
                section3Dto.buyer3IdentifierTypeInnKpp = parseBoolean(value);
            }else if("R3_buyer_3".equals(fieldName)){
                section3Dto.buyer3IdentifierTypeRnn = parseBoolean(value);
            } else if("R4_buyer_3".equals(fieldName)){
                section3Dto.buyer3IdentifierTypeIin = parseBoolean(value);
            } else if("R5_buyer_3".equals(fieldName)){
                section3Dto.buyer3IdentifierTypeBin = parseBoolean(value);
            } else if("name_seller_3".equals(fieldName)){
                section3Dto.seller3Name = value;
            } else if("name_buyer_3".equals(fieldName)){
                section3Dto.buyer3Name = value;
            } else if("country_seller_3".equals(fieldName)){
                section3Dto.seller3Country = value;
            } else if("country_buyer_3".equals(fieldName)){
                section3Dto.buyer3Country = value;
            } else if("address_seller_3".equals(fieldName)){
                section3Dto.seller3Address = value;
            } else if("address_buyer_3".equals(fieldName)){
                section3Dto.buyer3Address = value;
            } else if("num_contract_3".equals(fieldName)){
                section3Dto.numberContract3 = value;
            } else if("date_contract_3".equals(fieldName)){
                section3Dto.dateContract3 = value;
            } else if("head_name_3".equals(fieldName)){
                section3Dto.headName = value;
            } else if("date_head_3".equals(fieldName)){
                section3Dto.headDate = value;
            }
        }
        section3Dto.seller3Id = addKpp(section3Dto.seller3Id, kppSeller3);
        section3Dto.buyer3Id = addKpp(section3Dto.buyer3Id, kppBuyer3);
        fillSection3Specifications(section3Dto, sheetData);
        declarationPrintDto.setSection3Dto(section3Dto);
    }

    private void fillSection3Specifications(Section3Dto section3Dto, SheetData sheetData){
        fillSpecifications(section3Dto.specifications03, sheetData.getFieldDatas(), "num_spec_3_1", "date_spec_3_1");
        fillSpecifications(section3Dto.specifications03, sheetData.getFieldDatas(), "num_spec_3_2", "date_spec_3_2");
        fillSpecifications(section3Dto.specifications03, sheetData.getFieldDatas(), "num_spec_3_3", "date_spec_3_3");
        fillSpecifications(section3Dto.specifications03, sheetData.getFieldDatas(), "num_spec_3_4", "date_spec_3_4");
        fillSpecifications(section3Dto.specifications03, sheetData.getFieldDatas(), "num_spec_3_5", "date_spec_3_5");
        fillAdditionalSpecifications(section3Dto.specifications03, sheetData.getRowDatas(), "num_spec_3", "date_spec_3");
    }

    /**
     * Merges every sheet of every sheet group of one form 04 into one ApplicationDto. Scalar
     * fields take the value from the last sheet that has them, and specifications from each sheet
     * are appended in sheet order. The kpp values are also last-wins and are appended to the ids
     * once, after all groups.
     */
    private void fillApplicationsList(Collection<SheetGroupData> sheetGroupDatas){
        List<ApplicationDto> applicationsDtoList = declarationPrintDto.getApplicationsDtoList();
        if(applicationsDtoList == null){
            applicationsDtoList = new ArrayList<>();
            declarationPrintDto.setApplicationsDtoList(applicationsDtoList);
        }
        ApplicationDto applicationDto = new ApplicationDto();
        applicationDto.specificationsPril = new ArrayList<>();
        String kppSellerPril = "";
        String kppBuyerPril = "";
        int sheetGroupIndex = 1;
        for(SheetGroupData sheetGroupData : sheetGroupDatas){
            for(SheetData sheetData : sheetGroupData.getSheetDatas()){
                for(FieldData fieldData : sheetData.getFieldDatas()){
                    String fieldName = fieldData.getName();
                    String value = fieldData.getData();
                    if("id_seller_pril".equals(fieldName)){
                        applicationDto.sellerIdPril = value;
                    } else if("id_buyer_pril".equals(fieldName)){
                        applicationDto.buyerIdPril = value;
                    } else if("kpp_seller".equals(fieldName)){
                        kppSellerPril = value;
                    } else if("kpp_buyer".equals(fieldName)){
                        kppBuyerPril = value;
                    } else if("seller_type_6".equals(fieldName)){
                        applicationDto.sellerPrilTypeSeller = parseBoolean(value);
                    } else if("seller_type_0".equals(fieldName)){
                        applicationDto.sellerPrilTypeСommissionaire = parseBoolean(value);
                    } else if("seller_type_1".equals(fieldName)){
                        applicationDto.sellerPrilTypeAttorney = parseBoolean(value);
                    } else if("seller_type_2".equals(fieldName)){
                        applicationDto.sellerPrilTypeAgent = parseBoolean(value);
                    } else if("seller_type_3".equals(fieldName)){
                        applicationDto.sellerPrilTypeConsignor = parseBoolean(value);
                    } else if("seller_type_4".equals(fieldName)){
                        applicationDto.sellerPrilTypeTrustee = parseBoolean(value);
                    } else if("seller_type_5".equals(fieldName)){
                        applicationDto.sellerPrilTypePrincipal = parseBoolean(value);
                    } else if("buyer_type_6".equals(fieldName)){
                        applicationDto.buyerPrilTypeBuyer = parseBoolean(value);
                    } else if("buyer_type_0".equals(fieldName)){
                        applicationDto.buyerPrilTypeСommissionaire = parseBoolean(value);
                    } else if("buyer_type_1".equals(fieldName)){
                        applicationDto.buyerPrilTypeAttorney = parseBoolean(value);
                    } else if("buyer_type_2".equals(fieldName)){
                        applicationDto.buyerPrilTypeAgent = parseBoolean(value);
                    } else if("buyer_type_3".equals(fieldName)){
                        applicationDto.buyerPrilTypeConsignor = parseBoolean(value);
                    } else if("buyer_type_4".equals(fieldName)){
                        applicationDto.buyerPrilTypeTrustee = parseBoolean(value);
                    } else if("buyer_type_5".equals(fieldName)){
                        applicationDto.buyerPrilTypePrincipal = parseBoolean(value);
                    } else if("R1_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilIdentifierTypeUnp = parseBoolean(value);
                    } else if("R2_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilIdentifierTypeInnKpp = parseBoolean(value);
                    }else if("R3_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilIdentifierTypeRnn = parseBoolean(value);
                    } else if("R5_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilIdentifierTypeIin = parseBoolean(value);
                    } else if("R4_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilIdentifierTypeBin = parseBoolean(value);
                    } else if("R1_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilIdentifierTypeUnp = parseBoolean(value);
                    } else if("R2_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilIdentifierTypeInnKpp = parseBoolean(value);
                    }else if("R3_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilIdentifierTypeRnn = parseBoolean(value);
                    } else if("R5_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilIdentifierTypeIin = parseBoolean(value);
                    } else if("R4_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilIdentifierTypeBin = parseBoolean(value);
                    } else if("name_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilName = value;
                    } else if("name_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilName = value;
                    } else if("country_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilCountry = value;
                    } else if("country_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilCountry = value;
                    } else if("address_seller_pril".equals(fieldName)){
                        applicationDto.sellerPrilAddress = value;
                    } else if("address_buyer_pril".equals(fieldName)){
                        applicationDto.buyerPrilAddress = value;
                    } else if("num_contract_pril".equals(fieldName)){
                        applicationDto.numberContractPril = value;
                    } else if("date_contract_pril".equals(fieldName)){
                        applicationDto.dateContractPril = value;
                    }
                }
                // Called once per sheet, so every sheet in the form can add up to five fixed
                // specifications plus one per row.
                fillApplicationSpecifications(applicationDto, sheetData);
            }
            sheetGroupIndex++;
        }
        applicationDto.sellerIdPril = addKpp(applicationDto.sellerIdPril, kppSellerPril);
        applicationDto.buyerIdPril = addKpp(applicationDto.buyerIdPril, kppBuyerPril);
        // The list fetched again here is the one ensured at the start of the method, so the entry
        // is appended to any applications already present.
        declarationPrintDto.getApplicationsDtoList().add(applicationDto);
    }

    private void fillApplicationSpecifications(ApplicationDto applicationDto, SheetData sheetData){
        fillSpecifications(applicationDto.specificationsPril, sheetData.getFieldDatas(), "num_spec_1_pril", "date_spec_1_pril");
        fillSpecifications(applicationDto.specificationsPril, sheetData.getFieldDatas(), "num_spec_2_pril", "date_spec_2_pril");
        fillSpecifications(applicationDto.specificationsPril, sheetData.getFieldDatas(), "num_spec_3_pril", "date_spec_3_pril");
        fillSpecifications(applicationDto.specificationsPril, sheetData.getFieldDatas(), "num_spec_4_pril", "date_spec_4_pril");
        fillSpecifications(applicationDto.specificationsPril, sheetData.getFieldDatas(), "num_spec_5_pril", "date_spec_5_pril");
        fillAdditionalSpecifications(applicationDto.specificationsPril, sheetData.getRowDatas(), "num_spec_pril", "date_spec_pril");
    }

    /**
     * Adds one SpecificationDto per row that has a number or a date. A row is skipped only when
     * both are empty. Unlike fillSpecifications, an empty-string date also counts as absent here.
     * Within a row, a repeated field name keeps its last value, and the date is kept as a raw
     * string.
     */
    private void fillAdditionalSpecifications(List<SpecificationDto> specificationDtoList, List<RowData> rowDataList,
                                              String numberFieldName, String dateFieldName){
        for(RowData rowData : rowDataList){
            String specNumber = "";
            String specDate = null;
            for(FieldData fieldData : rowData.getFieldDatas()){
                String fieldName = fieldData.getName();
                String value = fieldData.getData();
                if(numberFieldName.equals(fieldName)){
                    specNumber = value;
                } else if(dateFieldName.equals(fieldName)){
                    specDate = value;
                }
            }
            if(!(StringUtil.isEmptyString(specNumber) && StringUtil.isEmptyString(specDate))){
                SpecificationDto specificationDto = new SpecificationDto();
                specificationDto.number = specNumber;
                specificationDto.date = specDate;
                specificationDtoList.add(specificationDto);
            }
        }
    }

    /**
     * Scans all fields of the sheet for one numbered pair, and the last matching field wins. An
     * entry is added when the number is non-empty or the date field has non-null data. For
     * example, if num_spec_2_05 is absent and date_spec_2_05 holds "", the entry is still added,
     * with number "" and date "".
     */
    private void fillSpecifications(List<SpecificationDto> specificationDtoList, Collection<FieldData> fieldDataList,
                                    String numberFieldName, String dateFieldName){
        String specNumber = "";
        String specDate = null;
        for(FieldData fieldData : fieldDataList){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if(numberFieldName.equals(fieldName)){
                specNumber = value;
            } else if(dateFieldName.equals(fieldName)){
                specDate = value;
            }
        }
        if(!(StringUtil.isEmptyString(specNumber) && specDate == null)){
            SpecificationDto specificationDto = new SpecificationDto();
            specificationDto.number = specNumber;
            specificationDto.date = specDate;
            specificationDtoList.add(specificationDto);
        }
    }

    /**
     * Collects commodity rows from form 01. Page 01_01 supplies name, code and count; page 01_02
     * supplies price, currency, invoice and transport documents; page 01_03 supplies tax bases and
     * sums. Rows on different pages with the same computed index merge into one entry. The TreeMap
     * sorts entries by that index, so the final list is in ascending order whatever order the
     * pages arrive in. sheetGroupIndex restarts at 0 for each form 01, so rows from two such forms
     * with equal indexes merge.
     */
    private void fillCommodities(Collection<FormData> formDataCollection, int fnoIndex){
        // Guarantees section 1 exists when no page 00_01 sheet was found, so the commodity list
        // always has an owner.
        if(declarationPrintDto.getSection1Dto() == null){
            declarationPrintDto.setSection1Dto(new Section1Dto());
        }
        Map<Integer, CommodityRegistryIemDto> commodityRegistryMap = new TreeMap<>();
        for(FormData formData : formDataCollection){
            if(FORM_01[fnoIndex].equals(formData.getName())){
                int sheetGroupIndex = 0;
                for(SheetGroupData sheetGroupData : formData.getSheetGroupDatas()){
                    for(SheetData sheetData : sheetGroupData.getSheetDatas()){
                        if(PAGE_01_01[fnoIndex].equals(sheetData.getName())){
                            for(RowData rowData : sheetData.getRowDatas()){
                                Integer commodityRowIndex = getCommodityRowIndex(rowData, sheetGroupIndex);
                                // The index is computed before the blank check, so a row without a
                                // number or parent sheet throws even if all its fields are blank.
                                // Blank rows that pass create no entry.
                                if(commodityRowIndex != null && iFilledCommodityRow(rowData)){
                                    CommodityRegistryIemDto commodityRegistryIemDto = addCommodityToMap(commodityRegistryMap, commodityRowIndex);
                                    fillCommodityPage1(commodityRegistryIemDto, rowData);
                                }
                            }
                        } else if(PAGE_01_02[fnoIndex].equals(sheetData.getName())){
                            for(RowData rowData : sheetData.getRowDatas()){
                                Integer commodityRowIndex = getCommodityRowIndex(rowData, sheetGroupIndex);
                                if(commodityRowIndex != null && iFilledCommodityRow(rowData)){
                                    CommodityRegistryIemDto commodityRegistryIemDto = addCommodityToMap(commodityRegistryMap, commodityRowIndex);
                                    fillCommodityPage2(commodityRegistryIemDto, rowData);
                                }
                            }
                        } else if(PAGE_01_03[fnoIndex].equals(sheetData.getName())){
                            for(RowData rowData : sheetData.getRowDatas()){
                                Integer commodityRowIndex = getCommodityRowIndex(rowData, sheetGroupIndex);
                                if(commodityRowIndex != null && iFilledCommodityRow(rowData)){
                                    CommodityRegistryIemDto commodityRegistryIemDto = addCommodityToMap(commodityRegistryMap, commodityRowIndex);
                                    fillCommodityPage3(commodityRegistryIemDto, rowData);
                                }
                            }
                        }
                    }
                    // Counted per sheet group, including groups that hold none of the three pages,
                    // so the stride offset follows the group's position in the form.
                    sheetGroupIndex++;
                }
            }
        }
        // Replaces any commodity list already on section 1 rather than merging with it.
        declarationPrintDto.getSection1Dto().commodityRegistryIemDtoList = new ArrayList<>(commodityRegistryMap.values());
    }

    /**
     * Copies page 1 fields into the entry. The count goes through parseDecimal, so "2,5" becomes
     * 2.5 and malformed text becomes null.
     */
    private void fillCommodityPage1(CommodityRegistryIemDto commodityRegistryIemDto, RowData rowData){
        for(FieldData fieldData : rowData.getFieldDatas()){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("order_n_a".equals(fieldName)){
                commodityRegistryIemDto.orderNumber = value;
            } else if("comm_name".equals(fieldName)){
                commodityRegistryIemDto.commonName = value;
            } else if("Tnved".equals(fieldName)){
                commodityRegistryIemDto.tnved = value;
            } else if("unit_meas_id".equals(fieldName)){
                commodityRegistryIemDto.unitMeasId = value;
            } else if("comm_count".equals(fieldName)){
                commodityRegistryIemDto.commonCount = parseDecimal(value);
            }
        }
    }

    /**
     * Starts a new transport list on each call, so if several page 01_02 rows share one commodity
     * index, only the last row's documents remain. The row's own series and date are held until
     * the loop ends and then passed to fillTransportDocuments together with the child rows.
     */
    private void fillCommodityPage2(CommodityRegistryIemDto commodityRegistryIemDto, RowData rowData){
        commodityRegistryIemDto.transportDocumentItems = new ArrayList<>();
        String transDocSeries = "";
        Date transDocDate = null;
        for(FieldData fieldData : rowData.getFieldDatas()){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("comm_price".equals(fieldName)){
                commodityRegistryIemDto.commonPrice = parseDecimal(value);
            } else if("currency".equals(fieldName)){
                commodityRegistryIemDto.currency = value;
            } else if("rate".equals(fieldName)){
                commodityRegistryIemDto.rate = parseDecimal(value);
            } else if("rate".equals(fieldName)){
                commodityRegistryIemDto.rate = parseDecimal(value);
            } else if("transdoc_serie".equals(fieldName)){
                transDocSeries = value;
            } else if("transdoc_date".equals(fieldName)){
                // An unparseable date becomes null. A document with a series but a bad date is
                // still kept, and it sorts before dated documents.
                transDocDate = parseDate(value);
            } else if("invoice_num".equals(fieldName)){
                commodityRegistryIemDto.invoiceNumber = value;
            } else if("invoice_date".equals(fieldName)){
                // Invoice and accepting dates are stored as raw strings, not parsed.
                commodityRegistryIemDto.invoiceDate = value;
            } else if("accepting_date".equals(fieldName)){
                commodityRegistryIemDto.acceptingDate = value;
            }
        }
        fillTransportDocuments(commodityRegistryIemDto.transportDocumentItems, rowData, transDocSeries, transDocDate);
        sortTransportDocuments(commodityRegistryIemDto.transportDocumentItems);
    }

    /**
     * Copies page 3 tax fields into the entry. Amounts and rates become BigDecimal or null, and
     * the two privilege flags become false unless their text is "true".
     */
    private void fillCommodityPage3(CommodityRegistryIemDto commodityRegistryIemDto, RowData rowData){
        for(FieldData fieldData : rowData.getFieldDatas()){
            String fieldName = fieldData.getName();
            String value = fieldData.getData();
            if("excise_base".equals(fieldName)){
                commodityRegistryIemDto.exciseBase = parseDecimal(value);
            } else if("nds_base".equals(fieldName)){
                commodityRegistryIemDto.ndsBase = parseDecimal(value);
            } else if("excise_priv".equals(fieldName)){
                commodityRegistryIemDto.excisePriv = parseBoolean(value);
            } else if("excise_perc_st".equals(fieldName)){
                commodityRegistryIemDto.excisePercSt = parseDecimal(value);
            } else if("nds_priv".equals(fieldName)){
                commodityRegistryIemDto.ndsPriv = parseBoolean(value);
            } else if("nds_perc".equals(fieldName)){
                commodityRegistryIemDto.ndsPerc = parseDecimal(value);
            } else if("excise_sum".equals(fieldName)){
                commodityRegistryIemDto.exciseSum = parseDecimal(value);
            } else if("nds_sum".equals(fieldName)){
                commodityRegistryIemDto.ndsSum = parseDecimal(value);
            }
        }
    }

    /**
     * Adds the row's own document first, then one document per child row in child order. A
     * document is added when its series is non-empty or its date was parsed. For example, series
     * "" with date text "abc" gives a null date and is skipped.
     */
    private void fillTransportDocuments(List<TransportDocumentDto> transportDocumentDtoList, RowData rowData,
                                        String transDocSeries, Date transDocDate){
        if(transportDocumentDtoList == null){
            transportDocumentDtoList = new ArrayList<>();
        }
        if(!(StringUtil.isEmptyString(transDocSeries) && transDocDate == null)){
            TransportDocumentDto transportDocumentDto = new TransportDocumentDto();
            transportDocumentDto.serie = transDocSeries;
            transportDocumentDto.date = transDocDate;
            transportDocumentDtoList.add(transportDocumentDto);
        }
        for(ChildRowData childRowData : rowData.getChildRowDatas()){
            String additionalTransDocSeries = "";
            Date additionalTransDocDate = null;
            for(FieldData fieldData : childRowData.getFieldDatas()){
                String fieldName = fieldData.getName();
                String value = fieldData.getData();
                if("transdoc_serie".equals(fieldName)){
                    additionalTransDocSeries = value;
                } else if("transdoc_date".equals(fieldName)){
                    additionalTransDocDate = parseDate(value);
                }
            }

            if(!(StringUtil.isEmptyString(additionalTransDocSeries) && additionalTransDocDate == null)){
                TransportDocumentDto transportDocumentDto = new TransportDocumentDto();
                transportDocumentDto.serie = additionalTransDocSeries;
                transportDocumentDto.date = additionalTransDocDate;
                transportDocumentDtoList.add(transportDocumentDto);
            }
        }
    }

    /**
     * Orders documents by date, ascending. A null date counts as time 0, so undated documents come
     * before any date after 1970. Collections.sort is stable, so documents with equal dates keep
     * the order in which they were added.
     */
    private void sortTransportDocuments(List<TransportDocumentDto> transportDocumentDtoList){
        Collections.sort(transportDocumentDtoList, new Comparator<TransportDocumentDto>() {
            @Override
            public int compare(TransportDocumentDto o1, TransportDocumentDto o2) {
                long date1 = o1.date != null ? o1.date.getTime() : 0;
                long date2 = o2.date != null ? o2.date.getTime() : 0;
                if(date1 < date2){
                    return -1;
                }
                if(date1 > date2){
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Get-or-create on the map: the first page to reach an index creates the entry and records the
     * index in it, and later pages fill the same object.
     */
    private CommodityRegistryIemDto addCommodityToMap(Map<Integer, CommodityRegistryIemDto> commodityRegistryMap, Integer commodityRowIndex){
        CommodityRegistryIemDto commodityRegistryIemDto = commodityRegistryMap.get(commodityRowIndex);
        if(commodityRegistryIemDto == null){
            commodityRegistryIemDto = new CommodityRegistryIemDto();
            commodityRegistryIemDto.commodityRowIndex = commodityRowIndex;
            commodityRegistryMap.put(commodityRowIndex, commodityRegistryIemDto);
        }
        return commodityRegistryIemDto;
    }

    /**
     * Builds a global commodity index from the row number plus a per-group offset. For example,
     * version 7, group 2, row 3 gives 3 + 2 * 17 = 37, and version 5, group 1, row 4 gives 4 + 1 *
     * 11 = 15. Throws IllegalStateException when the row has no parent sheet or no number, or when
     * the version is null, and that aborts the whole convert call.
     */
    private int getCommodityRowIndex(RowData rowData, int sheetGroupIndex){
        if(rowData != null && rowData.getParentSheetData() != null && rowData.getNumber() != null){
            if(fnoVersion == null){
                throw new IllegalStateException("Fno version is null!!!");
            }
            if(fnoVersion <= 5){
                return rowData.getNumber() + sheetGroupIndex * BEFORE_6_VERSION_INDEX_COMMODITY_NEXT;
            } else if(fnoVersion > 5 && fnoVersion <=8){
                return rowData.getNumber() + sheetGroupIndex * AFTER_6_VERSION_INDEX_COMMODITY_NEXT;
            } else {
                return rowData.getNumber() + sheetGroupIndex * AFTER_9_VERSION_INDEX_COMMODITY_NEXT;
            }
        } else {
            throw new IllegalStateException("Field not exist in commodity row");
        }
    }

    /**
     * Returns true as soon as any field other than nds_perc has non-blank data. A row whose only
     * non-blank field is nds_perc, or which has no fields, counts as not filled.
     */
    private boolean iFilledCommodityRow(RowData rowData){
        for(FieldData fieldData : rowData.getFieldDatas()){
            if(fieldData.getData() != null && fieldData.getData().trim().length() > 0 &&
                    !"nds_perc".equals(fieldData.getName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends "/" plus the kpp through StringUtil.concatenate only when the kpp is non-empty.
     * Otherwise the id is returned unchanged, even if it is null.
     */
    private String addKpp(String taxPayerId, String taxPayerKpp){
        if(!StringUtil.isEmptyString(taxPayerKpp)){
            taxPayerId = StringUtil.concatenate(taxPayerId, "/" + taxPayerKpp);
        }
        return taxPayerId;
    }

    /**
     * Reads alternating key and value pairs. A trailing odd element is ignored, a repeated key
     * keeps its last value, and an element of the wrong type throws ClassCastException.
     */
    private Map<String, Integer> toMap(Object... params){
        Map<String, Integer> res = new HashMap<>();
        for(int i=0; i<params.length/2; i++){
            String key = (String)params[i * 2];
            Integer val = (Integer)params[i * 2 + 1];
            res.put(key, val);
        }
        return res;
    }

    /**
     * Looks up the column index for the data's code. A code outside the map throws
     * IllegalArgumentException with that code in the message.
     */
    private int getFnoIndex(FnoData fnoData){
        Integer index = FULL_FNO_CODES.get(fnoData.getCode());
        if(index == null){
            throw new IllegalArgumentException("Unexpected fno code=" + fnoData.getCode());
        }
        return index;
    }

    /**
     * Returns null for empty input or a ParseException. DateFormat.parse reads from the start of
     * the string and ignores trailing text, so "05.03.2020 12:00" still yields 5 March 2020.
     */
    private Date parseDate(String value){
        if(StringUtil.isEmptyString(value)){
            return null;
        }
        try {
            return DATE_FORMAT.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Replaces a comma with a dot before trimming, so "1,5" becomes 1.5 and "2,50" keeps scale 2
     * as 2.50. Text with inner spaces or several separators, such as "1 000", throws
     * NumberFormatException, which is turned into null.
     */
    private BigDecimal parseDecimal(String value){
        if(StringUtil.isEmptyString(value)){
            return null;
        }
        try{
            return new BigDecimal(value.replace(',', '.').trim());
        } catch(NumberFormatException e){
            return null;
        }
    }

    /**
     * Trims non-empty text before Boolean.parseBoolean, which is case-insensitive and returns
     * false for null. The result is therefore never null, so a missing flag reads as false.
     */
    private Boolean parseBoolean(String value){
        if(!StringUtil.isEmptyString(value)){
            value = value.trim();
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * Trims the text and parses it as a base-10 integer. For example, " 12 " gives 12, while "1.5"
     * or empty text gives null.
     */
    private static Integer parseInteger(String val) {
        if (isEmptyString(val)) {
            return null;
        }
        try {
            return Integer.valueOf(safeTrim(val));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Delegates to StringUtil so that the static parseInteger can share the same emptiness rule as
     * the instance helpers.
     */
    private static boolean isEmptyString(String val) {
        return StringUtil.isEmptyString(val);
    }

    /**
     * Null-tolerant trim used by parseInteger.
     */
    private static String safeTrim(String value) {
        if (value == null) {
            return null;
        }
        return value.trim();
    }
}
