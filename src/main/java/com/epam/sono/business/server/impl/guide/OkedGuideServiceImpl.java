package com.epam.sono.business.server.impl.guide;

import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.server.api.guide.OkedGuideService;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;
import java.util.List;

/**
 * This service provides some additional logic, relates to okeds guide.
 * All basic operations for getting and updating of okeds guide data located in GuidesServiceImpl
 */
public class OkedGuideServiceImpl implements OkedGuideService {

    /**
     * Gets last oked data record by oked id(code) if it exists
     *
     * @param okedId oked code
     * @param okeds all records from oked guide table
     * @return last oked data record by oked id string  or null if not such
     */
    public OkedFull getActualOkedRecord(String okedId, List<OkedFull> okeds){
        // A null or empty code skips the scan and returns null.
        if(StringUtil.isEmptyString(okedId)){
            return  null;
        }
        OkedFull lastOked = null;
        // Validity is checked against the current time with inclusive bounds. A null start or
        // finish date counts as open-ended.
        long now = new Date().getTime();
        for(OkedFull oked: okeds){
            if(okedId.equals(oked.getCode())
                    &&
                    // is in date range
                    // and has max start date
                    (oked.getFinishDate() == null || oked.getFinishDate().getTime() >= now)
                    && (oked.getStartDate() == null || oked.getStartDate().getTime() <= now)) {

                if (lastOked == null){
                    lastOked = oked;
                }else{
                    // Only a strictly later start date replaces the current pick. If either start
                    // date is null the earlier record is kept, so list order decides.
                    if(oked.getStartDate() != null && lastOked.getStartDate() != null && oked.getStartDate().getTime() > lastOked.getStartDate().getTime()){
                        lastOked = oked;
                    }
                }
            }
        }

        return lastOked ;
    }
}
