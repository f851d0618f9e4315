/*
 * Shows one guide's title, its HTML body and a horizontal row of its images, and lets the user
 * mark the guide as a favourite. onCreate binds the views and reads the saved list of favourite
 * ids from preferences. Given only an id, it fetches the guide from the server, or from a bundled
 * JSON resource when offline; otherwise it uses a guide passed in the intent. Each successful path
 * ends the same way: it renders the text, attaches the image adapter and sets the favourite icon
 * from the saved list. Toggling updates that list in memory and in preferences, and adding a
 * favourite also posts it to the server.
 */
package com.pelnora.magri.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;
import com.google.gson.Gson;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.adapters.DetailGuideImageAdapter;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GuideDetailsActivityV1 extends AppCompatActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields; they are null before that call and after
     * unbind.
     */
    @Bind(R.id.txtGuideDetails) TextView details;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.detailImage) RecyclerView detailImageRecycler;
    @Bind(R.id.loadingView) AVLoadingIndicatorView loadingView;
    @Bind(R.id.toolbar_center_title) TextView txtTitle;
    @Bind(R.id.imgFavourite) ImageView imgFavourite;
    @Bind(R.id.guideCoordinator) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.main_content) RelativeLayout mainContent;

    /**
     * Holds the ids of favourite guides. onCreate replaces this empty list with the saved one, and
     * the whole list is written back on every click.
     */
    List<Integer> favouriteList = new ArrayList<Integer>();
    /**
     * Decides which icon toggleFavourite shows. It is recomputed from favouriteList once a guide
     * is known and flipped on each click.
     */
    private Boolean isFavourite = false;

    /**
     * Stays null until one of the loading paths sets it, so the click handler checks it for null.
     */
    Guide guide;
    Intent intent;
    Prefser prefser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_details);
        // This must follow setContentView, because the bound ids are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        prefser = new Prefser(getApplicationContext());
        TypeToken<List<Integer>> typeToken = new TypeToken<List<Integer>>() {};
        // When no list has been saved yet this returns the null default, which the next line
        // replaces with an empty list.
        favouriteList = prefser.get(AppConfig.PREF_FAVOURITE, typeToken, null);
        favouriteList = favouriteList == null ? new ArrayList<Integer>() : favouriteList;

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is blanked; the guide title goes into txtTitle instead.
        actionBar.setTitle("");

        // The layout manager is set before any loading path attaches an adapter.
        generateImageRecycler();
        intent = getIntent();
        // An id extra takes priority over a parcelled guide. The default of 1 is used only if the
        // extra exists but does not hold an int.
        if(intent.hasExtra("guide_id")){
            loadGuideDetails(intent.getIntExtra("guide_id",1));
        }else{
            guide = getIntent().getParcelableExtra("guide");
            // A missing parcel is replaced with a new Guide, so the getters below are never called
            // on null.
            guide = guide != null ? guide : new Guide();

            details.setText(Html.fromHtml(guide.getMmBody().toString()));
            txtTitle.setText(guide.getMmTitle());

            mmtext.prepareView(getApplicationContext(),details,1,true,true);
            mmtext.prepareView(getApplicationContext(),txtTitle,1,true,true);

            detailImageRecycler.setAdapter(new DetailGuideImageAdapter(getApplicationContext(),guide.getCategory(),guide.getMediaList()));

            // The icon can only reflect the saved list once the guide, and so its id, is known.
            isFavourite = isAlreadyFavourite();
            toggleFavourite();
        }

    }

    @OnClick(R.id.imgFavourite)
    public void triggerFavouriteEvent(View view){
        // Only imgFavourite is handled; this is also the method the view binder's debounced
        // listener calls.
        switch (view.getId()){
            case R.id.imgFavourite:
                // Example: if guide 7 is not in the list, the flag becomes true, 7 is added, a
                // snack bar is shown and the server call is made.
                isFavourite = !isFavourite;
                if(isFavourite){
                    if(guide != null && !favouriteList.contains(guide.getId())){
                        favouriteList.add(guide.getId());
                        new SnackBarFactory(coordinatorLayout,getApplicationContext(),"Add to Favourite");
                        sendFavouriteToSever(1,guide.getId());
                    }
                }else{
                    if(guide !=null && favouriteList.contains(guide.getId())){
                        // Removing shows a snack bar but, unlike adding, sends nothing to the
                        // server.
                        favouriteList.remove(guide.getId());
                        new SnackBarFactory(coordinatorLayout,getApplicationContext(),"Remove from Favourite");
                    }
                }
                // The whole list is saved after every click, whether or not it changed.
                prefser.put(AppConfig.PREF_FAVOURITE,favouriteList);
                toggleFavourite();
                break;
        }
    }

    /**
     * When offline this does nothing: it sends no request and shows no message.
     */
    private void sendFavouriteToSever(int farmer_id,int guide_id){
        if(NetworkUtil.isNetworkConnected(GuideDetailsActivityV1.this)) {
            Call<ResponseBody> call = RestClient.getInstance(GuideDetailsActivityV1.this, "").mService.sendFavourite(guide_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if (response.isSuccess()) {
                        try {
                            // The whole body is read into a string so org.json can parse it;
                            // bytes() may throw IOException, which is caught below.
                            String respStr = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(respStr);
                            // When the error key holds an object, nothing is done. Otherwise data
                            // must be an array, and its text is shown in a toast.
                            if(!respObj.isNull("error") && respObj.get("error") instanceof JSONObject){
                            }else{
                                JSONArray array = respObj.getJSONArray("data");
                                Toast.makeText(getApplicationContext(), ""+array.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    private void generateImageRecycler(){
        // This tells the RecyclerView that adapter changes never alter its own size, which lets it
        // skip relayout.
        detailImageRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GuideDetailsActivityV1.this);
        // A horizontal orientation makes the images a side-scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailImageRecycler.setLayoutManager(linearLayoutManager);
    }

    private Boolean isAlreadyFavourite(){
          // True only when a guide is loaded and its id is in the saved list; the ternary just
          // boxes the boolean.
          return  guide != null && favouriteList != null && favouriteList.contains(guide.getId())
                    ? true : false;
    }

    private void toggleFavourite(){
        // The drawable is chosen from isFavourite alone; favouriteList is not read here.
        imgFavourite.setImageResource(isFavourite ? R.drawable.ic_choose_favourite : R.drawable.ic_menu_favourite);
    }

    private void loadGuideDetails(int guide_id){
        // Shown before either branch. The paths that render a guide, any HTTP response and a
        // failed request hide it again.
        loadingView.setVisibility(View.VISIBLE);
        if(NetworkUtil.isNetworkConnected(getApplicationContext())) {
            Call<ResponseBody> call = RestClient.getInstance(getApplicationContext(), "").mService.getGuideDetails(guide_id);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // A non-success status skips parsing entirely.
                    if (response.isSuccess()) {
                        try {
                            String respStr = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(respStr);
                            // This is the same error check as in the favourite call. When the
                            // error key holds an object, nothing is rendered.
                            if(!respObj.isNull("error") && respObj.get("error") instanceof JSONObject){
                            }else{
                                Gson gson = new Gson();
                                JSONObject object = respObj.getJSONObject("data");
                                // Gson maps the fields of the data object straight onto Guide, so
                                // the JSON keys must match what Guide expects.
                                guide = gson.fromJson(object.toString(),Guide.class);
                                guide = guide != null ? guide : new Guide();
                                details.setText(Html.fromHtml(guide.getMmBody().toString()));

                                txtTitle.setText(guide.getMmTitle());

                                mmtext.prepareView(getApplicationContext(),details,1,true,true);
                                mmtext.prepareView(getApplicationContext(),txtTitle,1,true,true);
                                detailImageRecycler.setAdapter(new DetailGuideImageAdapter(getApplicationContext(),guide.getCategory(),guide.getMediaList()));
                                loadingView.setVisibility(View.INVISIBLE);
                                isFavourite = isAlreadyFavourite();
                                toggleFavourite();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after any HTTP response, even an error status or when parsing threw.
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingView.setVisibility(View.INVISIBLE);
                    // Any request failure shows the no-internet message, whatever the cause.
                    new SnackBarFactory(coordinatorLayout,getApplicationContext(),getResources().getString(R.string.lblNoInternet));
                }
            });

        }else{
            // Offline: look the guide up in the bundled raw resource
            JsonPersistenceHelper jsonPersistenceHelper = new JsonPersistenceHelper(getApplicationContext());
            String contents = "";
            try {
                contents = jsonPersistenceHelper.readStoryResources(R.raw.guide);
                // When the read yields nothing, nothing is rendered and the loading view stays
                // visible.
                if(contents != null && contents.length() > 0){
                    JSONObject respObj = new JSONObject(contents);
                    Gson gson = new Gson();
                    JSONArray array = respObj.getJSONArray("data");

                    Type listType = new TypeToken<List<Guide>>(){}.getType();

                    // The whole bundled array is parsed and scanned in order, and the first entry
                    // with a matching id wins. Example: with ids 3, 5, 5 and guide_id 5, the
                    // second entry is chosen.
                    List<Guide> resp = gson.fromJson(array.toString(),listType);
                    for(int i=0;i<resp.size();i++){
                        if(resp.get(i).getId() == guide_id){
                            guide = resp.get(i);
                            break;
                        }
                    }

                    // When called from onCreate with no matching entry, guide is still null at
                    // this point, so a blank Guide is shown.
                    guide = guide != null ? guide : new Guide();
                    Log.d("GuideDetails",guide.getMmBody().toString());
                    details.setText(Html.fromHtml(guide.getMmBody().toString()));
                    txtTitle.setText(guide.getMmTitle());

                    mmtext.prepareView(getApplicationContext(),details,1,true,true);
                    mmtext.prepareView(getApplicationContext(),txtTitle,1,true,true);
                    detailImageRecycler.setAdapter(new DetailGuideImageAdapter(getApplicationContext(),guide.getCategory(),guide.getMediaList()));
                    loadingView.setVisibility(View.INVISIBLE);
                    isFavourite = isAlreadyFavourite();
                    toggleFavourite();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // This is the toolbar's up arrow, enabled in onCreate; it behaves like back.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The superclass is still called after the home item is handled, and its result is
        // returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The typeface is applied across the main content each time the activity resumes, after
        // onCreate has bound the views.
        ViewUtils.setTypeFace(mainContent,getApplicationContext());
    }
}
