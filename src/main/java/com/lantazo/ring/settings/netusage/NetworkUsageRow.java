/*
 * Holds one network usage list entry: when row is true the adapter shows rowTitle and rowValue,
 * and otherwise headerTitle. row starts false, so a new instance is a header until setRow(true) is
 * called.
 */
package com.lantazo.ring.settings.netusage;

public class NetworkUsageRow {

    private String headerTitle;

    private String rowTitle;
    private String rowValue;

    private boolean row;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getRowTitle() {
        return rowTitle;
    }

    public String getRowValue() {
        return rowValue;
    }

    public boolean isRow() {
        return row;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }

    public void setRowValue(String rowValue) {
        this.rowValue = rowValue;
    }

    public void setRow(boolean row) {
        this.row = row;
    }
}
