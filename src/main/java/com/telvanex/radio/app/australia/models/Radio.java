/*
 * Plain data holder for one station, with public fields and read-only getters. Each constructor
 * fills a subset of the fields and leaves the rest at their defaults.
 */
package com.telvanex.radio.app.australia.models;

/**
 * A station (or, in CategoryFragment, a category). Every field is "" by default, so an all-empty
 * Radio is the ad slot RadioAdsAdapter looks for. Trending keeps the trend count in description.
 */
public class Radio {

    public String id = "";
    public String name = "";
    public String category = "";
    public String imageUrl = "";
    public String streamUrl = "";
    public String description = "";

    public Radio() {
    }

    /**
     * Sets only the id. That is enough for DatabaseHandler.removeFavorite, which reads nothing
     * else.
     */
    public Radio(String id) {
        this.id = id;
    }

    /**
     * Leaves description at its default. DatabaseHandler builds stations this way because it does
     * not store a description.
     */
    public Radio(String id, String name, String category, String imageUrl, String streamUrl) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.imageUrl = imageUrl;
        this.streamUrl = streamUrl;
    }

    public Radio(String id, String name, String category, String imageUrl, String streamUrl, String description) {
        // Delegates the first five fields to the other constructor, so they are assigned in one
        // place.
        this(id, name, category, imageUrl, streamUrl);
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The stream URL. */
    public String getUrl() {
        return streamUrl;
    }
}
