/*
 * Holds the int id key and the infoConfig text that InfoConfig2ModelTable stores in its
 * info_config column; the setters return nothing.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class InfoConfig2Model extends BaseModel {

    private int id;

    private String infoConfig;

    public String getInfoConfig() {
        return infoConfig;
    }

    public void setInfoConfig(String infoConfig) {
        this.infoConfig = infoConfig;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
