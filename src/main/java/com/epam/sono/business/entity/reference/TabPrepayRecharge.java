/*
 * Maps TAB_PREPAY_RECHARGE rows, each pairing a liquidation document code with a prepayment
 * document code and a range of years in which the pair applies. The two named queries look up rows
 * by either code and keep only rows whose range holds the given year. The constants give callers
 * the query names. Rows have no id generator, so ids come from the caller.
 */
package com.epam.sono.business.entity.reference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * TAB_PREPAY_RECHARGE
 */
@NamedQueries({
	// A row matches when startYear <= docYear and endYear is either null or >= docYear. With start
	// 5 and end 8, docYear 8 matches and 9 does not. With no end, every docYear from 5 upward
	// matches.
	@NamedQuery(name = TabPrepayRecharge.FIND_BY_LIQUID_DOC_CODE,
			query = "FROM TabPrepayRecharge WHERE liquidDocCode = :docCode and ((startYear <= :docYear and endYear is null) or (startYear <= :docYear and endYear is not null and endYear >= :docYear))"),
	@NamedQuery(name = TabPrepayRecharge.FIND_BY_PREPAY_DOC_CODE,
			query = "FROM TabPrepayRecharge WHERE prepayDocCode = :docCode and ((startYear <= :docYear and endYear is null) or (startYear <= :docYear and endYear is not null and endYear >= :docYear))")
})

@Entity
@Table(name = "TAB_PREPAY_RECHARGE")
public class TabPrepayRecharge {
	public static final String FIND_BY_LIQUID_DOC_CODE = "TabPrepayRecharge.findByLiquidDocCode";
	public static final String FIND_BY_PREPAY_DOC_CODE = "TabPrepayRecharge.findByPrepayDocCode";

	private Long id;
	private String liquidDocCode;
	private String prepayDocCode;
	private Integer startYear;
	private Integer endYear;
	// This is a primitive, so it is false until set and can never hold null.
	private boolean selfKnoOnly;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "LIQUID_DOC_CODE", nullable = false, length = 6)
	public String getLiquidDocCode() {
		return liquidDocCode;
	}

	public void setLiquidDocCode(String liquidDocCode) {
		this.liquidDocCode = liquidDocCode;
	}

	@Column(name = "PREPAY_DOC_CODE", nullable = false, length = 6)
	public String getPrepayDocCode() {
		return prepayDocCode;
	}

	public void setPrepayDocCode(String prepayDocCode) {
		this.prepayDocCode = prepayDocCode;
	}

	@Column(name = "START_YEAR", nullable = false, length = 4)
	public Integer getStartYear() {
		return startYear;
	}

	public void setStartYear(Integer startYear) {
		this.startYear = startYear;
	}

	@Column(name = "END_YEAR", nullable = true, length = 4)
	public Integer getEndYear() {
		return endYear;
	}

	public void setEndYear(Integer endYear) {
		this.endYear = endYear;
	}

	@Column(name = "SELF_KNO", nullable = false, length = 1)
	public boolean isSelfKnoOnly() {
		return selfKnoOnly;
	}

	public void setSelfKnoOnly(boolean selfKnoOnly) {
		this.selfKnoOnly = selfKnoOnly;
	}

}
