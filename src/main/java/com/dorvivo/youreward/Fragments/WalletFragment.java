/*
 * Shows the redeem catalogue stored under the "Redeem" database node as a list filtered by the
 * country picked in a spinner, and opens RedeemCardActivity for a tapped item. onAttach stores the
 * context that onCreateView then uses to build the spinner, the list layout and the database
 * references. Each spinner selection stops the previous FirebaseRecyclerAdapter, builds a new one
 * with a query for that country and keeps it in listAdapter. onStart and onStop then start and
 * stop that stored adapter. RedeemViewHolder holds the image, name and coins views that each
 * adapter fills in onBindViewHolder.
 */
package com.dorvivo.youreward.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dorvivo.youreward.Interface.ItemClickListner;
import com.dorvivo.youreward.R;
import com.dorvivo.youreward.RedeemCardActivity;
import com.dorvivo.youreward.Reedem;
import com.dorvivo.youreward.SharedData.SharedClass;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

public class WalletFragment extends Fragment {
    private RecyclerView.LayoutManager layoutManager;
    private DatabaseReference CoinRef, WithdrawRef, userRef, ProductsRef;
    private String parentDbName = "";
    private Button With_draw_Btn;
    private EditText With_draw_coins_text;
    private ProgressDialog progressDialog;
    private View viewroot;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the context-based
     * calls there see a non-null value; the inner adapters also use it to build intents and
     * toasts.
     */
    private Context _context;
    private Spinner spinner;
    private RecyclerView recyclerView;
    /**
     * Entries of R.array.Country, the same resource the spinner adapter reads, so options[pos] is
     * the label of the selected row; onItemSelected compares these labels.
     */
    private String[] options;
    TextView giftTxt;
    // The list on screen; it listens only while the fragment is started.
    private FirebaseRecyclerAdapter<Reedem, RedeemViewHolder> listAdapter;





    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        viewroot = inflater.inflate(R.layout.fragment_wallet, container, false);

        // WithDraw and Users are top-level nodes of the default Firebase database.
        WithdrawRef = FirebaseDatabase.getInstance().getReference().child("WithDraw");
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");
        // Points at Users/<uid>/coins of the signed-in account; FirebaseAuth.getCurrentUser()
        // returns null when nobody is signed in, so this fragment must only be shown after
        // sign-in.
        CoinRef = FirebaseDatabase.getInstance().getReference().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("coins");
        progressDialog = new ProgressDialog(_context);
        giftTxt = viewroot.findViewById(R.id.giftTxt);

        // The stored language code picks the heading: en, ch and ma each map to their own string
        // resource, and any other code leaves the heading text from the layout.
        if (SharedClass.getLanguage(getContext()).equals("en")){
            giftTxt.setText(getResources().getString(R.string.giftcards));
        }
        else if (SharedClass.getLanguage(getContext()).equals("ch")){
            giftTxt.setText(getResources().getString(R.string.giftcardsch));

        }
        else if (SharedClass.getLanguage(getContext()).equals("ma")){
            giftTxt.setText(getResources().getString(R.string.giftcardsma));
        }
        // Root of every list query: the Country row reads it unfiltered, and the other rows filter
        // it by each record's country child.
        ProductsRef = FirebaseDatabase.getInstance().getReference().child("Redeem");
        spinner = viewroot.findViewById(R.id.spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(_context,
                R.array.Country, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        options = _context.getResources().getStringArray(R.array.Country);
        // Set after the adapter; a Spinner also reports its initial row once it is laid out, so
        // the first list loads without a tap.
        spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());



        // Paper needs init with a context before any Paper read or write.
        Paper.init(_context);

        recyclerView = viewroot.findViewById(R.id.recycler_menu);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full relayout when the list updates.
        recyclerView.setHasFixedSize(true);
        // Vertical list; the adapter itself is set later, once per spinner selection, so the list
        // stays empty until the first selection.
        layoutManager = new LinearLayoutManager(_context);
        recyclerView.setLayoutManager(layoutManager);

            return viewroot;
    }
    @Override
    public void onAttach (@NonNull Context context){
        super.onAttach(context);
        _context = context;
    }


    // Loads the redeem items for the country chosen in the spinner
    private class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {




            /**
             * Matches the chosen label by exact text; a label with no branch leaves the current
             * adapter on screen, no longer listening. Each matching branch builds a fresh adapter
             * and swaps it in.
             */
            public void onItemSelected (AdapterView<?> parent, View view,int pos,long id){

                // Stops the adapter of the previous selection before a new one replaces it, so at
                // most one adapter listens to the database; on the first selection listAdapter is
                // still null.
                if (listAdapter != null) {
                    listAdapter.stopListening();
                }

                // Labels are compared by exact text. The Country row queries the whole Redeem
                // node, so it lists every item whatever its country.
                if (options[pos].equals("Country")) {


                    // This local shadows the options field for the rest of the branch; the field
                    // was read just above, before the shadowing starts.
                    FirebaseRecyclerOptions<Reedem> options =
                            new FirebaseRecyclerOptions.Builder<Reedem>()
                                    .setQuery(ProductsRef, Reedem.class)
                                    .build();

                    FirebaseRecyclerAdapter<Reedem, RedeemViewHolder> adapter =
                            new FirebaseRecyclerAdapter<Reedem, RedeemViewHolder>(options) {
                                @Override
                                public RedeemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                    // Inflated with attachToRoot false, since RecyclerView adds
                                    // the row itself.
                                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_design, viewGroup, false);
                                    return new RedeemViewHolder(view);
                                }

                                @Override
                                protected void onBindViewHolder(@NonNull final RedeemViewHolder holder, int position, final Reedem model) {
                                    // Prefixes the coin value, e.g. getCoins() of 250 gives "Coins
                                    // 250".
                                    holder.txtCoins.setText("Coins "+model.getCoins());
                                    // Each record needs a name, as toString() is called on it.
                                    holder.textName.setText(model.getName().toString());
                                    // Picasso fetches the image URL off the main thread and sets
                                    // it into the row when it arrives.
                                    Picasso.get().load(model.getImage()).into(holder.imageView);

                                    // A listener is set on every bind and replaces the one from a
                                    // previous bind, so a recycled row opens the item it currently
                                    // shows.
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(_context, RedeemCardActivity.class);
                                            // Every branch passes "id" and "name" to
                                            // RedeemCardActivity, which sends the name with the
                                            // redeem request.
                                            intent.putExtra("id", model.getId());
                                            intent.putExtra("name", model.getName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                    // Order matters: attach, start listening, then keep the reference so the next
                    // selection and onStop can stop this adapter.
                    recyclerView.setAdapter(adapter);
                    adapter.startListening();
                    listAdapter = adapter;
                }
                else if (options[pos].equals("Malaysia")) {

                    // Shows the selected label briefly as feedback.
                    Toast.makeText(_context, "Malaysia", Toast.LENGTH_SHORT).show();
                    FirebaseRecyclerOptions<Reedem> options =
                            new FirebaseRecyclerOptions.Builder<Reedem>()
                                    .setQuery(ProductsRef.orderByChild("country").equalTo("Malaysia"), Reedem.class)
                                    .build();

                    FirebaseRecyclerAdapter<Reedem, RedeemViewHolder> adapter =
                            new FirebaseRecyclerAdapter<Reedem, RedeemViewHolder>(options) {
                                @Override
                                public RedeemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_design, viewGroup, false);
                                    return new RedeemViewHolder(view);
                                }

                                @Override
                                protected void onBindViewHolder(@NonNull final RedeemViewHolder holder, int position, final Reedem model) {
                                    holder.txtCoins.setText("Coins "+model.getCoins());
                                    holder.textName.setText(model.getName().toString());
                                    Picasso.get().load(model.getImage()).into(holder.imageView);

                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(_context, RedeemCardActivity.class);
                                            intent.putExtra("id", model.getId());
                                            intent.putExtra("name", model.getName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                    recyclerView.setAdapter(adapter);
                    adapter.startListening();
                    listAdapter = adapter;

                } else if (options[pos].equals("Singapore")) {

                    Toast.makeText(_context, "Singapore", Toast.LENGTH_SHORT).show();
                    FirebaseRecyclerOptions<Reedem> options =
                            new FirebaseRecyclerOptions.Builder<Reedem>()
                                    .setQuery(ProductsRef.orderByChild("country").equalTo("Singapore"), Reedem.class)
                                    .build();

                    FirebaseRecyclerAdapter<Reedem, RedeemViewHolder> adapter =
                            new FirebaseRecyclerAdapter<Reedem, RedeemViewHolder>(options) {
                                @Override
                                public RedeemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_design, viewGroup, false);
                                    return new RedeemViewHolder(view);
                                }

                                @Override
                                protected void onBindViewHolder(@NonNull final RedeemViewHolder holder, int position, final Reedem model) {
                                    holder.txtCoins.setText("Coins "+model.getCoins());
                                    holder.textName.setText(model.getName().toString());
                                    Picasso.get().load(model.getImage()).into(holder.imageView);

                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(_context, RedeemCardActivity.class);
                                            intent.putExtra("id", model.getId());
                                            intent.putExtra("name", model.getName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                    recyclerView.setAdapter(adapter);
                    adapter.startListening();
                    listAdapter = adapter;
                } else if (options[pos].equals("Others country")) {

                    Toast.makeText(_context, "Others country", Toast.LENGTH_SHORT).show();
                    FirebaseRecyclerOptions<Reedem> options =
                            new FirebaseRecyclerOptions.Builder<Reedem>()
                                    .setQuery(ProductsRef.orderByChild("country").equalTo("Others country"), Reedem.class)
                                    .build();

                    FirebaseRecyclerAdapter<Reedem, RedeemViewHolder> adapter =
                            new FirebaseRecyclerAdapter<Reedem, RedeemViewHolder>(options) {
                                @Override
                                public RedeemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_design, viewGroup, false);
                                    return new RedeemViewHolder(view);
                                }

                                @Override
                                protected void onBindViewHolder(@NonNull final RedeemViewHolder holder, int position, final Reedem model) {
                                    holder.txtCoins.setText("Coins "+model.getCoins());
                                    holder.textName.setText(model.getName().toString());
                                    Picasso.get().load(model.getImage()).into(holder.imageView);

                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(_context, RedeemCardActivity.class);
                                            intent.putExtra("id", model.getId());
                                            intent.putExtra("name", model.getName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                    recyclerView.setAdapter(adapter);
                    adapter.startListening();
                    listAdapter = adapter;
                }

            }
        /**
         * Nothing to do: the current list and its listening adapter stay as they are.
         */
        public void onNothingSelected (AdapterView<?> parent){
        }
    }
    /**
     * Holds the three views that onBindViewHolder fills; each row comes from redeem_design.
     */
    public class RedeemViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        public ImageView imageView;
        public TextView textName,txtCoins,txtRs;
        public ItemClickListner listner;



        public RedeemViewHolder(@NonNull View itemView) {
            super(itemView);

            // IDs resolve inside the inflated row, so the layout must define redeem_image,
            // name_redeem and coins_redeem.
            imageView = itemView.findViewById(R.id.redeem_image);
            textName = itemView.findViewById(R.id.name_redeem);
            txtCoins = itemView.findViewById(R.id.coins_redeem);
        }

        /**
         * onClick forwards to this listener, so it has to be set before a click reaches onClick.
         */
        public void setItemClickListner(ItemClickListner itemClickListner){
            this.listner = itemClickListner;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() gives RecyclerView.NO_POSITION while the row is being removed
            // or is not yet laid out; the long-click flag passed here is always false.
            listner.onClick(v,getAdapterPosition(),false);
        }
    }
    @Override
    public void onStart () {
        super.onStart();
        if (listAdapter != null) {
            listAdapter.startListening();
        }
    }

    @Override
    public void onStop () {
        super.onStop();
        if (listAdapter != null) {
            listAdapter.stopListening();
        }
    }
}
