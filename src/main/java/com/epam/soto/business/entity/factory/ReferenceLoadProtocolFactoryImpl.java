/*
 * Builds the three protocol objects of a reference load. The initial protocol records the current
 * time, the file name and the user's login and full name. The final protocol records only the
 * current time. The XML protocol carries the reference type, the verified count and the duplicate
 * list exactly as given.
 */
package com.epam.soto.business.entity.factory;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.Date;
import java.util.List;

/**
 * Реализация {@link ReferenceLoadProtocolFactory}
 */
public class ReferenceLoadProtocolFactoryImpl implements ReferenceLoadProtocolFactory {
    @Override
    public ReferenceLoadInitialInfoProtocol createInitialInfoProtocol (String fileName, AccountLite accountLite) {
        ReferenceLoadInitialInfoProtocol initialInfoProtocol = new ReferenceLoadInitialInfoProtocol() ;
        // The start time is the moment of this call, not a value passed in by the caller.
        initialInfoProtocol.setStartLoadDate(new Date());
        initialInfoProtocol.setFileFullName(fileName);
        // accountLite must not be null, or this line throws NullPointerException.
        initialInfoProtocol.setUserLogin(accountLite.getLogin());
        initialInfoProtocol.setUserName(accountLite.getFullname());
        return initialInfoProtocol;
    }

    @Override
    public ReferenceLoadFinalInfoProtocol createFinalInfoProtocol() {
        // A new Date is taken on each call, so the finish time is when this method runs.
        return new ReferenceLoadFinalInfoProtocol ( new Date() );
    }

    @Override
    public ReferenceLoadXmlInfoProtocol createXmlInfoProtocol(SotoReferenceType referenceType, int verifiedRecords, List<ReferenceLoadMarkedRecord> duplicateRecords) {
        // No checks are made here; the type, count and list go straight to the constructor.
        return new ReferenceLoadXmlInfoProtocol(referenceType, verifiedRecords, duplicateRecords);
    }
}
