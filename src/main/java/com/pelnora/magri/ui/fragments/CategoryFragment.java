/*
 * Shows a list of categories headed by a favourites entry and opens the screen that matches a
 * tapped row. onCreateView binds the layout, then loadData fetches the categories from the server
 * or, offline, reads the last cached reply; the recycler setup and the click listener are attached
 * afterwards. Each successful parse replaces categoryList, inserts the favourites entry at index 0
 * and installs a new adapter, so list positions match categoryList indexes. Without a connection
 * only the favourites row opens, and other rows show a no-internet message.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Category;
import com.pelnora.magri.rest.RestClient;
import com.pelnora.magri.ui.activities.CropCategoryActivity;
import com.pelnora.magri.ui.activities.FavouriteActvity;
import com.pelnora.magri.ui.activities.GuideActivity;
import com.pelnora.magri.ui.adapters.CategoryRecyclerAdapter;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.CacheUtil;
import com.pelnora.magri.utils.NetworkUtil;
import com.pelnora.magri.utils.ViewUtils;
import com.pelnora.magri.widget.SnackBarFactory;
import com.squareup.okhttp.ResponseBody;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CategoryFragment extends Fragment {
    @Bind(R.id.guideRecycler)
    RecyclerView recyclerView;
    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;

    /**
     * Replaced on every load instead of being notified of changes.
     */
    private CategoryRecyclerAdapter adapter;
    /**
     * Starts empty so setUpRecyclerView has a list before any data arrives; loadData later swaps
     * in a new list object.
     */
    private List<Category> categoryList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (view == null) {
            view = inflater.inflate(R.layout.lay_fragment_guide, container, false);
            ButterKnife.bind(this, view);
            // Applied once here and again in onResume.
            ViewUtils.setTypeFace(mainContent, getActivity().getBaseContext());
        }
        // loadData runs before the recycler is set up. Offline it fills categoryList
        // synchronously, so the adapter made in setUpRecyclerView already wraps the cached list;
        // online, its callback installs its own adapter later.
        loadData();
        setUpRecyclerView();
        triggerOnItemClickEventListener();
        return view;
    }

    private void setUpRecyclerView() {
        // setHasFixedSize tells RecyclerView that content changes will not alter the view's own
        // size, which lets it skip a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CategoryRecyclerAdapter(getActivity(), categoryList);
        recyclerView.setAdapter(adapter);

    }

    private void triggerOnItemClickEventListener() {
        // The connectivity check is made at tap time, not at load time, so a list loaded online
        // still blocks category rows once the connection drops.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position 0 is the favourites entry, which works offline too
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), FavouriteActvity.class);
                        startActivity(intent);

                    } else {

                        // Valid because index 0 of categoryList is the inserted favourites entry,
                        // so position n is the (n-1)th category from the data array.
                        Category category = categoryList.get(position);

                        Intent intent;
                        // A getCropRelated value of 1 opens CropCategoryActivity and any other
                        // value opens GuideActivity; both receive the category id as an int and
                        // its MmCategory name.
                        if (category.getCropRelated() == 1) {
                            intent = new Intent(getActivity().getApplicationContext(), CropCategoryActivity.class);
                        } else {
                            intent = new Intent(getActivity().getApplicationContext(), GuideActivity.class);
                        }
                        intent.putExtra("category_id", category.getId().intValue());
                        intent.putExtra("category_name", category.getMmCategory());
                        startActivity(intent);
                    }
                } else {
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), FavouriteActvity.class);
                        startActivity(intent);

                    } else {
                        new SnackBarFactory(mainContent, getActivity(), getResources().getString(R.string.lblNoInternet));
                    }
                }

            }
        }));
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        // The list stays hidden until a path finishes: the online reply makes it visible, and the
        // offline path does so before reading the cache.
        recyclerView.setVisibility(View.GONE);
        if (NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            Call<ResponseBody> call = RestClient.getInstance(getActivity().getApplicationContext(), "").mService.getCategory();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // The user may have left the tab before the reply arrived.
                    if (!isAdded()) return;
                    // Only successful HTTP responses are parsed. Otherwise, and on an error or a
                    // body that does not parse, no categories are shown and the spinner is hidden
                    // below.
                    if (response.isSuccess()) {
                        try {
                            String res = new String(response.body().bytes());
                            JSONObject respObj = new JSONObject(res);

                            // An error entry that is absent, JSON null or not an object counts as
                            // success; an error object leaves the list hidden and nothing cached.
                            if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {
                                recyclerView.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();
                                JSONArray data = respObj.getJSONArray("data");
                                Log.i("Alex Doe ", data.toString());
                                categoryList = gson.fromJson(data.toString(), new TypeToken<List<Category>>() {
                                }.getType());
                                // Built from 1 and the favourites label twice, and inserted after
                                // parsing so it always sits at position 0.
                                categoryList.add(0, new Category(1, getResources().getString(R.string.lbl_favourite), getResources().getString(R.string.lbl_favourite)));
                                // A new adapter is installed for the new list object rather than
                                // notifying the old one.
                                adapter = new CategoryRecyclerAdapter(getActivity(), categoryList);
                                recyclerView.setAdapter(adapter);
                                recyclerView.invalidate();
                                loadingView.setVisibility(View.GONE);

                                // Saved after display, under CACHE_CATEGORY, which the offline
                                // branch reads back.
                                CacheUtil.saveOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_CATEGORY, respObj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }



                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Throwable t) {
                    // Guards getResources and getActivity, which need the fragment to be attached.
                    if (!isAdded()) return;
                    loadingView.setVisibility(View.GONE);
                    new SnackBarFactory(mainContent, getActivity(), getResources().getString(R.string.lblNoInternet));
                }
            });
        } else {
            try {
                recyclerView.setVisibility(View.VISIBLE);
                // The cached object holds the whole earlier reply, so it goes through the same
                // error check and parsing as a live one.
                JSONObject respObj = CacheUtil.getOfflineCache(getActivity().getApplicationContext(), AppConfig.CACHE_CATEGORY);

                if (respObj.isNull("error") || !(respObj.get("error") instanceof JSONObject)) {

                    Gson gson = new Gson();
                    JSONArray data = respObj.getJSONArray("data");
                    categoryList = gson.fromJson(data.toString(), new TypeToken<List<Category>>() {
                    }.getType());
                    // The favourites row is added here too, which keeps position 0 consistent for
                    // the click handler when offline.
                    categoryList.add(0, new Category(1, getResources().getString(R.string.lbl_favourite), getResources().getString(R.string.lbl_favourite)));
                    adapter = new CategoryRecyclerAdapter(getActivity(), categoryList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.invalidate();
                    // INVISIBLE keeps the spinner's space in the layout, unlike the GONE used on
                    // the online path.
                    loadingView.setVisibility(View.INVISIBLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also without a cache, the spinner ends.
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, in addition to the call in onCreateView.
        ViewUtils.setTypeFace(mainContent, getContext().getApplicationContext());
    }
}
