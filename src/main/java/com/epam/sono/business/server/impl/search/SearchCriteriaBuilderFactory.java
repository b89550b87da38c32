/*
 * Maps each SearchCaseEnum to a prebuilt criteria builder, using one map for notice searches and
 * one for FNO searches, and fills both once when the class loads. Callers get the eager singleton,
 * pass their SearchParameters and receive the builder registered for that search case. Every
 * caller asking for the same case gets the same builder instance.
 */
package com.epam.sono.business.server.impl.search;

import com.epam.sono.business.entity.fnodata.dto.SearchParameters;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.server.impl.search.fno.KNPFnoSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.fno.NIFnoSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.fno.NPFnoSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.fno.NPLocalFnoSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.notification.KNPTSNoticeSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.notification.NINoticeSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.notification.NPNoticeSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.notification.NoticeSearchCriteriaBuilder;
import com.epam.sono.business.server.impl.search.notification.UscNoticeSearchCriteriaBuilder;

import java.util.HashMap;
import java.util.Map;

public class SearchCriteriaBuilderFactory {
    private static final SearchCriteriaBuilderFactory INSTANCE = new SearchCriteriaBuilderFactory();
    private static Map<SearchCaseEnum, SearchCriteriaBuilder> builderMapForNotice = new HashMap<>();
    private static Map<SearchCaseEnum, SearchCriteriaBuilder> builderMapForFno;

    static {
        // Notice searches support NP_LOCAL, NP_SERVER, NI, KNP_TS and USC. The FNO map below has
        // KNP instead of KNP_TS and has no USC, so KNP_TS or USC fails on FNO lookups.
        builderMapForNotice.put(SearchCaseEnum.NP_LOCAL, new NoticeSearchCriteriaBuilder());
        builderMapForNotice.put(SearchCaseEnum.NP_SERVER, new NPNoticeSearchCriteriaBuilder());
        builderMapForNotice.put(SearchCaseEnum.NI, new NINoticeSearchCriteriaBuilder());
        builderMapForNotice.put(SearchCaseEnum.KNP_TS, new KNPTSNoticeSearchCriteriaBuilder());
        builderMapForNotice.put(SearchCaseEnum.USC, new UscNoticeSearchCriteriaBuilder());

        builderMapForFno = new HashMap<>();
        builderMapForFno.put(SearchCaseEnum.NP_LOCAL, new NPLocalFnoSearchCriteriaBuilder());
        builderMapForFno.put(SearchCaseEnum.NP_SERVER, new NPFnoSearchCriteriaBuilder());
        builderMapForFno.put(SearchCaseEnum.NI, new NIFnoSearchCriteriaBuilder());
        builderMapForFno.put(SearchCaseEnum.KNP, new KNPFnoSearchCriteriaBuilder());
    }

    public static SearchCriteriaBuilderFactory getInstance() {
        return INSTANCE;
    }

    private SearchCriteriaBuilderFactory() {
    }

    public SearchCriteriaBuilder getBuilderForNoticeSearch(SearchParameters searchParameters) {
        return getBuilder(builderMapForNotice, searchParameters);
    }

    public SearchCriteriaBuilder getBuilderForFnoSearch(SearchParameters searchParameters) {
        return getBuilder(builderMapForFno, searchParameters);
    }

    private SearchCriteriaBuilder getBuilder(Map<SearchCaseEnum, SearchCriteriaBuilder> map,
                                             SearchParameters searchParameters) {
        SearchCaseEnum searchCase = searchParameters.getSearchCase();
        // A search case missing from the map, including null since HashMap accepts null keys,
        // throws UnsupportedOperationException rather than returning null; e.g. USC passed to
        // getBuilderForFnoSearch throws.
        if (map.containsKey(searchCase)) {
            return map.get(searchCase);
        } else {
            throw new UnsupportedOperationException("Passed SearchCaseEnum is not supported: " + searchCase);
        }
    }


    /**
     * Returns the NI FNO builder without looking at any search parameters; the cast holds because
     * the static block, the map's only writer, puts an NIFnoSearchCriteriaBuilder under NI.
     */
    public NIFnoSearchCriteriaBuilder getNIBuilderForFnoSearch() {
        return (NIFnoSearchCriteriaBuilder) builderMapForFno.get(SearchCaseEnum.NI);
    }
}
