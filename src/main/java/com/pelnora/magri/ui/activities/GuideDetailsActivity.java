/*
 * Shows one guide as a vertical run of text blocks and images, and lets a registered user who is
 * online mark it as a favourite. onCreate binds the views, reads the saved profile and the list of
 * favourite ids from preferences, builds the guide's content, and sets the heart icon from whether
 * the guide's id is in that list. Registration step and connectivity are checked once, at
 * creation. Depending on them, a tap either only shows a snackbar, or, through favouriteClick,
 * flips the state, stores the list and calls the server. favouriteList is shared by the icon
 * check, the click handler and the stored preference.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.model.Media;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GuideDetailsActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.toolbar_center_title)
    TextView txtTitle;
    @Bind(R.id.imgFavourite)
    ImageView imgFavourite;
    @Bind(R.id.guideCoordinator)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.guideContainer)
    LinearLayout guideDetailContainer;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;
    @Bind(R.id.scrollView)
    NestedScrollView mScollView;
    @Bind(R.id.favourite_relative)
    RelativeLayout favourite_relative;
    View v;
    TextView textView = null;
    ImageView guideDetailImg = null;
    /**
     * Ids of favourite guides; after onCreate it is never null, because a missing preference
     * becomes an empty list.
     */
    List<Integer> favouriteList = new ArrayList<Integer>();
    Guide guide;
    Intent intent;
    Prefser prefser;
    ScaleGestureDetector scaleGestureDetector;
    Farmer farmer;

    /**
     * Current favourite state of the shown guide; it drives which icon toggleFavourite draws.
     */
    private Boolean isFavourite = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_details);
        ButterKnife.bind(this);
        prefser = new Prefser(getApplicationContext());
        // An empty Farmer is the fallback when no profile is stored, so farmer is never null in
        // the checks below.
        farmer = prefser.get(AppConfig.PREF_PROFILE,Farmer.class,new Farmer());
        //get the favourite list from shared preferences
        TypeToken<List<Integer>> typeToken = new TypeToken<List<Integer>>() {
        };
        favouriteList = prefser.get(AppConfig.PREF_FAVOURITE, typeToken, null);
        // Replacing null with an empty list lets the contains, add and remove calls later run
        // without null checks.
        favouriteList = favouriteList == null ? new ArrayList<Integer>() : favouriteList;
        setSupportActionBar(toolbar);
        //get support action bar.
        final ActionBar bar = getSupportActionBar();
        //enabled  up button in action bar
        bar.setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is blanked because the guide title is shown in the centred
        // txtTitle view instead.
        bar.setTitle("");
        intent = getIntent();
        guide = getIntent().getParcelableExtra("guide");
        // Falling back to an empty Guide keeps updateGuideDetails and the id lookups from
        // receiving null.
        guide = guide != null ? guide : new Guide();
        updateGuideDetails(guide);
        // This must run after both favouriteList and guide are loaded, or the check would always
        // see no favourite.
        isFavourite = isAlreadyFavourite();
        toggleFavourite();
        // At register step 0 the favourite area only shows the need-register snackbar, and
        // returning here skips favouriteClick, so the icon itself never gets a click listener.
        if(farmer.getRegister_step() == 0){
            favourite_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgFavourite.setEnabled(false);
                    new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.need_register));
                    mmtext.prepareView(getApplicationContext(),coordinatorLayout,1, true, true);

                }
            });
            return;
        }
        else{
            // Connectivity is tested only here; if the device is offline at creation, favourites
            // stay disabled until the activity is recreated.
            if(! NetworkUtil.isNetworkConnected(getApplicationContext())){
                favourite_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgFavourite.setEnabled(false);
                        new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.lblNoInternet));
                        mmtext.prepareView(getApplicationContext(),coordinatorLayout,1, true, true);
                    }
                });
                return;
            }
            else{
                // This is the only path in onCreate that makes the icon toggle the favourite.
                favouriteClick();
            }
        }
    }

    public void favouriteClick(){
        imgFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imgFavourite:
                        // Each tap flips the state. For example, with guide id 7 and a stored list
                        // [3], one tap gives true, the list becomes [3, 7] and the add request is
                        // sent. A second tap gives false, 7 is removed and the delete request is
                        // sent.
                        isFavourite = isFavourite ? false : true;
                        if (isFavourite) {
                            // The contains check stops duplicate ids and means the server is
                            // called only when the list actually changes.
                            if ((guide != null) && (!favouriteList.contains(guide.getId()))) {
                                imgFavourite.setVisibility(View.VISIBLE);
                                favouriteList.add(guide.getId());
                                sendFavouriteToSever();
                            }
                        } else {
                            if ((guide != null) && (favouriteList.contains(guide.getId()))) {
                                favouriteList.remove(guide.getId());
                                deleteFavouriteFromSever();
                            }
                        }
                        // The list is saved after every tap, whatever the server later answers, so
                        // the local state can differ from the server's if a request fails.
                        prefser.put(AppConfig.PREF_FAVOURITE, favouriteList);
                        toggleFavourite();
                        break;
                }
            }

        });
    }

    /**
     * Does nothing without a connection. A successful response shows the removed snackbar, and a
     * failed request the no-internet one.
     */
    private void deleteFavouriteFromSever() {
        // A second connectivity check at call time: when offline, the change is kept only in the
        // local list.
        if(NetworkUtil.isNetworkConnected(GuideDetailsActivity.this)){
            // enqueue runs the request asynchronously; the snackbars appear from the callbacks,
            // not from this method.
            Call<ResponseBody> call = RestClient.getInstance(GuideDetailsActivity.this,"").mService.deleteFavourite(guide.getId());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody>  response, Retrofit retrofit) {
                    // A response that arrives but is not successful shows nothing.
                    if(response.isSuccess()){
                        Log.i("Alex Delete","Delete Success");
                        new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.txt_rmvfav));
                        mmtext.prepareView(getApplicationContext(),coordinatorLayout,1, true, true);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.lblNoInternet));
                }
            });
        }
    }

    /**
     * Same rules as the delete call: it runs only when connected and reports success or failure.
     */
    private void sendFavouriteToSever() {
        if(NetworkUtil.isNetworkConnected(GuideDetailsActivity.this)){
            Call<ResponseBody> call = RestClient.getInstance(GuideDetailsActivity.this,"").mService.sendFavourite(guide.getId());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if(response.isSuccess()){
                        new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.txt_addfav));
                        mmtext.prepareView(getApplicationContext(),coordinatorLayout,1, true, true);

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.lblNoInternet));
                }
            });
        }
    }


    //check this guide is already marked as favourite or not
    private Boolean isAlreadyFavourite() {
        // Both null checks make this safe to call before favouriteList is loaded, returning false
        // in that case.
        return (guide != null) && (favouriteList != null) && (favouriteList.contains(guide.getId())) ? true : false;
    }

    //update favourite icon
    private void toggleFavourite() {
        imgFavourite.setImageResource(isFavourite ? R.drawable.ic_choose_favourite : R.drawable.ic_menu_favourite);
    }

    /**
     * Splits the guide body at each "[#img#]" marker and interleaves the pieces with images, so
     * media i follows text piece i. For "A[#img#]B[#img#]C" with two media, the container gets A,
     * image 0, B, image 1 and C. Java's split drops trailing empty pieces, so a body ending in the
     * marker shows no image for that last marker.
     */
    private void updateGuideDetails(Guide guide) {
        txtTitle.setText(guide.getMmTitle());
        mmtext.prepareView(getApplicationContext(), txtTitle, 1, true, true);
        // Memory cache is 2062336 bytes and disk cache 2 × 1024 × 1024 = 2097152 bytes. LIFO order
        // loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(GuideDetailsActivity.this)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2062336)
                .diskCacheSize(2 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_placeholder)
                .build();

        List<Media> medias = guide.getMediaList();
        String separated[] = guide.getMmBody().split("\\[#img#]");

        for (int i = 0; i < separated.length; i++) {
            String sourceString = separated[i];
            // Tags are stripped only to test for visible text; a piece holding only tags gets no
            // TextView, but its image slot is still filled.
            String noHTMLString = sourceString.replaceAll("\\<.*?>", "");
            if (noHTMLString.length() > 0) { // avoid blank text
                textView = new TextView(GuideDetailsActivity.this);
                // The original HTML piece is rendered, not the stripped copy, so formatting is
                // kept.
                textView.setText(Html.fromHtml(separated[i]));
                textView.setLineSpacing(1.3f, 1.5f);
                textView.setTextColor(getResources().getColor(android.R.color.black));
                mmtext.prepareView(
                        GuideDetailsActivity.this,
                        textView,
                        1,
                        true,
                        true
                );
                guideDetailContainer.addView(textView);
            }

            //image area loading
            if (separated.length > 1 && i != separated.length - 1) {
                int mediaCount = medias.size();
                // This skips the image when there are more markers than media entries.
                if (mediaCount > i) {
                    String uri = Uri.parse(medias.get(i).getPath() + medias.get(i).getName()).toString();
                    guideDetailImg = new ImageView(GuideDetailsActivity.this);
                    guideDetailImg.setAdjustViewBounds(true);
                    imageLoader.displayImage(uri, guideDetailImg, options);
                    guideDetailContainer.addView(guideDetailImg);
                }
                //when text area is touch,the event will send onTouch method here to allow intercept
                // parent touch event(ScrollView) on image area
                guideDetailContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mScollView.requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up button behaves like the back button.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The typeface is applied to the whole content tree on every resume, which also covers the
        // views added in updateGuideDetails.
        ViewUtils.setTypeFace(mainContent, getApplicationContext());
    }
}
