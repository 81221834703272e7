package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Plain holder with chainable setters; it declares no id field.
 */
public class NumberTextModel extends BaseModel {
    private int number;
    private String text;

    public int getNumber() {
        return number;
    }

    public NumberTextModel setNumber(int number) {
        this.number = number;
        return this;
    }

    public String getText() {
        return text;
    }

    public NumberTextModel setText(String text) {
        this.text = text;
        return this;
    }
}
