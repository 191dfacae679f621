/*
 * Request body carrying only an email address, sent under the email_address key.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentRequestPinReset {

    @SerializedName("email_address")
    private String emailAddress = null;

}
