// Stand-in for com.twitter.sdk.android.tweetcomposer.TweetComposer (Twitter Kit tweet composer),
// which no registry serves. Only the Builder members SettingsFragment calls: show() hands the text,
// link and image to the Twitter app through ACTION_SEND, or opens the twitter web intent when that
// app is missing.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.twitter.android");
            intent.setType(image != null ? "image/*" : "text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url != null ? text + " " + url : text);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
            }
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                String webUrl = "https://twitter.com/intent/tweet?text=" + Uri.encode(text);
                if (url != null) {
                    webUrl += "&url=" + Uri.encode(url.toString());
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            }
            context.startActivity(intent);
        }
    }
}
