// Stand-in for XUI's MaterialSimpleListAdapter: the icon-and-text rows of a MaterialDialog; a tapped row closes the dialog and is reported.
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public class MaterialSimpleListAdapter extends RecyclerView.Adapter<MaterialSimpleListAdapter.ViewHolder> {

    public interface OnItemClickListener {

        void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item);
    }

    private final List<MaterialSimpleListItem> mItems;
    private OnItemClickListener mListener;
    private MaterialDialog mDialog;

    public MaterialSimpleListAdapter(List<MaterialSimpleListItem> items) {
        mItems = items;
    }

    public MaterialSimpleListAdapter setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public void setDialog(MaterialDialog dialog) {
        mDialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaterialSimpleListItem item = mItems.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(item.content);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setCompoundDrawablePadding(item.iconPadding);
        row.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (mListener != null) {
                mListener.onMaterialListItemSelected(mDialog, index, mItems.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
