/*
 * Generic row model for a list that mixes header rows carrying H data with item rows carrying T
 * data, where the isHeader flag tells a renderer which of the two data fields to read.
 */
package com.welroto.yiqiu.bean;

public class StickModel<H, T> {

   /**
    * The flag is not derived from which data field is filled, so setHeader must be kept consistent
    * with headerData and itemData by whoever builds the row.
    */
   private boolean isHeader;
   private String desTag;
   private H headerData;
   private T itemData;

   public String getDesTag() {
      return desTag;
   }

   public H getHeaderData() {
      return headerData;
   }

   public T getItemData() {
      return itemData;
   }

   public boolean isHeader() {
      return isHeader;
   }

   public void setDesTag(String desTag) {
      this.desTag = desTag;
   }

   public void setHeader(boolean header) {
      isHeader = header;
   }

   public void setHeaderData(H headerData) {
      this.headerData = headerData;
   }

   public void setItemData(T itemData) {
      this.itemData = itemData;
   }
}
