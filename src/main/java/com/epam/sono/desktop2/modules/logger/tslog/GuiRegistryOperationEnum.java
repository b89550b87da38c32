/*
 * Maps each registry operation to a localized title for GUI lists, plus an ALL entry that carries
 * no operation. getTitle reads the bundle on every call and toString returns it, so list and combo
 * components show the localized text. getMessage finds the title for a given operation by scanning
 * the constants.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.RegistryOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum GuiRegistryOperationEnum {

	/**
	 * ALL holds a null operation, so getMessage(null) returns ALL's title.
	 */
	ALL(null, TSKeyHolder.ALL),
	
	REGISTRY_UPLOADED(RegistryOperation.UPLOAD_REGISTRY, TSKeyHolder.TS_REGISTRY_OPERATION_UPLOADED),
	DECL_REG_COLLECTED(RegistryOperation.COLLECT_DECL_REG, TSKeyHolder.TS_REGISTRY_OPERATION_DECL_REG_COLLECTED),
	REQ_REG_COLLECTED(RegistryOperation.COLLECT_REQ_REG, TSKeyHolder.TS_REGISTRY_OPERATION_REQ_REG_COLLECTED),
	MARK_FOR_PROCESS(RegistryOperation.MARK_FOR_PROCESS, TSKeyHolder.TS_REGISTRY_OPERATION_MARK_FOR_PROCESS),
	MARK_AS_SENT(RegistryOperation.MARK_AS_SENT, TSKeyHolder.TS_REGISTRY_OPERATION_MARK_AS_SENT),
	CANCELLED(RegistryOperation.CANCEL, TSKeyHolder.TS_REGISTRY_OPERATION_CANCELLED),
	SET_NEED_RETRY(RegistryOperation.SET_NEED_RETRY, TSKeyHolder.TS_REGISTRY_OPERATION_SET_NEED_RETRY),
	BUILD(RegistryOperation.BUILD, TSKeyHolder.TS_REGISTRY_OPERATION_BUILD),
	RESET(RegistryOperation.RESET, TSKeyHolder.TS_REGISTRY_OPERATION_RESET),
	BUILD_ID_REG(RegistryOperation.BUILD_ID_REG, TSKeyHolder.TS_REGISTRY_OPERATION_BUILD_ID_REG),
	PROCESS_REQ_REG(RegistryOperation.PROCESS_REQ_REG, TSKeyHolder.TS_REGISTRY_OPERATION_PROCESS_REQ_REG),
	CHECK(RegistryOperation.CHECK, TSKeyHolder.TS_REGISTRY_OPERATION_CHECK);
	
	private RegistryOperation registryOperation;
	private TSKeyHolder resource;
	
	private GuiRegistryOperationEnum(RegistryOperation registryOperation, TSKeyHolder resource){
		this.registryOperation = registryOperation;
		this.resource = resource;
	}
	
	public RegistryOperation getRegistryOperation() {
		return registryOperation;
	}

	public String getTitle() {
		return GuiBundleHolder.getMessage(resource);
	}
	
	/**
	 * Returns a new mutable list of every constant in declaration order, ALL first, so callers can
	 * change it without affecting the enum.
	 */
	public static List<GuiRegistryOperationEnum> getList() {
		List<GuiRegistryOperationEnum> result = new ArrayList<>();
		result.addAll(Arrays.asList(GuiRegistryOperationEnum.values()));
		return result;
	}

	public static String getMessage(RegistryOperation ro) {
		for (GuiRegistryOperationEnum gui : GuiRegistryOperationEnum.values()) {
			// Identity comparison is enough for enum constants; an operation with no matching
			// entry yields an empty string.
			if (gui.getRegistryOperation()==ro){
				return gui.getTitle();
			}
		}
		return "";
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
