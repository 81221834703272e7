/*
 * Data row holding an id and a JSON text payload. Its setters return this so calls can chain, and
 * DivisionDefaultStatusAdapter fills the id after an insert.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DivisionDefaultStatus extends BaseModel{

    private int id;

    private String resultJson;

    public int getId() {
        return id;
    }

    public DivisionDefaultStatus setId(int id) {
        this.id = id;
        return this;
    }

    public String getResultJson() {
        return resultJson;
    }

    public DivisionDefaultStatus setResultJson(String resultJson) {
        this.resultJson = resultJson;
        return this;
    }

}
