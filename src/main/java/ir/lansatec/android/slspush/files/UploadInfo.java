/*
 * Plain mutable holder for three strings describing an upload: its id, token and path. Each is set
 * and read through a paired accessor that does no validation, and each is null until set.
 */
package ir.lansatec.android.slspush.files;

public class UploadInfo {
    private String uploadId;
    private String uploadToken;
    private String uploadPath;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
