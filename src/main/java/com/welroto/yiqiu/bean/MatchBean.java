/*
 * Mutable record for one match, carrying identifiers, team names and ranks, time and state,
 * scores, card strings, weather, odds and several untyped Object payloads, with getters and void
 * setters. Beyond the stored values, it keeps display state in isShow and isFocus and goal
 * tracking in goalTime and whoGoal. Most fields are Strings, so scores, ranks and temperatures go
 * in and come out as text.
 */
package com.welroto.yiqiu.bean;

public class MatchBean {

    /**
     * Id, _id and InfoId are three separate int fields with their own accessors (getId, get_id,
     * getInfoId); setting one never changes another.
     */
    private int Id;
    /**
     * LotteryId and IssueId are numeric, while IssueName, GameName, MatchNumber and MatchTime are
     * text; MatchTime is a String, not a parsed time.
     */
    private int LotteryId;
    private int IssueId;
    private String IssueName;
    private String GameName;
    private String MatchNumber;
    private String MatchTime;
    private String HostName;
    private String GuestName;
    /**
     * The score strings BcBf and QcBf are kept as given; this class neither splits nor validates
     * them.
     */
    private String BcBf;
    private String Weather;
    private String Temperature;
    /**
     * Ranks and PreTotalScore are held as Strings, not numbers.
     */
    private String HostRank;
    private String GuestRank;
    private String PreTotalScore;
    private String Results;
    /**
     * MatchState is text; no values or transitions are enforced here.
     */
    private String MatchState;
    /**
     * HostTeam, GuestTeam, livePlay, Odds and Sportsdt are typed Object, so readers get no type
     * checking and must cast to use them as anything more specific.
     */
    private Object HostTeam;
    private Object GuestTeam;
    private Object livePlay;
    /**
     * AvgOdds and BetSps are text, distinct from the Object-typed Odds field.
     */
    private String AvgOdds;
    private String BetSps;
    private Object Odds;
    private String HostRed;
    private String HostYellow;
    private String GuestRed;
    private String GuestYellow;
    private String QcBf;
    private String MatchRound;
    /**
     * Cards is one String alongside the four separate red and yellow strings; each has its own
     * setter and none updates another.
     */
    private String Cards;
    /**
     * JcInfoPrice and SportsInfoCount are ints and read 0 on a fresh object.
     */
    private int JcInfoPrice;
    private int SportsInfoCount;
    private Object Sportsdt;
    /**
     * isShow and isFocus each have two setters (setShow/setIsShow and setFocus/setIsFocus) that
     * write the same field, so either name works; the getters are isShow() and isFocus().
     */
    private boolean isShow;
    private boolean isFocus;
    /**
     * goalTime is a long and whoGoal an int; both default to 0 and change only through their own
     * setters.
     */
    private long goalTime;
    private int whoGoal;
    private String HostTeamStr;
    private int type;
    private int _id;

    private int InfoId;

    public int getJcInfoPrice() {
        return JcInfoPrice;
    }

    public void setJcInfoPrice(int jcInfoPrice) {
        JcInfoPrice = jcInfoPrice;
    }

    public Object getSportsdt() {
        return Sportsdt;
    }

    public void setSportsdt(Object sportsdt) {
        Sportsdt = sportsdt;
    }

    public void setHostTeamStr(String hostTeamStr) {
        HostTeamStr = hostTeamStr;
    }

    public int getSportsInfoCount() {
        return SportsInfoCount;
    }

    public void setSportsInfoCount(int sportsInfoCount) {
        SportsInfoCount = sportsInfoCount;
    }

    public String getHostTeamStr() {
        return HostTeam.toString();
    }

    public String getCards() {
        return Cards;
    }

    public void setCards(String cards) {
        Cards = cards;
    }

    public int getWhoGoal() {
        return whoGoal;
    }

    public void setWhoGoal(int whoGoal) {
        this.whoGoal = whoGoal;
    }

    public long getGoalTime() {
        return goalTime;
    }

    /**
     * Returns _id, not Id; the two are unrelated fields.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getQcBf() {
        return QcBf;
    }

    public void setQcBf(String qcBf) {
        QcBf = qcBf;
    }

    public String getMatchRound() {
        return MatchRound;
    }

    public void setMatchRound(String matchRound) {
        MatchRound = matchRound;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public Object getHostTeam() {
        return HostTeam;
    }

    public void setHostTeam(Object hostTeam) {
        HostTeam = hostTeam;
    }

    public Object getGuestTeam() {
        return GuestTeam;
    }

    public void setGuestTeam(Object guestTeam) {
        GuestTeam = guestTeam;
    }

    public Object getLivePlay() {
        return livePlay;
    }

    public void setLivePlay(Object livePlay) {
        this.livePlay = livePlay;
    }

    public String getHostRed() {
        return HostRed;
    }

    public void setHostRed(String hostRed) {
        HostRed = hostRed;
    }

    public String getHostYellow() {
        return HostYellow;
    }

    public void setHostYellow(String hostYellow) {
        HostYellow = hostYellow;
    }

    public String getGuestRed() {
        return GuestRed;
    }

    public void setGuestRed(String guestRed) {
        GuestRed = guestRed;
    }

    public String getGuestYellow() {
        return GuestYellow;
    }

    public void setGuestYellow(String guestYellow) {
        GuestYellow = guestYellow;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    public String getAvgOdds() {
        return AvgOdds;
    }

    public void setAvgOdds(String avgOdds) {
        AvgOdds = avgOdds;
    }

    public String getBetSps() {
        return BetSps;
    }

    public void setBetSps(String betSps) {
        BetSps = betSps;
    }

    public Object getOdds() {
        return Odds;
    }

    public void setOdds(Object odds) {
        Odds = odds;
    }

    public String getResults() {
        return Results;
    }

    public void setResults(String results) {
        Results = results;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Stores the long as given; no unit or clock conversion happens here.
     */
    public void setGoalTime(long goalTime) {
        this.goalTime = goalTime;
    }

    public boolean isFocus() {
        return isFocus;
    }

    /**
     * Alias of setFocus; assigns the same isFocus field.
     */
    public void setIsFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Alias of setShow; assigns the same isShow field.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns the capitalised Id field, independent of _id and InfoId.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLotteryId() {
        return LotteryId;
    }

    public void setLotteryId(int lotteryId) {
        LotteryId = lotteryId;
    }

    public int getIssueId() {
        return IssueId;
    }

    public void setIssueId(int issueId) {
        IssueId = issueId;
    }

    public String getIssueName() {
        return IssueName;
    }

    public void setIssueName(String issueName) {
        IssueName = issueName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getMatchNumber() {
        return MatchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        MatchNumber = matchNumber;
    }

    public String getMatchTime() {
        return MatchTime;
    }

    public void setMatchTime(String matchTime) {
        MatchTime = matchTime;
    }

    public String getBcBf() {
        return BcBf;
    }

    public void setBcBf(String bcBf) {
        BcBf = bcBf;
    }

    public String getHostRank() {
        return HostRank;
    }

    public void setHostRank(String hostRank) {
        HostRank = hostRank;
    }

    public String getGuestRank() {
        return GuestRank;
    }

    public void setGuestRank(String guestRank) {
        GuestRank = guestRank;
    }

    public String getPreTotalScore() {
        return PreTotalScore;
    }

    public void setPreTotalScore(String preTotalScore) {
        PreTotalScore = preTotalScore;
    }

    public String getMatchState() {
        return MatchState;
    }

    public void setMatchState(String matchState) {
        MatchState = matchState;
    }

    public int getInfoId() {
        return InfoId;
    }

    public void setInfoId(int infoId) {
        InfoId = infoId;
    }

}
