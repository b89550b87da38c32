/*
 * Caches pages of pyramid report rows by page number, loading each page through
 * PyramidReportHelper on first request and reloading a cached page by the ids of its reports. The
 * search parameters object holds the current page number: getPageData writes it, and
 * getCurrentPageNumber and the add and remove methods read it. Without parameters only a page 1
 * filled by callers is kept.
 */
package com.epam.sono.desktop.ui.ni.vat.report.journal;

import com.epam.sono.app.helper.search.PyramidReportHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PyramidReportPageHolder {
    private HashMap<Integer, List<PyramidReportDto>> pageMap = new HashMap<>();
    private PyramidReportSearchParamDto searchParamDto;
    private PyramidReportHelper helper = new PyramidReportHelper();
    /**
     * Read once in the constructor. Later additions or removals do not change it.
     */
    private int totalRowCounts;

    public PyramidReportPageHolder(PyramidReportSearchParamDto searchParamDto) {
        if (searchParamDto != null) {
            this.searchParamDto = searchParamDto;
            this.totalRowCounts = helper.getTotalRowsCount(searchParamDto);
        }

    }

    /**
     * Without parameters the requested number is ignored and page 1 is returned, which is null
     * until something adds to it.
     */
    public List<PyramidReportDto> getPageData(Integer pageNumber) {
        if (searchParamDto == null) {
            return pageMap.get(1);
        }
        // The only place the page stored in the parameters changes, and getCurrentPageNumber reads
        // it back. A page served from the cache becomes the current page as well.
        searchParamDto.setPage(pageNumber);
        if (pageMap.containsKey(pageNumber)) {
            return pageMap.get(pageNumber);
        }

        // The parameters handed to the helper now carry this page number.
        pageMap.put(pageNumber, helper.getReportDataByParameters(searchParamDto));
        return pageMap.get(pageNumber);
    }

    /**
     * Only a cached, non-empty page is reloaded. Its new list comes from the current rows' ids in
     * the user's current language and replaces the old one.
     */
    public void refreshPageData(Integer pageNumber) {
        if (!pageMap.containsKey(pageNumber)) {
            return;
        }

        List<PyramidReportDto> currentList = pageMap.get(pageNumber);
        if (currentList == null || currentList.isEmpty()) {
            return;
        }

        List<Long> ids = new ArrayList<>();
        for (PyramidReportDto report : currentList) {
            ids.add(report.getReportId());
        }

        pageMap.remove(pageNumber);
        pageMap.put(pageNumber, helper.getPyramidReports(ids, SecurityContext.getInstance().getCurrentSetting().getLangType()));
    }

    public boolean hasPage(int pageNumber) {
        return pageNumber > 0 && pageNumber <= getTotalPageCount();
    }

    public int getTotalPageCount() {
        // For example, 45 rows at 20 per page gives ceil(2.25) = 3 pages. 0 rows gives 0, which is
        // reported as 1.
        int pageCount = (int) Math.ceil((double) totalRowCounts / searchParamDto.getElementsOnPage());
        return pageCount == 0 ? 1 : pageCount;
    }

    public void addReportToCurrentPage(PyramidReportDto report) {
        List<PyramidReportDto> reportDtoList = pageMap.get(getCurrentPageNumber());
        if (reportDtoList == null) {
            reportDtoList = new ArrayList<>();
            reportDtoList.add(report);
            pageMap.put(getCurrentPageNumber(), reportDtoList);
        } else {
            reportDtoList.add(report);
        }
    }

    public int getCurrentPageNumber() {
        return searchParamDto == null ? 1 : searchParamDto.getPage();
    }

    /**
     * Goes through getPageData, so with parameters an uncached current page is fetched before the
     * row is removed.
     */
    public void removeRecordFromCurrentPage(int index) {
        getPageData(getCurrentPageNumber()).remove(index);
    }
}
