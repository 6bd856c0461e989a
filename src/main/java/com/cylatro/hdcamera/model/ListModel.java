/*
 * Mutable record for one listed item: a path, a video flag, a duration, a last-modification value
 * and a size. Four constructors fill progressively longer prefixes of these fields. Any field a
 * constructor skips keeps Java's default of false or 0. No setter or constructor validates or
 * converts its values, and the units are whatever the caller supplies.
 */
package com.cylatro.hdcamera.model;

public class ListModel {

    /**
     * Package-private fields can be changed directly by other classes in this package, bypassing
     * the setters.
     */
    String path;

    long videoDuration;

    boolean isVideo;

    long lastModification;

    long size;

    /**
     * Leaves isVideo false and the duration, modification time and size all at 0.
     */
    public ListModel(String path) {
        this.path = path;
    }

    /**
     * Duration, modification time and size remain 0, so a video built this way reports a duration
     * of 0.
     */
    public ListModel(String path, boolean isVideo) {
        this.path = path;
        this.isVideo = isVideo;
    }

    /**
     * The size is not taken here and stays 0, so getSize cannot tell an unknown size from an empty
     * item.
     */
    public ListModel(String path, long videoDuration, boolean isVideo, long lastModification) {
        this.path = path;
        this.videoDuration = videoDuration;
        this.isVideo = isVideo;
        this.lastModification = lastModification;
    }

    public ListModel(String path, long videoDuration, boolean isVideo, long lastModification, long size) {
        this.path = path;
        this.videoDuration = videoDuration;
        this.isVideo = isVideo;
        this.lastModification = lastModification;
        this.size = size;
    }

    public long getLastModification() {
        return this.lastModification;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public long getVideoDuration() {
        return this.videoDuration;
    }

    /**
     * The getter isVideo and the setter setVideo follow bean naming for a boolean property called
     * "video".
     */
    public boolean isVideo() {
        return this.isVideo;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
