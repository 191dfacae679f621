/*
 * Request payload for the v1Subscriber function calls of ServerlessvanillaClient. It holds three
 * optional parts: device info, a pin and a pin reset.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * ContentRequest
 */

public class ContentRequest {
  /**
   * All three parts start null. Gson leaves null fields out when serializing by default, so only
   * the parts a caller sets appear in the JSON that is sent.
   */
  @SerializedName("device_info")
  private ContentRequestDeviceInfo deviceInfo = null;

  @SerializedName("pin")
  private ContentRequestPin pin = null;

  @SerializedName("pin_reset")
  private ContentRequestPinReset pinReset = null;

  /**
   * Get deviceInfo
   * @return deviceInfo
  **/
  public ContentRequestDeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public void setDeviceInfo(ContentRequestDeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  /**
   * Get pin
   * @return pin
  **/
  public ContentRequestPin getPin() {
    return pin;
  }

  public void setPin(ContentRequestPin pin) {
    this.pin = pin;
  }

  /**
   * Get pinReset
   * @return pinReset
  **/
  public ContentRequestPinReset getPinReset() {
    return pinReset;
  }

  public void setPinReset(ContentRequestPinReset pinReset) {
    this.pinReset = pinReset;
  }


}
