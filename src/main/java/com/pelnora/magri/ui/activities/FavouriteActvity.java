/*
 * Shows the favourite guides for a stored profile that has an ID, where favourites are kept as a
 * list of guide IDs in preferences, and lets rows be swiped and deleted. onCreate binds views,
 * reads the profile and the favourite IDs, and sets up the toolbar. It then calls
 * generateRecyclerAdapter, which either shows the empty-state views when the profile has no ID or
 * calls loadData. loadData reads guide data from the server, or from the cached response when
 * offline, keeps the guides whose IDs are favourites, builds the adapter and then calls
 * SwipeToDismiss. Tapping a row's delete button removes the guide on the server, from the stored
 * ID list and from the adapter.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;
import com.google.gson.Gson;
import com.hudomju.swipe.OnItemClickListener;
import com.hudomju.swipe.SwipeToDismissTouchListener;
import com.hudomju.swipe.SwipeableItemClickListener;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.adapters.GuideRecyclerAdapter;
import com.pelnora.magri.ui.custom.DividerItemDecoration;
import com.pelnora.magri.utils.CacheUtil;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mm.technomation.mmtext.mmtext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shows a list of user saved guides as Favourites
 * Allows user to remove saved guides
 */
public class  FavouriteActvity extends AppCompatActivity {
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbar_center_title) TextView txtTitle;
    @Bind(R.id.favouriteRecycler) RecyclerView favouriteRecyclerView;
    @Bind(R.id.loadingView) AVLoadingIndicatorView loadingView;
    @Bind(R.id.favNoItem) TextView txtfavNoitem;
    @Bind(R.id.favouriteCoordinator) CoordinatorLayout coordinatorLayout;
    @Bind(R.id.app_logo) ImageView imgAppLogo;
    @Bind(R.id.imgLogo) ImageView imgLogo;
    @Bind(R.id.txtfavNoti) TextView txtFavNoti;
    @Bind(R.id.txtfavNoti1) TextView txtfavNot1;
    @Bind(R.id.txtfavNoti2) TextView txtfavNoti2;
    @Bind(R.id.imgFavNoti) ImageView imgFavNoti;
    @Bind(R.id.imgFavNoti1) ImageView imgFavNoti1;

    /**
     * Created in loadData. SwipeToDismiss, whose click handler calls adapter.remove, is attached
     * only after the adapter has been assigned in both branches.
     */
    GuideRecyclerAdapter adapter;

    /**
     * IDs of favourite guides read from preferences. The list starts empty and stays empty when
     * the profile has no ID. A delete removes the guide's ID and writes the list back.
     */
    List<Integer> favouriteList = new ArrayList<>();
    /**
     * Holds the filtered guides. The same list is handed to the adapter and to SwipeToDismiss, so
     * the click handler indexes the list the rows were built from. loadData only appends to it.
     */
    private List<Guide> guideList = new ArrayList<>();
    Farmer farmer;
    /**
     * Created in onCreate before the profile and favourites are read, and reused to write the
     * favourite IDs back after a delete.
     */
    Prefser prefser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favoutite);
        ButterKnife.bind(this);
        prefser = new Prefser(getApplicationContext());
        // When no profile is stored, a fresh Farmer is used. Whether favourites are read and
        // loaded depends only on its ID being non-null.
        farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
        // An anonymous TypeToken subclass keeps the List<Integer> type argument that erasure would
        // otherwise drop, so Prefser can rebuild the stored list as Integers.
        TypeToken<List<Integer>> typeToken = new TypeToken<List<Integer>>() {};

        mmtext.prepareView(getApplicationContext(), txtTitle, 1, true, true);
        if(farmer.getId() != null){
            // A missing favourites entry comes back as the null default and is replaced by an
            // empty list, so the later contains and isEmpty calls always have a list.
            favouriteList = prefser.get(AppConfig.PREF_FAVOURITE, typeToken, null);
            favouriteList = favouriteList == null ? new ArrayList<>() : favouriteList;
        }

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        // The up arrow reports android.R.id.home, which onOptionsItemSelected handles, and the
        // built-in toolbar title is blanked.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("");

        mmtext.prepareView(getApplicationContext(), txtfavNoitem,1,true,true);
        mmtext.prepareView(getApplicationContext(),txtfavNot1,1,true,true);
        mmtext.prepareView(getApplicationContext(),txtfavNoti2,1,true,true);
        mmtext.prepareView(getApplicationContext(),txtFavNoti,1,true,true);
        generateRecyclerAdapter();
    }

    /**
     * Toolbar back Listener
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // After going back, control still falls through to the superclass, whose result is
                // returned for every item.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Generates the RecyclerView Layouts and Adapter
     */
    private void generateRecyclerAdapter() {

        // Declares that adapter changes do not change the RecyclerView's own size, which lets it
        // skip resizing itself when items change.
        favouriteRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        favouriteRecyclerView.setLayoutManager(manager);
        // Without a profile ID, no request is sent and the empty-state texts and images are shown
        // instead. No adapter is set and SwipeToDismiss is never attached.
        if(farmer.getId() != null){
            loadData();
        }else{
            txtfavNoitem.setVisibility(View.VISIBLE);
            txtfavNot1.setVisibility(View.VISIBLE);
            txtfavNoti2.setVisibility(View.VISIBLE);
            txtFavNoti.setVisibility(View.VISIBLE);
            imgFavNoti.setVisibility(View.VISIBLE);
            imgFavNoti1.setVisibility(View.VISIBLE);
            mmtext.prepareView(getApplicationContext(), txtfavNoitem,1,true,true);
            mmtext.prepareView(getApplicationContext(),txtfavNot1,1,true,true);
            mmtext.prepareView(getApplicationContext(),txtfavNoti2,1,true,true);
            mmtext.prepareView(getApplicationContext(),txtFavNoti,1,true,true);
        }
    }

    /**
     * Swipe To Dismiss items in RecyclerView
     */
    private void SwipeToDismiss(final List<Guide> guides) {

        // The listener is final so the click handler below can commit or undo the pending swipe.
        // canDismiss allows every row and onDismiss does nothing, so rows are removed only in the
        // btn_delete branch through adapter.remove.
        final SwipeToDismissTouchListener<RecyclerViewAdapter> touchListener =
                new SwipeToDismissTouchListener<>(
                        new RecyclerViewAdapter(favouriteRecyclerView),
                        new SwipeToDismissTouchListener.DismissCallbacks<RecyclerViewAdapter>() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public void onDismiss(RecyclerViewAdapter view, int position) {
                            }
                        });

        favouriteRecyclerView.setOnTouchListener(touchListener);
        // The scroll listener made by the touch listener is cast to RecyclerView's listener type
        // so it can be registered on the list.
        favouriteRecyclerView.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
        // SwipeableItemClickListener reports the clicked child view and the row position, and the
        // handler branches on that view's ID.
        favouriteRecyclerView.addOnItemTouchListener(new SwipeableItemClickListener(this, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Connectivity is checked at tap time. Online, delete, undo and opening a
                        // guide all work. Offline, delete only shows a snackbar and the row stays
                        // in place.
                        if(NetworkUtil.isNetworkConnected(getApplicationContext())){
                            if (view.getId() == R.id.btn_delete) {
                                // The pending swipe is committed first. Then the server delete is
                                // sent and the ID is dropped from favouriteList and written to
                                // preferences. Every lookup by position happens before
                                // adapter.remove takes the row out.
                                touchListener.processPendingDismisses();
                                deleteFavouriteFromSever(guides.get(position).getId());
                                guides.remove(guides.get(position).getId());
                                if(favouriteList != null){
                                    if(favouriteList.contains(guides.get(position).getId())){
                                        // getId returns an Integer, so this call is remove(Object)
                                        // and drops the matching ID value, not the entry at that
                                        // index. For example, with favouriteList [12, 4] and a
                                        // guide ID of 4, the list becomes [12].
                                        favouriteList.remove(guides.get(position).getId());
                                        prefser.put(AppConfig.PREF_FAVOURITE, favouriteList);
                                    }
                                }
                                adapter.remove(position);
                            } else if (view.getId() == R.id.btn_undo) {
                                touchListener.undoPendingDismiss();
                            }else if(view.getId() != R.id.swipe_layout){
                                // Any other tap outside swipe_layout opens GuideDetailsActivity,
                                // with the tapped Guide passed under the "guide" extra.
                                Guide guide = guideList.get(position);

                                Intent intent = new Intent(getApplicationContext(), GuideDetailsActivity.class);
                                intent.putExtra("guide", guide);
                                startActivity(intent);
                            }
                        }else{
                            if (view.getId() == R.id.btn_undo) {
                                touchListener.undoPendingDismiss();
                            }
                            else if (view.getId() == R.id.btn_delete) {
                                // Offline, a delete tap only shows the no-internet message.
                                // Nothing is removed from the server, the preferences or the
                                // adapter.
                                new SnackBarFactory(coordinatorLayout, getApplicationContext(), getResources().getString(R.string.lblNoInternet));
                            }
                            else if(view.getId() != R.id.swipe_layout){
                                // Same as online: a tap outside swipe_layout opens the guide's
                                // details.
                                Guide guide = guides.get(position);
                                Intent intent = new Intent(getApplicationContext(), GuideDetailsActivity.class);
                                intent.putExtra("guide", guide);
                                startActivity(intent);
                            }
                        }
                    }
                }));
    }

    /**
     * Fires the Webservice call to delete the item from database
     */
    private void deleteFavouriteFromSever(int guide_id) {

        // A successful server delete shows the txt_rmvfav snackbar and a failed request the
        // no-internet one. Offline, the txt_rmvfav snackbar is shown and no request is sent.
        if(NetworkUtil.isNetworkConnected(this)){

            // The request is queued and answered on Retrofit's callback. The local removal in the
            // click handler goes ahead without waiting for it.
            Call<ResponseBody> call = RestClient.getInstance(this, "").mService.deleteFavourite(guide_id);
            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                    // A non-success HTTP status still arrives in onResponse, with isSuccess false,
                    // and shows no snackbar.
                    if(response.isSuccess()){
                        new SnackBarFactory(coordinatorLayout, getApplicationContext(), getResources().getString(R.string.txt_rmvfav));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    new SnackBarFactory(coordinatorLayout, getApplicationContext(), getResources().getString(R.string.lblNoInternet));
                }
            });
        }else{
            new SnackBarFactory(coordinatorLayout, getApplicationContext(), getResources().getString(R.string.txt_rmvfav));
        }
    }

    /**
     * Fires the Webservice to load the favourite guides
     * Handles offline caching and loading the data
     */
    private void loadData() {

        // The spinner stays visible and the list stays hidden until a response, a failure or the
        // cache has been handled.
        loadingView.setVisibility(View.VISIBLE);
        favouriteRecyclerView.setVisibility(View.GONE);

        if(NetworkUtil.isNetworkConnected(getApplicationContext())){

            // The answer is taken as a raw body and parsed by hand with org.json.
            Call<ResponseBody> call = RestClient.getInstance(this, "").mService.getFavouriteData();
            call.enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    if(response.isSuccess()){
                        try {
                            String json = new String(response.body().bytes());
                            final JSONObject respObj = new JSONObject(json);
                            // isNull is true both for a missing "error" key and for a JSON null,
                            // so get runs only when the key holds a value. A value that is not an
                            // object also counts as no error.
                            if(respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)){
                                // With no stored favourites, the empty state is shown at once, but
                                // parsing still goes on and the list is built with no rows.
                                if (favouriteList.isEmpty()){
                                    loadingView.setVisibility(View.GONE);
                                    txtfavNoitem.setVisibility(View.VISIBLE);
                                    imgAppLogo.setVisibility(View.VISIBLE);
                                    imgLogo.setVisibility(View.VISIBLE);
                                    txtfavNoitem.setVisibility(View.VISIBLE);
                                    txtfavNot1.setVisibility(View.VISIBLE);
                                    txtfavNoti2.setVisibility(View.VISIBLE);
                                    txtFavNoti.setVisibility(View.VISIBLE);
                                    imgFavNoti.setVisibility(View.VISIBLE);
                                    imgFavNoti1.setVisibility(View.VISIBLE);
                                    mmtext.prepareView(getApplicationContext(),txtfavNoitem,1,true,true);
                                }
                                final Gson gson = new Gson();
                                // A response without a "data" array throws JSONException, which is
                                // caught below, so no adapter is set and nothing is cached.
                                final JSONArray data = respObj.getJSONArray("data");
                                List<Guide> tmpList = gson.fromJson(data.toString(), new com.google.gson.reflect.TypeToken<List<Guide>>(){}.getType());

                                // Only guides whose IDs are in favouriteList are kept. The
                                // empty-state views are turned on at the last returned guide when
                                // none of them is a favourite.
                                for(int i = 0; i < tmpList.size(); i++){
                                    // The int is boxed again for contains, which compares by
                                    // value. With favourites [3, 7] and returned IDs [1, 3, 5],
                                    // only guide 3 is kept, and at i = 2 nothing happens because
                                    // guideList is not empty. With favourites [9], nothing matches
                                    // and the empty state is shown at i = 2. An empty data array
                                    // skips the loop entirely.
                                    if(favouriteList.contains(tmpList.get(i).getId().intValue())){
                                        guideList.add(tmpList.get(i));
                                        loadingView.setVisibility(View.GONE);
                                    }else if(i == tmpList.size() - 1 && guideList.isEmpty()){
                                        loadingView.setVisibility(View.GONE);
                                        txtfavNoitem.setVisibility(View.VISIBLE);
                                        txtfavNot1.setVisibility(View.VISIBLE);
                                        txtfavNoti2.setVisibility(View.VISIBLE);
                                        txtFavNoti.setVisibility(View.VISIBLE);
                                        imgFavNoti.setVisibility(View.VISIBLE);
                                        imgFavNoti1.setVisibility(View.VISIBLE);
                                        mmtext.prepareView(getApplicationContext(), txtfavNoitem,1,true,true);
                                    }

                                }

                                // The adapter receives the same guideList instance that
                                // SwipeToDismiss gets below.
                                adapter = new GuideRecyclerAdapter(getApplicationContext(), guideList);
                                favouriteRecyclerView.setAdapter(adapter);
                                RecyclerView.ItemDecoration itemDecorationHorizontal = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.HORIZONTAL);
                                // One divider decoration is added per successful load, and
                                // loadData runs once from onCreate.
                                favouriteRecyclerView.addItemDecoration(itemDecorationHorizontal);

                                loadingView.setVisibility(View.INVISIBLE);
                                favouriteRecyclerView.setVisibility(View.VISIBLE);

                                SwipeToDismiss(guideList);
                                // The whole response object is cached only after parsing and
                                // filtering succeeded, so the offline branch reads back the same
                                // error and data shape.
                                CacheUtil.saveOfflineCache(getApplicationContext(), AppConfig.CACHE_FAVOURITE, respObj);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Also an error status, an error answer or an unreadable body ends the spinner.
                    loadingView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(Throwable t) {
                    loadingView.setVisibility(View.INVISIBLE);
                    new SnackBarFactory(coordinatorLayout, getApplicationContext(), getResources().getString(R.string.lblNoInternet));
                }
            });
        }else{
            /**
             * when offline
             */

            favouriteRecyclerView.setVisibility(View.VISIBLE);
            try {
                // Offline, the last cached response is parsed the same way. Without a usable cache
                // an exception is caught and the spinner is ended after the catches.
                JSONObject favouriteObj = CacheUtil.getOfflineCache(getApplicationContext(), AppConfig.CACHE_FAVOURITE);
                if(favouriteObj.isNull("error") || !(favouriteObj.get("error") instanceof JSONObject)){
                    //gson buider
                    final Gson gson = new Gson();
                    // Parsed the same way as online. A cache without "data" throws JSONException,
                    // which is caught below.
                    final JSONArray data = favouriteObj.getJSONArray("data");
                    List<Guide> tmpList = gson.fromJson(data.toString(), new com.google.gson.reflect.TypeToken<List<Guide>>(){}.getType());

                    // Unlike the online path, this branch leaves imgFavNoti and imgFavNoti1 as
                    // they were.
                    if (favouriteList.isEmpty()){
                        txtfavNoitem.setVisibility(View.VISIBLE);
                        imgAppLogo.setVisibility(View.VISIBLE);
                        imgLogo.setVisibility(View.VISIBLE);
                        txtfavNot1.setVisibility(View.VISIBLE);
                        txtfavNoti2.setVisibility(View.VISIBLE);
                        txtFavNoti.setVisibility(View.VISIBLE);
                        mmtext.prepareView(getApplicationContext(), txtfavNoitem,1,true,true);
                    }
                    // Offline, the filter only collects matches. No empty state is shown when none
                    // of the cached guides is a favourite.
                    for(int i = 0; i < tmpList.size(); i++){
                        if(favouriteList.contains(tmpList.get(i).getId().intValue()))
                            guideList.add(tmpList.get(i));
                    }
                    // The list was made visible before the cache was read, so a failed read leaves
                    // it visible with no adapter.
                    adapter = new GuideRecyclerAdapter(getApplicationContext(), guideList);
                    favouriteRecyclerView.setAdapter(adapter);
                    loadingView.setVisibility(View.INVISIBLE);
                    SwipeToDismiss(guideList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

}
