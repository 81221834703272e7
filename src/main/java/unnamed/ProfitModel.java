/*
 * Holds an int id, which starts at 0, and a String resultData for ProfitModelTable; both setters
 * return this so calls can be chained.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ProfitModel extends BaseModel {

    private int id;

    private String resultData;


    public int getId() {
        return id;
    }

    public ProfitModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getResultData() {
        return resultData;
    }

    public ProfitModel setResultData(String resultData) {
        this.resultData = resultData;
        return this;
    }

}
