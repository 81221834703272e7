/*
 * A DBFlow model for one Voice2Model row: a generated id, a closed flag and a code string. The id
 * stays 0 until Voice2ModelTable writes the inserted row's id back.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class VoiceRecord extends BaseModel {

    private String safeCode;

    private boolean isClosed;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }
}
