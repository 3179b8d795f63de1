/*
 * Shows the signed-in user's redeem history, fetched from a web endpoint as a JSON array.
 * onCreateView only inflates the layout. onActivityCreated binds the views, relabels them from the
 * stored language, builds the OkHttp client and calls doGetRequest with the current Firebase
 * user's id in the query. doGetRequest sends the request asynchronously and parses the reply into
 * ListResponses with Gson. It then posts to the UI thread either a failure message in txtList or a
 * RecyclerAdapter over the parsed list.
 */
package com.dorvivo.youreward;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.AppLovinSdkUtils;
import com.chartboost.sdk.Chartboost;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dorvivo.youreward.Adapter.DataAdapter;
import com.dorvivo.youreward.Adapter.RecyclerAdapter;
import com.dorvivo.youreward.Models.DataModel;
import com.dorvivo.youreward.SharedData.SharedClass;
import com.dorvivo.youreward.responses.ListResponses;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HistoryFragment extends Fragment {

    private DatabaseReference NotificationRef;
    private CardView Notification_Cv;
    private TextView Msg_Notification,Coin_Notification;
    /**
     * txtList shows the empty or failure message and is cleared once a list loads; txt holds the
     * screen title.
     */
    private TextView txtRecent,txtList,txt,statusTxt;
    String coins;
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerAdapter;
    RecyclerView.LayoutManager recyclerManager;
    DataAdapter dataAdapter;
    /**
     * Built in onActivityCreated; doGetRequest uses it, so it must not be called before then.
     */
    OkHttpClient client;
    List<DataModel> List = new ArrayList<>();
    PrefManager prefManager;
private Toolbar mToolbar;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public HistoryFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_history,
                container, false);


        return root;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() returns the inflated root and the lookups
        // below find their views.
        prefManager = new PrefManager(getContext());

        recyclerView = getView().findViewById(R.id.recyclerHistory);
        // A fixed size tells RecyclerView that item changes do not resize the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(recyclerManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        NotificationRef = FirebaseDatabase.getInstance().getReference().child("WithDraw");
        txtRecent = getView().findViewById(R.id.txtA);
        txtList = getView().findViewById(R.id.txtList);
        txt = getView().findViewById(R.id.txt);

        statusTxt = getView().findViewById(R.id.status_notification);
        Msg_Notification = getView().findViewById(R.id.notification_msg);
        Coin_Notification = getView().findViewById(R.id.Coin_notification);
        Notification_Cv= getView().findViewById(R.id.notification_card_view);
        mToolbar = getView().findViewById(R.id.toolbar_notification);

        // Only the title and empty-list text are localised; any code besides "en", "ch" and "ma"
        // keeps the layout text.
        if (SharedClass.getLanguage(getContext()).equals("en")) {
            txt.setText(getResources().getString(R.string.redeem_history));
            txtList.setText(getResources().getString(R.string.no_history_yet));

        }
        else if (SharedClass.getLanguage(getContext()).equals("ch"))
        {
            txt.setText(getResources().getString(R.string.redeem_historych));
            txtList.setText(getResources().getString(R.string.no_history_yetch));

        }
        else if (SharedClass.getLanguage(getContext()).equals("ma"))
        {
            txt.setText(getResources().getString(R.string.redeem_historyma));
            txtList.setText(getResources().getString(R.string.no_history_yet));
        }

        client = new OkHttpClient().newBuilder()
                .build();
        MediaType mediaType = MediaType.parse("text/plain");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        // Built but never sent; the list is fetched by doGetRequest below
        Request request = new Request.Builder()
                .url("http://rewards.example/LitmusTest/api/redeem_list.php?userid="+FirebaseAuth.getInstance().getCurrentUser().getUid())
                .method("POST", body)
                .addHeader("Cookie", "__cfduid=COOKIE_PLACEHOLDER")
                .build();

        // The current Firebase user's uid goes into the query string, so a user must be signed in
        // when this screen opens.
        try {
            doGetRequest("http://rewards.example/LitmusTest/api/redeem_list.php?userid="+FirebaseAuth.getInstance().getCurrentUser().getUid());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the reply is handled later on an OkHttp worker thread, so every view change
     * below is posted to the UI thread.
     */
    void doGetRequest(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("test","failure");
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtList.setText("History could not be loaded");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                Type type = new TypeToken<List<ListResponses>>() {}.getType();
                final List<ListResponses> historyList;
                try {
                    // The whole body is read as a string and parsed as a JSON array of
                    // ListResponses; any other shape throws JsonParseException.
                    historyList = gson.fromJson(response.body().string(), type);
                } catch (JsonParseException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // Gson returns null rather than throwing for an empty body or a literal null, so
                // that case takes the same failure path.
                if (historyList == null) {
                    onFailure(call, new IOException("empty reply"));
                    return;
                }
                // Only logs each entry's request date; the list is passed on unchanged.
                for(ListResponses data:historyList){
                    Log.v("sdasdasd",data.getRequestDate());

                }



                // historyList is final so this Runnable can capture it.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load builds a new adapter over the parsed list instead of updating
                        // the old one.
                        recyclerAdapter = new RecyclerAdapter(getContext(),historyList);
                        recyclerView.setAdapter(recyclerAdapter);
                        // Cleared even when the array is empty, so zero entries show a blank list
                        // with no message.
                        txtList.setText("");
                    }
                });
            }
        });
    }
    /**
     * Home goes to Chartboost.onBackPressed and is reported handled by returning true; other items
     * fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            Chartboost.onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
