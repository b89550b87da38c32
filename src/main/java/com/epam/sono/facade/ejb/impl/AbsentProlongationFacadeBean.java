/*
 * Scans suspension records and ended patents from about two months back, and saves an
 * absent-prolongation record for each taxpayer whose expected follow-up is not found.
 * searchAbsentProlongations runs three passes in a fixed order. The first takes suspensions with
 * no started patent. The second takes ended patents with no later suspension or patent. The third
 * takes suspensions in a reporting period with no accepted declaration. Each pass reads through
 * AbsentProlongationService, writes progress to appDBLoggingFacade and saves every hit through the
 * container-injected thisBean, so each save gets its own transaction. The nested PeriodYear works
 * out the period bounds and the submission and prolongation deadlines that the third pass matches
 * against.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.server.api.AbsentProlongationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.rest.RestEsbMobileService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.AbsentProlongationFacadeLocal;
import com.epam.sono.facade.ejb.api.local.ApplicationDBLoggingFacade;
import com.epam.sono.facade.ejb.api.remote.AbsentProlongationFacadeRemote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Absent prolongation facade bean
 */
@Stateless(name = "AbsentProlongationFacade")
public class AbsentProlongationFacadeBean extends AbstractFacadeBean implements AbsentProlongationFacadeRemote,
                                                                                AbsentProlongationFacadeLocal {
  /**
   * Days added to the current time to reach the reference day that all three passes count from.
   */
  private static final int DAY_OFFSET = -61;
  /**
   * Page size for the paged suspension search in checkFNOAfterSuspension, and also the step
   * between page offsets.
   */
  private static final int MAX_RECORDS = 1000;
  /**
   * Document statuses that count as a filed declaration in checkDocExist. A document in any other
   * status is ignored, so the payer is treated as not having filed.
   */
  private static final DocStatusEnum[] PROLONG_STATUS_VALUES = {
    DocStatusEnum.ACCEPTED,
    DocStatusEnum.PROCESSING,
    DocStatusEnum.SENDING,
    DocStatusEnum.SENDED,
    DocStatusEnum.PROCESSED,
    DocStatusEnum.PROCESSED_WITH_ERROR,
    DocStatusEnum.PROCESSED_ERROR,
    DocStatusEnum.WAITING_CHARGING,
    DocStatusEnum.UNFORESEEN_ERROR,
    DocStatusEnum.FORM300_DEFERRED_ERROR,
    DocStatusEnum.CHARGE_SUM_ABSENT,
    DocStatusEnum.NO_CHARGE_ITEMS,
    DocStatusEnum.IS_NOT_SUBJECT_TO_CHARGE,
    DocStatusEnum.MANUALLY_PROCESSED,
    DocStatusEnum.PATENT_GIVEN,
    DocStatusEnum.EMPTY_FNO_DATA
  };
  private static final Logger LOG = Logger.getLogger(AbsentProlongationFacadeBean.class);
  /**
   * This bean obtained through the container. The save methods are called through it because a
   * plain this-call bypasses the container, and their REQUIRES_NEW transaction would not start.
   */
  @EJB
  private AbsentProlongationFacadeLocal thisBean;

  /**
   * Writes per-run and per-taxpayer progress entries, keyed by RNN where one is known, beside the
   * regular logger.
   */
  @EJB
  private ApplicationDBLoggingFacade appDBLoggingFacade;
  /**
   * Source name passed with every appDBLoggingFacade entry.
   */
  private static final String className = AbsentProlongationFacadeBean.class.getSimpleName();

  /**
   * Runs with no transaction, so nothing here is rolled back together and each saved record
   * commits on its own. holidaysCount widens the day window of every pass. A non-null
   * prolongationDate or submissionDate replaces the computed deadline of every period in the third
   * pass. Each pass catches its own failures, so an error in one does not stop the next.
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
  public void searchAbsentProlongations(int holidaysCount, Date prolongationDate, Date submissionDate) {
    LOG.info("Searching for absent prolongation started");
    checkPatentAfterSuspension(holidaysCount);
    checkPatentAfterDate(holidaysCount);
    checkFNOAfterSuspension(holidaysCount,prolongationDate,submissionDate);
    LOG.info("Searching for absent prolongation finished");

  }

  /**
   * Handles the periods from getPeriods once for each day from today+DAY_OFFSET-holidaysCount up
   * to today+DAY_OFFSET, each day moved by calculateDateRegardHolidays. A period is handled only
   * on a day equal to its submission or prolongation date. Its suspension records are paged
   * through, and a payer is saved as absent when its own deadline equals the day, its open special
   * tax modes match the period's, and checkDocExist finds no declaration.
   */
  private void checkFNOAfterSuspension(int holidaysCount, Date pDate, Date sDate) {
    LOG.info("Searching for fno after suspensions started");
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
    // Start of today, used as the upper date for the open tax mode comparison.
    Date dateNow= DateUtil.sliceToStartDate(new Date());

    Set<PeriodYear> periods=getPeriods(pDate,sDate);
    TabService tabService = getService(TabService.class);
    AbsentProlongationService absentProlongationService = getService(AbsentProlongationService.class);
    NotificationService notificationService = getService(NotificationService.class);
    DocumentService documentService = getService(DocumentService.class);

    // Captured once, so every iteration counts back from the same moment.
    Calendar calendarBegin = GregorianCalendar.getInstance();

    // Counts down, so the earliest day is checked first. With holidaysCount 2 the raw days are 63,
    // 62 and 61 days back, before holiday adjustment.
    for (int i=holidaysCount;i>=0;i--) {

      // Works on a copy of the base time, so adding offsets here never shifts calendarBegin for
      // later iterations.
      Calendar calendarBeginLocal = GregorianCalendar.getInstance();
      calendarBeginLocal.setTime(calendarBegin.getTime());
      calendarBeginLocal.add(Calendar.DATE,DAY_OFFSET);
      calendarBeginLocal.add(Calendar.DATE, -i);
      // Adjusts the raw day with calculateDateRegardHolidays before slicing, the same adjustment
      // PeriodYear applies to its computed deadlines.
      calendarBeginLocal.setTime(tabService.calculateDateRegardHolidays(calendarBeginLocal.getTime()));
      Date dateBegin=DateUtil.sliceToStartDate(calendarBeginLocal.getTime());

      appDBLoggingFacade.addLog(className,"start checkFNOAfterSuspension");

      // The try sits inside the day loop, so a failure on one day is logged and the remaining days
      // are still processed.
      try {

        for (PeriodYear periodYear:periods) {

          appDBLoggingFacade.addLog(className,"periodYear:"+periodYear.toString());
          // Uses exact Date equality against dateBegin, which is sliced to the start of the day,
          // so a period date only matches when it carries the same time of day.
          if(dateBegin.equals(periodYear.getSubmissionDate())||dateBegin.equals(periodYear.getProlongationDate())){

            Date periodFistDate=periodYear.getPeriodFirstDate();
            Date periodLastDate=periodYear.getPeriodLastDate();
            Date submissionDate=periodYear.getSubmissionDate();

            // Postponements for this form, year and period. Below, they become per-payer deadlines
            // that replace the period's submission date.
            List<Postponement> postponements=absentProlongationService.searchPostponements(periodYear.getFnoCode(),
                    periodYear.getYear(),periodYear.getPeriodId());
            Map<String,Date> postponementMap=getPostponementMap(tabService, postponements);

            // Page index. The offset passed is counter*MAX_RECORDS, so the third call reads from
            // record 2000. Paging ends only when a page comes back empty.
            int counter=0;
            while (true) {
              List<SuspensionSonoInfo> suspensionSonoInfos = absentProlongationService.searchInfos(periodFistDate,
                      periodLastDate,
                      counter * MAX_RECORDS,
                      MAX_RECORDS);
              counter+=1;
              if (suspensionSonoInfos.size() == 0) {
                break;
              }
              for (SuspensionSonoInfo suspensionSonoInfo : suspensionSonoInfos) {

                appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"start check");

                // A payer with a postponement is checked on its own deadline. One without is
                // checked only on the period's submission date, never on its prolongation date.
                Date finalDate=postponementMap.get(suspensionSonoInfo.getRnn());
                if(finalDate==null)
                  finalDate=submissionDate;
                // Skips payers whose deadline is another day; they are picked up on the iteration
                // whose day matches.
                if(!finalDate.equals(dateBegin)) {
                  continue;
                }

                // Compares the payer's open special tax modes, from its resumption date to today,
                // with the mode codes of this period's form.
                boolean isStmEqual = absentProlongationService.checkOpenStmsEqual(suspensionSonoInfo.getRnn(),suspensionSonoInfo.getResumptionBegDate(),dateNow,periodYear.getSpecTaxMode());

                appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"isStmEqual:"+isStmEqual);
                if(isStmEqual) {
                  boolean fnoFound=checkDocExist(tabService, notificationService, documentService, periodYear, suspensionSonoInfo);

                  appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"fnoFound:"+fnoFound);
                  if(!fnoFound) {
                    // Saved through thisBean in a new transaction. A failed save is swallowed, so
                    // the rest of the page is still checked.
                    try {
                      thisBean.saveAbsentProlongations(suspensionSonoInfo, new Date());
                    } catch (Exception e) {
                      //ignore
                    }
                  }
                }
              }
            }

          }
        }
      } catch (Exception e) {
        appDBLoggingFacade.addLog(className,"checkFNOAfterSuspension error:"+e.getMessage());
        LOG.error("Error searching for fno after suspensions",e);
      }
    }


    LOG.info("Searching for fno after suspensions finished");
  }

  /**
   * Returns true when the payer has a document for the period's form, year and period, in one of
   * PROLONG_STATUS_VALUES, whose declaration type is primary, regular or liquidation. Documents of
   * any other type do not count, and an empty result gives false.
   */
  private boolean checkDocExist(TabService tabService, NotificationService notificationService, DocumentService documentService, PeriodYear periodYear, SuspensionSonoInfo suspensionSonoInfo) {
    // The period id is resolved to its reference entry because the search criteria take the entry
    // rather than the id.
    TabDocPeriod docPeriod=tabService.findPeriodById(periodYear.getPeriodId());
    DocumentSearchCriteria searchParameters = new DocumentSearchCriteria();
    searchParameters.setPayerRnn(suspensionSonoInfo.getRnn());
    searchParameters.setFormCode(periodYear.getFnoCode());
    // The search criteria hold the year as text.
    searchParameters.setYear(String.valueOf(periodYear.getYear()));
    searchParameters.setDocPeriod(docPeriod);
    searchParameters.setStatusList(PROLONG_STATUS_VALUES);
    List<Document> documents = documentService.findDocuments(searchParameters);
    boolean fnoFound = false;
    for (Document doc : documents) {

      if (DeclarationTypeEnum.PRIMARY.getTypeId().equals(doc.getDeclarationType().getId()) ||
              DeclarationTypeEnum.REGULAR.getTypeId().equals(doc.getDeclarationType().getId()) ||
              DeclarationTypeEnum.LIQUIDATION.getTypeId().equals(doc.getDeclarationType().getId())) {
        fnoFound = true;
        break;
      }
    }
    return fnoFound;
  }

  /**
   * Maps each postponement's payer RNN to its corrected deadline, moved by
   * calculateDateRegardHolidays and sliced to the start of the day so it can equal the loop day
   * exactly. When a payer has several postponements, the one listed last overwrites the others. An
   * empty list gives an empty map.
   */
  private Map<String, Date> getPostponementMap(TabService tabService, List<Postponement> postponements) {
    Map<String,Date> postponementMap=new HashMap<>();
    // One calendar is reused for every entry. Only its freshly set time is read back, so nothing
    // carries across entries.
    Calendar calendarDealine = GregorianCalendar.getInstance();
    for(Postponement postponement:postponements){

      Document document=postponement.getDocument();
      calendarDealine.setTime(tabService.calculateDateRegardHolidays(postponement.getDeadlineCorrectedDate()));
      Date deadlineDate=DateUtil.sliceToStartDate(calendarDealine.getTime());

      postponementMap.put(document.getPayerRnn(),deadlineDate);
    }
    return postponementMap;
  }

  /**
   * Checks suspension records in a window of holidaysCount days ending one day after
   * today+DAY_OFFSET. A payer is saved as absent when it has an open special tax mode at its
   * resumption date, no patent started from that date, and checkExists on its IIN does not return
   * true.
   */
  private void checkPatentAfterSuspension(int holidaysCount) {
    LOG.info("Searching for patents after suspensions started");
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.add(Calendar.DATE,DAY_OFFSET);

    Calendar calendarBegin = GregorianCalendar.getInstance();
    calendarBegin.setTime(calendar.getTime());
    // Example with holidaysCount 3: the window starts 63 days back (61+3-1) and ends 60 days back
    // (61-1), both sliced to the start of the day.
    calendarBegin.add(Calendar.DATE,-holidaysCount);
    calendarBegin.add(Calendar.DATE,1);
    Date dateBegin=DateUtil.sliceToStartDate(calendarBegin.getTime());

    Calendar calendarEnd = GregorianCalendar.getInstance();
    calendarEnd.setTime(calendar.getTime());
    calendarEnd.add(Calendar.DATE,1);
    Date dateEnd=DateUtil.sliceToStartDate(calendarEnd.getTime());

    AbsentProlongationService absentProlongationService = getService(AbsentProlongationService.class);

    appDBLoggingFacade.addLog(className,"start checkPatentAfterSuspension:"+dateBegin.toString()+" "+dateEnd.toString());

    try {
      List<SuspensionSonoInfo> suspensionSonoInfos = absentProlongationService.searchInfos(dateBegin,dateEnd);
      // Each RNN is checked once per run. Later records for the same RNN are skipped, so the
      // outcome rests on the first record returned for it.
      Set<String> processedRNN=new HashSet<>();
      for(SuspensionSonoInfo suspensionSonoInfo:suspensionSonoInfos){

        appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"start checking");

        if(processedRNN.contains(suspensionSonoInfo.getRnn()))
          continue;

        processedRNN.add(suspensionSonoInfo.getRnn());
        Calendar calendarSuspensionEndDate = GregorianCalendar.getInstance();
        calendarSuspensionEndDate.setTime(suspensionSonoInfo.getResumptionBegDate());

        // Looks for an open special tax mode at the resumption date; the patent lookup and save
        // run only when one exists.
        boolean hasOpenSTM = absentProlongationService.checkOpenStm(suspensionSonoInfo.getRnn(),calendarSuspensionEndDate.getTime(),true);
        appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"hasOpenSTM:"+hasOpenSTM);
        if (hasOpenSTM) {
          List<StmPatent> patents = absentProlongationService.getStartedPatents(calendarSuspensionEndDate.getTime(),
                  suspensionSonoInfo.getRnn());

          appDBLoggingFacade.addLog(suspensionSonoInfo.getRnn(),className,"hasPatents:"+patents.isEmpty());
          if(patents.isEmpty()){
            try {

              RestEsbMobileService service = getService(RestEsbMobileService.class);
              // Defaults to false, so when checkExists throws, the payer is still saved.
              boolean isDead=false;
              try {
                isDead = service.checkExists(suspensionSonoInfo.getIin());
              } catch (Exception e) {
                //ignored
              }
              // continue moves to the next suspension record and skips the save.
              if(isDead)
                continue;

              // Runs through thisBean in its own transaction. Any failure here is swallowed, so
              // the remaining records are still checked.
              thisBean.saveAbsentProlongations(suspensionSonoInfo, new Date());
            } catch (Exception e) {
              //ignored
            }
          }
        }
      }
    } catch (Exception e) {
      // A failure in the search itself, or one not caught per record, ends this pass; it is logged
      // and the next pass still runs.
      appDBLoggingFacade.addLog(className,"checkPatentAfterSuspension error:"+e.getMessage());
      LOG.error("Error searching for patents after suspension",e);
    }
    LOG.info("Searching for patents after suspensions finished");
  }

  private List<Document> getDocuments(String rnn) {
    DocumentSearchCriteria searchParameters = new DocumentSearchCriteria();
    searchParameters.setPayerRnn(rnn);
    searchParameters.setStatus(DocStatusEnum.PATENT_GIVEN);
    searchParameters.setFormCode(FnoCodeEnum.FNO_911_00.name());
    return getService(DocumentService.class).findDocuments(searchParameters);
  }

  /**
   * Takes the patents returned by getEndedPatents for today+DAY_OFFSET and holidaysCount. A patent
   * is saved as absent when four things hold: no suspension record lies between the end of the
   * patent's last day and the start of today; an open special tax mode exists on that last day; no
   * patent starts from it; and checkExists on the patent's BIN does not return true.
   */
  private void checkPatentAfterDate(int holidaysCount) {
    LOG.info("Searching for patents after date started");

    Calendar calendar = GregorianCalendar.getInstance();
    calendar.add(Calendar.DATE,DAY_OFFSET);
    // Unlike the other passes, this date keeps the current time of day and is not sliced.
    Date dateBegin=calendar.getTime();

    AbsentProlongationService absentProlongationService = getService(AbsentProlongationService.class);

    appDBLoggingFacade.addLog(className,"start checkPatentAfterDate:"+dateBegin.toString()+" "+holidaysCount);

    try {
      List<StmPatent> patents = absentProlongationService.getEndedPatents(dateBegin,holidaysCount);
      for(StmPatent patent:patents){
        appDBLoggingFacade.addLog(patent.getRnn(),className,"start checking");

        // The window runs from the end of the patent's last day to the start of today. Any record
        // found in it skips the patent.
        List<SuspensionSonoInfo> suspensionSonoInfos = absentProlongationService.searchInfos(DateUtil.sliceToEndDate(patent.getDateTo()),
                DateUtil.sliceToStartDate(new Date()),patent.getRnn());
        if(suspensionSonoInfos.size()==0) {
          Calendar calendarPatent = GregorianCalendar.getInstance();
          calendarPatent.setTime(patent.getDateTo());

          boolean hasOpenSTM = absentProlongationService.checkOpenStm(patent.getRnn(),patent.getDateTo(),true);
          appDBLoggingFacade.addLog(patent.getRnn(),className,"hasOpenSTM:"+hasOpenSTM);
          if(hasOpenSTM) {

            List<StmPatent> startedPatents = absentProlongationService.getStartedPatents(patent.getDateTo(),
                    patent.getRnn());

            appDBLoggingFacade.addLog(patent.getRnn(),className,"startedPatents.isEmpty:"+startedPatents.isEmpty());

            if (startedPatents.isEmpty()) {
              try {

                RestEsbMobileService service = getService(RestEsbMobileService.class);
                // Defaults to false, so a failed checkExists call still lets the record be saved.
                boolean isDead=false;
                try {
                  isDead = service.checkExists(patent.getBin());
                } catch (Exception e) {
                  // ignored
                }
                // continue skips the save and moves to the next patent.
                if(isDead)
                  continue;

                // Saved per patent rather than per suspension record, through thisBean in a new
                // transaction. Failures are swallowed.
                thisBean.saveAbsentProlongations(patent, new Date());
              } catch (Exception e) {
                // ignored
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Logged; the third pass still runs after this one.
      appDBLoggingFacade.addLog(className," checkPatentAfterDate error:"+e.getMessage());
      LOG.error("Error searching for patents after date",e);
    }
    LOG.info("Searching for patents after date");
  }

  private NotificationSearchCriteria getNotificationSearchCriteria(String rnn) {
    NotificationSearchCriteria searchCriteria = new NotificationSearchCriteria();
    searchCriteria.setFnoCode(FnoCodeEnum.SUSPENSION.getCode());
    searchCriteria.setNotificationType("SUSPENSION_DECISION");
    searchCriteria.setNotice(true);
    searchCriteria.setRnn(rnn);
    searchCriteria.setSearchCase(SearchCaseEnum.NI);
    return searchCriteria;
  }

  private boolean checkPatent(SimpleDateFormat sdf, Date checkDate, Document document) {
    boolean hasPatent = false;
    if ((document.getDeclarationType().isPrimary() && !document.getDeclarationType().isLiquidation()) ||
            document.getDeclarationType().isRegular()) {
      Map<String, DocumentProperty> propertyMap = document.getDocProps();
      DocumentProperty dateProperty = propertyMap.get("field_911_01_001_1");
      if (dateProperty != null && dateProperty.getPropertyValue() != null) {
        Date patentStartDate = DateUtil.parseDateNew(dateProperty.getPropertyValue(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        if (patentStartDate.after(checkDate) || patentStartDate.equals(checkDate))
          hasPatent = true;
      }
    }
    return hasPatent;
  }

  /**
   * REQUIRES_NEW commits each record on its own, so a failure rolls back only this record. It
   * takes effect only when called through the container, as thisBean does.
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  public void saveAbsentProlongations(SuspensionSonoInfo suspensionSonoInfo, Date checkDate) {
    LOG.debug("Saving absent prolongation for suspension sono info with id: {}", suspensionSonoInfo.getId());
    getService(AbsentProlongationService.class).saveAbsentProlongation(suspensionSonoInfo, checkDate);
    LOG.debug("Saved absent prolongation for suspension sono info with id: {}", suspensionSonoInfo.getId());
  }

  /**
   * Patent-based counterpart of the overload above, with the same one-record-per-transaction rule.
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  public void saveAbsentProlongations(StmPatent stmPatent, Date checkDate) {
    LOG.debug("Saving absent prolongation for stm patent with id: {}", stmPatent.getId());
    getService(AbsentProlongationService.class).saveAbsentProlongation(stmPatent, checkDate);
    LOG.debug("Saved absent prolongation for stm patent with id: {}", stmPatent.getId());
  }

  /**
   * Also runs in its own transaction, so the send date is committed even if the caller's
   * transaction rolls back.
   */
  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  public void updateSendDate(AbsentProlongation absentProlongation) {
    LOG.debug("Updating absent prolongation: {}", absentProlongation);
    getService(AbsentProlongationService.class).updateSendDate(absentProlongation);
    LOG.debug("Updated absent prolongation: {}", absentProlongation);
  }

  private boolean hasTaxPayerSTM(SnrModeEnum snrMode, List<SpecialTaxModeImported> openedStmList) {
    for(SpecialTaxModeImported stm:openedStmList){
      if(stm.getCode().intValue()==snrMode.getStatusId().intValue()){
        return true;
      }
    }
    return false;
  }

  private Date getResumptionStartDate(SearchResultNotification n) {
    if(n.getResumptionStartDate()!=null){
      return n.getResumptionStartDate();
    }else
    if(n.getProlongationEndDate()!=null){
      return DateUtil.getNextDayDate(n.getProlongationEndDate());
    }else
      return DateUtil.getNextDayDate(n.getPeriodEndDate());
  }

  /**
   * Chooses reporting periods from the current month, where Calendar.MONTH counts from 0. January
   * to March gives the previous year's third quarter for forms 200 and 913. April to June gives
   * the previous year's fourth quarter for 200 and 913, its second half-year for 910, and its year
   * for 912 and 920. July to September gives this year's first quarter for 200 and 913. October to
   * December gives this year's second quarter for 200 and 913 and its first half-year for 910.
   * PeriodYear does not override equals, so every added instance is kept.
   */
  private Set<PeriodYear> getPeriods(Date prolongationDate,Date submissionDate){
    TabService tabService = getService(TabService.class);
    Set<PeriodYear> periods = new HashSet<>();

    Calendar calendar = GregorianCalendar.getInstance();
    int month = calendar.get(Calendar.MONTH);
    int year = calendar.get(Calendar.YEAR);

    if(month>=0&&month<=2){

      // The third argument is the period's zero-based last month, from which PeriodYear counts the
      // default deadlines; 8 is September.
      PeriodYear period = new PeriodYear(TabDocPeriod.THIRD_QUARTER_ID,year-1, 8,
              FnoCodeEnum.FNO_200_00.getCode(), tabService, prolongationDate, submissionDate);
      periods.add(period);

      period = new PeriodYear(TabDocPeriod.THIRD_QUARTER_ID,year-1, 8,
              FnoCodeEnum.FNO_913_00.getCode(), tabService, prolongationDate, submissionDate);
      periods.add(period);

    }else
      if(month>=3&&month<=5){

        PeriodYear period = new PeriodYear(TabDocPeriod.FOURTH_QUARTER_ID,year-1, 11,
                FnoCodeEnum.FNO_200_00.getCode(), tabService, prolongationDate, submissionDate);
        periods.add(period);

        period = new PeriodYear(TabDocPeriod.FOURTH_QUARTER_ID,year-1, 11,
                FnoCodeEnum.FNO_913_00.getCode(), tabService, prolongationDate, submissionDate);
        periods.add(period);

        period = new PeriodYear(TabDocPeriod.SECOND_HALF_YEAR_ID,year-1,11,FnoCodeEnum.FNO_910_00.getCode(), tabService, prolongationDate, submissionDate);
        periods.add(period);
        period = new PeriodYear(TabDocPeriod.YEAR_ID,year-1,11,FnoCodeEnum.FNO_912_00.getCode(), tabService, prolongationDate, submissionDate);
        periods.add(period);

        period = new PeriodYear(TabDocPeriod.YEAR_ID,year-1,11,
                FnoCodeEnum.FNO_920_00.getCode(), tabService, prolongationDate, submissionDate);
        periods.add(period);
      }else
        if(month>=6&&month<=8){
          PeriodYear period = new PeriodYear(TabDocPeriod.FIRST_QUARTER_ID,year, 2, FnoCodeEnum.FNO_200_00.getCode(),
                  tabService, prolongationDate, submissionDate);
          periods.add(period);

          period = new PeriodYear(TabDocPeriod.FIRST_QUARTER_ID,year, 2, FnoCodeEnum.FNO_913_00.getCode(),
                  tabService, prolongationDate, submissionDate);
          periods.add(period);

        }else
        if(month>=9&&month<=11){

          PeriodYear period = new PeriodYear(TabDocPeriod.SECOND_QUARTER_ID,year, 5, FnoCodeEnum.FNO_200_00.getCode(),
                  tabService, prolongationDate, submissionDate);
          periods.add(period);

          period = new PeriodYear(TabDocPeriod.SECOND_QUARTER_ID,year, 5, FnoCodeEnum.FNO_913_00.getCode(),
                  tabService, prolongationDate, submissionDate);
          periods.add(period);

          period = new PeriodYear(TabDocPeriod.FIRST_HALF_YEAR_ID,year,5,FnoCodeEnum.FNO_910_00.getCode(), tabService, prolongationDate, submissionDate);
          periods.add(period);
        }

    return periods;
  }

  private Date parseSubmissionDate(SubmissionDate submissionDate) {
    String dateString = submissionDate.getSubmDate().replaceAll("'","");
    return DateUtil.parseDateNew(dateString, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
  }

  /**
   * One form's reporting period with its deadlines. The period bounds are derived on each call
   * from periodId and year.
   */
  private static class PeriodYear{

    private final Long periodId;
    private final int year;
    private final String fnoCode;
    /**
     * Either the caller's date or the computed deadline after holiday adjustment.
     */
    private Date submissionDate;
    private Date prolongationDate;
    /**
     * Special tax mode codes that a payer's open modes are compared with, chosen by form code.
     */
    private final List<Integer> specTaxMode;

    /**
     * Builds the default deadlines from lastMonth. Forms 200, 910 and 913 are due on the 15th of
     * the second month after it, and forms 912 and 920 on the 31st of the third month after.
     * Example: the fourth quarter, with lastMonth 11 and form 912, gives March 31 of the next
     * year, since adding months carries the year. A non-null argument replaces the computed date.
     */
    public PeriodYear(Long periodId, int year, int lastMonth, String fnoCode, TabService tabService, Date prolongationDate, Date submissionDate) {
      this.periodId = periodId;
      this.year = year;
      this.fnoCode = fnoCode;
      Calendar calendarSubmission = GregorianCalendar.getInstance();
      calendarSubmission.set(Calendar.YEAR,year);
      // avoid rolling into the next month when today's day does not exist in lastMonth
      calendarSubmission.set(Calendar.DAY_OF_MONTH,1);
      calendarSubmission.set(Calendar.MONTH,lastMonth);
      // A form code with no branch leaves the deadline on day 1 of lastMonth.
      if(fnoCode.equals(FnoCodeEnum.FNO_200_00.getCode())||fnoCode.equals(FnoCodeEnum.FNO_910_00.getCode())||fnoCode.equals(FnoCodeEnum.FNO_913_00.getCode())){
        calendarSubmission.add(Calendar.MONTH,2);
        calendarSubmission.set(Calendar.DAY_OF_MONTH,15);
      } else
        if(fnoCode.equals(FnoCodeEnum.FNO_912_00.getCode())||fnoCode.equals(FnoCodeEnum.FNO_920_00.getCode())){
          calendarSubmission.add(Calendar.MONTH,3);
          calendarSubmission.set(Calendar.DAY_OF_MONTH,31);
      }

      // Copied before the holiday adjustment, so the prolongation date counts from the raw
      // submission deadline, not the adjusted one.
      Calendar calendarProlongation = GregorianCalendar.getInstance();
      calendarProlongation.setTime(calendarSubmission.getTime());

      if(submissionDate==null) {
        this.submissionDate = DateUtil.sliceToStartDate(calendarSubmission.getTime());
        this.submissionDate = tabService.calculateDateRegardHolidays(this.submissionDate);
      }else{
        this.submissionDate=submissionDate;
      }

      // Example: form 200 for the third quarter is due on November 15, so its default prolongation
      // date is December 15 before holiday adjustment. The other listed forms add 15 days instead.
      if(fnoCode.equals(FnoCodeEnum.FNO_200_00.getCode())){
        calendarProlongation.add(Calendar.DATE, 30);
      }else
      if(fnoCode.equals(FnoCodeEnum.FNO_912_00.getCode())||
              fnoCode.equals(FnoCodeEnum.FNO_910_00.getCode())||
              fnoCode.equals(FnoCodeEnum.FNO_920_00.getCode())||
              fnoCode.equals(FnoCodeEnum.FNO_913_00.getCode()))
        calendarProlongation.add(Calendar.DATE, 15);

      if(prolongationDate==null) {
        this.prolongationDate = DateUtil.sliceToStartDate(calendarProlongation.getTime());

        this.prolongationDate = tabService.calculateDateRegardHolidays(this.prolongationDate);
      }else{
        // The caller's date is used as given, without slicing or holiday adjustment.
        this.prolongationDate=prolongationDate;
      }

      // Filled by form code and passed to checkOpenStmsEqual for each payer of this period.
      specTaxMode = new ArrayList<>();
      if(fnoCode.equals(FnoCodeEnum.FNO_200_00.getCode())) {
        specTaxMode.add(SpecTaxMode.AGRICULTURAL_PRODUCERS);
        specTaxMode.add(SpecTaxMode.GENERAL_ORDER);
        specTaxMode.add(SpecTaxMode.FIXED_DEDUCTION);
      }else
      if(fnoCode.equals(FnoCodeEnum.FNO_910_00.getCode())) {
        specTaxMode.add(SpecTaxMode.SIMPLIFIED_DECLARATION);
      }else if(fnoCode.equals(FnoCodeEnum.FNO_920_00.getCode())) {
        specTaxMode.add(SpecTaxMode.SINGLE_LAND_TAX);
      }else if(fnoCode.equals(FnoCodeEnum.FNO_913_00.getCode())) {
        specTaxMode.add(SpecTaxMode.RETAIL_TAX);
      }
    }

    public Date getProlongationDate() {
      return prolongationDate;
    }

    public Long getPeriodId() {
      return periodId;
    }

    public int getYear() {
      return year;
    }

    public String getFnoCode() {
      return fnoCode;
    }

    public Date getSubmissionDate() {
      return submissionDate;
    }

    public List<Integer> getSpecTaxMode() {
      return specTaxMode;
    }

    /**
     * Last moment of the period's final month. The month is picked by periodId, the day is set to
     * 1, and the date is then moved to the month's last day and that day's end. Example:
     * SECOND_QUARTER_ID or FIRST_HALF_YEAR_ID gives the end of June 30 of year. An id with no
     * branch keeps the current month.
     */
    public Date getPeriodLastDate() {
      Calendar calendar= GregorianCalendar.getInstance();
      calendar.set(Calendar.YEAR,year);
      if(periodId==TabDocPeriod.FIRST_QUARTER_ID)
        calendar.set(Calendar.MONTH,2);
      else if(periodId==TabDocPeriod.SECOND_QUARTER_ID||
              periodId==TabDocPeriod.FIRST_HALF_YEAR_ID)
        calendar.set(Calendar.MONTH,5);
    else if(periodId==TabDocPeriod.THIRD_QUARTER_ID)
      calendar.set(Calendar.MONTH,8);
    else if(periodId==TabDocPeriod.FOURTH_QUARTER_ID||
            periodId==TabDocPeriod.SECOND_HALF_YEAR_ID||
            periodId==TabDocPeriod.YEAR_ID)
        calendar.set(Calendar.MONTH,11);
      calendar.set(Calendar.DAY_OF_MONTH,1);
      Date lastDateOfMonth = DateUtil.sliceToLastDayOfMonth(calendar.getTime());
      return DateUtil.sliceToEndDate(lastDateOfMonth);
    }

    /**
     * Start of the period's first month, chosen the same way: YEAR_ID and FIRST_HALF_YEAR_ID start
     * in January, SECOND_HALF_YEAR_ID in July. Together with getPeriodLastDate, it bounds the
     * paged suspension search.
     */
    public Date getPeriodFirstDate() {
      Calendar calendar= GregorianCalendar.getInstance();
      calendar.set(Calendar.YEAR,year);
      if(periodId==TabDocPeriod.FIRST_QUARTER_ID||periodId==TabDocPeriod.FIRST_HALF_YEAR_ID||periodId==TabDocPeriod.YEAR_ID)
        calendar.set(Calendar.MONTH,0);
      else if(periodId==TabDocPeriod.SECOND_QUARTER_ID)
        calendar.set(Calendar.MONTH,3);
      else if(periodId==TabDocPeriod.THIRD_QUARTER_ID||periodId==TabDocPeriod.SECOND_HALF_YEAR_ID)
        calendar.set(Calendar.MONTH,6);
      else if(periodId==TabDocPeriod.FOURTH_QUARTER_ID)
        calendar.set(Calendar.MONTH,9);
      calendar.set(Calendar.DAY_OF_MONTH,1);

      Date firstDateOfMonth = DateUtil.sliceToMonth(calendar.getTime());
      return DateUtil.sliceToStartDate(firstDateOfMonth);
    }

    /**
     * Written to the database log for each period on each checked day.
     */
    @Override
    public String toString() {
      final StringBuilder sb = new StringBuilder("PeriodYear{");
      sb.append("periodId=").append(periodId);
      sb.append(", year='").append(year).append('\'');
      sb.append(", fnoCode='").append(fnoCode).append('\'');
      sb.append(", submissionDate='").append(submissionDate).append('\'');
      sb.append(", prolongationDate=").append(prolongationDate);
      sb.append('}');
      return sb.toString();
    }
  }
}
