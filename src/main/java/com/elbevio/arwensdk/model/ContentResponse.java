/*
 * Wraps the meta and results parts returned by the content and subscriber function calls of
 * ServerlessvanillaClient. Either part stays null when its key is missing from the JSON, so read
 * each one only after a null check.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * ContentResponse
 */

public class ContentResponse {
  @SerializedName("meta")
  private ContentResponseMeta meta = null;

  @SerializedName("results")
  private ContentResponseResults results = null;

  /**
   * Get meta
   * @return meta
  **/
  public ContentResponseMeta getMeta() {
    return meta;
  }

  public void setMeta(ContentResponseMeta meta) {
    this.meta = meta;
  }

  /**
   * Get results
   * @return results
  **/
  public ContentResponseResults getResults() {
    return results;
  }

  public void setResults(ContentResponseResults results) {
    this.results = results;
  }


}
