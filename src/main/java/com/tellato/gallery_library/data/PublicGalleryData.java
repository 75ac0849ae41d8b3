package com.tellato.gallery_library.data;

/**
 * A painting as the app hands it around: for an upload the local file paths, author and name;
 * for a preview the downloaded files' paths and the painting's record. File paths are relative to
 * the external files folder unless they are absolute.
 */
public class PublicGalleryData {

    private String authorName;
    private String projectName;
    private String templateFilePath;
    private String jsonFilePath;
    private String thumbFilePath;
    private String authorUid;
    private FirebasePaintingData firebasePaintingData;

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setTemplateFilePath(String templateFilePath) {
        this.templateFilePath = templateFilePath;
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public FirebasePaintingData getFirebasePaintingData() {
        return firebasePaintingData;
    }

    public void setFirebasePaintingData(FirebasePaintingData firebasePaintingData) {
        this.firebasePaintingData = firebasePaintingData;
    }
}
