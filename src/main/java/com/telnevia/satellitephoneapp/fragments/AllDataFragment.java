/*
 * Shows a user's remote file tree as a one-column list and lets the user move into folders, open
 * or download files, create files or folders, delete entries and upload local files. The current
 * folder is kept as a stack of names in masterFilePath. fetchImages, syndata, SynDelete and
 * UploadFileToServerFileSelection each join that stack into an fpath such as "/music/live", so
 * pushing or popping it before calling fetchImages changes which folder is listed. fetchImages'
 * Volley callback refills the images list that the adapter displays, and the create, delete and
 * upload tasks call fetchImages again when they finish. onActivityResult stores the picked file's
 * path, extension, type and video thumbnail in fields that the upload tasks read later, so a file
 * must be chosen before Upload is pressed.
 */
package com.telnevia.satellitephoneapp.fragments;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telnevia.satellitephoneapp.R;
import com.telnevia.satellitephoneapp.activity.AppController;
import com.telnevia.satellitephoneapp.activity.SnackbarClass;
import com.telnevia.satellitephoneapp.adapter.GalleryAdapterAll;
import com.telnevia.satellitephoneapp.connetions.GetUrls;
import com.telnevia.satellitephoneapp.connetions.JSONParser;
import com.telnevia.satellitephoneapp.contactHelper.AndroidMultiPartEntity;
import com.telnevia.satellitephoneapp.helper.FileUtils;
import com.telnevia.satellitephoneapp.model.AllPojo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All UI and request state lives in instance fields shared by the anonymous listeners and the
 * inner AsyncTask classes, so each task reads whatever values the most recent user action left in
 * them.
 */
public class AllDataFragment extends Fragment {

    /**
     * Request code for the file chooser; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private String TAG = AllDataFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private GalleryAdapterAll mAdapter;
    /**
     * Backing list handed to GalleryAdapterAll; fetchImages clears and refills this same instance
     * so the adapter keeps seeing it.
     */
    private ArrayList<AllPojo> images;
    /**
     * Reassigned by each task's onPreExecute, so the dialog a task cancels is the one most
     * recently created.
     */
    private ProgressDialog pDialog;
    /**
     * Set in onActivityResult from the picked file's extension to "document", "music", "img" or
     * "video", and sent to the server as the "type" part.
     */
    private String fileTypeToServer;
    /**
     * Video thumbnail built in onActivityResult only for video picks; the upload tasks
     * Base64-encode it into the "imagethum" part.
     */
    private Bitmap thumb;
    /**
     * Filesystem path of the file picked for upload; both upload dialogs reset it to null so that
     * a pick from an earlier dialog is not reused.
     */
    private String selectedImagePath;
    /**
     * Preview image inside the upload dialog; onActivityResult sets it to an icon, a bitmap or a
     * thumbnail.
     */
    private ImageView iv;
    ImageView my_image;
    Dialog dialog;
    private ProgressBar progressBar;
    private ProgressDialog pDialogd;
    /**
     * Byte length of the multipart body, used as the denominator for upload percentages; each
     * upload assigns it just before sending.
     */
    long totalSize = 0;
    private FrameLayout fl;
    /**
     * Name label of the row tapped most recently; UploadFileToServerFileSelection appends its text
     * to the path to choose the target folder.
     */
    TextView tv;
    private static String TAG_SUCCESS = "success";
    /**
     * Text after the last dot of a name; written by row taps and onActivityResult, read by
     * openFile and sent by the uploads as "file_type".
     */
    private String extension;
    private String selectedFileName;
    private String selectedFileUrl;
    private ProgressDialog pDialogg;
    CoordinatorLayout diloglayout;
    SharedPreferences sharedpreferences;
    public static final String MySETTING = "setting";
    public static final String LOGIN_EMAIL = "emailid";
    public static final String CONSYNSTATUS = "0";
    private String userEmail;
    private String serverMessage;
    // Product JSONArray
    JSONArray products = null;
    private static String TAG_PRODUCTS = "products";
    private String getSendToServerName;
    private String getSendToServerNameType;
    private String getSendToServerExt;
    /**
     * Folder stack: each entry is one folder name below the root, in order, so ["music","live"]
     * stands for "/music/live".
     */
    private List<String> masterFilePath = new ArrayList<>();
    /**
     * -1 at the root, incremented on entering a folder and decremented in onBackPressed; the fpath
     * is built only when it is not -1.
     */
    private int masterCount = -1;
    /**
     * Name of the row tapped most recently; it is the entry SynDelete removes and the value
     * checked against the protected root folder names.
     */
    private String getfilename;
    private DownloadManager downloadManager;
    private long downloadReference;
    private String docext;
    /**
     * Position of the row tapped most recently.
     */
    private int masterindex = -1;
    public static final int progress_bar_type = 0;


    public AllDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu for this fragment.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        sharedpreferences = getActivity().getSharedPreferences(MySETTING, Context.MODE_PRIVATE);
        // Stored login email, or null if none was saved; it is sent as "uid" or "id" with every
        // server call.
        userEmail = sharedpreferences.getString(LOGIN_EMAIL, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_all_data, container, false);
        // The RecyclerView shows the shared images list through mAdapter.
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_all);
        pDialog = new ProgressDialog(getActivity());
        images = new ArrayList<>();

        mAdapter = new GalleryAdapterAll(getActivity(), images);

        // A span count of 1 turns the grid manager into a single vertical column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // On a row tap, the row's menu button and name label get their own click listeners.
        // Because they are attached inside this callback, only rows that have received a click
        // here have them.
        recyclerView.addOnItemTouchListener(new GalleryAdapterAll.RecyclerTouchListener(getActivity(), recyclerView, new GalleryAdapterAll.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Records which row was tapped; tv and getfilename below are also overwritten, so
                // later actions act on this row.
                masterindex = position;
                final ImageButton menuButton = (ImageButton) view.findViewById(R.id.imageButton);
                tv = (TextView) view.findViewById(R.id.thumbnailaudioall);
                getfilename = tv.getText().toString();
                menuButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String fileName = tv.getText().toString();
                        // Splitting on dots and taking the last piece gives the extension; a name
                        // without a dot yields a single piece, so extension becomes the whole
                        // name.
                        String[] nameParts = fileName.split("\\.");
                        extension = nameParts[nameParts.length - 1];
                        PopupMenu popup = new PopupMenu(getActivity(), menuButton);

                        // A name with no dot is treated as a folder and gets the folder menu: for
                        // "music" the extension equals the text, while for "a.pdf" the extension
                        // "pdf" differs from "a.pdf", so the file menu is used.
                        if(extension.equalsIgnoreCase(tv.getText().toString())){
                            popup.getMenuInflater().inflate(R.menu.allmenuitem, popup.getMenu());
                        }else {
                            popup.getMenuInflater().inflate(R.menu.allmenuitemforfile, popup.getMenu());
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Actions are chosen by the visible title text, so the titles in
                                // both menu resources must read "Delete File" and "Upload New"
                                // (case ignored) for these branches to run.
                                String label=item.getTitle().toString();
                                if (label.equalsIgnoreCase("Delete File")) {
                                    // The four top-level folder names are refused here and never
                                    // reach the server; any other tapped name is deleted from the
                                    // current folder.
                                    if(getfilename.equalsIgnoreCase("document") || getfilename.equalsIgnoreCase("music") || getfilename.equalsIgnoreCase("photo") || getfilename.equalsIgnoreCase("video")) {
                                        Toast.makeText(getActivity(), "Sorry This is Root Folder..", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // SynDelete sends the current folder path together with
                                        // getfilename, which is why getfilename was captured at
                                        // tap time.
                                        new SynDelete().execute();
                                    }
                                }else if(label.equalsIgnoreCase("Upload New")){
                                    // Opens the upload dialog whose task posts into the tapped
                                    // folder, using tv for the target name.
                                    showDilogBoxMune();
                                }
                                return true;
                            }
                        });
                        popup.show();
                    }
                });

                tv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", position);

                        // The entry is read from the list by position, so its URL and name come
                        // from the fetched data rather than from the label text.
                        AllPojo albumPojo = images.get(position);
                        selectedFileUrl = albumPojo.getM_url();
                        selectedFileName = albumPojo.getName();
                        String[] nameParts = selectedFileName.split("\\.");
                        extension = nameParts[nameParts.length - 1];

                        // Known file extensions get an Open/Download choice; any other name,
                        // including one without a dot, is treated as a folder. For example,
                        // "report.PDF" matches "pdf", while "invoices" has no dot and is entered
                        // as a folder.
                        if (extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx") || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx") || extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav") || extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || selectedFileName.toLowerCase().endsWith(".txt")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Make Your Decision");
                            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // openFile hands the remote URL straight to a viewer
                                        // activity, using extension to pick the MIME type.
                                        AllDataFragment.openFile(getActivity(), selectedFileUrl, extension);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                }
                            });
                            builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The download saves to the Download directory under
                                    // selectedFileName, which was set just above from the same
                                    // entry.
                                    new DownloadFileFromURL().execute(selectedFileUrl);
                                }
                            });
                            builder.create().show();
                        }else {
                            // Entering a folder pushes its name (extension holds the full name
                            // here), raises masterCount and reloads; tapping "music" at the root
                            // makes the next fpath "/music".
                            masterFilePath.add(extension);
                            masterCount++;
                            fetchImages();
                        }

                    }

                });
            }

            @Override
            public void onLongClick(View view, int position) {
                // A long press reads the entry by position; only the Download button does
                // anything, and its Open button has no action.
                selectedFileUrl = images.get(position).getM_url();
                selectedFileName = images.get(position).getName();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Make Your Decision " + position);
                builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                    }
                });
                builder.setNegativeButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new DownloadFileFromURL().execute(selectedFileUrl);
                    }
                });
                builder.create().show();
            }

        }));

        // First load happens with masterCount at -1, so fpath is empty and the root folder is
        // listed.
        fetchImages();


        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one-element array lets the inner listeners change the choice; -1 means no
                // radio button was picked yet, and in that case OK does nothing.
                final int[] flag = {-1};
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.customselectoption);
                dialog.setTitle("Create File Or Folder");
                LinearLayout diloglayout = (LinearLayout) dialog.findViewById(R.id.cs);
                final Button btnok = (Button) dialog.findViewById(R.id.csdilogboxbtnok);
                Button btncancel = (Button) dialog.findViewById(R.id.csdilogboxbtncancel);
                final RadioButton rfile = (RadioButton) dialog.findViewById(R.id.rfile);
                final RadioButton rfolder = (RadioButton) dialog.findViewById(R.id.rfolder);
                final EditText name = (EditText) dialog.findViewById(R.id.csdilogboxname);
                dialog.show();
                rfile.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each radio button clears the other one and records the choice: 0 for a
                        // file, 1 for a folder.
                        if (rfolder.isChecked()) {
                            rfolder.setChecked(false);
                        }
                        flag[0] = 0;
                    }
                });
                rfolder.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (rfile.isChecked()) {
                            rfile.setChecked(false);
                        }
                        flag[0] = 1;
                    }
                });
                btnok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String namefile= name.getText().toString();
                        // A new file name must contain a dot and end in an allowed extension:
                        // "notes.txt" passes with lastname "txt", while "notes" shows "Enter File
                        // Extension.".
                        if(flag[0]==0){
                            if(namefile.contains(".")){
                                String[] splitString = namefile.split("\\.");
                                String lastname = splitString[splitString.length -1];
                                if(!namefile.isEmpty()){
                                    // Only document and text extensions can be created here; media
                                    // extensions are refused with a toast.
                                    if(lastname.equalsIgnoreCase("pdf") || lastname.equalsIgnoreCase("doc") || lastname.equalsIgnoreCase("docx") || lastname.equalsIgnoreCase("ppt") || lastname.equalsIgnoreCase("pptx") || lastname.equalsIgnoreCase("xls") || lastname.equalsIgnoreCase("xlsx") || lastname.equalsIgnoreCase("txt")){
                                        getSendToServerName=namefile;
                                        getSendToServerNameType="file";
                                        getSendToServerExt=lastname;
                                        // syndata reads getSendToServerName,
                                        // getSendToServerNameType and getSendToServerExt, so they
                                        // are assigned before execute.
                                        new syndata().execute();
                                        if (dialog.isShowing()){
                                            dialog.dismiss();
                                        }
                                    }else {
                                        Toast.makeText(getActivity(),"Enter File Extension Not Accetp.",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(getActivity(),"Enter Proper File Extension.",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(getActivity(),"Enter File Extension.",Toast.LENGTH_SHORT).show();
                            }
                        }else if(flag[0]==1){
                            // Folder names may contain only letters, digits and underscores; "my
                            // docs" is rejected because of the space.
                            if(namefile.matches("[a-zA-Z0-9_]+")){
                                getSendToServerName=namefile;
                                getSendToServerNameType="folder";
                                new syndata().execute();
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                            }else {
                                Toast.makeText(getActivity(),"Folder Name Invalid...",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                btncancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }

        });

        return v;
    }

    /**
     * Creates a file or folder inside the current folder through JSONParser's POST. The background
     * step returns "1" on success, "0" with the server's "result" text kept in serverMessage, "f"
     * when no JSON came back, and null when the reply could not be parsed.
     */
    class syndata extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh non-cancelable dialog is stored in the shared pDialog field, so
            // onPostExecute cancels this one.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Wait Processing ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * creating the file or folder on the server
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            try {
                // Joins the folder stack into "/a/b"; at the root the buffer stays empty and the
                // server receives an empty fpath.
                StringBuffer buffer=new StringBuffer();
                if(masterCount!=-1){
                    for(int i=0;i<masterFilePath.size();i++){
                        buffer.append("/"+masterFilePath.get(i));
                    }
                }
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("fname", ""+getSendToServerName));
                params.add(new BasicNameValuePair("ftype", getSendToServerNameType));
                params.add(new BasicNameValuePair("fpath", buffer.toString()));
                params.add(new BasicNameValuePair("uid", userEmail));
                params.add(new BasicNameValuePair("ext", getSendToServerExt));
                // getting JSON string from URL
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.UPLOADMAKEFILEFOLDER_URL, "POST", params);
                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        // failed
                        serverMessage = json.getString("result"); // Get Error Coming form Server
                        return "0";
                    }
                }else {
                    return "f";
                }
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Only "1" shows "Done." and reloads the list; "0" and null show the stored server
         * message; "f" only closes the dialog.
         */
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            if(file_url!="f") {
                if (file_url != null && file_url == "1") {
                    Toast.makeText(getActivity(),"Done.",Toast.LENGTH_SHORT).show();
                    fetchImages();
                    pDialog.cancel();
                }else {
                    pDialog.cancel();
                    Toast.makeText(getActivity(),"Error:-"+serverMessage,Toast.LENGTH_SHORT).show();
                }
            }else {
                pDialog.cancel();
            }
        }

    }
    /**
     * Deletes getfilename from the current folder on the server. It has the same return codes as
     * syndata but different parameters: uid, fpath and name.
     */
    class SynDelete extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Deleting File...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * deleting the selected file on the server
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            try {
                // Builds the same "/a/b" folder path as syndata, so the delete targets the folder
                // currently listed.
                StringBuffer buffer=new StringBuffer();
                if(masterCount!=-1){
                    for(int i=0;i<masterFilePath.size();i++){
                        buffer.append("/"+masterFilePath.get(i));
                    }
                }
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("uid", ""+userEmail));
                params.add(new BasicNameValuePair("fpath", buffer.toString()));
                params.add(new BasicNameValuePair("name", ""+getfilename));
                // getting JSON string from URL
                JSONObject json = JSONParser.makeHttpRequest(GetUrls.DELETE_ALL_FILE_URL, "POST", params);
                if (json != null) {
                    int success = json.getInt(TAG_SUCCESS);
                    if (success == 1) {
                        return "1";
                    } else {
                        // failed
                        serverMessage = json.getString("result"); // Get Error Coming form Server
                        return "0";
                    }
                }else {
                    return "f";
                }
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * A successful delete reloads the list; on any failure the dialog just closes without a
         * message.
         */
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            if(file_url!="f") {
                if (file_url != null && file_url == "1") {
                    fetchImages();
                    pDialog.cancel();
                }else {
                    pDialog.cancel();
                }
            }else {
                pDialog.cancel();
            }
        }

    }
    public static void openFile(Context context, String url,String docext) throws IOException {
        // Create URI
        Uri uri=Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pick the intent (mime) type from the file extension,
        // so Android knows what application to use to open the file
        if (docext.contains("doc") || docext.contains("docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if(docext.contains("pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if(docext.contains("ppt") || docext.contains("pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if(docext.contains("xls") || docext.contains("xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if(docext.contains("mp3") || docext.contains("wav")) {
            // Audio file
            intent.setDataAndType(uri, "audio/*");
        }else if(docext.contains("mp3") || docext.contains("wav")) {
            // Audio file
            intent.setDataAndType(uri, "audio/*");
        }else if(docext.contains("mp4") || docext.contains("3gp") || docext.contains("avi") || docext.contains("flv")) {
            // Video file
            intent.setDataAndType(uri, "video/*");
        }else if(docext.contains("jpg") || docext.contains("jpeg") || docext.contains("png")) {
            // Image file
            intent.setDataAndType(uri, "image/*");
        }else {
            intent.setDataAndType(uri, "*/*");
        }
        // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Sorry, no application available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * fetching the file list of the current folder
     */
    private void fetchImages() {
        // Joins the folder stack into the fpath query value; while masterCount is -1 it stays
        // empty, which lists the root.
        StringBuffer buffer=new StringBuffer();
        if(masterCount!=-1){
            for(int i=0;i<masterFilePath.size();i++){
                buffer.append("/"+masterFilePath.get(i));
            }
        }
        // Volley delivers both callbacks on the main thread, so the listener can change images and
        // notify the adapter directly.
        JsonObjectRequest req = new JsonObjectRequest(GetUrls.GETFILE_URL+"?id="+userEmail+"&fpath="+buffer,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The list is cleared before parsing, so a reply whose JSON breaks partway leaves
                // only the entries parsed before the error.
                images.clear();
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONArray products = response.getJSONArray(TAG_PRODUCTS);
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                        String filename = product.getString("file_name");
                        String fileurl = product.getString("file_url");
                        AllPojo item = new AllPojo();
                        item.setName(filename);
                        item.setM_url(fileurl);
                        // adding item to list
                        images.add(item);
                    }
                } catch (JSONException e) {
                }
                // Called even after a parse error, so the adapter always redraws whatever the list
                // now holds.
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            // Network errors are ignored; the list keeps its previous contents.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the fragment's menu items; onOptionsItemSelected handles the cfolder item.
        inflater.inflate(R.menu.allitem, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The cfolder item opens the upload dialog whose task posts to UPLOADALL_URL without an
        // fpath.
        if (id == R.id.cfolder) {
            showDilogBox();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the general upload dialog. Select File opens a chooser for any openable type, and the
     * result comes back through onActivityResult, which fills selectedImagePath, extension,
     * fileTypeToServer and the preview in iv.
     */
    public void showDilogBox() {
        selectedImagePath = null;
        dialog = new Dialog(getActivity(),R.style.myCoolDialog);
        dialog.setContentView(R.layout.customdialog);
        dialog.setTitle("Upload File");
        // diloglayout and progressBar are fields so that onActivityResult, the snackbars and the
        // upload task can reach views of this dialog.
        diloglayout = (CoordinatorLayout) dialog.findViewById(R.id.diloglayout);
        iv = (ImageView) dialog.findViewById(R.id.imageView);
        final Button sbtn = (Button) dialog.findViewById(R.id.btnselectimage);
        sbtn.setText("Select File");
        Button upbtn = (Button) dialog.findViewById(R.id.btnupload);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBardilogcustom);

        dialog.show();
        sbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();

                intent.setType("*/*");

                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The result is delivered to this fragment's onActivityResult with
                // PICK_IMAGE_REQUEST.
                startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);
            }

        });
        upbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedImagePath!=null){
                    // The extension is taken from the last dot of the resolved path;
                    // "/storage/a.b/song.mp3" gives "mp3".
                    String[] splitString = selectedImagePath.split("\\.");
                    String lastname = splitString[splitString.length -1];
                    if(selectedImagePath!=null){
                        // Allowed upload types are documents, audio, images and video; "txt" can
                        // be created on the server but cannot be uploaded here.
                        if (lastname.equalsIgnoreCase("pdf") || lastname.equalsIgnoreCase("doc") || lastname.equalsIgnoreCase("docx") || lastname.equalsIgnoreCase("ppt") || lastname.equalsIgnoreCase("pptx") || lastname.equalsIgnoreCase("xls") || lastname.equalsIgnoreCase("xlsx") || lastname.equalsIgnoreCase("mp3") || lastname.equalsIgnoreCase("wav") || lastname.equalsIgnoreCase("JPG") || lastname.equalsIgnoreCase("JPEG") || lastname.equalsIgnoreCase("PNG") || lastname.equalsIgnoreCase("mp4") || lastname.equalsIgnoreCase("3gp") || lastname.equalsIgnoreCase("avi") || lastname.equalsIgnoreCase("flv")) {
                            // The select button is disabled while the upload runs, so the path
                            // that the task reads cannot change underneath it.
                            sbtn.setEnabled(false);
                            new UploadFileToServer().execute();
                        }else {
                            new SnackbarClass( diloglayout,"Invalid File Format...");
                        }
                    }else {
                        new SnackbarClass( diloglayout,"Please Select File...");
                    }
                }else {
                    new SnackbarClass( diloglayout,"Please Select File...");
                }
            }
        });
    }
    /**
     * Same dialog as showDilogBox, but the upload goes into the folder tapped in the row menu. Its
     * chooser intent omits CATEGORY_OPENABLE.
     */
    public void showDilogBoxMune() {
        selectedImagePath = null;
        dialog = new Dialog(getActivity(),R.style.myCoolDialog);
        dialog.setContentView(R.layout.customdialog);
        dialog.setTitle("Upload File");
        diloglayout = (CoordinatorLayout) dialog.findViewById(R.id.diloglayout);
        iv = (ImageView) dialog.findViewById(R.id.imageView);
        final Button sbtn = (Button) dialog.findViewById(R.id.btnselectimage);
        sbtn.setText("Select File");
        Button upbtn = (Button) dialog.findViewById(R.id.btnupload);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBardilogcustom);

        dialog.show();
        sbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();

                intent.setType("*/*");

                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_IMAGE_REQUEST);
            }

        });
        upbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedImagePath!=null){
                    String[] splitString = selectedImagePath.split("\\.");
                    String lastname = splitString[splitString.length -1];
                    if(selectedImagePath!=null){
                        if (lastname.equalsIgnoreCase("pdf") || lastname.equalsIgnoreCase("doc") || lastname.equalsIgnoreCase("docx") || lastname.equalsIgnoreCase("ppt") || lastname.equalsIgnoreCase("pptx") || lastname.equalsIgnoreCase("xls") || lastname.equalsIgnoreCase("xlsx") || lastname.equalsIgnoreCase("mp3") || lastname.equalsIgnoreCase("wav") || lastname.equalsIgnoreCase("JPG") || lastname.equalsIgnoreCase("JPEG") || lastname.equalsIgnoreCase("PNG") || lastname.equalsIgnoreCase("mp4") || lastname.equalsIgnoreCase("3gp") || lastname.equalsIgnoreCase("avi") || lastname.equalsIgnoreCase("flv")) {
                            // The select button stays enabled here, unlike the general upload.
                            new UploadFileToServerFileSelection().execute();
                        }else {
                            new SnackbarClass( diloglayout,"Invalid File Format...");
                        }
                    }else {
                        new SnackbarClass( diloglayout,"Please Select File...");
                    }
                }else {
                    new SnackbarClass( diloglayout,"Please Select File...");
                }

            }
        });
    }

    /**
     * Leaves the current folder. A non-empty stack loses its last name; an empty stack finishes
     * the activity. Example: entering "music" then "live" gives masterCount 1 and stack
     * ["music","live"]; one back gives 0 and ["music"]. It is not a Fragment callback, so it runs
     * only when other code calls it.
     */
    public void onBackPressed() {
        masterCount--;
        if (masterFilePath != null && masterFilePath.size() != 0) {
            int listSize = masterFilePath.size();
            masterFilePath.remove(listSize - 1);
        } else {
            getActivity().finish();
        }
        // Reload always runs; after the stack empties, the joined path is empty, so the root is
        // listed.
        fetchImages();
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and returns it Base64-encoded; Base64.DEFAULT
     * inserts line breaks into long output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Uploads the picked file as a multipart POST to UPLOADALL_URL, reporting 0–100 progress on
     * the dialog's progress bar. It returns the server body, an HTTP status message or an
     * exception's text.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            // progressBar belongs to the dialog built in showDilogBox, so that dialog must have
            // been shown before this task runs.
            progressBar.setProgress(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(GetUrls.UPLOADALL_URL);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Percent is bytes sent over totalSize: 512 of 2048 bytes gives
                                // 25. totalSize is assigned before execute, so it holds this
                                // body's length.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                File sourceFile = new File(selectedImagePath);

                // Size in whole kilobytes by integer division: 1536 bytes gives 1, and files under
                // 1024 bytes report 0.
                long SIZE = (sourceFile.length() / 1024);
                // Adding file data to http body
                entity.addPart("image", new FileBody(sourceFile));
                // Only videos carry the Base64 thumbnail that onActivityResult built into thumb.
                if (fileTypeToServer.equalsIgnoreCase("video")) {
                    String encodedString = getStringImage(thumb);
                    entity.addPart("imagethum", new StringBody(encodedString));
                }


                entity.addPart("type", new StringBody(fileTypeToServer));
                entity.addPart("file_type", new StringBody(extension));

                entity.addPart("size", new StringBody(SIZE + ""));
                entity.addPart("uid", new StringBody(userEmail + ""));


                // The length is measured after every part has been added and before sending,
                // because the progress listener divides by it.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);


                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status becomes a readable message that onPostExecute shows as an
                // error.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            // Shutting down the connection manager releases this one-off client's connections.
            httpclient.getConnectionManager().shutdown();

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            // An empty reply body counts as success and closes the dialog; any text, including an
            // error message or exception text, is shown as an error and the dialog stays open.
            if (result.isEmpty()) {
                Toast.makeText(getActivity(), "Upload Successfully " + result, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), "Error: " + result, Toast.LENGTH_SHORT).show();
            }

            // The list reloads whether or not the upload succeeded.
            fetchImages();
            super.onPostExecute(result);
        }

    }

    /**
     * Same upload as UploadFileToServer, but sent to UPLOADFILEUSINGNAME_URL with an "fpath" part
     * naming the folder tapped in the row menu.
     */
    private class UploadFileToServerFileSelection extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setProgress(0);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            // Joins the folder stack as the other requests do; the tapped folder's name is
            // appended below.
            StringBuffer buffer=new StringBuffer();
            if(masterCount!=-1){
                for(int i=0;i<masterFilePath.size();i++){
                    buffer.append("/"+masterFilePath.get(i));
                }
            }
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(GetUrls.UPLOADFILEUSINGNAME_URL);
            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                File sourceFile = new File(selectedImagePath);

                long SIZE = (sourceFile.length() / 1024);
                // Adding file data to http body
                entity.addPart("image", new FileBody(sourceFile));
                if (fileTypeToServer.equalsIgnoreCase("video")) {
                    String encodedString = getStringImage(thumb);
                    entity.addPart("imagethum", new StringBody(encodedString));
                }
                // Target folder path: with stack ["music"] and tapped label "live" it is
                // "/music/live"; at the root it is "/live".
                String targetPath=buffer.toString()+"/"+tv.getText().toString();

                entity.addPart("type", new StringBody(fileTypeToServer));
                entity.addPart("file_type", new StringBody(extension));
                entity.addPart("fpath", new StringBody(targetPath));
                entity.addPart("size", new StringBody(SIZE + ""));
                entity.addPart("uid", new StringBody(userEmail + ""));


                // Measured after all parts, including fpath, have been added, so the progress
                // denominator covers the whole body.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);


                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }
            httpclient.getConnectionManager().shutdown();

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            // An empty body means success; anything else is shown as an error, and the list
            // reloads in both cases.
            if (result.isEmpty()) {
                Toast.makeText(getActivity(), "Upload Successfully " + result, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                Toast.makeText(getActivity(), "Error: " + result, Toast.LENGTH_SHORT).show();
            }

            fetchImages();
            super.onPostExecute(result);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == getActivity().RESULT_OK
                && data != null && data.getData() != null) {
            Uri selecteImageUri = data.getData();
            selectedImagePath = selecteImageUri.toString();
            if (selectedImagePath.toLowerCase().startsWith("file://")) {
                // Selected File Path conversion
                selectedImagePath = selecteImageUri.toString();
                selectedImagePath = (new File(URI.create(selectedImagePath))).getAbsolutePath();
                String uriString = selecteImageUri.toString();
                String[] nameParts = uriString.split("\\.");
                extension = nameParts[nameParts.length - 1];
                // "document" is the default; the branches below override it for audio, images and
                // video, and show an icon only for document types.
                fileTypeToServer = "document";
                if (extension.equalsIgnoreCase("pdf")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_pdffff);
                    iv.setImageDrawable(drawable);
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_word);
                    iv.setImageDrawable(drawable);
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_ppt);
                    iv.setImageDrawable(drawable);
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_excel);
                    iv.setImageDrawable(drawable);
                } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav")) {
                    fileTypeToServer = "music";
                } else if (extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("PNG")) {
                    fileTypeToServer = "img";
                } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv")) {
                    fileTypeToServer = "video";
                    // The thumbnail is read from the local path and sent later with the upload;
                    // this branch shows no preview for it.
                    thumb = ThumbnailUtils.createVideoThumbnail(selectedImagePath, MediaStore.Video.Thumbnails.MINI_KIND);
                }

            } else if (selectedImagePath.toLowerCase().startsWith("content://")) {
                // getting selected path now
                String selectedPath = selecteImageUri.toString();
                try {
                    // FileUtils resolves the content Uri to a path; if it throws, selectedPath
                    // keeps the Uri string.
                    selectedPath = FileUtils.getPath(getActivity(), selecteImageUri);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                selectedImagePath = selectedPath;
                // When no path can be resolved, selectedImagePath is now null, so pressing Upload
                // shows "Please Select File...".
                if (selectedPath == null) {
                    return;
                }
                // Selected File  Extension
                String[] nameParts = selectedPath.split("\\.");
                extension = nameParts[nameParts.length - 1];
                if (extension.equalsIgnoreCase("pdf")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_pdffff);
                    iv.setImageDrawable(drawable);
                    fileTypeToServer = "document";
                } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_word);
                    iv.setImageDrawable(drawable);
                    fileTypeToServer = "document";
                } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_ppt);
                    iv.setImageDrawable(drawable);
                    fileTypeToServer = "document";
                } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_excel);
                    iv.setImageDrawable(drawable);
                    fileTypeToServer = "document";
                } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav")) {
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.music);
                    iv.setImageDrawable(drawable);
                    fileTypeToServer = "music";
                } else if (extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("PNG")) {
                    fileTypeToServer = "img";

                    try {
                        // The image is previewed by decoding it through the content resolver.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selecteImageUri);
                        iv.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv")) {
                    fileTypeToServer = "video";
                    // Thumbnail kind MINI_KIND; the same bitmap is shown in the preview and
                    // encoded during upload.
                    thumb = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    iv.setImageBitmap(thumb);
                } else {
                    // Unknown extensions only get a generic icon and fileTypeToServer keeps its
                    // previous value; both upload buttons refuse such extensions.
                    Resources res = getResources();
                    final Drawable drawable = res.getDrawable(R.drawable.ic_doc_unknown);
                    iv.setImageDrawable(drawable);
                }
            }
        }
    }

    //android get image path from uri for older APIs
    public String getPath(Uri uri) {
        // Asks the content provider for the DATA column and returns its first row; if the query
        // returns no cursor, the result is null.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else return null;
    }

    /**
     * loadInBackground runs the query synchronously on the calling thread; the cursor is closed
     * after its first row's DATA column is read.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Downloads a URL into the external Download directory under selectedFileName, showing percent
     * progress. doInBackground returns null on success or an exception's text on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            // Horizontal style with max 100 lets onProgressUpdate pass the percent straight in.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection urlconnection = url.openConnection();
                urlconnection.connect();
                // The content length is the denominator for the percent published in the loop.
                int lenghtOfFile = urlconnection.getContentLength();

                File downloadDir = new File(Environment.getExternalStorageDirectory()
                        .toString()
                        + File.separator + "Download");
                File target = new File(downloadDir, selectedFileName);
                // Canonical paths resolve "..", so a name like "../x" that would land outside the
                // Download directory raises an IOException, which is returned as the error.
                if (!target.getCanonicalPath().startsWith(
                        downloadDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + selectedFileName);
                }
                String PATH = target.getPath();
                // The data is read through a second stream from url.openStream and buffered with
                // an 8192-byte buffer.
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                // Output stream to write file
                OutputStream output = new FileOutputStream(PATH);

                byte data[] = new byte[1024];
                long total = 0;

                // Each 1024-byte read updates the percent: for a 4096-byte file the first chunk
                // reports 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure, including the path check, returns its text, and onPostExecute shows
                // it in a toast.
                return e.toString();
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            pDialog.cancel();
            // A null result means the download finished, so no message is shown; otherwise the
            // error text is shown.
            if (file_url != null) {
                Toast.makeText(getActivity(), "Error: " + file_url, Toast.LENGTH_SHORT).show();
            }

        }

    }


}
