/*
 * Names three kinds of statistics: facade, sources and facade errors.
 */
package com.epam.sono.desktop2.modules.logger.util;

public enum StatisticTypeEnum {
	 FACADE_STATISTIC,     
     STATISTICS_SOURCES,   
     STATISTICS_FACADE_ERROR; 
}
