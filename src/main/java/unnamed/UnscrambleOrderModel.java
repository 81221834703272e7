/*
 * One row of the `UnscrambleOrderModel` table, keyed by a caller-chosen id, with one text column.
 * The setters return this for chaining.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UnscrambleOrderModel extends BaseModel {

    private int id;

    private String resultData;

    public int getId() {
        return id;
    }

    public UnscrambleOrderModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getResultData() {
        return resultData;
    }

    public UnscrambleOrderModel setResultData(String resultData) {
        this.resultData = resultData;
        return this;
    }
}
