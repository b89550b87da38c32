/*
 * Value object pairing an FNO code with a no-debt flag; LiquidationRequest builds these from its
 * stored text, and JiBX calls the marshal method to write each one as FnoName and NoDebt child
 * elements.
 */
package com.epam.sono.business.entity.inis.liquidation;

import java.io.Serializable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;

public class FnoDataDto implements Serializable {

    private String fno;
    private boolean noDebt;

    public FnoDataDto() {}

    public FnoDataDto(String fno, boolean noDebt) {
        this.fno = fno;
        this.noDebt = noDebt;
    }

    public String getFno() {
        return fno;
    }

    public void setFno(String fno) {
        this.fno = fno;
    }

    public boolean isNoDebt() {
        return noDebt;
    }

    public void setNoDebt(boolean noDebt) {
        this.noDebt = noDebt;
    }

    public final void JiBX_sono_outgoing_messages_marshal_1_0(MarshallingContext ctx) throws JiBXException {
        ctx.pushObject(this);
        // Both elements go into the default namespace (index 0), and the boolean is turned into
        // text by Utility.serializeBoolean.
        ctx.element(0, "FnoName", fno).element(0, "NoDebt", Utility.serializeBoolean(noDebt));
        ctx.popObject();
    }
}
