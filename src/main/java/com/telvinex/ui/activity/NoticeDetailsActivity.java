/*
 * Shows one notice, fetched by the id passed to start, as header text views, an HTML body in an X5
 * web view and an optional attachment list. initData attaches the page client and the JavaScript
 * bridge and then posts the request. DetailsCallback fills the views on success, and
 * ItemClickListener hands tapped attachments to openResource. The static accessors let those two
 * classes read and set the private views and the adapter. openResource chooses by suffix between
 * image preview, download-then-open in the file reader, and an in-app browser page.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.R;
import com.telvinex.http.api.NoticeDetailsApi;
import com.telvinex.ui.adapter.NoticeDetailsAdapter;
import com.telvinex.widget.BrowserX5View;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import com.telvinex.app.AppBaseActivity;
import app.prefs.UserPrefs;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class NoticeDetailsActivity extends AppBaseActivity {

    /**
     * Key under which start stores the notice id and which initData passes to getString.
     */
    private static final String EXTRA_KEY = "key";

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, NoticeDetailsActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_details_activity;
    }

    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private BrowserX5View webView;
    private LinearLayout enclosureLayout;
    private RecyclerView enclosureList;

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_notice_details_title);
        timeView = findViewById(R.id.tv_notice_details_time);
        authorView = findViewById(R.id.tv_notice_details_author);

        webView = findViewById(R.id.wv_notice_details_web);

        enclosureLayout = findViewById(R.id.ll_notice_details_enclosure);
        enclosureList = findViewById(R.id.rv_notice_details_enclosure);
    }

    @Override
    public void initData() {
        // The client and the bridge are attached before loadNotice, so they are in place when the
        // callback loads the body and the page finishes.
        webView.setBrowserViewClient(new PageFinishedClient(webView));
        // The name must match window.imagelistener in the injected script.
        webView.addJavascriptInterface(new ImageJsInterface(this), "imagelistener");
        loadNotice(getString(EXTRA_KEY));
    }

    // Accessors used by DetailsCallback and ItemClickListener
    public static TextView getTitleView(NoticeDetailsActivity activity) {
        return activity.titleView;
    }

    public static TextView getTimeView(NoticeDetailsActivity activity) {
        return activity.timeView;
    }

    public static TextView getAuthorView(NoticeDetailsActivity activity) {
        return activity.authorView;
    }

    public static String buildHtml(NoticeDetailsActivity activity, String bodyHTML) {
        return activity.wrapBody(bodyHTML);
    }

    public static BrowserX5View getWebView(NoticeDetailsActivity activity) {
        return activity.webView;
    }

    public static LinearLayout getEnclosureLayout(NoticeDetailsActivity activity) {
        return activity.enclosureLayout;
    }

    public static NoticeDetailsAdapter getAdapter(NoticeDetailsActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the stored adapter so the caller can chain; DetailsCallback calls it once, when the
     * first non-empty attachment list arrives.
     */
    public static NoticeDetailsAdapter setAdapter(NoticeDetailsActivity activity, NoticeDetailsAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static void openResourceOf(NoticeDetailsActivity activity, NoticeDetailsApi.ResourceBean resource) {
        activity.openResource(resource);
    }

    public static RecyclerView getEnclosureList(NoticeDetailsActivity activity) {
        return activity.enclosureList;
    }

    public class PageFinishedClient extends BrowserX5View.BrowserViewClient {

        public PageFinishedClient(BrowserX5View view) {
            super(view);
        }

        /**
         * Runs after each finished page load, including the loadData of the notice body, so images
         * get click handlers only once the DOM holds them.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectImageScript();
        }
    }

    /** Makes every image in the page open the image preview with all page images. */
    private void injectImageScript(){
        // The script first copies every img src into an array, then gives each image an onclick
        // that passes its own src plus that whole array to the bridge, so the preview can page
        // through all images in the notice.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                " var array=new Array(); " +
                " for(var j=0;j<objs.length;j++){" +
                " array[j]=objs[j].src; }" +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistener.openImage(this.src,array);  " +
                "    }  " +
                "}" +
                "})()");
    }

    private void openResource(NoticeDetailsApi.ResourceBean resource) {
        String type = resource.getSuffix();
        switch (type) {
            case ".gif":
            case ".png":
            case ".jpg":
            case ".jpeg":
                ImagePreviewActivity.start(getContext(), resource.getUrl());
                break;
            case ".doc":
            case ".docx":
            case ".xls":
            case ".xlsx":
            case ".ppt":
            case ".pptx":
            case ".pdf":
            case ".txt":
            case ".epub":
                // Documents are cached by name plus suffix in the app's external downloads folder,
                // so a second tap on the same attachment opens the saved file without downloading.
                File downloadDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadDir, resource.getName() + resource.getSuffix());
                // The name comes from the response, so the built path is checked to stay inside
                // the downloads folder; if it escapes, for example through a name containing ../,
                // nothing is opened.
                if (!isInsideDir(downloadDir == null ? new File("") : downloadDir, file)) {
                    break;
                }
                if (file.isFile()) {
                    QbSdk.openFileReader(getContext(), file.getAbsolutePath(), null, null);
                } else {
                    // The dialog stays up from onStart to onEnd; the reader opens only in
                    // onComplete, after the file is fully written.
                    EasyHttp.download(this)
                            .method(HttpMethod.GET)
                            .file(file)
                            .url(resource.getUrl())
                            .listener(new OnDownloadListener() {

                                @Override
                                public void onStart(File file) {
                                    NoticeDetailsActivity.this.showDialog();
                                }

                                @Override
                                public void onEnd(File file) {
                                    NoticeDetailsActivity.this.hideDialog();
                                }

                                // A failed download removes the partial file; otherwise the isFile
                                // check above would later open it as if it were complete.
                                @Override
                                public void onError(File file, Exception e) {
                                    file.delete();
                                }

                                @Override
                                public void onProgress(File file, int progress) {
                                }

                                @Override
                                public void onComplete(File file) {
                                    QbSdk.openFileReader(NoticeDetailsActivity.this.getContext(), file.getAbsolutePath(), null, null);
                                }
                            })
                            .start();
                }
                break;
            default:
                BrowserX5Activity.start(getContext(), resource.getUrl(), "预览", 0);
                break;
        }
    }

    public static class ImageJsInterface {

        private final AppBaseActivity context;

        public ImageJsInterface(AppBaseActivity activity) {
            context = activity;
        }

        @JavascriptInterface
        public void openImage(String img, String[] images) {
            // Position is the index of the clicked src in the full list of page images; with
            // duplicate srcs, indexOf picks the first.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(images));
            int position = list.indexOf(img);
            ImagePreviewActivity.start(context, list, position);
        }
    }

    /**
     * Null until DetailsCallback receives a non-empty attachment list; read and set through
     * getAdapter and setAdapter.
     */
    private NoticeDetailsAdapter adapter;

    private void loadNotice(String id) {
        EasyHttp.post(this)
                .api(new NoticeDetailsApi()
                        .setCompanyId(UserPrefs.getInstance().getMainCompanyId())
                        .setAnnouncementId(id))
                .request(new DetailsCallback(this, this));
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. A separator is appended to the
     * base so that, for base /data/Download, /data/Downloads/a.pdf fails the prefix test while
     * /data/Download/a.pdf passes. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The viewport meta fits the page to the device width and the style caps images at 100% width,
     * so wide images in the body scale down instead of scrolling sideways.
     */
    private String wrapBody(String bodyHTML) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + bodyHTML + "</body></html>";
    }
}
