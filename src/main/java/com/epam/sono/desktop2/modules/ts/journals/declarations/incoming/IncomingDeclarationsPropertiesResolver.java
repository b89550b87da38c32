/*
 * Maps a table column to the value shown for one incoming declaration row. getValueByColumn
 * compares the column with each IncomingDeclarationsTableColumns constant in turn and returns on
 * the first match. Most branches return a getter's raw value. Status, version reason and present
 * type are turned into display titles through the Gui enums, and the revoked reason code is turned
 * into localized text through TSConstantsHelper. A column with no branch raises
 * IllegalArgumentException.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiDeclarationPresentTypeEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiDeclarationVersionReasonEnum;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiIncomingDeclarationTypeEnum;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;

/**
 * Contains methods to retrieve properties from entity
 * {@link IncomingDeclaration}.
 * 
 */
public class IncomingDeclarationsPropertiesResolver implements EntityPropertyValueResolver<IncomingDeclaration> {
    
    /**
     * Only the matched branch reads from decl, and its value may be null wherever the getter
     * returns null. A null column matches no constant, so it reaches the exception at the end.
     */
    @Override
    public Object getValueByColumn(IncomingDeclaration decl, ColumnEnum column) {
        if (IncomingDeclarationsTableColumns.ID.equals(column)) {
            return decl.getId();
        }
        if (IncomingDeclarationsTableColumns.CNO.equals(column)) {
            return decl.getCno();
        }
        if (IncomingDeclarationsTableColumns.STATUS.equals(column)) {
            // The status column shows the title of the declaration's type; there is no separate
            // status field.
            return GuiIncomingDeclarationTypeEnum.getTitle(decl.getType());
        }
        if (IncomingDeclarationsTableColumns.ID_SELLER.equals(column)) {
            return decl.getIdSeller();
        }
        if (IncomingDeclarationsTableColumns.KPP_SELLER.equals(column)) {
            return decl.getKppSeller();
        }
        if (IncomingDeclarationsTableColumns.NAME_SELLER.equals(column)) {
            return decl.getNameSeller();
        }
        if (IncomingDeclarationsTableColumns.COUNTRY_SELLER.equals(column)) {
            return decl.getCountrySeller();
        }
        if (IncomingDeclarationsTableColumns.ID_BUYER.equals(column)) {
            return decl.getIdBuyer();
        }
        if (IncomingDeclarationsTableColumns.KPP_BUYER.equals(column)) {
            return decl.getKppBuyer();
        }
        if (IncomingDeclarationsTableColumns.NAME_BUYER.equals(column)) {
            return decl.getNameBuyer();
        }
        if (IncomingDeclarationsTableColumns.COUNTRY_BUYER.equals(column)) {
            return decl.getCountryBuyer();
        }
        if (IncomingDeclarationsTableColumns.MARK_NUM.equals(column)) {
            return decl.getMarkNum();
        }
        if (IncomingDeclarationsTableColumns.MARK_DATE.equals(column)) {
            return decl.getMarkDate();
        }
        if (IncomingDeclarationsTableColumns.NDS_SUM_ALL.equals(column)) {
            return decl.getNdsSumAll();
        }
        if (IncomingDeclarationsTableColumns.EXCISE_SUM_ALL.equals(column)) {
            return decl.getExciseSumAll();
        }
        if (IncomingDeclarationsTableColumns.ID_SELLER_3.equals(column)) {
            return decl.getIdSeller3();
        }
        if (IncomingDeclarationsTableColumns.KPP_SELLER_3.equals(column)) {
            return decl.getKppSeller3();
        }
        if (IncomingDeclarationsTableColumns.NAME_SELLER_3.equals(column)) {
            return decl.getNameSeller3();
        }
        if (IncomingDeclarationsTableColumns.COUNTRY_SELLER_3.equals(column)) {
            return decl.getCountrySeller3();
        }
        if (IncomingDeclarationsTableColumns.VERSION.equals(column)) {
            // The version column shows the XML version.
            return decl.getXmlVersion();
        }
        if (IncomingDeclarationsTableColumns.VERSION_REASON.equals(column)) {
            return GuiDeclarationVersionReasonEnum.getTitle(decl.getVersionReason());
        }
        if (IncomingDeclarationsTableColumns.XML_ID.equals(column)) {
            return decl.getXmlId();
        }
        if (IncomingDeclarationsTableColumns.REQUEST_ID.equals(column)) {
            return decl.getRequestId();
        }

        if (IncomingDeclarationsTableColumns.REGISTRY_CREATE_DATE.equals(column)) {
            return decl.getRegistryCreateDate();
        }

        if (IncomingDeclarationsTableColumns.SOURCE_ID.equals(column)) {
            return decl.getSourceId();
        }

        if (IncomingDeclarationsTableColumns.REVOKED_REASON_CODE.equals(column)) {
            // Unlike the other code columns, the revoked reason is looked up as a SPOZ entry and
            // shown as localized text rather than as the raw code.
            return getSpozReasonText(decl.getRevokedReasonCode());
        }

        if (IncomingDeclarationsTableColumns.COMMENTARY.equals(column)) {
            return decl.getCommentary();
        }

        if (IncomingDeclarationsTableColumns.PAPER_DATE.equals(column)) {
            return decl.getPaperDate();
        }

        if (IncomingDeclarationsTableColumns.DECLARATION_PRESENT_TYPE.equals(column)) {
            return GuiDeclarationPresentTypeEnum.getTitle(decl.getPresentType());
        }
        
        if (IncomingDeclarationsTableColumns.PREV_MARK_NUM.equals(column)) {
            return decl.getPrevMarkNum();
        }
        
        if (IncomingDeclarationsTableColumns.PREV_MARK_DATE.equals(column)) {
            return decl.getPrevMarkDate();
        }

        // Also reached for any column constant that has no branch above, so each new column needs
        // its own branch here before its cells can be drawn.
        throw new IllegalArgumentException("Column not found.");
    }

    /**
     * A two-step lookup on the shared helper instance: the code is resolved to a SPOZ entry, and
     * the helper then gives that entry's localized reason name.
     */
    private String getSpozReasonText(String revokedReasonCode) {
        TSConstantsHelper helper = TSConstantsHelper.getInstance();
        SPOZ spoz = helper.getSpozByCode(revokedReasonCode);
        return helper.getLocalizedReasonName(spoz, true);
    }

}
