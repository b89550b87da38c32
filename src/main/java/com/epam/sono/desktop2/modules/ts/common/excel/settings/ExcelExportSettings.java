/*
 * Groups the start cells an Excel export uses for the table header, the table rows, the color
 * legend and the filter list, plus the cells of the additional information block. The Builder
 * takes the header and content starts in its constructor and the rest through chained setters.
 * build() copies its fields into an instance that exposes only getters.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.settings;

public class ExcelExportSettings {
    private AdditionalInformationSettings additionalInformationSettings;
    private ExcelCellCoordinates headerStart;
    private ExcelCellCoordinates contentStart;
    private ExcelCellCoordinates legendStart;
    private ExcelCellCoordinates filterListStart;

    private ExcelExportSettings(Builder builder) {
        this.additionalInformationSettings = builder.additionalInformationSettings;
        this.headerStart = builder.headerStart;
        this.contentStart = builder.contentStart;
        this.legendStart = builder.legendStart;
        this.filterListStart = builder.filterListStart;
    }

    public static class Builder {
        private ExcelCellCoordinates headerStart;
        private ExcelCellCoordinates contentStart;
        private AdditionalInformationSettings additionalInformationSettings;
        private ExcelCellCoordinates legendStart;
        private ExcelCellCoordinates filterListStart;

        /**
         * Header and content starts are constructor arguments because export() always passes both
         * to the header and content fill steps; the optional settings stay null unless their
         * setters are called.
         */
        public Builder(ExcelCellCoordinates headerStart, ExcelCellCoordinates contentStart) {
            this.headerStart = headerStart;
            this.contentStart = contentStart;
        }

        /**
         * The base export reads these settings and their coordinates without null checks, so they
         * must be set before an export runs.
         */
        public Builder setAdditionalInformationSettings(AdditionalInformationSettings additionalInformationSettings) {
            this.additionalInformationSettings = additionalInformationSettings;
            return this;
        }

        /**
         * A null legend start makes the export skip the legend even when lighting is enabled.
         */
        public Builder setLegendStart(ExcelCellCoordinates legendStart) {
            this.legendStart = legendStart;
            return this;
        }

        public Builder setFilterListStart(ExcelCellCoordinates filterListStart) {
            this.filterListStart = filterListStart;
            return this;
        }

        public ExcelExportSettings build() {
            return new ExcelExportSettings(this);
        }
    }

    public AdditionalInformationSettings getAdditionalInformationSettings() {
        return additionalInformationSettings;
    }

    public ExcelCellCoordinates getHeaderStart() {
        return headerStart;
    }

    public ExcelCellCoordinates getContentStart() {
        return contentStart;
    }

    public ExcelCellCoordinates getLegendStart() {
        return legendStart;
    }

    public ExcelCellCoordinates getFilterListStart() {
        return filterListStart;
    }
}
