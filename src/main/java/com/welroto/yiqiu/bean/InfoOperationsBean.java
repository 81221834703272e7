/*
 * Data holder for the operations answer, with field names that mirror the JSON keys. Only count
 * and operation_list are exposed; a missing list reads as null and a missing count reads as 0.
 */
package com.welroto.yiqiu.bean;

import java.util.List;

/**
 * The answer of info_operations: the number of operations of the asked type and their rows.
 */
public class InfoOperationsBean {
    private String success;
    private String error;
    private int count;
    private List<OperationList> operation_list;

    public int getCount() {
        return count;
    }

    public List<OperationList> getOperation_list() {
        return operation_list;
    }
}
