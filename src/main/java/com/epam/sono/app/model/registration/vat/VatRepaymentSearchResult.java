/*
 * Pairs a list of VatRepaymentSearchResultItem rows with a count passed in separately; both are
 * fixed by the constructor, and getFullResultCount returns that count, not the list size.
 */
package com.epam.sono.app.model.registration.vat;

import java.util.List;

public class VatRepaymentSearchResult {

  private List<VatRepaymentSearchResultItem> resultItems;

  private long resultCount;

  /**
   * Nothing here checks that resultCount matches resultItems.size(), and the list is stored as
   * given, not copied.
   */
  public VatRepaymentSearchResult(long resultCount, List<VatRepaymentSearchResultItem> resultItems) {
    this.resultCount = resultCount;
    this.resultItems = resultItems;
  }

  public List<VatRepaymentSearchResultItem> getResultItems() {
    return resultItems;
  }

  public long getFullResultCount() {
    return resultCount;
  }
}
