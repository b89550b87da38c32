/*
 * Holds an MD5 digest as a byte array tagged with type MD5 and compares keys byte by byte. For the
 * JiBX binding it reads and writes itself as a type element followed by a base64 value element.
 */
package com.epam.sono.desktop.installer.autoupdate.parser.md5;

import com.epam.sono.desktop.installer.autoupdate.parser.Key;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

public class MD5Key extends Key<byte[]> {

	public MD5Key() {
		super.setType("MD5");
	}

	@Override
	public boolean isEquels(Key<byte[]> k) {
		if (k == null)
			return false;
		if (!this.getType().equals(k.getType()))
			return false;

		// Keys of different lengths differ at once; otherwise the loop returns false at the first
		// unequal byte, so values {1,2} and {1,3} fail at index 1.
		if (this.getValue().length != k.getValue().length)
			return false;

		for (int i = 0; i < getValue().length; i++) {
			if (this.getValue()[i] != k.getValue()[i])
				return false;
		}
		return true;
	}

	public static MD5Key JiBX_separated_install_bind_newinstance_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		return new MD5Key();
	}

	public final MD5Key JiBX_separated_install_bind_unmarshal_2_0(UnmarshallingContext ctx)
			throws JiBXException {
		ctx.pushTrackedObject(this);
		String type = ctx.parseElementText(null, "type");
		if (type == null) {
			type = null;
		}
		setType(type);
		// the key value is stored as base64 text
		String value = ctx.parseElementText(null, "value");
		setValue(value == null ? null : Utility.deserializeBase64(value));
		ctx.popObject();
		return this;
	}

	public final void JiBX_separated_install_bind_marshal_2_0(MarshallingContext ctx)
			throws JiBXException {
		ctx.pushObject(this);
		// Writes the elements in the same order, type then value, that the unmarshal method reads
		// them.
		ctx.element(0, "type", getType()).element(0, "value", Utility.serializeBase64(getValue()));
		ctx.popObject();
	}

}
