/*
 * Carries a mineral code and a kbk string together with two BigDecimal amounts, value and
 * avgPrice, as a serializable bean with plain getters and setters and no logic of its own;
 * BigDecimal keeps the amounts as exact decimals.
 */
package com.epam.sono.business.entity.avgprice;

import java.io.Serializable;
import java.math.BigDecimal;

public class AvgPriceByKbkAndMineralCodeDto implements Serializable {

  private String mineralCode;

  private String kbk;

  private BigDecimal value;

  private BigDecimal avgPrice;

  public String getMineralCode() {
    return mineralCode;
  }

  public void setMineralCode(String mineralCode) {
    this.mineralCode = mineralCode;
  }

  public BigDecimal getValue() {
    return value;
  }

  public void setValue(BigDecimal value) {
    this.value = value;
  }

  public String getKbk() {
    return kbk;
  }

  public void setKbk(String kbk) {
    this.kbk = kbk;
  }

  public BigDecimal getAvgPrice() {
    return avgPrice;
  }

  public void setAvgPrice(BigDecimal avgPrice) {
    this.avgPrice = avgPrice;
  }
}
