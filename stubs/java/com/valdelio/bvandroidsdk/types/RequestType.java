// Stand-in for the reviews SDK's request type: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk.types;

/**
 * Kind of content a request submits, with its submission endpoint ({@code data/<submission>.json}).
 */
public enum RequestType {
    REVIEWS("submitreview");

    private final String submissionName;

    RequestType(String submissionName) {
        this.submissionName = submissionName;
    }

    /** Path below the service base for submitting, e.g. {@code data/submitreview.json}. */
    public String getSubmissionPath() {
        return "data/" + submissionName + ".json";
    }
}
