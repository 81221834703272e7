/*
 * Holds one blog entry as plain fields that BlogDetails_Table maps to a database table, with uuid
 * as the primary key. Extending BaseModel lets instances be saved, updated and loaded through that
 * adapter, and being Serializable lets them be placed in Intent or Bundle extras.
 */
package com.welroto.yiqiu.bean;

import java.io.Serializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BlogDetails extends BaseModel implements Serializable {
    /**
     * Primary key of the table row: update, delete and exists all find the row by this value.
     */
    private String uuid;
    private String created_at;
    private String updated_at;
    /**
     * Stored in an integer column; when the column is null, loading gives 0.
     */
    private int target_id;
    private String target_type;
    private String target_content;
    private String app_code;
    private String content;
    private String status;
    private String blog_short_name;
    private String operator_id;
    private String blog_tag;
    private String blog_logo;
    /**
     * The read, feedback and talk counts are kept as text exactly as stored, and nothing in this
     * class parses them.
     */
    private String count_read;
    private String count_feedback;
    private String images;
    private String home_image;
    private String home_content;
    private String talk_count;
    private String video;
    private String title;
    private String blog_name;
    /**
     * Kept as a string rather than a boolean, in its own text column.
     */
    private String is_home;
    /**
     * Stored in an integer column and loaded as 0 when null, like target_id.
     */
    private int sort_id;

    /**
     * Has no column in BlogDetails_Table, so it is never saved, and a model loaded from the
     * database always has false here.
     */
    private boolean is_attention;

    public String getApp_code() {
        return app_code;
    }

    public String getBlog_logo() {
        return blog_logo;
    }

    public String getBlog_name() {
        return blog_name;
    }

    public String getBlog_short_name() {
        return blog_short_name;
    }

    public String getBlog_tag() {
        return blog_tag;
    }

    public String getContent() {
        return content;
    }

    public String getCount_feedback() {
        return count_feedback;
    }

    public String getCount_read() {
        return count_read;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHome_content() {
        return home_content;
    }

    public String getHome_image() {
        return home_image;
    }

    public String getImages() {
        return images;
    }

    public String getIs_home() {
        return is_home;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public int getSort_id() {
        return sort_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTalk_count() {
        return talk_count;
    }

    public String getTarget_content() {
        return target_content;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVideo() {
        return video;
    }

    /**
     * The getter is named isIs_attention because the boolean field is named is_attention.
     */
    public boolean isIs_attention() {
        return is_attention;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public void setBlog_logo(String blog_logo) {
        this.blog_logo = blog_logo;
    }

    public void setBlog_name(String blog_name) {
        this.blog_name = blog_name;
    }

    public void setBlog_short_name(String blog_short_name) {
        this.blog_short_name = blog_short_name;
    }

    public void setBlog_tag(String blog_tag) {
        this.blog_tag = blog_tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount_feedback(String count_feedback) {
        this.count_feedback = count_feedback;
    }

    public void setCount_read(String count_read) {
        this.count_read = count_read;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setHome_content(String home_content) {
        this.home_content = home_content;
    }

    public void setHome_image(String home_image) {
        this.home_image = home_image;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Changes only the in-memory object; saving it has no effect on the table.
     */
    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_home(String is_home) {
        this.is_home = is_home;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTalk_count(String talk_count) {
        this.talk_count = talk_count;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Changing the uuid changes which row later update, delete and exists calls will target.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
