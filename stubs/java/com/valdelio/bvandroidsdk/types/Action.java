// Stand-in for the reviews SDK's submission action type: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk.types;

/**
 * What the service should do with a submission: only validate it ({@link #PREVIEW}) or store it
 * ({@link #SUBMIT}). {@link #getKey()} is the value sent in the {@code Action} form field.
 */
public enum Action {
    PREVIEW("preview"),
    SUBMIT("submit");

    private final String key;

    Action(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
