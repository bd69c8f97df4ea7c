// Stand-in for the reviews SDK's request type: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk.types;

/**
 * Kind of content a request reads or submits. Each type knows its display endpoint
 * ({@code data/<display>.json}) and its submission endpoint ({@code data/<submission>.json}).
 */
public enum RequestType {
    REVIEWS("reviews", "submitreview");

    private final String displayName;
    private final String submissionName;

    RequestType(String displayName, String submissionName) {
        this.displayName = displayName;
        this.submissionName = submissionName;
    }

    /** Path below the service base for reading, e.g. {@code data/reviews.json}. */
    public String getDisplayPath() {
        return "data/" + displayName + ".json";
    }

    /** Path below the service base for submitting, e.g. {@code data/submitreview.json}. */
    public String getSubmissionPath() {
        return "data/" + submissionName + ".json";
    }

    @Override
    public String toString() {
        return displayName;
    }
}
