/*
 * Plain data holder for one football match: a numeric id plus text fields for the competition
 * short name, match time, host and away team names and photos, and two further info strings. Each
 * field has a matching getter and setter that read or replace it directly with no checks, so any
 * text field stays null until it is set.
 */
package com.welroto.yiqiu.bean;

public class SoccerGameBean {

    /**
     * The only primitive field, so it reads as 0 rather than null when never set.
     */
    private long id;
    /**
     * Field names keep their underscores, so the accessor names carry them too, as in
     * getTotal_info and setTotal_info.
     */
    private String total_info;
    private String competition_short_name;
    private String match_time;
    private String host_photo;
    private String away_photo;
    private String away_name;
    private String host_name;
    private String info_point;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTotal_info() {
        return total_info;
    }

    public void setTotal_info(String total_info) {
        this.total_info = total_info;
    }

    public String getCompetition_short_name() {
        return competition_short_name;
    }

    public void setCompetition_short_name(String competition_short_name) {
        this.competition_short_name = competition_short_name;
    }

    public String getMatch_time() {
        return match_time;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public String getHost_photo() {
        return host_photo;
    }

    public void setHost_photo(String host_photo) {
        this.host_photo = host_photo;
    }

    public String getAway_photo() {
        return away_photo;
    }

    public void setAway_photo(String away_photo) {
        this.away_photo = away_photo;
    }

    public String getAway_name() {
        return away_name;
    }

    public void setAway_name(String away_name) {
        this.away_name = away_name;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getInfo_point() {
        return info_point;
    }

    public void setInfo_point(String info_point) {
        this.info_point = info_point;
    }
}
