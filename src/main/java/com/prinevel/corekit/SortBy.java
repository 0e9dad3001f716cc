/*
 * Maps each sort option to the snake_case key that toString returns, for example UpdateDate to
 * "update_date" and StartAt to "start_at".
 */
package com.prinevel.corekit;

public enum SortBy {
    UpdateDate("update_date"), PublishDate("publish_date"), Name("name"), Label("label"), Points("points"), RequiredMetric("required_metric"), StartAt("start_at");

    private final String sortBy;

    SortBy(String sortBy){
        this.sortBy = sortBy;
    }

    @Override
    public String toString() {
        return sortBy;
    }
}
