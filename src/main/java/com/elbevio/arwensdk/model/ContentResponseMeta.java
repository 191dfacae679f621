/*
 * Holds the timestamp and count from a content response's meta part, which Gson maps from the keys
 * of the same names.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * ContentResponseMeta
 */

public class ContentResponseMeta {
  @SerializedName("timestamp")
  private String timestamp = null;

  /**
   * BigDecimal keeps the JSON number exactly, so a count of 12 reads back as 12 and needs
   * intValue() before it can serve as an int size or index.
   */
  @SerializedName("count")
  private BigDecimal count = null;

  /**
   * Get timestamp
   * @return timestamp
  **/
  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Get count
   * @return count
  **/
  public BigDecimal getCount() {
    return count;
  }

  public void setCount(BigDecimal count) {
    this.count = count;
  }


}
