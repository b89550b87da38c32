/*
 * Contract for objects that expose IinBinData entries, accept an updated list back, and may
 * contain nested holders, so callers can walk a tree of holders.
 */
package com.epam.sono.business.entity.integration;

import java.util.Collection;
import java.util.List;

public interface IinBinHolder {

  List<IinBinData> getIinBinData();

  void updateIinBinData(List<IinBinData> dataList);

  /**
   * The wildcard lets implementations return collections of any holder subtype.
   */
  Collection<? extends IinBinHolder> getInnerHolders();

  class IinBinData {

    public String name;

    public String rnn;

    public String iin;

    public boolean updateRnn;

    public boolean updateIin;

    public boolean isMandatory;

    public boolean isIngoingMessage;

    /**
     * A new entry starts mandatory and marked as ingoing, with neither rnn nor iin flagged for
     * update.
     */
    public IinBinData(String name,
        String rnn, String iin) {
      this.name = name;
      this.rnn = rnn;
      this.iin = iin;
      this.updateRnn = false;
      this.updateIin = false;
      this.isMandatory = true;
      this.isIngoingMessage = true;
    }

  }
}
