/*
 * Read-only name and value string pair; ApproveRecordsBean keeps a list of these, and both values
 * stay null unless filled by deserialization.
 */
package com.telvinex.http.bean;

import java.io.Serializable;

public class ApproveFieldsBean implements Serializable {

    private static final long serialVersionUID = -633904570051618967L;
    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
