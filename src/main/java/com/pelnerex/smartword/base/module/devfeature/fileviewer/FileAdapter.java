/*
 * Shows files in a RecyclerView with name, formatted size, modification time and, when selectable,
 * a check box. Each File is wrapped in a FileModel that holds its selection flag. Check box
 * changes write into that model, and getSelectedFiles reads the flags back as absolute paths. Row
 * clicks and long presses are passed to the Callback with the holder's adapter position.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.datapersistence.FilePersistence;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FileAdapter extends RecyclerView.Adapter {
    /**
     * One model per input File in the same order, so adapter positions match the list that was
     * passed in.
     */
    private ArrayList<FileModel> files = new ArrayList();
    private boolean isSelectable = false;
    private SimpleDateFormat format = null;
    private ViewHelper viewHelper = null;
    private Callback callback = null;

    static interface Callback {
        void onItemClick(int position);
        void onLongClick(int position);
    }

    public FileAdapter(ArrayList<File> files, boolean isSelectable, ViewHelper viewHelper, Callback callback) {
        for (File file : files) {
            this.files.add(new FileModel(file));
        }
        this.viewHelper = viewHelper;
        this.callback = callback;
        this.isSelectable = isSelectable;
        // Minute precision on a 24-hour clock; this one format object is reused for every row.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    /**
     * Follows list order; the result is empty when nothing is selected or selection is off.
     */
    public ArrayList<String> getSelectedFiles() {
        ArrayList<String> selectedFiles = new ArrayList();
        for (FileModel model : files) {
            if (model.isSelected()) {
                selectedFiles.add(model.getFile().getAbsolutePath());
            }
        }
        return selectedFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the parent's layout params apply, while RecyclerView adds the
        // view itself.
        View v = LayoutInflater.from(GSApplication.getContext()).inflate(R.layout.item_file, parent, false);
        return new ViewHolder(v, viewHelper, callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        FileModel model = files.get(position);

        File file = model.getFile();
        viewHolder.fileNameTv.setText(file.getName());
        viewHolder.fileSizeTv.setText(FilePersistence.formatFileSize(FilePersistence.getFileSize(file)));
        // lastModified is a long, and DateFormat.format accepts a Number as epoch milliseconds.
        viewHolder.modifyTimeTv.setText(format.format(file.lastModified()));

        if (isSelectable) {
            viewHelper.show(viewHolder.checkBox, viewHolder.checkTips);

            // The new listener is set before setChecked because a recycled holder still carries
            // the listener for its previous model. If setChecked ran first, restoring this row's
            // state would write into the previous row's model.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    model.setSelected(isChecked);
                }
            });
            // Restores the saved flag, which the new listener then writes back unchanged.
            viewHolder.checkBox.setChecked(model.isSelected());
        } else {
            viewHelper.hide(viewHolder.checkBox, viewHolder.checkTips);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.file_name_tv)
        TextView fileNameTv;

        @BindView(R.id.file_size_tv)
        TextView fileSizeTv;

        @BindView(R.id.modify_time_tv)
        TextView modifyTimeTv;

        @BindView(R.id.checkbox)
        CheckBox checkBox;

        @BindView(R.id.check_tips)
        TextView checkTips;

        ViewHelper viewHelper = null;
        Callback callback = null;
        public ViewHolder(View itemView, ViewHelper viewHelper, Callback callback) {
            super(itemView);

            // Fills the annotated view fields through the generated binding before the listeners
            // are attached.
            ButterKnife.bind(this, itemView);

            this.viewHelper = viewHelper;
            this.callback = callback;

            itemView.setOnClickListener(new ViewClickListener(200) {
                @Override
                protected void onViewClick(View v) {
                    if (callback != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // holder is being removed or before layout, so the Callback has to handle
                        // it.
                        callback.onItemClick(getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onLongClick(getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }
}
