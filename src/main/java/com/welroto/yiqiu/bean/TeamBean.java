/*
 * Holds a team's name, short name and logo string, each read and replaced by a plain getter and
 * setter with no checks, so unset fields stay null.
 */
package com.welroto.yiqiu.bean;

public class TeamBean {
    private String Name;
    private String ShortName;
    private String Logo;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }
}
