/*
 * Image picker screen. Once read permission is granted, scan walks DCIM and Pictures into an
 * all-images folder plus one folder per directory holding images. Choosing a folder copies its
 * images into the grid's list. Tapping an image toggles its path in the selection, capped at max.
 * A camera shot is saved to the cache directory, added and returned at once. Both returns go
 * through finishWithResult, which sends the selected paths as selector_results.
 */
package com.example.socket.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.models.FolderItem;
import com.example.socket.app.models.ImageItem;
import com.example.socket.app.utils.DraweeUtils;
import com.example.socket.app.utils.OnFolderRecyclerViewInteractionListener;
import com.example.socket.app.utils.OnImageRecyclerViewInteractionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's DCIM and Pictures folders, folder by folder, or takes one with
 * the camera. Extras: selector_max_image_number (int, default 9), selector_min_image_size (bytes,
 * smaller files are not offered), selector_show_camera (boolean, a first "拍照" cell),
 * selector_initial_selected_list (paths already chosen). "完成" returns the chosen file paths as
 * the ArrayList extra selector_results with RESULT_OK.
 */
public class ImagesSelectorActivity extends AppCompatActivity
        implements OnFolderRecyclerViewInteractionListener, OnImageRecyclerViewInteractionListener {

    /**
     * Request code for the camera, checked in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the storage permission, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ = 2;

    private final List<FolderItem> folders = new ArrayList<FolderItem>();
    /**
     * The images of the chosen folder, which the grid adapter reads; replaced whole on each folder
     * choice.
     */
    private final List<ImageItem> shown = new ArrayList<ImageItem>();
    /**
     * Paths in the order chosen; the camera path trims from the front of this list when it exceeds
     * max.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int max;
    private int minSize;
    private boolean showCamera;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> folderAdapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_images_selector);
        Intent intent = getIntent();
        max = intent.getIntExtra("selector_max_image_number", 9);
        // The default 0 admits every matching file, since no length is below 0.
        minSize = intent.getIntExtra("selector_min_image_size", 0);
        showCamera = intent.getBooleanExtra("selector_show_camera", false);
        // Paths passed in start as selected, and count toward max.
        ArrayList<String> initial = intent.getStringArrayListExtra("selector_initial_selected_list");
        if (initial != null) {
            selected.addAll(initial);
        }

        RecyclerView folderList = (RecyclerView) findViewById(R.id.chat_folders);
        folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderAdapter = new FolderAdapter();
        folderList.setAdapter(folderAdapter);
        RecyclerView imageGrid = (RecyclerView) findViewById(R.id.chat_images);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter();
        imageGrid.setAdapter(imageAdapter);
        findViewById(R.id.chat_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        // Without the permission nothing is scanned yet, and both lists stay empty until the grant
        // arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial leaves
        // the screen empty.
        if (requestCode == REQUEST_READ && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    /** Lists the images: first a folder holding all of them, then one per folder. */
    private void scan() {
        // The all-images folder is added first, so it is always the first folder in the list.
        FolderItem all = new FolderItem("全部图片");
        folders.clear();
        folders.add(all);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), all);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), all);
        folderAdapter.notifyDataSetChanged();
        // Shows every found image in the grid at the start.
        onFolderItemInteraction(all);
    }

    /**
     * Adds a folder entry for dir only if it directly holds accepted images. Subdirectories are
     * walked recursively and become entries of their own, and every accepted image also goes into
     * all.
     */
    private void collect(File dir, FolderItem all) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, which is then skipped.
        if (files == null) {
            return;
        }
        // Named by the directory's own name, so two directories with the same name give two
        // entries with the same label.
        FolderItem folder = new FolderItem(dir.getName());
        // A file is accepted when its lower-cased name ends in one of the listed extensions, so
        // PHOTO.JPG matches, and its length is at least minSize bytes.
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, all);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")
                    && file.length() >= minSize) {
                ImageItem item = new ImageItem(file.getPath());
                folder.getImages().add(item);
                all.getImages().add(item);
            }
        }
        // Folders with no accepted images of their own are left out of the list.
        if (!folder.getImages().isEmpty()) {
            folders.add(folder);
        }
    }

    @Override
    public void onFolderItemInteraction(FolderItem item) {
        shown.clear();
        shown.addAll(item.getImages());
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the path: removing it deselects; otherwise it is added unless max paths are already
     * chosen. With max 9 and 9 chosen, a tenth shows a toast.
     */
    @Override
    public void onImageItemInteraction(ImageItem item) {
        String path = item.getPath();
        if (!selected.remove(path)) {
            if (selected.size() >= max) {
                Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /** The camera hands back a small picture; it is stored as a JPEG and chosen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera's small bitmap comes back in the "data" extra of the intent, so a missing
        // intent or a cancel returns nothing.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A timestamped name in the app's cache directory keeps each shot in its own file.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存照片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo is always added, and the oldest choices are dropped to stay within max. With
        // max 1 and one path chosen, the list grows to 2 and the first path is removed, leaving
        // the photo.
        selected.add(file.getPath());
        while (selected.size() > max) {
            selected.remove(0);
        }
        finishWithResult();
    }

    private void finishWithResult() {
        // Returns the selection even when it is empty.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", selected));
        finish();
    }

    private class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FolderItem folder = folders.get(position);
            TextView name = (TextView) holder.itemView;
            // Each folder shows its name and image count, for example DCIM(12).
            name.setText(folder.getName() + "(" + folder.getImages().size() + ")");
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFolderItemInteraction(folder);
                }
            });
        }
    }

    /** The images of the chosen folder, after the camera cell when it is shown. */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One extra cell when the camera is shown, so every image position is shifted by one.
            return shown.size() + (showCamera ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_selector_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView.findViewById(R.id.chat_selector_image);
            TextView mark = (TextView) holder.itemView.findViewById(R.id.chat_selector_mark);
            // The camera cell clears any recycled thumbnail and shows its label instead of a mark.
            if (showCamera && position == 0) {
                image.setImageDrawable(null);
                mark.setText("拍照");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }
                });
                return;
            }
            // Maps the grid position back to shown: with the camera at position 0, position 3 is
            // shown.get(2).
            final ImageItem item = shown.get(showCamera ? position - 1 : position);
            DraweeUtils.showThumb(Uri.fromFile(new File(item.getPath())), image);
            // The mark is recomputed on each bind from the selection, so a full refresh after a
            // toggle updates every visible cell.
            mark.setText(selected.contains(item.getPath()) ? "✓" : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageItemInteraction(item);
                }
            });
        }
    }
}
