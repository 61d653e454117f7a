/*
 * Supplies a list or gallery widget with one row per face-feature picture. The int passed to the
 * constructor picks one of four drawable arrays, getCount reports that array's length, and getView
 * wraps the picture at a position in a newly built, horizontally padded ImageView. The type is set
 * only in the constructor, so showing another feature needs a new adapter. The remaining overrides
 * either forward to BaseAdapter or return null or 0, so items carry no data object or id of their
 * own.
 */
package dorrario.funnyface.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dorrario.funnyface.R;

public class FaceFeatureAdapter extends BaseAdapter {
    // Features
    private final int TYPE_GLASSES = 0;
    private final int TYPE_BEARD = 1;
    private final int TYPE_RESERVED = 2;
    private final int TYPE_HAIR = 3;
    private final int TYPE_HAT = 4;

    /**
     * Drawable ids for type 0; the adapter position is the array index, so these 11 entries serve
     * positions 0 to 10.
     */
    private int[] glassesImages = new int[]{
            R.drawable.mutant_face_img_glasses_1,
            R.drawable.mutant_face_img_glasses_2,
            R.drawable.mutant_face_img_glasses_3,
            R.drawable.mutant_face_img_glasses_4,
            R.drawable.mutant_face_img_glasses_5,
            R.drawable.mutant_face_img_glasses_6,
            R.drawable.mutant_face_img_glasses_7,
            R.drawable.mutant_face_img_glasses_8,
            R.drawable.mutant_face_img_glasses_9,
            R.drawable.mutant_face_img_glasses_10,
            R.drawable.mutant_face_img_glasses_11

    };

    /**
     * Used for type 3, and by getCount for every type it does not test explicitly; 20 entries.
     */
    private int[] hairImages = new int[]{
            R.drawable.mutant_face_img_hair_1,
            R.drawable.mutant_face_img_hair_2,
            R.drawable.mutant_face_img_hair_3,
            R.drawable.mutant_face_img_hair_4,
            R.drawable.mutant_face_img_hair_5,
            R.drawable.mutant_face_img_hair_6,
            R.drawable.mutant_face_img_hair_7,
            R.drawable.mutant_face_img_hair_8,
            R.drawable.mutant_face_img_hair_9,
            R.drawable.mutant_face_img_hair_10,
            R.drawable.mutant_face_img_hair_11,
            R.drawable.mutant_face_img_hair_12,
            R.drawable.mutant_face_img_hair_13,
            R.drawable.mutant_face_img_hair_14,
            R.drawable.mutant_face_img_hair_15,
            R.drawable.mutant_face_img_hair_16,
            R.drawable.mutant_face_img_hair_17,
            R.drawable.mutant_face_img_hair_18,
            R.drawable.mutant_face_img_hair_19,
            R.drawable.mutant_face_img_hair_20

    };

    /**
     * Type 1 pictures: 21 entries, positions 0 to 20.
     */
    private int[] beardImages = new int[]{
            R.drawable.mutant_face_img_beard_1,
            R.drawable.mutant_face_img_beard_2,
            R.drawable.mutant_face_img_beard_3,
            R.drawable.mutant_face_img_beard_4,
            R.drawable.mutant_face_img_beard_5,
            R.drawable.mutant_face_img_beard_6,
            R.drawable.mutant_face_img_beard_7,
            R.drawable.mutant_face_img_beard_8,
            R.drawable.mutant_face_img_beard_9,
            R.drawable.mutant_face_img_beard_10,
            R.drawable.mutant_face_img_beard_11,
            R.drawable.mutant_face_img_beard_12,
            R.drawable.mutant_face_img_beard_13,
            R.drawable.mutant_face_img_beard_14,
            R.drawable.mutant_face_img_beard_15,
            R.drawable.mutant_face_img_beard_16,
            R.drawable.mutant_face_img_beard_17,
            R.drawable.mutant_face_img_beard_18,
            R.drawable.mutant_face_img_beard_19,
            R.drawable.mutant_face_img_beard_20,
            R.drawable.mutant_face_img_beard_21

    };

    /**
     * Type 4 pictures: 12 entries, positions 0 to 11.
     */
    private int[] hatImages = new int[]{
            R.drawable.mutant_face_img_hat_0,
            R.drawable.mutant_face_img_hat_1,
            R.drawable.mutant_face_img_hat_2,
            R.drawable.mutant_face_img_hat_3,
            R.drawable.mutant_face_img_hat_4,
            R.drawable.mutant_face_img_hat_5,
            R.drawable.mutant_face_img_hat_6,
            R.drawable.mutant_face_img_hat_7,
            R.drawable.mutant_face_img_hat_8,
            R.drawable.mutant_face_img_hat_9,
            R.drawable.mutant_face_img_hat_10,
            R.drawable.mutant_face_img_hat_11

    };

    /**
     * Needed only to construct the ImageView for each row.
     */
    private Context context;

    /**
     * Chooses the image array for both getCount and getView.
     */
    private int featureType;

    /**
     * Ctor
     *
     * @param context     context used to create the image views
     * @param featureType one of the TYPE_ constants
     */
    public FaceFeatureAdapter(Context context, int featureType) {
        this.context = context;
        this.featureType = featureType;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // In this nested conditional, 0 gives 11, 1 gives 21 and 4 gives 12. Any other value,
        // including 3, falls through to the hair count of 20. For example, a type-1 adapter
        // reports 21 rows, which getView serves from beardImages[0] to beardImages[20].
        return (featureType == TYPE_GLASSES) ?
                glassesImages.length
                : (featureType == TYPE_BEARD) ?
                beardImages.length
                : (featureType == TYPE_HAT) ?
                hatImages.length
                : hairImages.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        // Items carry no model object, so callers work from the position alone.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and hasStableIds keeps BaseAdapter's answer of false.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new ImageView is created on each call and convertView is ignored, so nothing from an
        // earlier row carries over.
        ImageView imageView = new ImageView(context);
        // The position must be below getCount for the chosen type, or the array read throws
        // ArrayIndexOutOfBoundsException.
        switch (featureType) {
            case TYPE_GLASSES:
                imageView.setImageResource(glassesImages[position]);
                break;
            case TYPE_BEARD:
                imageView.setImageResource(beardImages[position]);
                break;
            case TYPE_HAIR:
                imageView.setImageResource(hairImages[position]);
                break;
            case TYPE_HAT:
                imageView.setImageResource(hatImages[position]);
                break;
            // Any type without its own case, such as 2, yields an ImageView with no image.
            default:
                break;
        }

        // Padding of 20 pixels left and right, with none top and bottom, spaces neighbouring
        // pictures apart.
        imageView.setPadding(20, 0, 20, 0);
        return imageView;
    }
}
