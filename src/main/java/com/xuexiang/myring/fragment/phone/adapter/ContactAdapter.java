/*
 * Lists contacts in the order they are set, under index letters: a row shows its letter only when
 * it differs from the previous row's, so rows are grouped only if the list comes sorted by letter.
 * getFirstWordListPosition returns the first row of a letter, and clicks and long clicks go to one
 * listener together with the row's position.
 */
package com.xuexiang.myring.fragment.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.myring.R;
import com.xuexiang.myring.bean.PhoneDto;
import com.xuexiang.myring.widget.IndexView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts in the order given, each with its name's letter and a tick when selected.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private List<PhoneDto> mData = new ArrayList<>();
    private OnClickListener mOnClickListener;

    /**
     * The given list is held as it is, not copied, so later changes to it show only after another
     * notify; a null list shows no rows.
     */
    public void setData(List<PhoneDto> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The first position of a contact whose name starts with the letter, or -1.
     */
    public int getFirstWordListPosition(String words) {
        // Linear scan: with rows whose letters are A, A, B, asking for "B" returns 2; a letter
        // with no rows returns -1.
        for (int i = 0; i < mData.size(); i++) {
            if (getWord(mData.get(i).getName()).equals(words)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The letter of a name: its first character in upper case, "#" for anything but A-Z.
     */
    private static String getWord(String name) {
        // Only the first character counts: "bob" gives "B", which is then checked against
        // IndexView.WORDS; a character not found there, and a null or empty name, give "#".
        String word = name == null || name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        for (String w : IndexView.WORDS) {
            if (w.equals(word)) {
                return word;
            }
        }
        return "#";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhoneDto dto = mData.get(position);
        String word = getWord(dto.getName());
        // The letter heads only the first contact of each letter.
        boolean first = position == 0 || !getWord(mData.get(position - 1).getName()).equals(word);
        holder.word.setText(word);
        holder.word.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.name.setText(dto.getName());
        // The tick is set on every bind from the contact's select flag, because a recycled holder
        // would otherwise keep the previous row's image.
        holder.check.setImageResource(dto.isSelect() ? R.mipmap.ic_check : R.mipmap.ic_uncheck);
        // Listeners are set on every bind and read getAdapterPosition at click time, so a row
        // moved since binding reports its current position; it can be NO_POSITION while a change
        // is pending.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so a click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // Guards the null that setData may store.
        return mData == null ? 0 : mData.size();
    }

    public interface OnClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView word;
        TextView name;
        ImageView check;

        ViewHolder(View view) {
            super(view);
            word = view.findViewById(R.id.contact_word);
            name = view.findViewById(R.id.contact_name);
            check = view.findViewById(R.id.contact_check);
        }
    }
}
