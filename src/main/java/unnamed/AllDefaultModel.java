/*
 * Plain data row with an integer id, a JSON text payload, a position number and a date string.
 * AllDefaultModelAdapter maps each field to a same-named column and writes the database-generated
 * id back through setId.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AllDefaultModel extends BaseModel {
    private int id;

    private String resultJson;

    private int defaultPosition;

    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }


    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
