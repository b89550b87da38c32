/*
 * Checks an incoming declaration against its related declarations and flags period clashes, by
 * overriding four per-type hooks of FnoCheckRelatedOtherDocsImpl. Each hook works out the incoming
 * document's check type, whether the payer is an individual businessman, and its report year. It
 * then walks the related entries and labels each one PREVIOUS, CURRENT or NEXT against the
 * incoming period. It tests the entry's type-id flags against a fixed set of rules. The first rule
 * that matches writes one error into the outcome under a declaration tag name and ends the hook,
 * so each call adds at most one error. Several switches depend on case fall-through, so the order
 * of the cases matters.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoCheckUtil.CheckType;
import com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup;
import com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated871Docs;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.PeriodContainer;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.DateUtil;

import java.util.Collection;

import static com.epam.sono.business.common.util.FnoCheckUtil.CheckType.ALL;
import static com.epam.sono.business.common.util.FnoCheckUtil.CheckType.CONTRACT;
import static com.epam.sono.business.common.util.FnoCheckUtil.CheckType.PARAMETERS;
import static com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup.LIQUID_PRIMARY_AND_LIQUID;
import static com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup.PRIMARY;
import static com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup.PRIMARY_PRIMARY_AND_LIQUID;
import static com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup.PRIMARY_REGULAR;
import static com.epam.sono.business.common.util.FnoCheckUtil.DeclarationTypeGroup.REGULAR;
import static com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative.CURRENT;
import static com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative.NEXT;
import static com.epam.sono.business.common.util.FnoCheckUtil.PeriodRelative.PREVIOUS;

/**
 * Holds no fields, so each hook works only from its arguments and inherited helpers and can be
 * called independently.
 */
public class FnoCheckRelated871DocsImpl extends FnoCheckRelatedOtherDocsImpl
    implements FnoCheckRelated871Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

  /**
   * Reports under the PRIMARY tag name. For a non-individual it flags a current or previous
   * primary or regular that has no liquidation id, a current or previous liquidation, and a
   * next-period primary. For an individual it flags only a current primary or regular that has no
   * liquidation id.
   */
  @Override
  protected void checkPrimaryDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                  CheckAcceptFnoIncome income, CheckFnoOutcome outcome) {


    String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
    Document document = income.getDocument();
    // Contract documents get CONTRACT and all others get PARAMETERS; the value is only passed to
    // getErrorMessage and never changes which rule fires.
    CheckType incomeCheckType = DocumentUtil.isContract(document)
        ? CONTRACT : PARAMETERS;

    // Resolved once per call from the payer RNN by the inherited helper; most rules below are
    // skipped when it is true.
    boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());

    Integer documentYear = document.getReportYear();

    // A missing report year falls back to the year of the period start date, so the comparison
    // below takes its year from one source or the other.
    if (documentYear == null) {
      documentYear = DateUtil.getYear(document.getPeriodStartDate());
    }

    // Built once and compared against every related entry; only the incoming side is wrapped in a
    // container.
    PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);

    for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
      // One related entry can carry several type ids, so the three flags are independent and more
      // than one block below may inspect the same entry.
      boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
      boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
      boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

      Integer relatedDocYear = relatedDocInfo.getYear();

      if (relatedDocYear == null) {
        relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
      }

      // A negative result is read as the related period lying after the incoming one, zero as the
      // same period, and a positive result as an earlier one; for example, -1 gives NEXT.
      int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
      PeriodRelative periodRelative = (i < 0 ) ? NEXT : ((i == 0) ? CURRENT : PREVIOUS);

      // A current match always fails; a previous match fails only for non-individuals; a next
      // match moves on to the later blocks.
      if (hasRelatedPrimary || hasRelatedRegular ) {
        if (!hasRelatedLiquid) {
          DeclarationTypeGroup typeGroup = PRIMARY_REGULAR;

          switch (periodRelative) {
            // No break here: a non-individual falls into CURRENT and is reported with
            // periodRelative still PREVIOUS, while an individual skips the rest of this entry,
            // including the next-period primary check.
            case PREVIOUS:
              if (isIndividualBusinessman) {
                continue;
              }
            case CURRENT:
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            default:
              break;
          }
        }
      }

      // For non-individuals, a liquidation in the current or a previous period fails with check
      // type ALL, whatever the contract status. For individuals, CURRENT drops through to default
      // and the loop carries on.
      if (hasRelatedLiquid) {
        DeclarationTypeGroup typeGroup = LIQUID_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          case PREVIOUS:
            if (isIndividualBusinessman) {
              continue;
            }
          case CURRENT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          default:
            break;
        }
      }


      // A next-period primary fails only for non-individuals; for individuals the case falls to
      // default with no error.
      if (hasRelatedPrimary) {
        DeclarationTypeGroup typeGroup = PRIMARY_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            }
          default:
            break;
        }
      }

    }
  }

  /**
   * Reports under the REGULAR tag name. A current primary without liquidation, or a current
   * regular, fails for every payer, individual or not. Previous-period primary or regular entries
   * are not flagged here.
   */
  @Override
  protected void checkRegularDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                   CheckAcceptFnoIncome income,
                                   CheckFnoOutcome outcome) {
    String fieldName = DeclarationTypeEnum.REGULAR.getTagName();

    Document document = income.getDocument();
    CheckType incomeCheckType = DocumentUtil.isContract(document)
        ? CONTRACT : PARAMETERS;

    boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());

    Integer documentYear = document.getReportYear();

    if (documentYear == null) {
      documentYear = DateUtil.getYear(document.getPeriodStartDate());
    }

    PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);

    for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
      boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
      boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
      boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

      Integer relatedDocYear = relatedDocInfo.getYear();
      if (relatedDocYear == null) {
        relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
      }

      int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
      PeriodRelative periodRelative = (i < 0 ) ? NEXT : ((i == 0) ? CURRENT: PREVIOUS);

      // A primary entry that also has a liquidation id skips this rule and is judged by the
      // liquidation block instead.
      if (hasRelatedPrimary) {
        if (!hasRelatedLiquid) {
          DeclarationTypeGroup typeGroup = PRIMARY;

          switch (periodRelative) {
            case CURRENT:
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            default:
              break;
          }
        }
      }

      // Unlike the primary rule above, a liquidation id on the same entry does not exempt a
      // current regular.
      if (hasRelatedRegular) {
        DeclarationTypeGroup typeGroup = REGULAR;

        switch (periodRelative) {
          case CURRENT:
            outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
            return;
          default:
            break;
        }
      }

      // Same liquidation rule as in checkPrimaryDocs: for non-individuals PREVIOUS falls into
      // CURRENT, while individuals either continue or drop to default.
      if (hasRelatedLiquid) {
        DeclarationTypeGroup typeGroup = LIQUID_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          case PREVIOUS:
            if (isIndividualBusinessman) {
              continue;
            }
          case CURRENT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          default:
            break;
        }
      }



      // A current primary has already returned above, so only the next-period case can still fire
      // here.
      if (hasRelatedPrimary) {
        DeclarationTypeGroup typeGroup = PRIMARY_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            }
          default:
            break;
        }
      }
    }
  }


  /**
   * Reports under the LIQUIDATION tag name. The liquidation rule runs first and fails for
   * non-individuals in any period; an individual never fails on an entry that carries a
   * liquidation id.
   */
  @Override
  protected void checkLiquidationDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                      CheckAcceptFnoIncome income,
                                      CheckFnoOutcome outcome) {
    String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

    Document document = income.getDocument();
    CheckType incomeCheckType = DocumentUtil.isContract(document)
        ? CONTRACT : PARAMETERS;

    boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());

    Integer documentYear = document.getReportYear();

    if (documentYear == null) {
      documentYear = DateUtil.getYear(document.getPeriodStartDate());
    }

    PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);

    for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
      boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
      boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
      boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

      Integer relatedDocYear = relatedDocInfo.getYear();
      if (relatedDocYear == null) {
        relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
      }

      int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
      PeriodRelative periodRelative = (i < 0 ) ? NEXT : ((i == 0) ? CURRENT: PREVIOUS);

      if (hasRelatedLiquid) {
        DeclarationTypeGroup typeGroup = LIQUID_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          // Chained fall-through: a non-individual PREVIOUS entry lands in NEXT and is reported
          // with ALL, while an individual PREVIOUS entry skips the rest of the loop body.
          case PREVIOUS:
            if (isIndividualBusinessman) {
              continue;
            }
          // An individual NEXT entry falls into CURRENT, whose guard also fails, so it reaches
          // default without an error.
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          // Only the current-period liquidation uses the incoming contract/parameters type;
          // previous and next ones use ALL.
          case CURRENT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            }
          default:
            break;
        }
      }



      // For a non-individual this is reached only when the entry has no liquidation id, because
      // every liquidation entry has already returned above.
      if (hasRelatedPrimary || hasRelatedRegular) {
        DeclarationTypeGroup typeGroup = PRIMARY_REGULAR;

        switch (periodRelative) {
          // Explicit break, so unlike CURRENT an individual never falls through from here.
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
            break;
          case CURRENT:
            // The condition amounts to "not an individual, or no liquidation id". For example, an
            // individual with a current primary plus liquidation gets no error, but the same
            // individual with a current primary alone fails.
            if (!isIndividualBusinessman || (isIndividualBusinessman && !hasRelatedLiquid)) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          default:
            break;
        }
      }
    }
  }


  /**
   * Also reports under the LIQUIDATION tag name. Its liquidation rule matches
   * checkLiquidationDocs. The primary/regular rule also flags a previous-period entry for
   * non-individuals, using the incoming contract/parameters type.
   */
  @Override
  protected void checkPrimaryAndLiqudationDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                      CheckAcceptFnoIncome income,
                                      CheckFnoOutcome outcome) {
    String fieldName = DeclarationTypeEnum.LIQUIDATION.getTagName();

    Document document = income.getDocument();
    CheckType incomeCheckType = DocumentUtil.isContract(document)
        ? CONTRACT : PARAMETERS;

    boolean isIndividualBusinessman = isIndividualBusinessman(document.getPayerRnn());

    Integer documentYear = document.getReportYear();

    if (documentYear == null) {
      documentYear = DateUtil.getYear(document.getPeriodStartDate());
    }

    PeriodContainer incomePeriodContainer = new PeriodContainer(document.getDocPeriod(), documentYear);

    for (RelatedDocInfo relatedDocInfo : relatedDocInfos) {
      boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
      boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
      boolean hasRelatedLiquid = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.LIQUIDATION.getTypeId());

      Integer relatedDocYear = relatedDocInfo.getYear();
      if (relatedDocYear == null) {
        relatedDocYear = DateUtil.getYear(relatedDocInfo.getPeriodStartDate());
      }

      int i = incomePeriodContainer.compareTo(relatedDocInfo.getPeriodId(), relatedDocYear);
      PeriodRelative periodRelative = (i < 0 ) ? NEXT : ((i == 0) ? CURRENT: PREVIOUS);

      // Same outcome as the liquidation block of checkLiquidationDocs: any period fails for
      // non-individuals and none fails for individuals.
      if (hasRelatedLiquid) {
        DeclarationTypeGroup typeGroup = LIQUID_PRIMARY_AND_LIQUID;

        switch (periodRelative) {
          case PREVIOUS:
            if (isIndividualBusinessman) {
              continue;
            }
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          case CURRENT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
              return;
            }
          default:
            break;
        }
      }



      // Non-individuals reach this only for entries without a liquidation id, since the block
      // above has already returned for the others.
      if (hasRelatedPrimary || hasRelatedRegular) {
        DeclarationTypeGroup typeGroup = PRIMARY_REGULAR;

        switch (periodRelative) {
          // An individual skips the entry; a previous-period entry for a non-individual fails here
          // directly instead of falling through.
          case PREVIOUS:
            if (isIndividualBusinessman) {
              continue;
            }
            outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, incomeCheckType));
            return;
          // When the guard fails (an individual whose entry also has a liquidation id), control
          // falls into NEXT, whose guard fails too, so no error is added.
          case CURRENT:
            if (!isIndividualBusinessman || (isIndividualBusinessman && !hasRelatedLiquid)) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          // Only non-individuals fail on a next-period primary or regular; individuals drop to
          // default.
          case NEXT:
            if (!isIndividualBusinessman) {
              outcome.addCheckErrorMessage(fieldName, getErrorMessage(periodRelative, typeGroup, ALL));
              return;
            }
          default:
            break;
        }
      }
    }
  }

}
