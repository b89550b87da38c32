/*
 * Adds a row line number, fixed at construction, to the id, name and data passed to FieldDataDto.
 */
package com.epam.sono.business.entity.fnodata.dto;

public class RowFieldDataDto extends FieldDataDto {
	private int lineNumber;

    public RowFieldDataDto(Long id, String name, String data, int lineNumber) {
        super(id, name, data);
        this.lineNumber = lineNumber;
    }

	public int getLineNumber() {
		return lineNumber;
	}
}
