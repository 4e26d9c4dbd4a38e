/*
 * Lists the HTML pages found in the mainfolder asset directory as a one-column grid, showing a
 * progress bar until a background scan fills the adapter. Tapping an entry opens HtmlActivity with
 * the list and the tapped index. A search ad is loaded when the screen is created, and an
 * interstitial is requested up front, requested again after each close and shown on every resume
 * once loaded.
 */
package com.evvemex.sam.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvemex.sam.R;
import com.evvemex.sam.adapter.PreviewAdapter;
import com.evvemex.sam.animators.SlideInLeftRightAnimator;
import com.evvemex.sam.app.MyApplication;
import com.evvemex.sam.model.HtmlFile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.search.SearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PreviewActivity extends AppCompatActivity implements PreviewAdapter.ViewHolder.OnItemClickListener {
    private PreviewAdapter previewAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ArrayList<HtmlFile> htmlFiles;

    SearchAdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set once showInterstitial has shown an ad.
     */
    private boolean loaded_ad = false;
    /**
     * True between onPause and onResume; showInterstitial will not show an ad while it is set.
     */
    private boolean paused = false;
    private boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The search ad is requested before the rest of the screen is wired, needing only the
        // layout set just above.
        showAds();
        this.toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);
        TextView mTitle = this.toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getString(R.string.app_name));
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "Ando_Bold.otf");
        mTitle.setTypeface(typefaceBold);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.recyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 lays items out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        this.recyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty; MyAsyncTask later adds the scanned files through
        // previewAdapter.addAll.
        this.htmlFiles = new ArrayList<>();
        this.previewAdapter = new PreviewAdapter(this, this.htmlFiles, this);
        this.recyclerView.setAdapter(this.previewAdapter);
        this.recyclerView.setItemAnimator(new SlideInLeftRightAnimator());
        this.progressBar = findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);
        // The scan starts before mInterstitialAd exists, but its result is delivered on the main
        // thread only after onCreate returns, so the screen is fully set up by then.
        new MyAsyncTask().execute("mainfolder");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("loaded");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAd();
            }
        });
        // Reloading in onAdClosed keeps an interstitial requested after each one is shown.
        loadAd();
    }

    @Override
    public void onClick(View view, int pos) {
        // Passes this activity's htmlFiles list under the key image and the tapped position as
        // selected; HtmlActivity opens that entry at pager page pos + 1.
        Intent i = new Intent(this, HtmlActivity.class);
        i.putExtra("image", this.htmlFiles);
        i.putExtra("selected", pos);
        startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        MyApplication.getInstance().trackScreenView("Preview Screen");
        // Shows an interstitial on each resume once one has loaded, including on return from
        // HtmlActivity.
        showAd();
    }

    public class MyAsyncTask extends AsyncTask<String, ArrayList<HtmlFile>, ArrayList<HtmlFile>> {

        @Override
        protected ArrayList<HtmlFile> doInBackground(String... params) {
            return PreviewActivity.this.getlistFiles(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<HtmlFile> files) {
            super.onPostExecute(files);
            // Hides the progress bar and hands the files to the adapter only if the activity is
            // not finishing when the scan completes.
            if (!PreviewActivity.this.isFinishing()) {
                PreviewActivity.this.progressBar.setVisibility(View.GONE);
                PreviewActivity.this.previewAdapter.addAll(files);
            }
        }
    }

    /**
     * Same scan as in HtmlActivity: each asset whose name contains .html becomes an entry titled
     * by its first h1 text, or by its file name without extension when no well-ordered h1 pair
     * exists; an IOException ends the scan with the entries gathered so far.
     */
    private ArrayList<HtmlFile> getlistFiles(String dirFrom) {
        ArrayList<HtmlFile> newFiles = new ArrayList<>();
        Resources res = getResources();
        AssetManager am = res.getAssets();
        try {
            String[] fileList = am.list(dirFrom);
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    String s = fileList[i];
                    if (s.contains(".html")) {
                        InputStream is = getAssets().open(dirFrom + "/" + s);
                        int size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        String source = new String(buffer);
                        int index1 = source.indexOf("<h1>");
                        int index2 = source.indexOf("</h1>");
                        if (index1 == -1 || index2 == -1 || index1 >= index2) {
                            newFiles.add(new HtmlFile("file:///android_asset/" + dirFrom + "/" + s, getFileName(s)));
                        } else {
                            // The +5 keeps the closing </h1>, so Html.fromHtml gets a whole
                            // element to strip; <h1>Tom &amp; Jerry</h1> gives Tom & Jerry.
                            String unFormattedTitle = source.substring(index1, index2 + 5);
                            Spanned title = Html.fromHtml(unFormattedTitle);
                            String fin = title.toString().trim();
                            newFiles.add(new HtmlFile("file:///android_asset/" + dirFrom + "/" + s, fin));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFiles;
    }

    /**
     * Returns the name up to its last dot, or null when there is no dot or the dot is the first
     * character.
     */
    public String getFileName(String fileName) {
        int pos = fileName.lastIndexOf('.');
        if (pos > 0) {
            return fileName.substring(0, pos);
        }
        return null;
    }

    private void showInterstitial() {
        // Shows only when an ad has loaded, the activity is not finishing and it is not between
        // onPause and onResume.
        if (mInterstitialAd.isLoaded() && !isFinishing() && !this.paused) {
            mInterstitialAd.show();
            loaded_ad = true;
        }
    }

    /**
     * Loads a search ad request marked with a test device id into the adView; the attached
     * listener adds nothing beyond the default.
     */
    public void showAds() {
        mAdView = findViewById(R.id.adView);
        SearchAdRequest adRequest = new SearchAdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    void loadAd(){
        AdRequest.Builder builder = new AdRequest.Builder();
        mInterstitialAd.loadAd(builder.addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * Does nothing when no interstitial has finished loading; unlike showInterstitial it does not
     * check paused or isFinishing.
     */
    void showAd(){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}
