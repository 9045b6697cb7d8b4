// Stand-in for the photo picker library (me.iwf.photopicker), written from the app's calls: the
// picker screen PhotoPickerIntent opens. Built in code, it needs no resources of the app.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files (jpg, jpeg, png, and gif when asked) found under the device's public
 * Pictures and DCIM folders, newest first, by file name. A tap returns that file's path as the
 * ArrayList&lt;String&gt; extra KEY_SELECTED_PHOTOS with RESULT_OK; back cancels. Its callers ask
 * for the storage permission first. The camera option is accepted but not offered.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private boolean mShowGif;
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        // The stub finds images by walking these two folders on disk. The library reads its photos
        // from the media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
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
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }
        setContentView(buildContent(names));
    }

    private View buildContent(List<String> names) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("选择图片");
        title.setPadding(padding * 2, padding, padding, padding);
        root.addView(title);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(padding, padding * 4, padding, padding);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One tap returns a single path at once. The library instead shows a photo grid,
                // where photos are ticked and then confirmed.
                ArrayList<String> selected = new ArrayList<>();
                selected.add(mFiles.get(position).getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected));
                finish();
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1));
        return root;
    }

    private void collect(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Hidden folders (.thumbnails and the like) hold no photos of the user.
                if (!child.getName().startsWith(".")) {
                    collect(child);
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
}
