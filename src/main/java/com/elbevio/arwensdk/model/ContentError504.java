/*
 * Error body shaped like the other ContentError classes, with timestamp, developer_error_message
 * and error_code read by Gson through @SerializedName. Any field whose key the JSON omits remains
 * null.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * ContentError504
 */

public class ContentError504 {
  /**
   * The response's timestamp text as received, because this class does no date conversion.
   */
  @SerializedName("timestamp")
  private String timestamp = null;

  @SerializedName("developer_error_message")
  private String developerErrorMessage = null;

  /**
   * A String, so callers compare it with text values instead of numeric ones.
   */
  @SerializedName("error_code")
  private String errorCode = null;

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
   * Get developerErrorMessage
   * @return developerErrorMessage
  **/
  public String getDeveloperErrorMessage() {
    return developerErrorMessage;
  }

  public void setDeveloperErrorMessage(String developerErrorMessage) {
    this.developerErrorMessage = developerErrorMessage;
  }

  /**
   * Get errorCode
   * @return errorCode
  **/
  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }


}
