/*
 * Holds one recommendation's text values: host and guest names and images, a data string,
 * division, play, concede points, three odds values and content. Every field is a String and every
 * setter returns this, so a whole entry can be built in one chain, and any numeric odds stay
 * unparsed here.
 */
package com.welroto.yiqiu.bean;

public class RecommendationBean {

    private String host;
    private String host_image;
    /**
     * data is a free String, distinct from content; neither is parsed.
     */
    private String data;
    private String division;
    private String guest;
    /**
     * The field is named getGuest_image, so its accessors are getGetGuest_image and
     * setGetGuest_image rather than a getGuest_image method.
     */
    private String getGuest_image;
    private String play;
    /**
     * concede_points is text too, so a sign or decimal in it is kept exactly as given.
     */
    private String concede_points;
    /**
     * victory_odds, flat_odds and lose_odds are three independent strings; nothing here checks
     * that they are numeric or that all three are set together.
     */
    private String victory_odds;
    private String flat_odds;
    private String lose_odds;
    private String content;

    public String getHost() {
        return host;
    }

    public RecommendationBean setHost(String host) {
        this.host = host;
        return this;
    }

    public String getHost_image() {
        return host_image;
    }

    public RecommendationBean setHost_image(String host_image) {
        this.host_image = host_image;
        return this;
    }

    public String getData() {
        return data;
    }

    public RecommendationBean setData(String data) {
        this.data = data;
        return this;
    }

    public String getDivision() {
        return division;
    }

    public RecommendationBean setDivision(String division) {
        this.division = division;
        return this;
    }

    public String getGuest() {
        return guest;
    }

    public RecommendationBean setGuest(String guest) {
        this.guest = guest;
        return this;
    }

    public String getGetGuest_image() {
        return getGuest_image;
    }

    public RecommendationBean setGetGuest_image(String getGuest_image) {
        this.getGuest_image = getGuest_image;
        return this;
    }

    public String getPlay() {
        return play;
    }

    public RecommendationBean setPlay(String play) {
        this.play = play;
        return this;
    }

    public String getConcede_points() {
        return concede_points;
    }

    public RecommendationBean setConcede_points(String concede_points) {
        this.concede_points = concede_points;
        return this;
    }

    public String getVictory_odds() {
        return victory_odds;
    }

    public RecommendationBean setVictory_odds(String victory_odds) {
        this.victory_odds = victory_odds;
        return this;
    }

    public String getFlat_odds() {
        return flat_odds;
    }

    public RecommendationBean setFlat_odds(String flat_odds) {
        this.flat_odds = flat_odds;
        return this;
    }

    public String getLose_odds() {
        return lose_odds;
    }

    public RecommendationBean setLose_odds(String lose_odds) {
        this.lose_odds = lose_odds;
        return this;
    }

    public String getContent() {
        return content;
    }

    public RecommendationBean setContent(String content) {
        this.content = content;
        return this;
    }
}
