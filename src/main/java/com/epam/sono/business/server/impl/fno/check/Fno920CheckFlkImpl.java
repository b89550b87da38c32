/*
 * Runs the inherited checkMsuBinField on field_bin_msu of page_920_01_01, but only for form data
 * of version 38 or later.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno920CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;

public class Fno920CheckFlkImpl extends BaseMsuChainServiceImpl
  implements Fno920CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

  private static final String BIN_MSU_FIELD = "field_bin_msu";
  private static final String PAGE_920_01_01 = "page_920_01_01";

  private static final int VERSION_38 = 38;

  @Override
  protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
    // Null data or a version below 38 adds no messages; for example, version 37 is skipped and
    // version 38 is checked.
    if (data == null || data.getVersion() < VERSION_38) {
      return;
    }
    checkMsuBinField(data, PAGE_920_01_01, BIN_MSU_FIELD, outcome);
  }
}
