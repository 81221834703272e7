/*
 * Holds one cached hot experts reply for DBFlow: an int id and the reply as a single string. It is
 * stored and read back through the save and load calls that BaseModel supplies.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The cached hot experts reply; setters return this so calls can be chained.
 */
public class ExpertsModel extends BaseModel {
    private int id;
    private String resultData;

    public int getId() {
        return id;
    }

    public ExpertsModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getResultData() {
        return resultData;
    }

    public ExpertsModel setResultData(String resultData) {
        this.resultData = resultData;
        return this;
    }
}
