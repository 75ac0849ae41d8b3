/*
 * Holds one painting record in both directions. PublicGallery.upload fills in the name, the
 * author, the author UID and the two uploaded file URLs before posting the record, and lists and
 * refreshes arrive as arrays of it. The like and view actions change likesCount and downloadsCount
 * on the instance the caller holds, so a shown list updates without a new fetch.
 */
package com.tellato.gallery_library.data;

/**
 * One painting record of the public gallery, as the server sends it (Gson field names are the
 * JSON keys). The date is in epoch milliseconds; projectStatusId is 1 waiting for acceptance,
 * 0 rejected, 2 accepted.
 */
public class FirebasePaintingData {

    /**
     * The server's key for the record; a new upload has none, and while it is null the refresh
     * answers null and the view and like actions do nothing.
     */
    private String dataKey;
    private String projectName;
    private String projectAuthor;
    private String projectAuthorUID;
    private String thumbnailUrl;
    private String projectJsonUrl;
    private String templateUrl;
    private String localTemplatePath;
    private long date;
    /**
     * A like toggle sets this ahead of the server, never below zero; the server's answer then
     * replaces it, or a failure restores the previous count.
     */
    private long likesCount;
    private long downloadsCount;
    private int projectStatusId;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectAuthor() {
        return projectAuthor;
    }

    public void setProjectAuthor(String projectAuthor) {
        this.projectAuthor = projectAuthor;
    }

    public String getProjectAuthorUID() {
        return projectAuthorUID;
    }

    public void setProjectAuthorUID(String projectAuthorUID) {
        this.projectAuthorUID = projectAuthorUID;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getProjectJsonUrl() {
        return projectJsonUrl;
    }

    public void setProjectJsonUrl(String projectJsonUrl) {
        this.projectJsonUrl = projectJsonUrl;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getLocalTemplatePath() {
        return localTemplatePath;
    }

    public long getDate() {
        return date;
    }

    public long getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public long getDownloadsCount() {
        return downloadsCount;
    }

    public void setDownloadsCount(long downloadsCount) {
        this.downloadsCount = downloadsCount;
    }

    public int getProjectStatusId() {
        return projectStatusId;
    }
}
