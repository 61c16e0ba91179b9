/*
 * Builds every endpoint URL by appending a fixed path to one cached base, so a single setHost call
 * changes all endpoints at once. While the base is null, the next URL request reads it from the
 * api_host string resource, so setHost(null) makes it read the resource again.
 */
package bai.api;

import app.SpeedyApplication;

import com.face.retouch.photo.editor.pro.R;

/**
 * Holds the base URL of the app's API server and builds the endpoint URLs from it. The base URL
 * starts as the api_host setting and is replaced by setHost (the fastest probed host).
 */
public class ApiHostManager {
    private static ApiHostManager instance;
    // Scheme and host, e.g. "https://host"; null reads the setting again
    private String host = null;

    private ApiHostManager() {}

    public static ApiHostManager getInstance() {
        if (instance == null) {
            instance = new ApiHostManager();
        }
        return instance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    private String url(String path) {
        if (host == null) {
            host = SpeedyApplication.instance.getString(R.string.api_host);
        }
        // Every path starts with a slash, so the base must not end with one or the URL gets two
        // slashes.
        return host + path;
    }

    public String getInitUrl() {
        return url("/api/init");
    }

    public String getStatusUrl() {
        return url("/api/status");
    }

    public String getQuestionUrl() {
        return url("/api/question");
    }

    // Questionnaire answers
    public String getSubmitUrl() {
        return url("/api/answer");
    }

    // Feedback
    public String getFeedbackUrl() {
        return url("/api/feedback");
    }

    public String getPaymentUrl() {
        return url("/api/payment");
    }
}
