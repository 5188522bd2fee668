/*
 * Renders an organization tree as nested lists. Each row shows an entry, and its children appear
 * in a nested RecyclerView backed by a new CompanyStaffAdapter with the same mode. When staffMode
 * is false, every entry is a checkable department and logos are hidden. When it is true, only type
 * 2 entries are checkable and show an avatar or initials; other entries get an expand arrow. Check
 * changes go to the hosting CompanyOfficeActivity, which is first asked whether more may be
 * selected. openStates keeps one expanded flag per position, and the arrow click flips it and
 * rebinds the row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.CompanyStaffApi;
import com.telvinex.ui.activity.CompanyOfficeActivity;

import com.telvinex.aop.SingleClick;
import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public final class CompanyStaffAdapter extends AppAdapter<CompanyStaffApi.Bean> {
    // Whether each item's child list is expanded
    private final List<Boolean> openStates;
    /**
     * Fixed at construction and passed unchanged to every nested child adapter, so the whole tree
     * uses one selection mode.
     */
    private final boolean staffMode;

    /**
     * size must be at least the number of items later set, because onBindView reads openStates by
     * position and an index past its end throws.
     */
    public CompanyStaffAdapter(Context context, int size, boolean staffMode) {
        super(context);
        this.staffMode = staffMode;
        this.openStates = new ArrayList<>();
        // Every entry starts expanded.
        for (int i = 0; i < size; i++) {
            this.openStates.add(true);
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public StaffItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StaffItemHolder();
    }

    public final class StaffItemHolder extends AppAdapter<?>.ViewHolder {
        private final CheckBox checkBox;
        private final FrameLayout logoLayout;
        private final ImageView logoImage;
        private final TextView logoText;
        private final TextView nameText;
        private final RecyclerView childRecycler;
        private final ImageView arrowsImage;

        private StaffItemHolder() {
            super(R.layout.company_staff_item);
            this.checkBox = findViewById(R.id.cb_company_staff_item_check);
            this.logoLayout = findViewById(R.id.fl_company_staff_item_logo);
            this.logoImage = findViewById(R.id.iv_company_staff_item_logo);
            this.logoText = findViewById(R.id.tv_company_staff_item_logo);
            this.nameText = findViewById(R.id.tv_company_staff_item_name);
            this.arrowsImage = findViewById(R.id.iv_company_staff_item_arrows);
            this.childRecycler = findViewById(R.id.rv_company_staff_item);
        }

        @Override
        public void onBindView(int position) {
            CompanyStaffApi.Bean item = CompanyStaffAdapter.this.getItem(position);
            // Read before the null check, so even a null item needs a flag at this position.
            Boolean open = openStates.get(position);
            if (item != null) {
                String name = item.getName();
                nameText.setText(name);
                // Types 0 and 3 get the darker name color, and every other type the lighter grey.
                if (0 == item.getType() || 3 == item.getType()) {
                    nameText.setTextColor(Color.parseColor("#333333"));
                } else {
                    nameText.setTextColor(Color.parseColor("#666666"));
                }
                // In staff mode only type 2 entries can be ticked; in department mode every entry
                // can.
                if (staffMode) {
                    checkBox.setEnabled(2 == item.getType());
                } else {
                    checkBox.setEnabled(true);
                }
                // The previous item's listener must not hear the box being set for this item.
                checkBox.setOnCheckedChangeListener(null);
                if (!staffMode) {
                    checkBox.setChecked(item.isCheck());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            // The adapter's Context is cast to CompanyOfficeActivity, so this
                            // adapter only works inside that activity. The item is looked up by
                            // the holder's current position at click time, not the bind-time
                            // position.
                            if (((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).canSelectMoreDepts()) {
                                ((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).onDeptChecked(true, CompanyStaffAdapter.this.getItem(getViewHolderPosition()));
                            } else {
                                // Reverting the box fires this same listener with false, so the
                                // activity also receives onDeptChecked(false, ...) for this item.
                                checkBox.setChecked(false);
                            }
                        } else {
                            ((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).onDeptChecked(false, CompanyStaffAdapter.this.getItem(getViewHolderPosition()));
                        }
                    });
                    // Department rows never show an avatar.
                    logoLayout.setVisibility(View.GONE);
                } else if (staffMode && 2 == item.getType()) {
                    checkBox.setChecked(item.isCheck());
                    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            if (((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).canSelectMoreStaff()) {
                                ((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).onStaffChecked(true, CompanyStaffAdapter.this.getItem(getViewHolderPosition()));
                            } else {
                                // Unchecking fires this listener again with false, which reports
                                // onStaffChecked(false, ...) for the refused item.
                                checkBox.setChecked(false);
                            }
                        } else {
                            ((CompanyOfficeActivity) CompanyStaffAdapter.this.getContext()).onStaffChecked(false, CompanyStaffAdapter.this.getItem(getViewHolderPosition()));
                        }
                    });
                    logoLayout.setVisibility(View.VISIBLE);
                    // An avatar URL is loaded with rounded corners of the dp_8 radius. Without
                    // one, the plain name background shape is drawn instead.
                    if (!TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadUrl(CompanyStaffAdapter.this.getContext(), logoImage, item.getAvatar(),
                                new RequestOptions().transform(new RoundedCorners(CompanyStaffAdapter.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    } else {
                        ImageLoader.loadDrawable(CompanyStaffAdapter.this.getContext(), logoImage,
                                androidx.core.content.res.ResourcesCompat.getDrawable(CompanyStaffAdapter.this.getResources(), R.drawable.shape_logo_name_background, null), null);
                    }
                    // Without an avatar, show the last two characters of the name
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        if (!TextUtils.isEmpty(name)) {
                            // Takes the last two characters, or the only one: "ABCD" has length 4,
                            // so substring(2) gives "CD", and "A" gives substring(0), which is
                            // "A".
                            logoText.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                        } else {
                            logoText.setText("");
                        }
                    } else {
                        logoText.setText("");
                    }
                    arrowsImage.setVisibility(View.GONE);
                } else {
                    // Non-staff entries in staff mode act as group headers: unchecked and
                    // disabled, with the logo cleared and hidden and the arrow shown.
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                    logoImage.setImageDrawable(null);
                    logoText.setText("");
                    logoLayout.setVisibility(View.GONE);
                    arrowsImage.setVisibility(View.VISIBLE);
                }
                // The listener captures the open flag at bind time; after a click the row is
                // rebound and gets a new listener with the flipped flag.
                arrowsImage.setOnClickListener(new ArrowClickListener(open));
                List<CompanyStaffApi.Bean> childList = item.getChildList();
                if (null != childList && 0 < childList.size()) {
                    // A new child adapter is built on every bind with openStates sized to the
                    // children, so nested rows start expanded each time this row is rebound,
                    // including after its own arrow click.
                    CompanyStaffAdapter childAdapter = new CompanyStaffAdapter(CompanyStaffAdapter.this.getContext(), childList.size(), staffMode);
                    childAdapter.setItems(childList);
                    childRecycler.setAdapter(childAdapter);
                    childRecycler.setVisibility(View.VISIBLE);
                } else {
                    childRecycler.setAdapter(null);
                    childRecycler.setVisibility(View.GONE);
                }
                // Applied after the child-list block, so a collapsed row hides its children even
                // when it has some.
                if (open) {
                    arrowsImage.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(CompanyStaffAdapter.this.getResources(), R.drawable.arrows_item_top_ic, null));
                    if (null != childRecycler.getAdapter()) {
                        childRecycler.setVisibility(View.VISIBLE);
                    } else {
                        childRecycler.setVisibility(View.GONE);
                    }
                } else {
                    arrowsImage.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(CompanyStaffAdapter.this.getResources(), R.drawable.arrows_item_bottom_ic, null));
                    childRecycler.setVisibility(View.GONE);
                }
            }
        }

        // Toggles the child list of this item
        public final class ArrowClickListener implements View.OnClickListener {
            /**
             * The expanded state at the time of binding, not read again from openStates.
             */
            private final boolean open;

            public ArrowClickListener(boolean open) {
                this.open = open;
            }

            @SingleClick
            @Override
            public void onClick(View v) {
                // Updates the icon and visibility at once, then records the flipped state so the
                // rebind below draws the same result.
                if (open) {
                    arrowsImage.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(CompanyStaffAdapter.this.getResources(), R.drawable.arrows_item_bottom_ic, null));
                    childRecycler.setVisibility(View.GONE);
                } else {
                    arrowsImage.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(CompanyStaffAdapter.this.getResources(), R.drawable.arrows_item_top_ic, null));
                    childRecycler.setVisibility(View.VISIBLE);
                }
                // Uses the holder's current position so the flag lands on the right entry if rows
                // shifted since binding.
                openStates.set(StaffItemHolder.this.getViewHolderPosition(), !open);
                CompanyStaffAdapter.this.notifyItemChanged(StaffItemHolder.this.getViewHolderPosition());
            }
        }
    }
}
