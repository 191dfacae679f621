/*
 * One FAQ entry with topic, question, answer, tags and brand. All are plain strings read by Gson,
 * so tags arrive as one string and are not split.
 */
package com.elbevio.arwensdk.model;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentResponseResultsFaqsItem {

    @SerializedName("topic")
    private String topic = null;

    @SerializedName("question")
    private String question = null;

    @SerializedName("answer")
    private String answer = null;

    @SerializedName("tags")
    private String tags = null;

    @SerializedName("brand")
    private String brand = null;

}
