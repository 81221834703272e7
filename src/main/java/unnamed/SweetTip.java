/*
 * One row of the `SweetTip` table, keyed by an id the caller picks. The setters return this so
 * that calls can be chained.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SweetTip extends BaseModel {

    private int id;

    private int tag;

    public int getId() {
        return id;
    }

    public SweetTip setId(int id) {
        this.id = id;
        return this;
    }

    public int getTag() {
        return tag;
    }

    public SweetTip setTag(int tag) {
        this.tag = tag;
        return this;
    }
}
