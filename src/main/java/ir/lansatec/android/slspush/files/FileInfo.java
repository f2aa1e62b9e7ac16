/*
 * Holds one file record that Gson can read from JSON. The FileId, FileName, DownloadLink and
 * ShortDownloadLink keys map onto the first four fields. The downloaded, progress and localPath
 * fields have no SerializedName, so Gson would use their Java field names for them. Every field is
 * read and written through a plain getter and setter with no checks.
 */
package ir.lansatec.android.slspush.files;

import com.google.gson.annotations.SerializedName;

public class FileInfo {

    @SerializedName("FileId")
    private long fileId;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("DownloadLink")
    private String downloadLink;

    @SerializedName("ShortDownloadLink")
    private String shortDownloadLink;

    /**
     * Local download state, separate from the server-supplied fields above. It defaults to false,
     * 0 and null until set.
     */
    private boolean downloaded;

    private int progress;

    private String localPath;

    public FileInfo() {

    }

    /**
     * The record's file name is taken from the upload id. The token and path of the UploadInfo are
     * not copied, and fileId stays 0.
     */
    public FileInfo(UploadInfo uploadInfo) {
        setFileName(uploadInfo.getUploadId());
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getShortDownloadLink() {
        return shortDownloadLink;
    }

    public void setShortDownloadLink(String shortDownloadLink) {
        this.shortDownloadLink = shortDownloadLink;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
