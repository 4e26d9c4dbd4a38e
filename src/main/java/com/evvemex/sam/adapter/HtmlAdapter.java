/*
 * Shows each HtmlFile as a swipeable page: the asset's html is read, every img src is given the
 * asset folder URL, and the result is loaded into a WebView. Two extra pages, one at each end of
 * the pager, show the last and first file so that swiping can loop. instantiateItem maps the pager
 * position to a list index, inflates the page, starts loading and hides the progress bar once the
 * WebView reports the page finished. destroyItem and isViewFromObject use the inflated view itself
 * as the page key.
 */
package com.evvemex.sam.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvemex.sam.R;
import com.evvemex.sam.model.HtmlFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlAdapter extends PagerAdapter {


    /**
     * List order sets page order: pager positions 1 to size show indices 0 to size-1.
     */
    private List<HtmlFile> htmlFiles;

    public HtmlAdapter(List<HtmlFile> htmlFiles) {
        this.htmlFiles = htmlFiles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_html, null);
        final WebView webView = itemView.findViewById(R.id.webView);
        final ProgressBar progressBar = itemView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Pages 0 and size + 1 wrap around to the last and first file
        int posFix = position - 1;
        if (position == 0) {
            posFix = htmlFiles.size() - 1;
        } else if (position == htmlFiles.size() + 1) {
            posFix = 0;
        }

        HtmlFile htmlFile = htmlFiles.get(posFix);
        Log.e("htmlfile",""+htmlFile.toString());


        webView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_background_webview));
        try {

            // AssetManager.open takes a path relative to the assets root, so the file URL prefix
            // is stripped first.
            String path = htmlFile.getPath().replace("file:///android_asset/", "");
            //Read html code from file in assets
            InputStream inputStream = itemView.getContext().getAssets().open(path);
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            inputStream.read(buffer);
            inputStream.close();

            String html = new String(buffer);

            // The style block runs from "<style>" through the end of "</style>". For example, with
            // style_from 10 and style_end 40, substring(10, 48) is taken, because the closing tag
            // is 8 characters long.
            int style_from = html.indexOf("<style>");
            int style_end = html.indexOf("</style>");

            String styleHtml = "";
            if (style_from != -1 && style_end != -1) {
                if (style_from < style_end) {
                    styleHtml = html.substring(style_from, style_end + 8);
                }
            }

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);

            org.jsoup.nodes.Document document = Jsoup.parse(html);
            Elements images = document.getElementsByTag("img");
            // The page is loaded with a null base URL, so each img src is prefixed with the asset
            // folder URL here. The replace acts on every occurrence of the src text in the raw
            // html, so a src that several img elements share is replaced only once.
            Set<String> prefixed = new HashSet<>();
            for (Element element : images) {
                String src = element.attr("src");
                if (prefixed.add(src)) {
                    html = html.replace(src, "file:///android_asset/mainfolder/" + src);
                }
            }

            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
            Log.e("loading",""+html);


        } catch (IOException e) {
           // If the asset can't be read, nothing is loaded, so onPageFinished never fires and the
           // progress bar stays visible.
           Log.e("errr",""+e);
        }

        // The client is attached after the load call, but loading runs asynchronously, so this
        // callback still receives onPageFinished for that load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });


        // The page view is added to the container here and returned as its key, so destroyItem can
        // later remove exactly this view.
        container.addView(itemView, 0);

        return itemView;
    }


    @Override
    public int getCount() {
        // The two extra pages are the wrap-around copies at positions 0 and size + 1.
        return htmlFiles.size() + 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }
}
