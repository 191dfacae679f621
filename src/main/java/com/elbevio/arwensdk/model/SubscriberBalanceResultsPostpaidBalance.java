/*
 * Holds four postpaid balance values as strings parsed by Gson, so neither the amounts nor the due
 * date are parsed as numbers or dates here. It implements Serializable, so instances can also pass
 * through Java serialization.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubscriberBalanceResultsPostpaidBalance implements Serializable {

    @SerializedName("outstanding_balance")
    private String outstandingBalance = null;

    @SerializedName("current_balance")
    private String currentBalance = null;

    @SerializedName("overdue_balance")
    private String overdueBalance = null;

    @SerializedName("due_date")
    private String dueDate = null;

}
