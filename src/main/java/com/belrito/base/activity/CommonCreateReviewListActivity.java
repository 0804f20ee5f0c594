/*
 * Collects a product review. onCreate binds the name, e-mail, title and body fields, the rating
 * bar and a horizontal picture list, and hands the send button to ReviewActionClickListener 2;
 * each listener and the adapter is given this activity. Pictures arrive in two steps driven by
 * ImageReviewCreateAdapter. Its permission request comes back to onRequestPermissionsResult, which
 * opens the gallery or shows the refusal dialog. The gallery's pick then comes back to
 * onActivityResult, which decodes it into the adapter's bitmap list.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.ImageReviewCreateAdapter;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;

import java.io.InputStream;

import app.R;
import app.callbacks3.ReviewActionClickListener;
import app.callbacks3.ReviewEditFocusListener;
import app.callbacks3.ReviewTextFocusListener;
import io.swagger.client.model.CreateProductReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Writing a review of a product (started with the "productId" extra). */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    public String productId;
    public View focusHolder;
    public BelritoEditText nameEditText, emailEditText, titleEditText, reviewEditText;
    public FrameLayout nameUnderline, emailUnderline, titleUnderline;
    public BelritoTextView reviewLabel;
    public MaterialRatingBar ratingBar;
    public ImageReviewCreateAdapter imageAdapter;
    /** Set once a picture has been added. */
    public boolean hasImages;
    /** The review being sent. */
    public CreateProductReviewRequest reviewRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_review);
        productId = getIntent().getStringExtra("productId");
        focusHolder = findViewById(R.id.reviewCreateFocusHolder);
        nameEditText = findViewById(R.id.reviewCreateName);
        emailEditText = findViewById(R.id.reviewCreateEmail);
        titleEditText = findViewById(R.id.reviewCreateTitle);
        reviewEditText = findViewById(R.id.reviewCreateBody);
        nameUnderline = findViewById(R.id.reviewCreateNameLine);
        emailUnderline = findViewById(R.id.reviewCreateEmailLine);
        titleUnderline = findViewById(R.id.reviewCreateTitleLine);
        reviewLabel = findViewById(R.id.reviewCreateBodyLabel);
        ratingBar = findViewById(R.id.reviewCreateRating);
        // Each field is paired with its own underline, so a focus change restyles only that
        // field's line.
        nameEditText.setOnFocusChangeListener(new ReviewEditFocusListener(this, nameEditText, nameUnderline));
        emailEditText.setOnFocusChangeListener(new ReviewEditFocusListener(this, emailEditText, emailUnderline));
        titleEditText.setOnFocusChangeListener(new ReviewEditFocusListener(this, titleEditText, titleUnderline));
        // The body has no underline: its listener gets the body's label and the field's current
        // background drawable instead.
        reviewEditText.setOnFocusChangeListener(new ReviewTextFocusListener(this, reviewLabel, reviewEditText.getBackground()));
        imageAdapter = new ImageReviewCreateAdapter(this);
        RecyclerView images = findViewById(R.id.reviewCreateImages);
        // Horizontal, so the added pictures line up in one scrolling row.
        images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        images.setAdapter(imageAdapter);
        findViewById(R.id.reviewCreateSend).setOnClickListener(new ReviewActionClickListener(this, 2));
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the adapter's permission request is handled here; any other request code stops
        // after super.
        if (requestCode != ImageReviewCreateAdapter.REQUEST_PERMISSION)
            return;
        // An empty grantResults, as when the request is cancelled, counts as refused and shows the
        // dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            imageAdapter.openGallery();
        else
            imageAdapter.showPermissionDialog();
    }

    /** A picture chosen in the gallery joins the review's pictures. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled pick or a result without a content Uri adds nothing.
        if (requestCode != ImageReviewCreateAdapter.REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null when the data is not a readable image, so nothing is added
            // then.
            if (bitmap == null)
                return;
            imageAdapter.bitmapList.add(bitmap);
            // hasImages becomes true only after a bitmap has actually joined the list.
            hasImages = true;
            imageAdapter.notifyDataSetChanged();
        } catch (Exception unreadable) {
            // a picture that can't be read is not added
        }
    }
}
