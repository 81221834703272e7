/*
 * A plain data holder with five fields and a getter and setter for each. It extends DBFlow's
 * BaseModel, whose save and delete calls need a matching ModelAdapter to run. None of these
 * members holds any logic, so a value read back is always the last value set.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LotteryRecord extends BaseModel {
    private String safeCode;
    private int id;
    private String date;
    private boolean isActive;
    private int count;

    public String getSafeCode() {
        return safeCode;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
