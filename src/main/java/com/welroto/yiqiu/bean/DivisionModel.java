/*
 * Database row of an integer id and a text result; DivisionModel_Table maps id to the
 * autoincrement primary key and resultJSON to a TEXT column, and BaseModel supplies the
 * persistence calls.
 */
package com.welroto.yiqiu.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DivisionModel extends BaseModel {
    private int id;
    private String resultJSON;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResultJSON() {
        return resultJSON;
    }

    public void setResultJSON(String resultJSON) {
        this.resultJSON = resultJSON;
    }
}
