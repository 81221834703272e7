/*
 * One row of the `Score2Model` table, which Score2ModelAdapter maps column by column.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Score2Model extends BaseModel {

    /**
     * Stays 0 until a save, when the adapter writes in the key that the table assigns.
     * Score2ModelAdapter.exists treats any id of 0 or less as unsaved.
     */
    private int id;

    private String resultJSON;

    private String date;

    private int lotteryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getResultJSON() {
        return resultJSON;
    }

    public void setResultJSON(String resultJSON) {
        this.resultJSON = resultJSON;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }
}
