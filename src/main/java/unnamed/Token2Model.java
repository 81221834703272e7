/*
 * One row of the `Token2Model` table. Its id is assigned by the database on first save through
 * Token2ModelAdapter.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Token2Model extends BaseModel {

    private int id;

    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
