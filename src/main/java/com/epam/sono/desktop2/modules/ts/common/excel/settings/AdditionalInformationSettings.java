/*
 * Holds the sheet cells where an export writes its title, creation date and user login. Values are
 * collected on the nested Builder, and build() copies them into a new instance that has only
 * getters, so later Builder calls do not change an object already built. Any coordinate whose
 * setter is never called stays null.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.settings;

public class AdditionalInformationSettings {
    private ExcelCellCoordinates titleCellCoordinates;
    private ExcelCellCoordinates createDateCellCoordinates;
    /**
     * In the base export strategy the user login and create date cells get a bold label, and the
     * matching value goes one column to the right; the title cell gets the title text with no
     * style.
     */
    private ExcelCellCoordinates userLoginCellCoordinates;

    private AdditionalInformationSettings(Builder builder) {
        this.titleCellCoordinates = builder.titleCellCoordinates;
        this.createDateCellCoordinates = builder.createDateCellCoordinates;
        this.userLoginCellCoordinates = builder.userLoginCellCoordinates;
    }

    public static class Builder {
        private ExcelCellCoordinates titleCellCoordinates;
        private ExcelCellCoordinates createDateCellCoordinates;
        private ExcelCellCoordinates userLoginCellCoordinates;

        public Builder setTitleCellCoordinates(ExcelCellCoordinates titleCellCoordinates) {
            this.titleCellCoordinates = titleCellCoordinates;
            return this;
        }

        public Builder setCreateDateCellCoordinates(ExcelCellCoordinates createDateCellCoordinates) {
            this.createDateCellCoordinates = createDateCellCoordinates;
            return this;
        }

        public Builder setUserLoginCellCoordinates(ExcelCellCoordinates userLoginCellCoordinates) {
            this.userLoginCellCoordinates = userLoginCellCoordinates;
            return this;
        }

        public AdditionalInformationSettings build() {
            return new AdditionalInformationSettings(this);
        }
    }

    public ExcelCellCoordinates getTitleCellCoordinates() {
        return titleCellCoordinates;
    }

    public ExcelCellCoordinates getCreateDateCellCoordinates() {
        return createDateCellCoordinates;
    }

    public ExcelCellCoordinates getUserLoginCellCoordinates() {
        return userLoginCellCoordinates;
    }
}
