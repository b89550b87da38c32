/*
 * Turns one submitted tax form (FnoData) into an outgoing register structure: one register holding
 * one person, identified by the payer RNN, who owns a set of numeric data records.
 * fillInisUMNTpInfo calls a fixed series of private builders. Each builder starts from
 * getInisOutAinfoData, which stamps the tax department, the period from getTaxPeriod, the
 * operation type, the submit date, the version and the GUID. The builder then picks form fields by
 * form code and report year, converts their text with stringToDouble, and sums, subtracts or
 * scales them. All builders except getFHDForReportingPeriod120_02 return null when their figure is
 * exactly zero, and addInisOutAinfoDataSet drops nulls, so records appear only for the codes and
 * years a builder recognises. fillInisOVDTpInfo only returns an empty new register.
 */
package com.epam.sono.business.server.util.integration;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoData;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.server.util.MessageUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Has only static members and a private constructor, so callers never create instances. Every
 * builder has the same shape: create a stamped base record, set the code, list code and names,
 * choose fields by form code and report year, then return the record or null.
 */
public final class InisDataPreparation {

  /**
   * Zero results are detected with Double.equals against this value, so only an exact 0.0 counts
   * as "nothing to report"; a tiny non-zero rounding remainder such as 1e-12 still produces a
   * record.
   */
  private static final Double DOUBLE_ZERO = new Double(0);

  /**
   * Compared with Integer.equals against Document.getReportYear(), so a null report year matches
   * neither constant and every year-gated branch is skipped.
   */
  private static final Integer YEAR_2008 = 2008;
  private static final Integer YEAR_2009 = 2009;

  /**
   * Form codes in the "NNN.NN" text form returned by FnoData.getCode(); whole forms end in ".00"
   * and the other suffixes select appendix forms.
   */
  private static final String FNO_100 = "100.00";
  private static final String FNO_100_19 = "100.19";
  private static final String FNO_100_21 = "100.21";
  private static final String FNO_100_22 = "100.22";
  private static final String FNO_100_28 = "100.28";
  private static final String FNO_101_01 = "101.01";
  private static final String FNO_101_02 = "101.02";
  private static final String FNO_101_04 = "101.04";
  private static final String FNO_110 = "110.00";
  private static final String FNO_110_22 = "110.22";
  private static final String FNO_110_15 = "110.15";
  private static final String FNO_120 = "120.00";
  private static final String FNO_120_01 = "120.01";
  private static final String FNO_120_02 = "120.02";
  private static final String FNO_120_03 = "120.03";
  private static final String FNO_120_08 = "120.08";
  private static final String FNO_130 = "130.00";
  private static final String FNO_130_23 = "130.23";
  private static final String FNO_140_07 = "140.07";
  private static final String FNO_150 = "150.00";
  private static final String FNO_150_01 = "150.01";
  private static final String FNO_160 = "160.00";
  private static final String FNO_160_19 = "160.19";
  private static final String FNO_160_21 = "160.21";
  private static final String FNO_160_24 = "160.24";
  private static final String FNO_170 = "170.00";

  /**
   * These three codes are also used only in the year and code checks below; 300.00 and 140.00 feed
   * only the turnover record.
   */
  private static final String FNO_300 = "300.00";
  private static final String FNO_100_12 = "100.12";
  private static final String FNO_140 = "140.00";

  private InisDataPreparation() {

  }

  /**
   * Builds a one-element list: one register, one person and a set with at most one record per
   * builder call. The builders are independent and each checks code and year itself, so for a
   * typical form most of them return null. The document must be non-null and must have a tax
   * organisation, because every builder reads both through getInisOutAinfoData before any check.
   */
  public static List<InisOutAinfoRegister> fillInisUMNTpInfo(FnoData fnoData, String operationType, TaxPayerCategoryEnum categoryEnum, Boolean nonResident) {
    List<InisOutAinfoRegister> registerList = new ArrayList<InisOutAinfoRegister>();
    InisOutAinfoRegister register = new InisOutAinfoRegister();
    registerList.add(register);
    // The status marks the whole register, with its person and data, as newly created rather than
    // an update of stored rows.
    register.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
    Set<InisOutAinfoPerson> personSet = new HashSet<InisOutAinfoPerson>();
    register.setPersonSet(personSet);
    InisOutAinfoPerson person = new InisOutAinfoPerson();
    personSet.add(person);
    // The person and register reference each other both ways. Each data record gets its person
    // link later, inside addInisOutAinfoDataSet.
    person.setRegister(register);
    person.setRnn(fnoData.getDocument().getPayerRnn());

    Set<InisOutAinfoData> dataSet = new HashSet<InisOutAinfoData>();
    person.setDataSet(dataSet);

    // The turnover record is always attempted first. Because dataSet is a HashSet, the order of
    // the adds below does not fix any iteration order of the stored records.
    InisOutAinfoData data = getFHDForReportingPeriod(fnoData, operationType);
    addInisOutAinfoDataSet(dataSet, person, data);
    // The report year may be null at this point. For a 2009 declaration with code 120.00, the
    // figures of the 120.01–120.03 appendices are added as separate turnover records under the
    // same person.
    if (YEAR_2009.equals(fnoData.getDocument().getReportYear()) && "120.00".equals(fnoData.getCode())) {
      addInisOutAinfoDataSet(dataSet, person, getFHDForReportingPeriod120_01(fnoData, operationType));
      addInisOutAinfoDataSet(dataSet, person, getFHDForReportingPeriod120_02(fnoData, operationType));
      addInisOutAinfoDataSet(dataSet, person, getFHDForReportingPeriod120_03(fnoData, operationType));
    }
    // Each remaining builder is called for every form. Whether two records with equal content are
    // both kept depends on how InisOutAinfoData defines equals and hashCode.
    addInisOutAinfoDataSet(dataSet, person, getProfitNonResident(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getTaxableIncomeLoss(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getSumOfGivenPriveleges30(fnoData, operationType, categoryEnum, nonResident));
    addInisOutAinfoDataSet(dataSet, person, getSumOfGivenPriveleges30f110_15(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getSumOfGivenPriveleges30f100_12(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getSumOfGivenPriveleges(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getSizeOfAuthorizedCapital(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getTaxableIncomeLossJur(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, getTaxableIncomeLossJur2008(fnoData, operationType));
    addInisOutAinfoDataSet(dataSet, person, advancePayments(fnoData, operationType));

    return registerList;
  }

  /**
   * Builds the turnover record (code 35, list code 1). For 2009 and 2008 it maps each supported
   * whole-form code to the one field that holds the turnover. For 2008 form 120.00 the figure is
   * instead summed from five fields.
   */
  private static InisOutAinfoData getFHDForReportingPeriod(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(1);
    data.setListName("Оборот ФХД");
    data.setName("Налоги из ЭФНО");
    String fieldValue;

    Double num = DOUBLE_ZERO;
    String fieldName = "";
    // The 2009 and 2008 branches accept different code lists (140.00 only for 2009, 150.00 and
    // 160.00 only for 2008), and the same code can map to a different field in each year, e.g.
    // 100.00 reads field 029 in 2009 and field 024 in 2008.
    if ((FNO_300.equals(fnoCode) || FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode) || FNO_120.equals(fnoCode) || FNO_120_01.equals(fnoCode) || FNO_120_02.equals(fnoCode) || FNO_120_03.equals(fnoCode) || FNO_130.equals(fnoCode) || FNO_140.equals(fnoCode)) &&
            YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_300.equals(fnoCode)) {
        fieldName = "field_300_00_006";
      } else if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_029";
      } else if (FNO_110.equals(fnoCode)) {
        fieldName = "field_110_00_024";
      } else if (FNO_120.equals(fnoCode)) {
        fieldName = "field_120_00_016";
      } else if (FNO_130.equals(fnoCode)) {
        fieldName = "field_130_00_014";
      } else if (FNO_140.equals(fnoCode)) {
        fieldName = "field_140_00_022";
      }
    } else if ((FNO_300.equals(fnoCode) || FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode) || FNO_120.equals(fnoCode) || FNO_150.equals(fnoCode) || FNO_160.equals(fnoCode)) &&
            YEAR_2008.equals(fnoDocument.getReportYear())) {
      if (FNO_300.equals(fnoCode)) {
        fieldName = "field_300_00_006";
      } else if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_024";
      } else if (FNO_110.equals(fnoCode)) {
        fieldName = "field_110_00_023";
      } else if (FNO_120.equals(fnoCode)) {
        // 120 00 =120 01 + 120 02 + 120 03 + 120 06 + 120 07
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_001"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_002"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_003"));
        String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_006"));
        String fieldValue7 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_007"));
        // The fieldName sentinel stays empty here, so the single-field lookup below does not
        // overwrite this sum. Example: fields 001, 002, 003, 006 and 007 of "10", "20", "30", "40"
        // and "50" give 150.0.
        num =
                stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3) +
                        stringToDouble(fieldValue6) + stringToDouble(fieldValue7);
      } else if (FNO_150.equals(fnoCode)) {
        fieldName = "field_150_00_018";
      } else if (FNO_160.equals(fnoCode)) {
        fieldName = "field_160_00_025";
      }
    }

    // An empty fieldName means either that no single field applies or that the value was already
    // computed in a branch. A non-empty name replaces num with that field's parsed value.
    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    // Returning null here lets the caller skip the record. The base record built above is then
    // discarded, together with its GUID.
    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }


  /**
   * Turnover record taken from the 120.01 appendix, summing six fields of the same FnoData. It is
   * only called for 2009 form 120.00. Example: values 100, 0, 50, empty, 25 and 25 give 200.0.
   */
  private static InisOutAinfoData getFHDForReportingPeriod120_01(FnoData fnoData, String operationType) {
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(1);
    data.setListName("Оборот ФХД");
    data.setName("Налоги из ЭФНО");

    String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_010"));
    String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_021"));
    String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_031"));
    String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_042"));
    String fieldValue7 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_049"));
    String fieldValue8 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_01_053"));
    // Empty fields add 0.0 through stringToDouble, so a sum of 0.0 (all empty or zero, or values
    // that cancel, such as 10 and -10) yields null.
    Double num = stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3) + stringToDouble(fieldValue6) +
            stringToDouble(fieldValue7) + stringToDouble(fieldValue8);

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Turnover record from field_120_02_006 of the 120.02 appendix. It is only called for 2009 form
   * 120.00.
   */
  private static InisOutAinfoData getFHDForReportingPeriod120_02(FnoData fnoData, String operationType) {
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(1);
    data.setListName("Оборот ФХД");
    data.setName("Налоги из ЭФНО");
    String fieldValue;

    Double num = DOUBLE_ZERO;
    String fieldName = "field_120_02_006";
    // fieldName is a fixed non-empty string, so this lookup always runs.
    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    // The figure is stored whatever its value, including 0.0, so a record is produced on every
    // call.
    data.setNumberData(num);

    return data;
  }

  /**
   * Turnover record from the 120.03 appendix, summing the five fields whose names end in "_1".
   * Example: values 1, 2, 3, 4 and 5 give 15.0. It is only called for 2009 form 120.00.
   */
  private static InisOutAinfoData getFHDForReportingPeriod120_03(FnoData fnoData, String operationType) {
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(1);
    data.setListName("Оборот ФХД");
    data.setName("Налоги из ЭФНО");

    String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_03_001_1"));
    String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_03_002_1"));
    String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_03_003_1"));
    String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_03_004_1"));
    String fieldValue7 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_03_005_1"));
    Double num = stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3) + stringToDouble(fieldValue6) + stringToDouble(fieldValue7);

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds the net-income tax record (code 35, list code 5). In 2009 it reads forms 100.00 and
   * 110.00; in 2008 it reads forms 100.00, 160.00 and 170.00, one field each.
   */
  private static InisOutAinfoData getProfitNonResident(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(5);
    data.setListName("Сумма налога на чистый доход");
    data.setName("Налоги из ЭФНО");
    Double num = DOUBLE_ZERO;
    String fieldValue;
    String fieldName = "";

    // For 2009, the "_2" field is preferred and the "_1" field is used only when "_2" parses to
    // 0.0. Example for 100.00: 076_2 empty and 076_1 "1500" make fieldName 076_1, and the lookup
    // below yields 1500.0. The chosen field is read a second time below.
    if ((FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode)) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_076_2";
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
        if (DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          fieldName = "field_100_00_076_1";
        }
      } else if (FNO_110.equals(fnoCode)) {
        fieldName = "field_110_00_057_2";
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
        if (DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          fieldName = "field_110_00_057_1";
        }
      }
    } else if ((FNO_100.equals(fnoCode) || FNO_160.equals(fnoCode) || FNO_170.equals(fnoCode)) &&
            YEAR_2008.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_049";
      } else if (FNO_160.equals(fnoCode)) {
        fieldName = "field_160_00_050";
      } else if (FNO_170.equals(fnoCode)) {
        fieldName = "field_170_00_049";
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds the taxable income (loss) record (code 35, list code 2) for whole forms. Most codes
   * read one field; form 120.00 sums fields, and 2009 form 130.00 subtracts one field from
   * another.
   */
  private static InisOutAinfoData getTaxableIncomeLoss(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(2);
    data.setListName("Налогооблагаемый доход (убыток)");
    data.setName("Налоги из ЭФНО");

    String fieldValue;

    Double num = DOUBLE_ZERO;
    String fieldName = "";
    if ((FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode) || FNO_120.equals(fnoCode) || FNO_130.equals(fnoCode)) &&
            YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_068";
      } else if (FNO_110.equals(fnoCode)) {
        fieldName = "field_110_00_051";
      } else if (FNO_120.equals(fnoCode)) {
        // 120 00 =120 04 + 120 05 + 120 16
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_004"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_005"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_016"));
        // For 2009 form 120.00, the figure is the sum of fields 004, 005 and 016. Example: 300 +
        // 200 + 100 = 600.0.
        num = stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3);
      } else if (FNO_130.equals(fnoCode)) {
        // 130 00 = 130 00 14 - (130 00 29, or 130 00 30 when 130 00 29 is zero)
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_130_00_014"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_130_00_029"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_130_00_030"));
        // Field 029 is subtracted when it is non-zero; otherwise field 030 is. Example: 014=1000,
        // 029=0, 030=200 gives 800.0; with 029=300 it gives 700.0. A result below zero is kept as
        // a loss.
        Double val =
                DOUBLE_ZERO.equals(stringToDouble(fieldValue2)) ? stringToDouble(fieldValue3) : stringToDouble(fieldValue2);
        num = stringToDouble(fieldValue1) - val;
      }
    } else if ((FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode) || FNO_120.equals(fnoCode) || FNO_150.equals(fnoCode) ||
            FNO_160.equals(fnoCode)) && YEAR_2008.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        fieldName = "field_100_00_047";
      } else if (FNO_110.equals(fnoCode)) {
        fieldName = "field_110_00_044";
      } else if (FNO_120.equals(fnoCode)) {
        // 120 00 =120 01 +120 02 + 120 03 + 120 09
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_001"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_002"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_003"));
        String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_120_00_009"));
        // For 2008 form 120.00, the figure is the sum of fields 001, 002, 003 and 009, e.g. 10 +
        // 20 + 30 + 40 = 100.0.
        num = stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3) +
                stringToDouble(fieldValue6);
      } else if (FNO_150.equals(fnoCode)) {
        fieldName = "field_150_00_018";
      } else if (FNO_160.equals(fnoCode)) {
        fieldName = "field_160_00_048";
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds a 2009 taxable-income figure from forms 101.01 and 101.02 by grossing a field total up
   * with "* 100 / 20". For 101.02 the record is relabelled as an advance payment (list code 7).
   */
  private static InisOutAinfoData getTaxableIncomeLossJur(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(2);
    data.setListName("Налогооблагаемый доход (убыток)");
    data.setName("Налоги из ЭФНО");

    String fieldValue;

    Double num = DOUBLE_ZERO;
    String fieldName = "";
    if ((FNO_101_01.equals(fnoCode) || FNO_101_02.equals(fnoCode)) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_101_01.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_007_1"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_007_2"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_007_3"));
        // Example: 007_1=100, 007_2=200, 007_3=300 give (600) * 100 / 20 = 3000.0.
        num = (stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3)) * 100 / 20;
      } else if (FNO_101_02.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_007"));
        // Field 007 takes precedence; field 012 is read only when 007 parses to 0.0. Example: 007
        // empty and 012 "50" give 50 * 100 / 20 = 250.0 under list code 7. When both are zero, num
        // stays 0.0 and the list code stays 2, but null is returned anyway.
        if (!DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          data.setListCode(7);
          data.setListName("Авансовые платежи");
          num = stringToDouble(fieldValue1) * 100 / 20;
        } else {
          String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_012"));
          if (!DOUBLE_ZERO.equals(stringToDouble(fieldValue2))) {
            data.setListCode(7);
            data.setListName("Авансовые платежи");
            num = stringToDouble(fieldValue2) * 100 / 20;
          }
        }
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds the 2008 taxable-income figures for forms 101.01, 101.02 and 101.04 by grossing up with
   * "* 100 / 30". The 101.02 and 101.04 branches also divide by a second field of the same form.
   */
  private static InisOutAinfoData getTaxableIncomeLossJur2008(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(2);
    data.setListName("Налогооблагаемый доход (убыток)");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;
    String fieldValue;
    String fieldName = "";
    if ((FNO_101_01.equals(fnoCode) || FNO_101_02.equals(fnoCode) || FNO_101_04.equals(fnoCode)) &&
            YEAR_2008.equals(fnoDocument.getReportYear())) {
      if (FNO_101_01.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_004_A"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_004_B"));
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_01_004_C"));
        // Example: 004_A, 004_B and 004_C of 30 each give 90 * 100 / 30 = 300.0.
        num = (stringToDouble(fieldValue1) + stringToDouble(fieldValue2) + stringToDouble(fieldValue3)) * 100 / 30;
      } else if (FNO_101_02.equals(fnoCode)) {
        // Only the list code changes to 7 here; the list name set above is kept.
        data.setListCode(7);
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_005"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_006"));
        // Evaluated left to right: 005=60 and 006=2 give 60 * 100 / 30 / 2 = 100.0. This is the
        // same figure that advancePayments computes for this form and year.
        num = stringToDouble(fieldValue1) * 100 / 30 / stringToDouble(fieldValue2);
      } else if (FNO_101_04.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_04_001"));
        String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_04_002"));
        // Same formula on form 101.04: 001=90 and 002=3 give 90 * 100 / 30 / 3 = 100.0.
        num = stringToDouble(fieldValue1) * 100 / 30 / stringToDouble(fieldValue2);
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds a granted-privileges record (code 35, list code 3). For 2009 forms 100.00 and 110.00,
   * the figure is 15% of a base field minus a reduced-tax "_2" field. For 2008 it reads one field
   * from an appendix form.
   */
  private static InisOutAinfoData getSumOfGivenPriveleges30(FnoData fnoData, String operationType, TaxPayerCategoryEnum category, Boolean nonResident) {

    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(3);
    data.setListName("Сумма предоставленных льгот");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;
    String fieldValue;
    String fieldName = "";
    if ((FNO_110_15.equals(fnoCode) || FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode)) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_00_076_2"));
        if (!DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_00_075"));
          // Computed only when 076_2 is non-zero. Example: 075=10000 and 076_2=1000 give 10000 *
          // 15 / 100 - 1000 = 500.0. A zero 076_2 leaves num at 0.0, so null is returned.
          num = stringToDouble(fieldValue2) * 15 / 100 - stringToDouble(fieldValue1);
        }
      } else if (FNO_110.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_110_00_057_2"));
        if (!DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_110_00_056"));
          num = stringToDouble(fieldValue2) * 15 / 100 - stringToDouble(fieldValue1);
        }
      }
    } else if ((FNO_100_19.equals(fnoCode) || FNO_100_22.equals(fnoCode) || FNO_160_19.equals(fnoCode) || FNO_160_24.equals(fnoCode)) && YEAR_2008.equals(fnoDocument.getReportYear())) {
      // In 2008 each listed appendix code selects one field, and the shared lookup below then
      // reads it.
      if (FNO_100_19.equals(fnoCode)) {
        fieldName = "field_100_19_005";
      } else if (FNO_100_22.equals(fnoCode)) {
        fieldName = "field_100_22_001";
      } else if (FNO_160_19.equals(fnoCode)) {
        fieldName = "field_160_19_005";
      } else if (FNO_160_24.equals(fnoCode)) {
        fieldName = "field_160_00_001";
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Privileges record for 2009 form 100.00, taken as 20% of field_100_12_E_SUM. fieldName is never
   * set in this method, so the value comes only from the branch.
   */
  private static InisOutAinfoData getSumOfGivenPriveleges30f100_12(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(3);
    data.setListName("Сумма предоставленных льгот");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;
    String fieldValue;
    String fieldName = "";
    if (FNO_100.equals(fnoCode) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_12_E_SUM"));
      // Example: E_SUM "5000" gives 5000 * 20 / 100 = 1000.0.
      num = stringToDouble(fieldValue1) * 20 / 100;
    }
    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }
    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Same 20% rule as the 100.12 variant, applied to field_110_15_E_SUM of 2009 form 110.00, e.g.
   * 2500 gives 500.0.
   */
  private static InisOutAinfoData getSumOfGivenPriveleges30f110_15(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(3);
    data.setListName("Сумма предоставленных льготт");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;
    if (FNO_110.equals(fnoCode) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_110_15_E_SUM"));
      num = stringToDouble(fieldValue1) * 20 / 100;
    }
    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Second granted-privileges record (list code 3). For 2009 it is 15% of a base field minus the
   * field holding the tax computed. For 2008 it is the difference between the A and B columns of
   * an appendix.
   */
  private static InisOutAinfoData getSumOfGivenPriveleges(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(3);
    data.setListName("Сумма предоставленных льгот");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;

    if ((FNO_100.equals(fnoCode) || FNO_110.equals(fnoCode)) && YEAR_2009.equals(fnoDocument.getReportYear())) {
      if (FNO_100.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_00_070"));
        // For 100.00 the test is on the raw text, so a field holding "0" still leads to the
        // calculation, whereas the 110.00 branch below needs a non-zero parsed value.
        if (fieldValue1 != null && !fieldValue1.equals("")) {
          String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_00_069"));
          // Example: 069=10000 and 070=1000 give 10000 * 0.15 - 1000 = 500.0. A result below zero
          // is kept, because only an exact 0.0 is dropped.
          num = stringToDouble(fieldValue2) * 0.15 - stringToDouble(fieldValue1);
        }
      } else if (FNO_110.equals(fnoCode)) {
        String fieldValue1 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_110_00_057"));
        if (!DOUBLE_ZERO.equals(stringToDouble(fieldValue1))) {
          String fieldValue2 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_110_00_056"));
          num = stringToDouble(fieldValue2) * 0.15 - stringToDouble(fieldValue1);
        }
      }
    } else if ((FNO_100_21.equals(fnoCode) || FNO_160_21.equals(fnoCode)) && YEAR_2008.equals(fnoDocument.getReportYear())) {
      // 100 21=100 21 006 A -100 21 006 B
      if (FNO_100_21.equals(fnoCode)) {
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_21_006_A"));
        String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_100_21_006_B"));
        // Example: 006_A=700 and 006_B=200 give 500.0. The 160.21 branch below applies the same A
        // minus B rule.
        num = stringToDouble(fieldValue3) - stringToDouble(fieldValue6);
      } else if (FNO_160_21.equals(fnoCode)) {
        // 160 21=160 21 006 A -160 21 006 B
        String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_160_21_006_A"));
        String fieldValue6 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_160_21_006_B"));
        num = stringToDouble(fieldValue3) - stringToDouble(fieldValue6);
      }
    }
    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Advance-payment record (list code 7), produced only for 2008 form 101.02.
   */
  private static InisOutAinfoData advancePayments(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(35);
    data.setListCode(7);
    data.setListName("Авансовые платежи");
    data.setName("Налоги из ЭФНО");

    Double num = DOUBLE_ZERO;
    if ((FNO_101_02.equals(fnoCode)) && YEAR_2008.equals(fnoDocument.getReportYear())) {
      String fieldValue3 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_005"));
      String fieldValue4 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, "field_101_02_006"));
      // Evaluated left to right: 005=90 and 006=3 give 90 * 100 / 30 / 3 = 100.0.
      num = stringToDouble(fieldValue3) * 100 / 30 / stringToDouble(fieldValue4);
    }
    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Builds the authorised-capital record, the only one under code 33 ("Инвестирование"). It reads
   * one field of a 2008 appendix form and stores it unchanged.
   */
  private static InisOutAinfoData getSizeOfAuthorizedCapital(FnoData fnoData, String operationType) {
    String fnoCode = fnoData.getCode();
    Document fnoDocument = fnoData.getDocument();
    InisOutAinfoData data = getInisOutAinfoData(fnoDocument, operationType);
    data.setCode(33);
    data.setListCode(1);
    data.setListName("Размер уставного капитала тыс. т.");
    data.setName("Инвестирование");
    Double num = DOUBLE_ZERO;
    String fieldValue;

    String fieldName = "";
    // Only these six appendix codes in report year 2008 pick a field; any other form or year
    // leaves fieldName empty, and the method returns null.
    if ((FNO_100_28.equals(fnoCode) || FNO_110_22.equals(fnoCode) || FNO_120_08.equals(fnoCode) ||
            FNO_130_23.equals(fnoCode) || FNO_140_07.equals(fnoCode) || FNO_150_01.equals(fnoCode)) &&
            YEAR_2008.equals(fnoDocument.getReportYear())) {
      if (FNO_100_28.equals(fnoCode)) {
        fieldName = "field_100_28_034";
      } else if (FNO_110_22.equals(fnoCode)) {
        fieldName = "field_110_22_030";
      } else if (FNO_120_08.equals(fnoCode)) {
        fieldName = "field_120_08_050";
      } else if (FNO_130_23.equals(fnoCode)) {
        fieldName = "field_130_23_034";
      } else if (FNO_140_07.equals(fnoCode)) {
        fieldName = "field_140_07_034";
      } else if (FNO_150_01.equals(fnoCode)) {
        fieldName = "field_150_01_034";
      }
    }

    if (!("".equals(fieldName))) {
      fieldValue = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(fnoData, fieldName));
      num = stringToDouble(fieldValue);
    }

    if (DOUBLE_ZERO.equals(num)) {
      return null;
    }
    data.setNumberData(num);

    return data;
  }

  /**
   * Returns a one-element list whose register carries only the new status; no person or data set
   * is attached.
   */
  public static List<InisOutAinfoRegister> fillInisOVDTpInfo() {
    List<InisOutAinfoRegister> registerList = new ArrayList<InisOutAinfoRegister>();
    InisOutAinfoRegister register = new InisOutAinfoRegister();
    registerList.add(register);
    register.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
    return registerList;
  }


  /**
   * Добавляет объект дохода к Set-у; Set не может содержать null
   */
  private static void addInisOutAinfoDataSet(Set<InisOutAinfoData> dataSet, InisOutAinfoPerson person, InisOutAinfoData data) {
    // A null from a builder means "no figure"; skipping it keeps nulls out of the set. The person
    // link is set only on records that are actually stored.
    if (data != null) {
      data.setPerson(person);
      dataSet.add(data);
    }
  }

  /**
   * Shared base for every record. The tax department, period, operation type, submit date, version
   * and GUID are filled here, and the calling builder sets the code, list and names afterwards.
   * getTaxOrg() must not return null.
   */
  private static InisOutAinfoData getInisOutAinfoData(Document fnoDocument, String operationType) {
    InisOutAinfoData data = new InisOutAinfoData();
    data.setTaxDepartmentId(fnoDocument.getTaxOrg().getDepartmentCode());
    DateInterval dateInterval = getTaxPeriod(fnoDocument);
    data.setBeginDate(dateInterval.getStartDate());
    data.setEndDate(dateInterval.getEndDate());
    data.setOperationType(operationType);
    data.setOperationDate(fnoDocument.getSubmitDate());
    data.setVersion(1);
    // The GUID is requested last, after the other fields are set, and each call to this method
    // creates a new record with its own request.
    data.setGuid(MessageUtil.getUniqueId(data));
    return data;
  }

  /**
   * Text that StringUtil.isEmptyString reports as empty becomes 0.0. Any other text goes to
   * Double's String constructor, which throws NumberFormatException for non-numeric input such as
   * "1 000" or "12,5" and stops the whole fill.
   */
  private static Double stringToDouble(String fieldValue) {
    return !StringUtil.isEmptyString(fieldValue) ? new Double(fieldValue) : DOUBLE_ZERO;
  }

  /**
   * Вычленяет DateInterval по данным Document. Этого объекта в Document-е не хватает.
   */
  private static DateInterval getTaxPeriod(Document doc) {

    // The period is taken from the first source that applies: docPeriod with reportYear, then
    // reportYear alone, and explicit start and end dates override the reportYear result.
    DateInterval dateInterval = new DateInterval();

    // getInisOutAinfoData has already dereferenced the document by the time it gets here.
    if (doc == null) {
      throw new NullPointerException("fnoData.getDocument() returned null. Document should not be null");
    }

    // The method throws only when all four sources are null. If only one of the explicit dates is
    // present and there is no docPeriod or year, the interval is returned with null dates.
    if (doc.getDocPeriod() == null && doc.getPeriodStartDate() == null && doc.getPeriodEndDate() == null && doc.getReportYear() == null) {
      throw new NullPointerException("No way to extract period. All possible fields are null");
    }

    TabDocPeriod tabPeriod = doc.getDocPeriod();
    Integer year = doc.getReportYear();
    // A docPeriod is meaningful only together with a year; this path returns at once, so the
    // explicit period dates are ignored when docPeriod is set.
    if (tabPeriod != null) {
      if (year == null) {
        throw new NullPointerException("Document.docPeriod is not null, but Document.reportYear is null");
      } else {
        // The TabDocPeriod start and end values are joined with "." and the year, and the
        // resulting text is parsed by DateFormat.parse.
        dateInterval.setStartDate(DateFormat.parse(tabPeriod.getStartDate() + "." + year));
        dateInterval.setEndDate(DateFormat.parse(tabPeriod.getEndDate() + "." + year));
        return dateInterval;
      }
    } else if (year != null) {
      // Если документ сдан за весь год, то получаем период 01.01.[год] - 31.12.[год]
      Calendar calendar = Calendar.getInstance();
      // clear() resets every field, including the time of day taken from getInstance(), so the
      // dates fall at midnight in the default time zone. Example: year 2009 gives 01.01.2009 00:00
      // to 31.12.2009 00:00.
      calendar.clear();
      calendar.set(year, Calendar.JANUARY, 1);
      dateInterval.setStartDate(calendar.getTime());
      // The same Calendar is reused; getTime() above has already copied the start moment into a
      // new Date, so this change does not alter it.
      calendar.set(year, Calendar.DECEMBER, 31);
      dateInterval.setEndDate(calendar.getTime());
    }
    // Both explicit dates must be present; when they are, they replace the full-year interval, and
    // a lone start or end date is ignored.
    if (doc.getPeriodStartDate() != null && doc.getPeriodEndDate() != null) {
      dateInterval.setStartDate(doc.getPeriodStartDate());
      dateInterval.setEndDate(doc.getPeriodEndDate());
    }

    // The interval may still hold the full-year dates, the explicit dates, or null dates,
    // depending on which sources were set.
    return dateInterval;

  }
}
