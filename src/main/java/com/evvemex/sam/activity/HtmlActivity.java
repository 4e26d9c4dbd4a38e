/*
 * Shows HTML asset pages in a swipeable pager, either from the list and start index in the
 * launching intent or from files scanned in the mainfolder asset directory in the background.
 * Pager pages sit one above list indexes, with a sentinel page at each end that onPageSelected
 * turns into a jump to the opposite real page; the next and previous buttons wrap the same way.
 * Each page change updates the top title, a bottom position counter and an analytics event. An
 * interstitial is requested at start, requested again after each close, and shown on resume and on
 * pages that are multiples of INTERSTITIAL_COUNT.
 */
package com.evvemex.sam.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvemex.sam.R;
import com.evvemex.sam.adapter.HtmlAdapter;
import com.evvemex.sam.app.MyApplication;
import com.evvemex.sam.model.HtmlFile;
import com.evvemex.sam.utils.Constains;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.search.SearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HtmlActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    private ImageButton btnNext;
    private ImageButton btnPrevious;
    private ImageButton btnShare;
    private HtmlAdapter htmlAdapter;
    private ArrayList<HtmlFile> htmlFiles;
    SearchAdView mAdView;
    private ViewPager mViewPager;
    /**
     * Zero-based index into htmlFiles of the entry to open first; the pager shows it at page
     * selected + 1.
     */
    private int selected;
    private Toolbar toolbar;
    private Toolbar toolbarBottom;
    /**
     * Counts page selections that are not wrap-around jumps; every rewarded-video callback except
     * the failure one resets it to 0.
     */
    private int count = 0;
    private boolean loaded_ad = false;
    private boolean paused = false;
    private TextView mTitle;
    private TextView mTitleBottom;
    private InterstitialAd mInterstitialAd;
    /**
     * Maps pager page p to list entry p - 1; with 10 entries, page 0 jumps to page 10 and shows
     * entry 9 with counter 10/10, and page 11 jumps to page 1 with entry 0 and counter 1/10.
     */
    private ViewPager.OnPageChangeListener mViewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (HtmlActivity.this.mViewPager != null) {
                // Pages 0 and size + 1 wrap around to the last and first page
                if (position == 0) {
                    position = HtmlActivity.this.htmlFiles.size();
                    // Passing false moves to the real page at once instead of animating a scroll
                    // away from the sentinel.
                    HtmlActivity.this.mViewPager.setCurrentItem(position, false);
                } else if (position == HtmlActivity.this.htmlFiles.size() + 1) {
                    position = 1;
                    HtmlActivity.this.mViewPager.setCurrentItem(position, false);
                } else {
                    HtmlActivity.this.count++;
                    HtmlActivity.this.mViewPager.setCurrentItem(position);
                }
                // Title, counter and tracking all read the adjusted position, so after a wrap they
                // describe the real page landed on, not the sentinel.
                HtmlActivity.this.mTitle.setText(HtmlActivity.this.htmlFiles.get(position - 1).getName());
                HtmlActivity.this.mTitleBottom.setText(position + "/" + HtmlActivity.this.htmlFiles.size());
                MyApplication.getInstance().trackEvent("Book", "Reading", HtmlActivity.this.htmlFiles.get(position - 1).getName());
                // The test uses the page number, not count, so coming back to a qualifying page
                // shows another interstitial if one has loaded.
                if (position % Constains.INTERSTITIAL_COUNT == 0) {
                    System.out.println("count is: " + position);
                    HtmlActivity.this.showAd();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmlview);
        Intent intent = getIntent();
        // With an intent, the list and start index come from the extras image and selected, with 0
        // when selected is absent.
        if (intent != null) {
            this.htmlFiles = intent.getParcelableArrayListExtra("image");
            this.selected = intent.getIntExtra("selected", 0);
        } else {
            this.htmlFiles = new ArrayList<>();
            this.selected = 0;
            // The scan appends to htmlFiles only after it finishes, so the pager below is set up
            // over an empty list first.
            new MyAsyncTask().execute("mainfolder");
        }
        this.toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);
        this.mTitle = this.toolbar.findViewById(R.id.toolbar_title);
        // One bold asset font is loaded and shared by both toolbar titles.
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "Ando_Bold.otf");
        this.mTitle.setTypeface(typefaceBold);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbarBottom = findViewById(R.id.tool_bar_bottom);
        // Both titles use the same view id, as do btnShare and btnNext, so each lookup is scoped
        // to its own toolbar; the share and next buttons differ only by which toolbar they are
        // found in.
        this.mTitleBottom = this.toolbarBottom.findViewById(R.id.toolbar_title);
        this.mTitleBottom.setTypeface(typefaceBold);
        this.btnPrevious = this.toolbarBottom.findViewById(R.id.btnActionLeft);
        this.btnNext = this.toolbarBottom.findViewById(R.id.btnActionRight);
        this.btnShare = this.toolbar.findViewById(R.id.btnActionRight);
        this.btnPrevious.setImageResource(R.drawable.ic_arrow_left_bold_white_36dp);
        this.btnNext.setImageResource(R.drawable.ic_arrow_right_bold_white_36dp);
        this.btnShare.setImageResource(R.drawable.ic_share_circle);
        this.btnPrevious.setOnClickListener(this);
        this.btnShare.setOnClickListener(this);
        this.btnNext.setOnClickListener(this);
        this.mViewPager = findViewById(R.id.vp);
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Reloading in onAdClosed keeps a new interstitial requested after each one is shown,
        // since showAd only shows an ad that has already loaded.
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("loaded");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                HtmlActivity.this.loadAd();
            }
        });
        loadAd();
        // Setting the current item fires onPageSelected, which writes mTitle and mTitleBottom and
        // on pages 3, 6, 9... calls showAd, so both and mInterstitialAd must be set before this call.
        setUpViewPager();
    }

    private void setUpViewPager() {
        this.htmlAdapter = new HtmlAdapter(this.htmlFiles);
        this.mViewPager.setAdapter(this.htmlAdapter);
        this.mViewPager.addOnPageChangeListener(this.mViewPagerOnPageChangeListener);
        // Adds one to skip the leading sentinel page; selected 0 opens page 1.
        this.mViewPager.setCurrentItem(this.selected + 1);
    }

    private final Object mLock = new Object();
    /**
     * True while a rewarded-video request is in progress; guarded by mLock because the rewarded
     * callbacks clear it.
     */
    private boolean mIsRewardedVideoLoading;

    private void loadRewardedVideoAd() {
        synchronized (this.mLock) {
            // Lets only one pass through until onRewardedVideoAdLoaded or
            // onRewardedVideoAdFailedToLoad clears the flag; the built request carries a
            // _noRefresh extra for the AdMob adapter.
            if (!this.mIsRewardedVideoLoading) {
                this.mIsRewardedVideoLoading = true;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
        }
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
        MyApplication.getInstance().trackScreenView("View Screen");
        // An interstitial is shown on every resume when one has loaded.
        showAd();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.btnPrevious)) {
            int currentPosition = this.mViewPager.getCurrentItem();
            int previousPosition;
            // Buttons move between real pages directly, wrapping without passing through the
            // sentinel pages; with 5 entries, previous on page 1 goes to 5 and next on page 5 goes
            // to 1.
            if (currentPosition == 1) {
                previousPosition = this.htmlFiles.size();
            } else {
                previousPosition = currentPosition - 1;
            }
            this.mViewPager.setCurrentItem(previousPosition);
        }
        if (v.equals(this.btnNext)) {
            int currentPosition = this.mViewPager.getCurrentItem();
            int nextPosition;
            if (currentPosition == this.htmlFiles.size()) {
                nextPosition = 1;
            } else {
                nextPosition = currentPosition + 1;
            }
            this.mViewPager.setCurrentItem(nextPosition);
        }
        if (v.equals(this.btnShare)) {
            doShareApp();
        }
    }

    private void doShareApp() {
        MyApplication.getInstance().trackEvent("Book", "Menu", "Share App");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the app name, a blank line, then a store listing address built from
        // this package name.
        String shareBody = getString(R.string.app_name)+ "\n\nhttps://play.google.com/store/apps/details?id="+getPackageName();
        String subject = getString(R.string.app_name);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app_by)));
    }

    public class MyAsyncTask extends AsyncTask<String, ArrayList<HtmlFile>, ArrayList<HtmlFile>> {

        @Override
        protected ArrayList<HtmlFile> doInBackground(String... params) {
            return HtmlActivity.this.getlistFiles(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<HtmlFile> files) {
            super.onPostExecute(files);
            // Skips the append if the activity is finishing when the scan completes.
            if (!HtmlActivity.this.isFinishing()) {
                HtmlActivity.this.htmlFiles.addAll(files);
            }
        }
    }

    /**
     * Reads each asset under dirFrom whose name contains .html and turns it into an HtmlFile
     * holding an android_asset file URI and a title; an IOException stops the scan and returns the
     * entries collected so far.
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
                        // Bytes are decoded with the platform default charset.
                        String source = new String(buffer);
                        int index1 = source.indexOf("<h1>");
                        int index2 = source.indexOf("</h1>");
                        // Falls back to the file name without its extension when either tag is
                        // missing or the first </h1> comes before the first <h1>.
                        if (index1 == -1 || index2 == -1 || index1 >= index2) {
                            newFiles.add(new HtmlFile("file:///android_asset/" + dirFrom + "/" + s, getFileName(s)));
                        } else {
                            // Both tags are kept, the +5 covering the length of </h1>, and
                            // Html.fromHtml strips them and decodes entities; <h1>Tom &amp;
                            // Jerry</h1> gives Tom & Jerry.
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
     * Cuts at the last dot, so a.b.html gives a.b; a name with no dot, or whose only dot is its
     * first character such as .html, returns null, which then becomes the entry's title.
     */
    public String getFileName(String fileName) {
        int pos = fileName.lastIndexOf('.');
        if (pos > 0) {
            return fileName.substring(0, pos);
        }
        return null;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        synchronized (this.mLock) {
            this.mIsRewardedVideoLoading = false;
        }
        this.count = 0;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        this.count = 0;
    }

    @Override
    public void onRewardedVideoStarted() {
        this.count = 0;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.count = 0;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        this.count = 0;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.count = 0;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Clears the loading flag so a later loadRewardedVideoAd call can pass its guard again;
        // count is left unchanged here.
        synchronized (this.mLock) {
            this.mIsRewardedVideoLoading = false;
        }
    }

    public void showAds() {
        // Loads a search ad request marked with a test device id into the adView; the attached
        // listener adds nothing beyond the default.
        this.mAdView = findViewById(R.id.adView);
        SearchAdRequest adRequest = new SearchAdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        this.mAdView.loadAd(adRequest);
        this.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Each call issues a new interstitial request marked with a test device id.
        mInterstitialAd.loadAd(builder.addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    void showAd() {
        // Does nothing when no interstitial has finished loading, so callers need no check of
        // their own.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
