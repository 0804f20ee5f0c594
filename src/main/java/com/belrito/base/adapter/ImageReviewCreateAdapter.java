/*
 * Holds the review's picked bitmaps, up to MAX_IMAGES of them. An add cell sits at position 0 only
 * while there is room for more. Tapping the add cell checks the image-reading permission, chosen
 * by SDK level, and either opens the gallery or requests the permission. Both answers come back to
 * the activity under REQUEST_PICK_IMAGE or REQUEST_PERMISSION. Each picture's remove button gets
 * one of two listeners, depending on whether the add cell shifts positions by one.
 */
package com.belrito.base.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.R;
import app.listeners.PermissionDialogClickListener;
import app.listeners.RemoveImageClickListener;
import app.listeners.RemoveImagePreviousClickListener;

/**
 * The pictures of a review being written. While there is room for more, the first cell adds a
 * picture from the gallery and the pictures follow it; a full list shows only the pictures.
 */
public class ImageReviewCreateAdapter extends RecyclerView.Adapter<ImageReviewCreateAdapter.ImageHolder> {
    /**
     * This one number both caps the pictures and decides whether the add cell exists.
     */
    public static final int MAX_IMAGES = 5;
    public static final int REQUEST_PICK_IMAGE = 301;
    public static final int REQUEST_PERMISSION = 302;
    /**
     * From API level 33 the media-images permission replaces the general storage read permission
     * for picking pictures.
     */
    public static final String PERMISSION = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    public final Activity activity;
    /**
     * getBitmaps hands out this very list, so outside changes show here once the adapter is
     * notified.
     */
    public final List<Bitmap> bitmapList = new ArrayList<>();
    /** Names this review's pictures ("android{suffix}.png"). */
    public final String fileSuffix = UUID.randomUUID().toString().substring(0, 8);

    public ImageReviewCreateAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<Bitmap> getBitmaps() {
        return bitmapList;
    }

    boolean hasAddCell() {
        // With 5 pictures there is no add cell, so the item count equals the picture count.
        return bitmapList.size() < MAX_IMAGES;
    }

    @Override
    public int getItemCount() {
        // For example, 2 pictures give 3 cells (the add cell plus 2), while 5 pictures give
        // exactly 5.
        return bitmapList.size() + (hasAddCell() ? 1 : 0);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_create_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        if (hasAddCell() && position == 0) {
            holder.image.setImageResource(R.drawable.review_add_image);
            holder.remove.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addImage());
            return;
        }
        // Clearing the row tap matters because a recycled add cell would otherwise keep opening
        // the gallery.
        holder.itemView.setOnClickListener(null);
        holder.remove.setVisibility(View.VISIBLE);
        // With the add cell present, picture i sits at position i+1, so position 2 shows
        // bitmapList[1]; the listener receives the raw position.
        if (hasAddCell()) {
            holder.image.setImageBitmap(bitmapList.get(position - 1));
            holder.remove.setOnClickListener(new RemoveImagePreviousClickListener(this, position));
        } else {
            // Without the add cell, positions and list indexes coincide.
            holder.image.setImageBitmap(bitmapList.get(position));
            holder.remove.setOnClickListener(new RemoveImageClickListener(this, position));
        }
    }

    /** Opens the gallery once reading pictures is allowed, asking for it first. */
    public void addImage() {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            // The gallery is not opened here; the grant arrives in the activity's permission
            // callback under REQUEST_PERMISSION.
            ActivityCompat.requestPermissions(activity, new String[] {PERMISSION}, REQUEST_PERMISSION);
        }
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The chosen image returns through the activity's result callback under
        // REQUEST_PICK_IMAGE.
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** Reading pictures was refused: the dialog's button opens the app's settings page. */
    public void showPermissionDialog() {
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(activity, activity.getString(R.string.write_review_permission_title),
                activity.getString(R.string.write_review_permission_message), activity.getString(R.string.write_review_permission_settings), null, -1, -1);
        // The positive button is wired before show(), and its listener receives this adapter, the
        // activity and the builder.
        builder.getPositiveButton().setOnClickListener(new PermissionDialogClickListener(this, activity, builder, 0));
        builder.show();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View remove;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.reviewCreateImage);
            remove = itemView.findViewById(R.id.reviewCreateImageRemove);
        }
    }
}
