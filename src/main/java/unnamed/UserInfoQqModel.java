/*
 * A DBFlow model for one UserInfo_qq row: a generated id, a nickname and an image URL. Each setter
 * returns this, so calls chain, as in new UserInfoQqModel().setNickName(n).setImageUrl(u).
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserInfoQqModel extends BaseModel {

    private int id;
    private String nickName;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public UserInfoQqModel setId(int id) {
        this.id = id;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public UserInfoQqModel setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public UserInfoQqModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
