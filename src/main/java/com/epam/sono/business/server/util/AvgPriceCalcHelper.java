package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.avgprice.AvgPriceByKbkAndMineralCodeDto;
import com.epam.sono.business.entity.avgprice.RowNameDataDto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for average price calculations: groups row data by mineral code and computes the total sum.
 */
public final class AvgPriceCalcHelper {
	
	/**
	 * Builds one DTO per row line from the value field and the group-by field, then sums the values of the lines
	 * that share the same group-by key.
	 * 
	 * @param rowNameDataList row field data
	 * @param valueFieldName name of the field holding the value
	 * @param groupByFieldName name of the field holding the group-by key
	 * @return DTOs keyed by the group-by field value
	 */
	public static Map<String, AvgPriceByKbkAndMineralCodeDto> convertToMapGroupedByKeyField(
			List<RowNameDataDto> rowNameDataList, String valueFieldName, String groupByFieldName) {
		
		
		// Keyed by line number so that a line's value field and group-by field, which arrive as
		// separate entries, end up in one DTO.
		Map<Integer, AvgPriceByKbkAndMineralCodeDto> calcAndPaymentsMap = new HashMap<>();
		
		for (RowNameDataDto rowNameData : rowNameDataList) {
			AvgPriceByKbkAndMineralCodeDto calcAndPayment = calcAndPaymentsMap.get(rowNameData.getLineNumber());
			if (calcAndPayment == null) {
				calcAndPayment = new AvgPriceByKbkAndMineralCodeDto();
			}
			// Fields other than the value and group-by fields are ignored. A null value counts as
			// zero. Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
			if (rowNameData.getFieldName().equals(valueFieldName)) {
				calcAndPayment.setValue(rowNameData.getFieldData() == null ? 
						BigDecimal.ZERO : new BigDecimal(rowNameData.getFieldData()));
			} else if (rowNameData.getFieldName().equals(groupByFieldName)) {
				calcAndPayment.setMineralCode(rowNameData.getFieldData());
			}
			calcAndPaymentsMap.put(rowNameData.getLineNumber(), calcAndPayment);
		}
		
		// Combine same mineral codes
		Map<String, AvgPriceByKbkAndMineralCodeDto> calcAndPaymentsGroupBy = new HashMap<>();
		
		// The first DTO seen for a mineral code becomes the group entry and is summed in place.
		// Lines without a group-by field all fall under the null key. Example: lines 1 and 2 with
		// code "A" and values 10 and 5 give "A" a value of 15.
		for (AvgPriceByKbkAndMineralCodeDto avgPriceByKbkAndMineralCode : calcAndPaymentsMap.values()) {
			AvgPriceByKbkAndMineralCodeDto cpd = calcAndPaymentsGroupBy.get(avgPriceByKbkAndMineralCode.getMineralCode());
			if (cpd == null) {
				calcAndPaymentsGroupBy.put(avgPriceByKbkAndMineralCode.getMineralCode(), avgPriceByKbkAndMineralCode);
			} else {
				BigDecimal sum = cpd.getValue().add(avgPriceByKbkAndMineralCode.getValue());
				cpd.setValue(sum);
			}
		}
		return calcAndPaymentsGroupBy;
	}
	
	/**
	 * Adds value times average price for each entry and skips entries with no average price.
	 * Example: value 15 at price 2 adds 30. An empty map gives zero.
	 */
	public static BigDecimal calculateTotalSum(Map<String, AvgPriceByKbkAndMineralCodeDto> calcAndPaymentsGroupBy) {
		BigDecimal sum = BigDecimal.ZERO;
		for (AvgPriceByKbkAndMineralCodeDto avgPriceByKbkAndMineralCode : calcAndPaymentsGroupBy.values()) {
			if (avgPriceByKbkAndMineralCode.getAvgPrice() != null) {
				sum = sum.add(avgPriceByKbkAndMineralCode.getValue().multiply(avgPriceByKbkAndMineralCode.getAvgPrice()));
			} 
		}
		return sum;		
	}

}
