/*
 * Binds each custom face key to one grid cell: the key becomes the label, and the image is decoded
 * from the file path EmojiManager gives for that key.
 */
package com.ixvevel.qqsd.model.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;

import java.util.List;

public class CustomFaceListAdapter extends SuperAdapter<String> {

    public CustomFaceListAdapter(Context context, List<String> items) {
        super(context, items, R.layout.view_face_icon_cust);
    }

    @Override
    protected void onBind(final BaseViewHolder holder, final String model, final int position) {
        holder.setText(R.id.tv_lable, model);
        ImageView imageView = (ImageView) holder.getView(R.id.img_icon);
        // The file is decoded on every bind; if decoding fails, decodeFile returns null and the
        // cell shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(EmojiManager.get().getPath(model));
        imageView.setImageBitmap(bitmap);
    }
}
