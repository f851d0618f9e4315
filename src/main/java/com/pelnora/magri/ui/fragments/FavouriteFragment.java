/*
 * Shows the guides whose ids are in a stored set of favourites as a vertical list, and opens a
 * guide's details when a row is tapped. onCreateView binds the views and creates the preference
 * store. It then calls generateRecyclerAdapter, which sets up the list, attaches the tap handler
 * and finally calls loadData. The adapter and the tap handler share guideList, so a row position
 * is also an index into that list.
 */
package com.pelnora.magri.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.ui.activities.GuideDetailsActivity;
import com.pelnora.magri.ui.adapters.FavouriteRecyclerAdapter;
import com.pelnora.magri.ui.adapters.GuideRecyclerAdapter;
import com.pelnora.magri.ui.custom.DividerItemDecoration;
import com.pelnora.magri.ui.custom.RecyclerItemClickListener;
import com.pelnora.magri.utils.JsonPersistenceHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteFragment extends Fragment {


    @Bind(R.id.favouriteRecycler)
    RecyclerView favouriteRecyclerView;

    @Bind(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_favourite_fragment,container,false);
        // Binding must come before generateRecyclerAdapter, which uses favouriteRecyclerView and
        // loadingView.
        ButterKnife.bind(this,view);
        // prefser has to exist before loadData reads the favourite ids through it.
        prefser = new Prefser(getActivity().getApplicationContext());
        generateRecyclerAdapter();

        return view;
    }
    Prefser prefser;
    GuideRecyclerAdapter adapter;
    private List<Guide> guideList= new ArrayList<>();

    private void generateRecyclerAdapter() {
        favouriteRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        favouriteRecyclerView.setLayoutManager(layoutManager);
        favouriteRecyclerView.setAdapter(new FavouriteRecyclerAdapter());
        LinearLayoutManager manager=
                new LinearLayoutManager(getActivity().getApplicationContext());
        favouriteRecyclerView.setLayoutManager(manager);
        // The adapter is given guideList itself, which is empty until loadData fills it.
        adapter= new GuideRecyclerAdapter(getActivity().getApplicationContext(),guideList);
        favouriteRecyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecorationHorizontal = new DividerItemDecoration(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL);
        favouriteRecyclerView.addItemDecoration(itemDecorationHorizontal);
        triggerEvent();
        loadData();
    }

    private void triggerEvent() {
        favouriteRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // guideList holds only favourites, in resource order, so position picks the guide
                // shown in that row.
                Guide guide = guideList.get(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), GuideDetailsActivity.class);
                // putExtra needs Guide to be Serializable or Parcelable for it to travel in the
                // Intent.
                intent.putExtra("guide",guide);
                startActivity(intent);
            }
        }));
    }


    private void loadData() {
        // The ids are read under the key "favouirte", with an empty set as the default, and an
        // empty set leaves the list empty.
        Set<Integer> favouriteList = prefser.get("favouirte",Set.class,new HashSet<Integer>());
        // The indicator stays up until the filtered list is built and set on the view.
        loadingView.setVisibility(View.VISIBLE);
        JsonPersistenceHelper helper = new JsonPersistenceHelper(getActivity().getApplicationContext());
        try {
            String json = helper.readStoryResources(R.raw.guide);
            // A null or empty read skips parsing and leaves guideList as it was.
            if(json!= null && json.length()>0)
            {
                JSONObject respObj = new JSONObject(json);
                Gson gson = new Gson();
                // The resource must be an object with a "data" array, and that array is turned
                // back into text so Gson can map it to a List<Guide>.
                JSONArray jsonArray = respObj.getJSONArray("data");
                List<Guide> tmpList = gson.fromJson(jsonArray.toString(), new TypeToken<List<Guide>>() {
                }.getType());
                // A recreated view loads again into the same list.
                guideList.clear();
                // For guides with ids 1, 2 and 3 and stored favourites {2}, only guide 2 is added.
                for(int i=0;i<tmpList.size();i++){
                    if(favouriteList.contains(tmpList.get(i).getId())){
                        guideList.add(tmpList.get(i));
                    }
                }

                // A fresh adapter over the filled list makes the view show the favourites.
                adapter = new GuideRecyclerAdapter(getActivity().getApplicationContext(), guideList);
                favouriteRecyclerView.setAdapter(adapter);
                loadingView.setVisibility(View.INVISIBLE);
            }
        } catch (IOException e) {
            // Read and parse failures are only printed, and the list keeps its earlier contents.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
