// Stand-in for the photo picker library (me.iwf.photopicker), written from the app's calls: the
// picker screen PhotoPickerIntent opens. Built in code, it needs no resources of the app.
package me.iwf.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files (jpg, jpeg, png, and gif when asked) found under the device's public
 * Pictures and DCIM folders, newest first, by file name. A tap toggles a file, up to the count
 * asked; with a count of 1 the tap returns at once. "完成" returns the chosen paths as the
 * ArrayList&lt;String&gt; extra KEY_SELECTED_PHOTOS with RESULT_OK; back cancels.
 * The camera option is accepted but not offered.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    /**
     * The result extra: the chosen files' absolute paths, in the order they were chosen.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final int REQUEST_READ_IMAGES = 1;
    /**
     * Stops the walk on a device with a huge gallery.
     */
    private static final int MAX_FILES = 2000;
    private static final int MAX_DEPTH = 8;

    private int mMaxCount;
    private boolean mShowGif;
    private final List<File> mFiles = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private TextView mTitle;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 1));
        mShowGif = intent.getBooleanExtra(EXTRA_SHOW_GIF, false);
        if (savedInstanceState != null) {
            ArrayList<String> selected = savedInstanceState.getStringArrayList(KEY_SELECTED_PHOTOS);
            if (selected != null) {
                mSelected.addAll(selected);
            }
        }
        setContentView(buildContent());
        loadImages();
        // Lists what it can read now, and again once the permission is granted.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding * 2, padding, padding, padding);
        mTitle = new TextView(this);
        mTitle.setTextSize(18);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setText("完成");
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        bar.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(this);
        mListView.setChoiceMode(mMaxCount == 1 ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, mMaxCount == 1
                ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(padding, padding * 4, padding, padding);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mListView.setEmptyView(empty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1));
        return root;
    }

    /**
     * Walks Pictures and DCIM again and shows what it found; choices of files still there stay
     * chosen.
     */
    private void loadImages() {
        mFiles.clear();
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        for (File root : roots) {
            collect(root, 0);
        }
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = b.lastModified() - a.lastModified();
                if (diff != 0) {
                    return diff > 0 ? 1 : -1;
                }
                return a.getName().compareTo(b.getName());
            }
        });
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            paths.add(file.getAbsolutePath());
            names.add(file.getName());
        }
        mSelected.retainAll(paths);
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
        mListView.clearChoices();
        if (mMaxCount > 1) {
            for (int i = 0; i < mFiles.size(); i++) {
                mListView.setItemChecked(i, mSelected.contains(paths.get(i)));
            }
        }
        updateTitle();
    }

    private void collect(File dir, int depth) {
        if (dir == null || depth > MAX_DEPTH || mFiles.size() >= MAX_FILES) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (mFiles.size() >= MAX_FILES) {
                return;
            }
            if (child.isDirectory()) {
                // Hidden folders (.thumbnails and the like) hold no photos of the user.
                if (!child.getName().startsWith(".")) {
                    collect(child, depth + 1);
                }
            } else if (child.isFile() && isImage(child.getName())) {
                mFiles.add(child);
            }
        }
    }

    private boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || (mShowGif && lower.endsWith(".gif"));
    }

    private void toggle(int position) {
        if (position < 0 || position >= mFiles.size()) {
            return;
        }
        String path = mFiles.get(position).getAbsolutePath();
        if (mMaxCount == 1) {
            mSelected.clear();
            mSelected.add(path);
            finishWithSelection();
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, String.format(Locale.US, "最多只能选择%d张图片", mMaxCount), Toast.LENGTH_SHORT).show();
        }
        mListView.setItemChecked(position, mSelected.contains(path));
        updateTitle();
    }

    private void updateTitle() {
        if (mMaxCount == 1) {
            mTitle.setText("选择图片");
            mDone.setVisibility(View.GONE);
        } else {
            mTitle.setText(String.format(Locale.US, "选择图片 (%d/%d)", mSelected.size(), mMaxCount));
            mDone.setEnabled(!mSelected.isEmpty());
        }
    }

    private void finishWithSelection() {
        if (mSelected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, new ArrayList<>(mSelected));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_IMAGES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_SELECTED_PHOTOS, new ArrayList<>(mSelected));
    }
}
