/* Stand-in for StarrySky 1.x (com.lzx.starrysky), not served by any registry: one playable item. */
package com.lzx.starrysky.model;

/**
 * Holds one playable item as plain string fields read and written through getters and setters,
 * with artist settable but shown only through toString.
 */
public class SongInfo {

    private String songId;
    private String songUrl;
    private String songName;
    private String songCover;
    private String albumName;
    private String artist;
    private String mimeType;
    private String description;
    private String versions;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        return "SongInfo{songId='" + songId + "', songName='" + songName + "', artist='" + artist
                + "', songUrl='" + songUrl + "'}";
    }
}
