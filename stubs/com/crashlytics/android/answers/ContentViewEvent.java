/*
 * Stand-in for a Fabric Answers content-view event: putContentId, putContentName and
 * putContentType set its attributes.
 */
package com.crashlytics.android.answers;

public class ContentViewEvent {
    private String id;
    private String name;
    private String type;

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "content view: name=" + name + " type=" + type + " id=" + id;
    }
}
