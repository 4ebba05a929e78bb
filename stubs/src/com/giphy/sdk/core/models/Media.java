// Stand-in for the Giphy SDK's Media (com.giphy.sdk:ui, not served): a picked GIF, known by its id.
package com.giphy.sdk.core.models;

public class Media {
    private final String id;

    public Media(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
