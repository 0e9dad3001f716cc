/*
 * Holds an employee card id from JSON; the setter turns the exact string "not provided" into null,
 * so callers using it get either a real id or null.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiEmployeeCard {

    @JsonProperty
    private String employeeCardId;

    public String getEmployeeCardId() {
        return employeeCardId;
    }

    public void setEmployeeCardId(String employeeCardId) {
        if ("not provided".equals(employeeCardId)) {
            this.employeeCardId = null;
        } else {
            this.employeeCardId = employeeCardId;
        }

    }
}
