/*
 * Runs a multipart HTTP POST off the main thread and hands the server's reply to a
 * FileListListener as a list of FileInfo. AsyncTask runs doInBackground on a worker thread, which
 * calls uploadInBackground and then sendMultipart. sendMultipart builds the body from parts, posts
 * it with the mobile id and security key as headers, and passes the reply to deliverParsedResponse
 * before returning it, so the listener is called on the worker thread. The progress field starts
 * at 0, is set to the HTTP status code once a response arrives, and goes back to 0 on cancel.
 */
package ir.lansatec.android.slspush.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import ir.lansatec.android.slspush.files.FileInfo;
import ir.lansatec.android.slspush.files.FileListListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MultipartUploadTask extends AsyncTask<Void, Integer, String>
{
    /**
     * Each entry is read as {type, title, content}: index 0 picks a file or text part, index 1 is
     * the part name, and index 2 is a file path or the text value.
     */
    private final ArrayList<String[]> parts;
    Context context;
    String url;
    private AlertDialog dialog;
    /**
     * totalSize starts at 1 so the progress callback never divides by zero, and it is replaced by
     * the full body length before the request runs.
     */
    long startTime, totalSize;
    private String securityKey = "";
    /**
     * Sent as the MobileId header; it stays -1 when the six-argument constructor is used.
     */
    int mobileId = -1;
    private FileListListener listener;

    @Override
    protected String doInBackground(Void... params) {
        return uploadInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        finishWith(result);
    }

    /**
     * reportDiff only decides whether initContext runs.
     */
    public MultipartUploadTask(String securityKey, ArrayList<String[]> parts, String url,
                               Context context, boolean reportDiff, int mobileId, FileListListener listener) {
        setProgress(0);
        this.totalSize = 1;
        this.parts = parts;
        this.url = url;
        this.context = context;
        if (reportDiff)
            initContext(this.context);
        this.mobileId = mobileId;
        this.securityKey = securityKey;
        this.listener = listener;
    }
    public MultipartUploadTask(String securityKey, ArrayList<String[]> parts, String url,
                               Context context, boolean reportDiff, FileListListener listener) {
        this(securityKey, parts, url, context, reportDiff, -1, listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void updateProgress(Integer... progress) {
    }

    /**
     * Sends first and then calls recordResult with cancelled set to false; the returned string
     * becomes onPostExecute's argument.
     */
    protected String uploadInBackground(Void... params) {
        String result = sendMultipart();
        recordResult(result, false);
        return result;
    }
    private void recordResult(String result, boolean cancelled) {
    }
    /**
     * Returns the server body on HTTP 200, an error message for any other status or for an empty
     * security key, and null when ClientProtocolException or IOException is thrown. With an empty
     * key no request is made and the listener is not called.
     */
    private String sendMultipart() {
        String responseString = null;
        int statusCode = 0;
        if (TextUtils.isEmpty(securityKey)) {
             responseString = "Security key can not be empty!";
        } else {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpPost.addHeader("MobileId", String.valueOf(mobileId));
            httpPost.addHeader("securitykey", securityKey);

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {
                            @Override
                            public void onProgress(long progress) {
                                // Converts bytes written to a percentage of totalSize: 512 of 2048
                                // bytes gives (512 / 2048f) * 100 = 25. The float division keeps
                                // this from truncating to 0 before the cast.
                                publishProgress((int) ((progress / (float) totalSize) * 100));
                            }
                        });
                for (int i = 0; i < parts.size(); i++) {
                    String[] arr = parts.get(i);
                    String type = arr[0];
                    String title = arr[1];
                    String content = arr[2];
                    BaasLogger.logVerbose(context, "sending data: type: " + type + " - title: " + title
                            + " - body: " + content);
                    // Only the exact, case-sensitive type "file" sends a file; any other type,
                    // including "File", is sent as UTF-8 plain text.
                    if (type.equals("file")) {
                        try {
                            // A file part with an empty path is left out, and so is one whose
                            // FileBody construction throws.
                            if (!TextUtils.isEmpty(content)) {
                                File file = new File(content);
                                FileBody fileBody = new FileBody(file);
                                entity.addPart(title, fileBody);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            entity.addPart(title, new StringBody(content, ContentType.TEXT_PLAIN.withCharset("UTF-8")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                httpPost.setEntity(entity);
                // Read after all parts have been added, so the progress percentage is based on the
                // whole body.
                totalSize = entity.getContentLength();
                BaasLogger.logVerbose(context, "entity" + entity);
                // Making server call
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity responseEntity = response.getEntity();
                statusCode = response.getStatusLine().getStatusCode();
                // From here on, progress holds the HTTP status (for example 404) rather than a
                // percentage.
                setProgress(statusCode);
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    responseString = EntityUtils.toString(responseEntity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            }  catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpClient.getConnectionManager().shutdown();

            // If an exception was thrown before a response arrived, statusCode is still 0 and
            // responseString is still null when they are passed on.
            deliverParsedResponse(responseString, statusCode);

            BaasLogger.logVerbose(context, ("uploading file - responseString: "
                    + responseString + " statusCode: " + statusCode));        }

        return responseString;

    }

    private void deliverParsedResponse(String result, int statusCode) {
        if (listener != null) {
            List<FileInfo> files = new ArrayList<>();
            // A 200 with an empty body, or a request that got no answer (status code 0), reaches
            // this branch, and each part is reported as not downloaded, with the status code as
            // its progress. A non-200 response carries an error message, so it goes to the else
            // branch and yields an empty list.
            if(TextUtils.isEmpty(result)) {
                if(TextUtils.isEmpty(result) || statusCode != HttpStatus.SC_OK) {
                    for (int i = 0; i < parts.size(); i++) {
                        String[] arr = parts.get(i);
                        String title = arr[1];
                        FileInfo file = new FileInfo();
                        file.setDownloaded(false);
                        file.setProgress(statusCode);
                        file.setFileName(title);
                        files.add(file);
                    }
                }
            } else {
                if (statusCode == HttpStatus.SC_OK){
                    try {
                        // On a 200 the body must be a JSON array of FileInfo objects. If parsing
                        // throws, files stays the empty list created above and the listener
                        // receives that list.
                        Type fileListType = new TypeToken<ArrayList<FileInfo>>(){}.getType();
                        files =  new Gson().fromJson(result, fileListType);
                        for (FileInfo file : files)
                            file.setDownloaded(true);
                    }catch (Exception e){

                    }
                }

            }


            // Reached once per upload, on the worker thread, whichever branch ran.
            listener.onFilesReceived(files);
        }
    }


    protected void finishWith(String result) {
        BaasLogger.logVerbose(context, "Response from server: " + result);

        delayIfNeeded();

        super.onPostExecute(result);
    }

    /**
     * Resets progress to 0 and records an empty result marked as cancelled; this method does not
     * call the listener.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        delayIfNeeded();

        setProgress(0);
        recordResult("", true);
    }

    private void cleanup() {
    }

    private void delayIfNeeded() {
        long now = System.currentTimeMillis();
        if (startTime + 3000 >= now) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    //do nothing
                }
            }, now - startTime);
        }

    }

    private void initContext(Context context) {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
    private int progress;

}
