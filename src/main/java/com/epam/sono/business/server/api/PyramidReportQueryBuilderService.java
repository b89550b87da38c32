/*
 * Reads pyramid report DTOs either by explicit ids with a language setting or by a search DTO.
 * getReportsCount takes the same search DTO type as findReports.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;

import java.util.List;

public interface PyramidReportQueryBuilderService extends Service {

    List<PyramidReportDto> findReportsByIds(List<Long> reportIds, SettingLangTypeEnum langTypeEnum);

    List<PyramidReportDto> findReports(PyramidReportSearchParamDto searchParamDto);

    Long getReportsCount(PyramidReportSearchParamDto searchParam);

}
