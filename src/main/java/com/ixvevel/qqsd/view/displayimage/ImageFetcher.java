/*
 * Builds a cached map of device images grouped by MediaStore bucket, shared through one
 * application-wide instance. getImagesBucketList rebuilds the map when asked to or when no build
 * has finished yet, then returns the buckets with every item's selection cleared. A rebuild first
 * reads the thumbnail table into mThumbnailMap, keyed by image ID. It then walks the image table,
 * creating one ImageBucket per bucket ID and attaching each row's thumbnail path from that map.
 * Both maps are filled by these steps in turn, so the thumbnail pass has to finish before the
 * image pass starts.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageFetcher {

    /**
     * Buckets keyed by BUCKET_ID. The map is cleared and refilled on each rebuild, so buckets
     * returned by an earlier call are not updated by a refresh.
     */
    private HashMap<String, ImageBucket> mBucketMap = new HashMap<String, ImageBucket>();
    private Context mContext;
    private static ImageFetcher instance;
    /**
     * Static, so the class shares it rather than each instance. It is set only when a build runs
     * to its end; if a query throws, it stays false and the next call retries.
     */
    static boolean hasBuildImagesBucketList = false;
    /**
     * Maps a MediaStore image ID to its thumbnail file path. getColumnData fills it, and it is
     * read while image rows are turned into items.
     */
    private HashMap<Integer, String> mThumbnailMap;

    private ImageFetcher(Context context) {
        mThumbnailMap = new HashMap<>();
        mContext = context;
    }

    /**
     * Created lazily on first call. Storing the application context means an Activity passed in is
     * not kept alive by the static instance.
     */
    public static ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The list returned is new, but its buckets and items are the same objects held in mBucketMap.
     * Its order follows HashMap iteration, not name or date.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            mBucketMap.clear();
            buildImagesBucketList();
        }
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        Iterator<Map.Entry<String, ImageBucket>> itr = mBucketMap.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = itr.next();
            ImageBucket bucket = entry.getValue();
            for (ImageItem image : bucket.imageList) {
                image.isSelected = false;
            }
            tmpList.add(bucket);
        }
        return tmpList;
    }

    private void buildImagesBucketList() {
        Cursor cur = null;
        try {
            long startTime = System.currentTimeMillis();
            // This must run before the image loop, because each item's thumbnailPath is looked up
            // in mThumbnailMap while the rows are read.
            getThumbnail();
            String columns[] = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED
            };
            //这个需要有SDCard权限
            cur = mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    null,
                    null,
                    null);
            // moveToFirst is false for an empty result, so no buckets are made, but the build
            // still counts as done below.
            if (cur != null && cur.moveToFirst()) {
                int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int picTimeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

                do {
                    int _id = cur.getInt(photoIDIndex);
                    String path = cur.getString(photoPathIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    int picTime = cur.getInt(picTimeIndex);

                    // The first row seen for a bucket ID creates the bucket and takes its display
                    // name; later rows only add items. For example, three rows with bucket ID "A"
                    // give one bucket with count 3 and three items in query order.
                    ImageBucket bucket = mBucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        mBucketMap.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<ImageItem>();
                        bucket.bucketName = bucketName;
                    }
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = _id;
                    imageItem.sourcePath = path;
                    imageItem.date = picTime;
                    // Images with no thumbnail row get a null thumbnailPath here.
                    imageItem.thumbnailPath = mThumbnailMap.get(_id);

                    bucket.imageList.add(imageItem);

                } while (cur.moveToNext());
            }

            // Set even when the cursor was null or empty, so an empty gallery is not queried again
            // until refresh is true.
            hasBuildImagesBucketList = true;
            long endTime = System.currentTimeMillis();
            Log.d(ImageFetcher.class.getName(), "use time: " + (endTime - startTime) + " ms");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Queries every thumbnail row with no filter and hands the cursor to getColumnData. The
     * finally block closes the cursor even if reading throws. A null cursor leaves mThumbnailMap
     * unchanged.
     */
    private void getThumbnail() {
        String[] projection = {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            cursor = contentResolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            if (cursor != null) {
                getColumnData(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void getColumnData(Cursor cur) {
        if (cur.moveToFirst()) {
            int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                // Get the field values
                int _id = cur.getInt(_idColumn);
                int image_id = cur.getInt(image_idColumn);
                String data = cur.getString(dataColumn);
                Log.i("tag", _id + " image_id:" + image_id + " path:" + data + "---");
                // If several thumbnail rows share one image ID, the last one read wins. Entries
                // from earlier builds are overwritten, never removed.
                mThumbnailMap.put(image_id, data);
            } while (cur.moveToNext());
        }
    }

}
