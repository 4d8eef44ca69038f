/*
 * Read-only holder of one operation record: seven string fields, each with a getter and no setter.
 * Nothing in the class assigns them, so any value not bound from outside reads null.
 */
package com.alleno.prototype.module.case_history.model;

/**
 * One operation record of a stay: the operation, its times, the anaesthesia and the report file.
 */
public class OperationRecordsBean {
    /**
     * Only the report file's name is held here, not its content.
     */
    private String filename;
    private String record_no;
    private String operation_name;
    private String record_time;
    private String operation_time;
    private String anes_way;
    private String operation_procedure;

    public String getFilename() {
        return filename;
    }

    public String getRecord_no() {
        return record_no;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public String getRecord_time() {
        return record_time;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public String getAnes_way() {
        return anes_way;
    }

    public String getOperation_procedure() {
        return operation_procedure;
    }
}
