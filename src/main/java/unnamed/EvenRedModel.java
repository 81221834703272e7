/*
 * Data row of an id and a text payload. Its chaining setters return this, and the caller must
 * choose the id because the adapter never generates one.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class EvenRedModel extends BaseModel {

    private int id;

    private String ResultData;

    public int getId() {
        return id;
    }

    public EvenRedModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getResultData() {
        return ResultData;
    }

    public EvenRedModel setResultData(String resultData) {
        ResultData = resultData;
        return this;
    }
}
