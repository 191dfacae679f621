/*
 * Holds the results object returned by v1AccesstokenGet. Gson fills it from the JSON key results
 * and leaves it null when that key is absent.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * CognitoModel
 */

public class CognitoModel {
  @SerializedName("results")
  private CognitoModelResults results = null;

  /**
   * Get results
   * @return results
  **/
  public CognitoModelResults getResults() {
    return results;
  }

  public void setResults(CognitoModelResults results) {
    this.results = results;
  }


}
