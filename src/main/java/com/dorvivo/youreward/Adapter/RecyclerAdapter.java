/*
 * Shows a list of ListResponses as list_item rows in a RecyclerView: status, coin amount, request
 * date and product name. onCreateViewHolder inflates a row, and MyHolder finds its four TextViews
 * and registers for click and long-click. onBindViewHolder fills those views and sets an
 * ItemClickListener with an empty body. The holder forwards clicks to that listener with the
 * current adapter position. The adapter keeps the caller's list reference, so getItemCount
 * reflects that list's size.
 */
package com.dorvivo.youreward.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivo.youreward.ItemClickListener;
import com.dorvivo.youreward.R;
import com.dorvivo.youreward.responses.ListResponses;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyHolder> {

    List<ListResponses> list;
    public static final boolean chk = true;


    Context context;
    String TITLE, DESC, CAT ,DateCreated, DateUpdated, Bg, Fonts, RemChk;
    Integer ID, sec, pad;
    CheckBox cb;
    int posit;
    String t;


    public RecyclerAdapter(Context context, List<ListResponses> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);

        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int posit) {

        // The field is overwritten on every bind, so it holds only the most recently bound
        // position.
        this.posit = posit;

        holder.status.setText(list.get(posit).getStatus());
        // A raw status of "0" becomes red "Pending" and "1" becomes green "Approved". Any other
        // value is shown as given and keeps whatever text colour the view already had.
        if (holder.status.getText().toString().trim().equals("0")){
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.status.setText("Pending");

        } else if (holder.status.getText().toString().trim().equals("1")){
            holder.status.setTextColor(context.getResources().getColor(R.color.green));
            holder.status.setText("Approved");
        }

        // For example, a value of 50 is shown as "Coins: 50".
        holder.coins.setText("Coins: "+list.get(posit).getCoinsRedeem());
        holder.date.setText(list.get(posit).getRequestDate());
        holder.name.setText(list.get(posit).getProduct_name());



        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isLongClick) {
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();

    }


    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView status,  coins , date, name ;
        ItemClickListener itemClickListener;

        public MyHolder(View view) {
            super(view);

            status = view.findViewById(R.id.name_redeem1);
            coins = view.findViewById(R.id.coins_redeem1);
            date = view.findViewById(R.id.date);
            name = view.findViewById(R.id.name);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // A short tap is forwarded with isLongClick set to false.
            itemClickListener.onItemClick(view, getAdapterPosition(), false);
        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onItemClick(view, getAdapterPosition(), true);
            // Returning true consumes the long press, so the view does not also deliver a normal
            // click for it.
            return true;
        }
    }
}
