/*
 * Lists every image in the media store, newest first, in a grid, lets the user toggle up to
 * maxCount of them, and returns the selection as the result when done is pressed. The selection
 * lives not here but in the shared ImageSelectObservable list: grid taps edit it, the adapter
 * reads it to draw check marks, and the done button copies it. This activity does not clear that
 * list, so earlier selections are still present when it opens again. Images load only after the
 * read permission has been checked or requested.
 */
package com.wellebex.imageselect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.imageselect.bean.ImageFolderBean;
import com.wellebex.imageselect.core.ImageSelectObservable;
import com.wellebex.imageselect.utils.ImageSelectResultUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片选择：列出媒体库中的图片，最多选 maxCount 张，完成后返回选中的图片
 */
public class ImageSelectActivity extends Activity {
    private static final String KEY_MAX_COUNT = "maxCount";
    /**
     * Holds paths in grid order, so a grid position indexes straight into this list.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private int maxCount;
    private TextView imageSelectCountTv;
    private GridView imageSelectGrid;

    /**
     * 从 fragment 打开图片选择，结果回到 fragment 的 onActivityResult(requestCode)
     */
    public static void startPhotoSelectGridFragment(Fragment fragment, ArrayList<String> selectedPaths, String folderName,
                                                    boolean showCamera, int maxCount, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageSelectActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellebex_activity_image_select);
        // Without the extra, up to 9 images may be selected.
        maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 9);
        imageSelectCountTv = (TextView) findViewById(R.id.imageSelectCountTv);
        imageSelectGrid = (GridView) findViewById(R.id.imageSelectGrid);
        imageSelectGrid.setEmptyView(findViewById(R.id.imageSelectEmptyTv));
        imageSelectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(imagePaths.get(position));
            }
        });
        findViewById(R.id.imageSelectDoneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, ImageSelectResultUtil.toResult(ImageSelectObservable.getInstance().getSelectImgs()));
                finish();
            }
        });
        // API 33 and later use the images-only media permission and older versions use external
        // storage read; runtime requests apply only from API 23.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loadImages();
    }

    private void loadImages() {
        // Clearing first keeps a repeated load from duplicating entries.
        imagePaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and the grid then shows its empty view.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // A fresh adapter is set on each load, and updateCount reflects any selection carried over
        // in the shared list.
        imageSelectGrid.setAdapter(new ImageAdapter());
        updateCount();
    }

    private void toggle(String path) {
        // This is the shared list itself, so adding or removing here changes the selection seen by
        // every reader.
        List<ImageFolderBean> selected = ImageSelectObservable.getInstance().getSelectImgs();
        int index = indexOf(path);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() < maxCount) {
            selected.add(new ImageFolderBean(path));
        }
        ((BaseAdapter) imageSelectGrid.getAdapter()).notifyDataSetChanged();
        updateCount();
    }

    /**
     * Searches linearly by exact path string and returns -1 when the path is not selected.
     */
    private int indexOf(String path) {
        List<ImageFolderBean> selected = ImageSelectObservable.getInstance().getSelectImgs();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void updateCount() {
        // The format receives the selected count first, then maxCount.
        imageSelectCountTv.setText(getString(R.string.wellebex_image_select_count, ImageSelectObservable.getInstance().getSelectImgs().size(), maxCount));
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the grid offers one.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.wellebex_item_image_select, parent, false);
            String path = imagePaths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) view.findViewById(R.id.imageSelectItemIv));
            ((TextView) view.findViewById(R.id.imageSelectItemCheckTv)).setText(indexOf(path) >= 0 ? "✓" : "");
            return view;
        }
    }
}
