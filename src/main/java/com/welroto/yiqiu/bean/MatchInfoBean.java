/*
 * Holds one match record read from JSON by fastjson, where each @JSONField name maps a capitalised
 * JSON key onto a lower-case field. Team logos and the Sportsdt identifiers arrive as nested JSON
 * objects and bind to the two static nested classes. Names, times and the BcBf and QcBf values
 * stay as plain strings. The class does no parsing or validation of its own, so any format rules
 * for those strings live with whoever reads them.
 */
package com.welroto.yiqiu.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MatchInfoBean {

   /**
    * Stored exactly as the JSON string gives it, with no conversion; QcBf below is handled the
    * same way.
    */
   @JSONField(name = "BcBf")
   private String bcbf;
   @JSONField(name = "GameName")
   private String gameName;
   @JSONField(name = "GuestName")
   private String guestName;
   /**
    * A nested object holding only the logo, separate from the plain guestName string, so the name
    * and the logo can be present or absent independently.
    */
   @JSONField(name = "GuestTeam")
   private TeamDTO guestTeam;
   @JSONField(name = "HostName")
   private String hostName;
   @JSONField(name = "HostTeam")
   private TeamDTO hostTeam;
   /**
    * Id, InfoId and YiqiuMatchId are three separate integer keys that nothing here links; as boxed
    * Integers they stay null when a key is absent instead of defaulting to 0.
    */
   @JSONField(name = "Id")
   private Integer id;
   @JSONField(name = "InfoId")
   private Integer infoId;
   @JSONField(name = "MatchNumber")
   private String matchNumber;
   @JSONField(name = "MatchTime")
   private String matchTime;
   @JSONField(name = "QcBf")
   private String qcBf;
   @JSONField(name = "Sportsdt")
   private SportsdtDTO sportsdt;
   @JSONField(name = "YiqiuMatchId")
   private Integer yiqiuMatchId;

   public String getBcbf() {
      return bcbf;
   }

   public String getGameName() {
      return gameName;
   }

   public String getGuestName() {
      return guestName;
   }

   public TeamDTO getGuestTeam() {
      return guestTeam;
   }

   public String getHostName() {
      return hostName;
   }

   public TeamDTO getHostTeam() {
      return hostTeam;
   }

   public Integer getId() {
      return id;
   }

   public Integer getInfoId() {
      return infoId;
   }

   public String getMatchNumber() {
      return matchNumber;
   }

   public String getMatchTime() {
      return matchTime;
   }

   public String getQcBf() {
      return qcBf;
   }

   public SportsdtDTO getSportsdt() {
      return sportsdt;
   }

   public Integer getYiqiuMatchId() {
      return yiqiuMatchId;
   }

   public void setBcbf(String bcbf) {
      this.bcbf = bcbf;
   }

   public void setGameName(String gameName) {
      this.gameName = gameName;
   }

   public void setGuestName(String guestName) {
      this.guestName = guestName;
   }

   public void setGuestTeam(TeamDTO guestTeam) {
      this.guestTeam = guestTeam;
   }

   public void setHostName(String hostName) {
      this.hostName = hostName;
   }

   public void setHostTeam(TeamDTO hostTeam) {
      this.hostTeam = hostTeam;
   }

   public void setId(Integer id) {
      this.id = id;
   }

   public void setInfoId(Integer infoId) {
      this.infoId = infoId;
   }

   public void setMatchNumber(String matchNumber) {
      this.matchNumber = matchNumber;
   }

   public void setMatchTime(String matchTime) {
      this.matchTime = matchTime;
   }

   public void setQcBf(String qcBf) {
      this.qcBf = qcBf;
   }

   public void setSportsdt(SportsdtDTO sportsdt) {
      this.sportsdt = sportsdt;
   }

   public void setYiqiuMatchId(Integer yiqiuMatchId) {
      this.yiqiuMatchId = yiqiuMatchId;
   }

   /**
    * Binds the inner object under HostTeam or GuestTeam; any keys other than Logo are not mapped.
    */
   public static class TeamDTO {

      @JSONField(name = "Logo")
      private String logo;

      public String getLogo() {
         return logo;
      }

      public void setLogo(String logo) {
         this.logo = logo;
      }
   }

   /**
    * Binds the inner Sportsdt object, whose two integer ids are likewise null when missing.
    */
   public static class SportsdtDTO {

      @JSONField(name = "SportsdtCompetitionId")
      private Integer sportsdtCompetitionId;
      @JSONField(name = "SportsdtMatchId")
      private Integer sportsdtMatchId;

      public Integer getSportsdtCompetitionId() {
         return sportsdtCompetitionId;
      }

      public Integer getSportsdtMatchId() {
         return sportsdtMatchId;
      }

      public void setSportsdtCompetitionId(Integer sportsdtCompetitionId) {
         this.sportsdtCompetitionId = sportsdtCompetitionId;
      }

      public void setSportsdtMatchId(Integer sportsdtMatchId) {
         this.sportsdtMatchId = sportsdtMatchId;
      }
   }
}
