/*
 * Shows one redeemable card with its list of redeem options, and sends a withdraw request to a
 * remote endpoint when an option is tapped. onCreate reads the card id and name from the launching
 * intent, loads local rows into List, sets the disclaimer for the saved language and starts a live
 * listener on the card's node. onStart binds a FirebaseRecyclerAdapter to the card's "list" child.
 * A tap re-registers a listener on the user's "WithDraw" node, which copies Status into
 * PrefManager, then runs CallAPI, whose response code picks the toast. Listeners are detached in
 * onStop and onDestroy.
 */
package com.dorvivo.youreward;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dorvivo.youreward.Adapter.DataAdapter;
import com.dorvivo.youreward.Interface.ItemClickListner;
import com.dorvivo.youreward.Models.DataModel;
import com.dorvivo.youreward.SharedData.SharedClass;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemCardActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView card_name;
    private ImageView Card_imageView;
    private TextView Disclaimer_Text;
    /**
     * ProductsRef and commandsRef point under "Redeem"; WithdrawRef and NotificationRef both point
     * at the same "WithDraw" node.
     */
    private DatabaseReference ProductsRef, userRef, WithdrawRef, CoinRef, commandsRef,  NotificationRef;
    private Dialog myDialog;
    /**
     * ID is used as a path segment for the card node and its option list, and is also sent as
     * product_id.
     */
    private String ID = "";
    private String name = "";
    private Dialog myNewDialog;
    private ProgressDialog progressDialog;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    PrefManager prefManager;
    private TextView txtDisclaimer;
    /**
     * Filled once in onCreate from the local database rows.
     */
    List<DataModel> List = new ArrayList<>();
    int NewCoins, NewNumber;
    private ProgressDialog p;
    public OkHttpClient client;

    /**
     * True between onStart and onStop.
     */
    boolean active = false;
    private FirebaseRecyclerAdapter<Reedem,RedeemViewHolder> adapter;
    /**
     * cardListener is registered in CardDetails and removed in onDestroy; statusListener is
     * replaced on every tap and removed in onDestroy.
     */
    private ValueEventListener cardListener, statusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_card);

        p = new ProgressDialog(this);
        prefManager = new PrefManager(this);

        NotificationRef = FirebaseDatabase.getInstance().getReference().child("WithDraw");

        txtDisclaimer = findViewById(R.id.txtDiscalimer);
        // If the saved language is none of en, ch or ma, the disclaimer keeps the text from the
        // layout.
        if (SharedClass.getLanguage(this).equals("en")){
            txtDisclaimer.setText(getResources().getString(R.string.disclaimer));
        } else if (SharedClass.getLanguage(this).equals("ch")){
            txtDisclaimer.setText(getResources().getString(R.string.disclaimerch));
        }  else if (SharedClass.getLanguage(this).equals("ma")){
            txtDisclaimer.setText(getResources().getString(R.string.disclaimerma));
        }

        // The cursor columns are read by position: 0 as the int id, 1 as status, 2 as coins.
        DataAdapter dataAdapter = new DataAdapter(this);
        dataAdapter.openDB();
        int id;
        Cursor cursor = dataAdapter.getAllTxt();

        while (cursor.moveToNext()){
            id = cursor.getInt(0);

            String status = cursor.getString(1);

            String coins = cursor.getString(2);

            DataModel dataModel = new DataModel(id, status, coins);
            List.add(dataModel);

        }
        // The cursor is closed before the database so it is not read after its connection goes
        // away.
        cursor.close();
        dataAdapter.closeDB();

        mToolbar = findViewById(R.id.toolbar_card);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar set on the line above, so it is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ID = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        ProductsRef = FirebaseDatabase.getInstance().getReference().child("Redeem");
        WithdrawRef = FirebaseDatabase.getInstance().getReference().child("WithDraw");
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");

        // Requires a signed-in user, since getCurrentUser() returns null otherwise and getUid()
        // would then throw.
        CoinRef = FirebaseDatabase.getInstance().getReference().
                child("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .child("coins");


        progressDialog = new ProgressDialog(this);
        Card_imageView = findViewById(R.id.image_card);
        card_name = findViewById(R.id.text_name_card);
        Disclaimer_Text = findViewById(R.id.Disclaimer_text);
        recyclerView = findViewById(R.id.recycler_menu_card);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        myDialog = new Dialog(this);
        myNewDialog = new Dialog(this);

        // Built here because ID is only known after reading the intent; onStart uses it as the
        // adapter query.
        commandsRef = FirebaseDatabase.getInstance().getReference().child("Redeem").child(ID).child("list");

        CardDetails(ID);

    }



    @Override
    protected void onStart() {
        super.onStart();

        // A new adapter is built on every onStart and stopped in onStop, so the list resubscribes
        // each time the screen becomes visible.
        active = true;

        FirebaseRecyclerOptions<Reedem> options
                = new FirebaseRecyclerOptions.Builder<Reedem>()
                .setQuery(commandsRef, Reedem.class )
                .build();

        adapter =
                new FirebaseRecyclerAdapter<Reedem, RedeemViewHolder>(options) {
                    @NonNull
                    @Override
                    public RedeemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                        View view
                                = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.reedemcards_layout, parent, false);

                        return  new RedeemViewHolder(view);


                    }

                    @Override
                    protected void onBindViewHolder(@NonNull RedeemViewHolder holder, int position, @NonNull Reedem model) {

                        // The price prefix depends on currency: SGD with dollar 10 shows "S$ 10",
                        // MYR shows "RM 10", any other value shows "$ 10".
                        if(model.getCurrency().equals("SGD")){
                            holder.txtRs.setText("S$ "+ model.getDollar());
                        } else if (model.getCurrency().equals("MYR")){
                            holder.txtRs.setText("RM "+ model.getDollar());
                        } else {
                            holder.txtRs.setText("$ "+ model.getDollar());
                        }
                        // The same coins string is shown here and sent as the coins form field by
                        // CallAPI.
                        holder.txtCoins.setText(model.getCoins());

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Registration is asynchronous, so the status written to
                                // PrefManager can arrive before or after the request below.
                                retrieveCoinInfo();

                                Log.v("status", "clicked" + name + ID);
                                // Arguments map to CallAPI(coins, user_id, product_name, id);
                                // every tap starts its own task.
                                new CallAPI(model.getCoins(), FirebaseAuth.getInstance().getCurrentUser().getUid(), name, ID).execute();
                            }
                        });

                    }


                };

        recyclerView.setAdapter(adapter);
        adapter.startListening();
    }

    /**
     * Keeps listening on Redeem/ID and refreshes the name, disclaimer and image whenever that node
     * changes.
     */
    private void CardDetails(String id) {
        cardListener = ProductsRef.child(ID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // A missing node leaves the views as they were.
                if (snapshot.exists())
                {
                    Reedem reedem = snapshot.getValue(Reedem.class);

                    card_name.setText(reedem.getName());
                    Disclaimer_Text.setText(reedem.getDisclaimer());
                    Picasso.get().load(reedem.getImage()).into(Card_imageView);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * Reuses the single myDialog, so calling it again replaces the content; both the close and OK
     * views only dismiss it.
     */
    public void ShowPopup(int amount) {

        myDialog.setContentView(R.layout.popup_redeem);
        TextView txtClose, OkButton;
        txtClose =myDialog.findViewById(R.id.txtclose);
        OkButton = myDialog.findViewById(R.id.btnOkayRedeem);

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

    public void newShowPopup() {

        myNewDialog.setContentView(R.layout.popup_redeem_2);


        TextView btnOk = myNewDialog.findViewById(R.id.TextOk);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myNewDialog.dismiss();
            }
        });


        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        myNewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myNewDialog.show();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void retrieveCoinInfo() {
        // Removing the previous listener first keeps repeated taps from stacking several live
        // listeners on the same node.
        if (statusListener != null) {
            NotificationRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(statusListener);
        }
        statusListener = NotificationRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                            if (snapshot.exists()){

                                // When the node exists, both Coins and Status children must be
                                // present, since getValue() is converted with toString().
                                String Coins = snapshot.child("Coins").getValue().toString();
                                String status = snapshot.child("Status").getValue().toString();

                                prefManager.setStatus(status);
                            }

                            // An absent node stores "noData" so the preference never keeps a stale
                            // status.
                            if (!snapshot.exists()){
                                prefManager.setStatus("noData");
                            }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

        active = false;
        // Pairs with startListening in onStart.
        adapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same ID path that CardDetails registered on.
        ProductsRef.child(ID).removeEventListener(cardListener);
        if (statusListener != null) {
            NotificationRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeEventListener(statusListener);
        }
    }


    /**
     * Holds the two text views that onBindViewHolder fills for each redeem option.
     */
    public class RedeemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener

    {
        public TextView textName,txtCoins, txtRs;
        public ImageView imageView;
        public ItemClickListner listner;

        public RedeemViewHolder(@NonNull View itemView) {
            super(itemView);

            // txtRs shows the currency amount and txtCoins the coin cost, as set in
            // onBindViewHolder.
            txtRs = itemView.findViewById(R.id.coins_redeem_card);
            txtCoins = itemView.findViewById(R.id.name_redeem_card);

        }

        public void setItemClickListner(ItemClickListner listner)
        {

            this.listner=listner;
        }

        @Override
        public void onClick(View view)
        {

            // Forwards the click with the adapter position; setItemClickListner must have been
            // called first.
            listner.onClick(view, getAdapterPosition(), false);
        }

    }


    /**
     * Posts the withdraw form on a background thread and returns the server's response_code, which
     * onPostExecute turns into a toast.
     */
    public class CallAPI extends AsyncTask<String, String, String> {

        String coins,id, product_name, user_id;

        public CallAPI(String coins,  String user_id, String product_name, String id) {
            this.coins = coins;
            this.user_id = user_id;
            this.id = id;
            this.product_name = product_name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p.setMessage("Please Wait");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The non-cancelable spinner blocks the screen until onPostExecute dismisses it.
            p.setCancelable(false);
            p.show();

        }

        @Override
        protected String doInBackground(String... params) {

            // Logging purpose
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BASIC logs only the request line and the response status and size, not headers or
            // bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(interceptor)
                    .build();
            // uniqueid is the first 8 characters of a random UUID, for example "3f2a9c1e" from
            // "3f2a9c1e-...".
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("coins", coins)
                    .addFormDataPart("uniqueid", UUID.randomUUID().toString().substring(0,8))
                    .addFormDataPart("userid", user_id)

                    .addFormDataPart("product_id", id)
                    .addFormDataPart("product_name", product_name)
                    .build();
            Request request = new Request.Builder()
                    .url("http://api.example/LitmusTest/api/withdraw.php")
                    .method("POST", body)
                    .addHeader("Cookie", "__cfduid=COOKIE_PLACEHOLDER")
                    .build();
            String response = "";

            try {
                Response responses = client.newCall(request).execute();
                // The body is read as text and parsed as JSON; response_code is read as a string
                // whether the server sends a number or a string.
                response = responses.body().string();
                JSONObject jsonObject = new JSONObject(response);
                String code= jsonObject.getString("response_code");
                return code+"";

            } catch (IOException | JSONException e) {
                // writing exception to log
                e.printStackTrace();
            }

            // raw server reply, or empty if the request failed
            return response;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            p.dismiss();
            // "1" means submitted and "2" means not enough coins; anything else, including an
            // empty string after a network error, shows the retry message.
            switch (data){
                case "1":
                    Toast.makeText(RedeemCardActivity.this, "Request has been submitted", Toast.LENGTH_SHORT).show();
                    break;
                case "2":
                    Toast.makeText(RedeemCardActivity.this, "Not enough coins", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(RedeemCardActivity.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

}
