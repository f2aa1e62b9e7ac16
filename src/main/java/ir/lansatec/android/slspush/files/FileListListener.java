/*
 * Callback that receives a whole list of FileInfo records in one call.
 */
package ir.lansatec.android.slspush.files;

import java.util.List;

public interface FileListListener {

    public void onFilesReceived(List<FileInfo> files);

}
