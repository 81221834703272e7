/*
 * Plain DBFlow model for a message record: ten String fields and a boolean push, each with a
 * getter and a void setter, which Message2ModelTable stores in snake_case columns plus an isPush
 * column.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Message2Model extends BaseModel {

    /**
     * Primary key of the stored row; updates, deletes and existence checks locate the row by this
     * value.
     */
    private String messageId;

    private String messageType;

    private String messageTitle;

    private String messageSubtitle;

    private String messageStatus;

    private String publishTime;

    private String messageBody;

    private String messageTargetType;

    private String messageTargetUrl;

    private String appVersion;

    /**
     * Defaults to false; stored as INTEGER 1 or 0, and a NULL or missing column reads back as
     * false.
     */
    private boolean push;

    /**
     * Getter named isPush for the field push; the table column is also called isPush.
     */
    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageSubtitle() {
        return messageSubtitle;
    }

    public void setMessageSubtitle(String messageSubtitle) {
        this.messageSubtitle = messageSubtitle;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getMessageTargetType() {
        return messageTargetType;
    }

    public void setMessageTargetType(String messageTargetType) {
        this.messageTargetType = messageTargetType;
    }

    public String getMessageTargetUrl() {
        return messageTargetUrl;
    }

    public void setMessageTargetUrl(String messageTargetUrl) {
        this.messageTargetUrl = messageTargetUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
