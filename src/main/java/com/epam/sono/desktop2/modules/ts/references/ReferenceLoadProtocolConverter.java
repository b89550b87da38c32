/*
 * Turns a finished reference load protocol into a guides-history record. The start and end times,
 * user name and file name come from the protocol's initial and final parts, and the guide is the
 * short localized name of the reference type. The user IP comes from the ClientIpConnector
 * singleton.
 */
package com.epam.sono.desktop2.modules.ts.references;

import com.epam.sono.app.util.connection.ClientIpConnector;
import com.epam.sono.desktop2.modules.ts.references.localization.ShortNameSotoReferenceTypeLocalization;
import com.epam.sono.desktop2.modules.ts.references.localization.SotoReferenceTypeLocalization;
import com.epam.soto.business.entity.references.dto.ReferenceLoadFinalInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadInitialInfoProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol;
import com.epam.soto.business.entity.references.dto.ReferenceLoadXmlInfoProtocol;
import com.epam.soto.persistence.dto.data.GuidesHistoryDTO;

public final class ReferenceLoadProtocolConverter {

    /**
     * Static-only helper; instances are never created.
     */
    private ReferenceLoadProtocolConverter(){

    }

    /**
     * The same fixed action label is written into every record.
     */
    private static final String ACTION = "Загрузка";

    /**
     * The protocol and its initial, final and XML info parts are all dereferenced, so a null for
     * any of them throws NullPointerException.
     */
    public static GuidesHistoryDTO convert(ReferenceLoadProtocol protocol){
        GuidesHistoryDTO res = new GuidesHistoryDTO();
        ReferenceLoadInitialInfoProtocol initialProtocol = protocol.getInitialInfoProtocol();
        res.setStartActionStamp(initialProtocol.getStartLoadDate());
        res.setUserFullName(initialProtocol.getUserName());
        res.setFileName(initialProtocol.getFileFullName());
        ReferenceLoadFinalInfoProtocol finalInfoProtocol = protocol.getFinalInfoProtocol();
        res.setEndActionStamp(finalInfoProtocol.getEndLoadDate());
        res.setAction(ACTION);
        ReferenceLoadXmlInfoProtocol loadXmlInfoProtocol = protocol.getXmlInfoProtocol();
        // The same localization class the page gives its XML info formatter, so the guide name
        // matches the one in the shown protocol text.
        SotoReferenceTypeLocalization loc = new ShortNameSotoReferenceTypeLocalization();
        String guide = loc.getLocalization(loadXmlInfoProtocol.getReferenceType());
        res.setGuide(guide);
        ClientIpConnector connector = ClientIpConnector.getInstance();
        res.setUserIp(connector.getClientIp());
        return res;
    }

}
