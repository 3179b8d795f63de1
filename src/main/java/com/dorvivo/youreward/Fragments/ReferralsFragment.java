/*
 * Shows the people who entered this user's referral code and lets the user enter a friend's code.
 * onCreateView reads the signed-in uid, binds a live FirebaseUI list to the "Referral Contacts"
 * node under that uid, and wires the button to EnterCode. EnterCode looks up "Users" by
 * "myreferral" and rejects an unknown code or the user's own. It then reads the user's record,
 * writes a ReferralContact under the friend's uid and adds 50 to the stored coins. Both lookups
 * are single reads, so later changes to the data do not run them again.
 */
package com.dorvivo.youreward.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvivo.youreward.R;
import com.dorvivo.youreward.ReferralContact;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The "My referral" tab: the users who entered this user's referral code, and a box for entering a
 * friend's code, which records this user under the friend and gives 50 coins.
 */
public class ReferralsFragment extends Fragment {
    private View viewroot;
    private RecyclerView recyclerView;
    private EditText Code_et;
    private Button Code_btn;
    private DatabaseReference userRef, contactsRef;
    private String uid;
    private FirebaseRecyclerAdapter<ReferralContact, ReferralViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewroot = inflater.inflate(R.layout.fragment_referrals, container, false);
        // The uid is read once, when the view is created, and both the list query and EnterCode
        // key off it.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        userRef = FirebaseDatabase.getInstance().getReference().child("Users");
        contactsRef = FirebaseDatabase.getInstance().getReference().child("Referral Contacts");
        Code_et = viewroot.findViewById(R.id.referral_code_et);
        Code_btn = viewroot.findViewById(R.id.referral_code_btn);
        recyclerView = viewroot.findViewById(R.id.referrals_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The query is the node keyed by this user's uid. Each child there becomes one row, mapped
        // to ReferralContact by field name.
        FirebaseRecyclerOptions<ReferralContact> options =
                new FirebaseRecyclerOptions.Builder<ReferralContact>()
                        .setQuery(contactsRef.child(uid), ReferralContact.class)
                        .build();
        adapter = new FirebaseRecyclerAdapter<ReferralContact, ReferralViewHolder>(options) {
            @Override
            public ReferralViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.referral_item, viewGroup, false);
                return new ReferralViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull ReferralViewHolder holder, int position, ReferralContact model) {
                holder.name.setText(model.getName());
                holder.email.setText(model.getEmail());
            }
        };
        recyclerView.setAdapter(adapter);
        // Listening starts here, so rows appear and update as children are added or removed under
        // the node.
        adapter.startListening();

        Code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed so spaces typed around it do not stop an exact match with
                // the stored value.
                EnterCode(Code_et.getText().toString().trim());
            }
        });
        return viewroot;
    }

    private void EnterCode(String code) {
        // equalTo makes an exact string match on each user's "myreferral" child, so a code typed
        // in different case finds nothing. The listener fires once rather than staying attached.
        userRef.orderByChild("myreferral").equalTo(code).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (!snapshot.exists()) {
                    Toast.makeText(getContext(), "No user has this referral code", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The key of the matched child is the friend's uid. If several users share the
                // code, only the first child returned is used.
                String friendUid = snapshot.getChildren().iterator().next().getKey();
                // Comparing uids stops users from recording themselves in their own referral list
                // and collecting the coins.
                if (friendUid.equals(uid)) {
                    Toast.makeText(getContext(), "This is your own referral code", Toast.LENGTH_SHORT).show();
                    return;
                }
                userRef.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot user) {
                        // The entry is written under the friend's uid and keyed by this uid, so
                        // entering the same friend's code again overwrites the one entry. The
                        // coins below are still added each time.
                        contactsRef.child(friendUid).child(uid).setValue(new ReferralContact(
                                user.child("Name").getValue().toString(), user.child("Email").getValue().toString(), uid));
                        // Coins are stored as text, so the value is parsed, increased by 50 and
                        // written back as a string; for example "120" becomes "170". A non-numeric
                        // value makes parseInt throw NumberFormatException.
                        String coins = String.valueOf(Integer.parseInt(user.child("coins").getValue().toString()) + 50);
                        userRef.child(uid).child("coins").setValue(coins);
                        Toast.makeText(getContext(), "You get 50 Coins", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Holds the name and email views of one referral_item row, so binding does not look them up
     * again.
     */
    public class ReferralViewHolder extends RecyclerView.ViewHolder {
        TextView name, email;

        public ReferralViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.referral_name);
            email = itemView.findViewById(R.id.referral_email);
        }
    }
}
