/*
 * Mutable holder for one version record: app code and name, version type, number and content, a
 * package URL and weight, and two integer modes for updating and downloading. Every setter stores
 * its argument and returns this, so a record can be filled in one chained expression. Nothing is
 * validated or derived, and each getter returns exactly what was last set, or null or 0 on a fresh
 * object.
 */
package com.welroto.yiqiu.bean;

public class CheckVersion {
    private String App_Code;
    private String App_Name;
    private String Version_Type;
    private String Version_Content;
    private String Package_Url;
    /**
     * Stored as text, not as a number.
     */
    private String Version_Num;
    /**
     * Both mode fields are primitive ints, so an unset mode reads 0 and cannot be told apart from
     * an explicit 0.
     */
    private int Update_Way;
    private int Download_Way;
    /**
     * Also a String, not a numeric size.
     */
    private String Package_Weight;


    public String getApp_Code() {
        return App_Code;
    }

    public CheckVersion setApp_Code(String app_Code) {
        this.App_Code = app_Code;
        return this;
    }

    public String getApp_Name() {
        return App_Name;
    }

    public CheckVersion setApp_Name(String app_Name) {
        this.App_Name = app_Name;
        return this;
    }

    public String getVersion_Type() {
        return Version_Type;
    }

    public CheckVersion setVersion_Type(String version_Type) {
        this.Version_Type = version_Type;
        return this;
    }

    public String getVersion_Content() {
        return Version_Content;
    }

    public CheckVersion setVersion_Content(String version_Content) {
        this.Version_Content = version_Content;
        return this;
    }

    public String getPackage_Url() {
        return Package_Url;
    }

    public CheckVersion setPackage_Url(String package_Url) {
        this.Package_Url = package_Url;
        return this;
    }

    public String getVersion_Num() {
        return Version_Num;
    }

    public CheckVersion setVersion_Num(String version_Num) {
        this.Version_Num = version_Num;
        return this;
    }

    public int getUpdate_Way() {
        return Update_Way;
    }

    public CheckVersion setUpdate_Way(int update_Way) {
        this.Update_Way = update_Way;
        return this;
    }

    public int getDownload_Way() {
        return Download_Way;
    }

    public CheckVersion setDownload_Way(int download_Way) {
        this.Download_Way = download_Way;
        return this;
    }

    public String getPackage_Weight() {
        return Package_Weight;
    }

    public CheckVersion setPackage_Weight(String package_Weight) {
        this.Package_Weight = package_Weight;
        return this;
    }
}
