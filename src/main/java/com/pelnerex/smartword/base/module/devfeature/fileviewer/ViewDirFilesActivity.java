/*
 * Lists the regular files of one directory, newest first, in a vertical list with a toolbar button
 * that flips the order. Param carries one of two modes. In browsing mode a tap opens the file in
 * LogViewerActivity and a long press shares it. In selection mode, started for a result, a done
 * button returns at most five chosen paths. onCreate fills files from dirPath and then builds the
 * adapter from that list; the reverse button and both click callbacks index into files. If the
 * directory yields no files, a toast ("no files") is shown and the screen finishes.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.logviewer.LogViewerActivity;
import com.pelnerex.smartword.base.module.devfeature.upload.shareutil.ShareUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewDirFilesActivity extends BaseActivity
{
    /**
     * Passed to setResult as the result code when selection is confirmed. It is separate from the
     * request code that the caller gives to startSelectFile.
     */
    public static final int SELECT_FILES = 9528;
    /**
     * Intent extra key under which the ArrayList<String> of chosen absolute paths is returned.
     */
    public static final String SELECTED_FILE_PATH = "SelectedFilePath";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    //ui
    private FileAdapter adapter;

    //from intent
    private String dirPath;
    private boolean isSelectFile;

    //biz
    private ArrayList<File> files = new ArrayList<>();

    /**
     * Opens in selection mode. The chosen paths come back under SELECTED_FILE_PATH, with result
     * code SELECT_FILES.
     */
    public static void startSelectFile(Activity activity,String dirPath,int requestCode)
    {
        ActivityRouter.startForResult(activity, ViewDirFilesActivity.class,new Param(dirPath,true),requestCode);
    }

    public static void start(Context context,String dirPath)
    {
        ActivityRouter.start(context, ViewDirFilesActivity.class,new Param(dirPath,false));
    }

    @Override
    protected void takeOutYourParam(@NonNull String uri)
    {
        super.takeOutYourParam(uri);
        dirPath = uri;
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException
    {
        if(parcelable instanceof Param)
        {
            Param param = (Param)parcelable;
            this.dirPath = param.dirPath;
            this.isSelectFile = param.isSelectFile;
        }
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_files;
    }

    @Override
    protected CharSequence getTitleText()
    {
        // In selection mode the title is a "please select files" prompt. In browsing mode it is
        // empty here, and initToolbar later sets it to dirPath.
        return isSelectFile ? "请选择文件" : "";
    }

    @Override
    protected void onSafeBack()
    {
        if(!isSelectFile)
        {
            super.onSafeBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // Both failure paths of initFileList leave files empty. renderFileList therefore still
        // runs after finish() but returns at once.
        boolean isInitSuccess = initFileList();
        if(!isInitSuccess)
        {
            vHelper.toast("没有文件");
            finish();
        }
        renderFileList();
    }

    private void initToolbar()
    {
        if(!isSelectFile)
        {
            vHelper.updateTitle(dirPath);
        }
        initToolbarBtn();
    }

    private void initToolbarBtn()
    {
        if(isSelectFile)
        {
            vHelper.addToolBarBtn("已选完", new ViewClickListener()
            {
                @Override
                protected void onViewClick(View view)
                {
                    // Up to and including five paths are accepted. Six or more shows a toast and
                    // keeps the screen open. An empty selection is returned as an empty list.
                    ArrayList<String> selectedFiles = adapter.getSelectedFiles();
                    if(selectedFiles.size() > 5)
                    {
                        vHelper.toast("请选择不超过5个文件");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(SELECTED_FILE_PATH,selectedFiles);
                    setResult(SELECT_FILES,intent);
                    finish();
                }
            });
        }
        vHelper.addToolBarBtn("倒序", new ViewClickListener()
        {
            @Override
            protected void onViewClick(View view)
            {
                if(files.isEmpty())
                {
                    return;
                }
                // Reverses the current order in place, so repeated taps toggle between
                // newest-first and oldest-first.
                Collections.reverse(files);
                adapter.notifyDataSetChanged();
            }
        });

        vHelper.showToolBarBtns();
    }

    private boolean initFileList()
    {
        // A missing path or a non-directory skips the loop and reaches the empty check, which
        // returns false.
        File dir = new File(dirPath);
        if(dir.exists() && dir.isDirectory())
        {
            File[] tempFiles = dir.listFiles();
            // File.listFiles returns null when the directory cannot be read.
            if(tempFiles == null)
            {
                return false;
            }
            for(File file : tempFiles)
            {
                // Subdirectories and other non-regular entries are left out.
                if(file.isFile())
                {
                    files.add(file);
                }
            }
        }
        if(files.isEmpty())
        {
            return false;
        }

        // 按修改时间倒序，最新的在前
        Collections.sort(files, new Comparator<File>()
        {
            @Override
            public int compare(File o1, File o2)
            {
                // Example: lastModified 200 against 100 gives -1, so the file at 200 sorts first.
                // Files with equal times keep their listFiles order, because Collections.sort is
                // stable.
                if(o1.lastModified() == o2.lastModified())
                {
                    return 0;
                }
                if(o1.lastModified() > o2.lastModified())
                {
                    return -1;
                }
                return 1;
            }
        });

        return true;
    }

    private void renderFileList()
    {
        // Guards the failure path, on which no layout manager, divider or adapter is attached.
        if(files.isEmpty())
        {
            return;
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ItemDivider itemDecoration = new ItemDivider(getActivity(), false,R.color.global_divider_color,R.color.c4_1,R.dimen.zero,R.dimen.zero);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new FileAdapter(files, isSelectFile,vHelper,new FileAdapter.Callback()
        {
            @Override
            public void onItemClick(int position)
            {
                // In selection mode taps are ignored by this callback.
                if(isSelectFile)
                {
                    return;
                }
                // position indexes files, so it must match the order the adapter shows. The
                // reverse button keeps them in step by calling notifyDataSetChanged.
                LogViewerActivity.start(getActivity(),files.get(position).getAbsolutePath());
            }

            @Override
            public void onLongClick(int position)
            {
                if(isSelectFile)
                {
                    return;
                }
                ShareUtils.shareFile(getActivity(), Uri.fromFile(files.get(position)));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Carries the directory and mode to the activity. writeToParcel and the Parcel constructor
     * must keep the same order: string first, then byte.
     */
    private static class Param implements Parcelable
    {
        String dirPath;
        boolean isSelectFile;

        public Param(String dirPath,boolean isSelectFile)
        {
            this.dirPath = dirPath;
            this.isSelectFile = isSelectFile;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.dirPath);
            // The boolean is stored as one byte, 1 for true and 0 for false. On reading, any
            // non-zero byte gives true.
            dest.writeByte(this.isSelectFile ? (byte)1 : (byte)0);
        }

        public Param()
        {
        }

        protected Param(Parcel in)
        {
            this.dirPath = in.readString();
            this.isSelectFile = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>()
        {
            @Override
            public Param createFromParcel(Parcel source)
            {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size)
            {
                return new Param[size];
            }
        };
    }
}
