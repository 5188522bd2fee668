/*
 * Shows contact search results vertically, picking icon and second line by result type, and marks
 * every occurrence of the search keywords in the name. Type 2 entries show an avatar or name
 * initials with the phone number. Type 1 shows an office icon with the company name, and other
 * types show an avatar or default icon with the company name. keywords is read on each bind, so
 * setKeywords only changes rows that are rebound afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.ContactsSearchApi;

import com.telvinex.image.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ContactsSearchAdapter extends AppAdapter<ContactsSearchApi.RecordsBean> {
    /**
     * May be null or empty, in which case names are shown without highlighting.
     */
    private String keywords;

    public ContactsSearchAdapter(Context context, String keywords) {
        super(context);
        this.keywords = keywords;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public SearchItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchItemHolder();
    }

    public final class SearchItemHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView logoImage;
        private final TextView logoText;
        private final TextView nameText;
        private final TextView bodyText;

        private SearchItemHolder() {
            super(R.layout.contacts_search_item);
            this.logoImage = findViewById(R.id.iv_contacts_search_item_logo);
            this.logoText = findViewById(R.id.tv_contacts_search_item_logo);
            this.nameText = findViewById(R.id.tv_contacts_search_item_name);
            this.bodyText = findViewById(R.id.tv_contacts_search_item_body);
        }

        @Override
        public void onBindView(int position) {
            ContactsSearchApi.RecordsBean item = ContactsSearchAdapter.this.getItem(position);
            if (item != null) {
                String name = item.getName();
                // Type 2 is the only type that can show name initials over the logo.
                if (2 == item.getType()) {
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadDrawable(ContactsSearchAdapter.this.getContext(), logoImage,
                                androidx.core.content.res.ResourcesCompat.getDrawable(ContactsSearchAdapter.this.getResources(), R.drawable.shape_logo_name_background, null), new RequestOptions());
                    } else {
                        ImageLoader.loadUrl(ContactsSearchAdapter.this.getContext(), logoImage, item.getAvatar(),
                                new RequestOptions().transform(new RoundedCorners(ContactsSearchAdapter.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    }
                    // Without an avatar, show the last two characters of the name
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        if (!TextUtils.isEmpty(name)) {
                            // Keeps the last two characters: "ABCD" gives "CD", and a
                            // one-character name shows that character.
                            logoText.setText(name.substring(name.length() > 1 ? name.length() - 2 : name.length() - 1));
                        } else {
                            logoText.setText("");
                        }
                    } else {
                        logoText.setText("");
                    }
                    bodyText.setText(item.getPhone());
                } else if (1 == item.getType()) {
                    // Type 1 always uses the fixed office icon and never the avatar.
                    ImageLoader.loadDrawable(ContactsSearchAdapter.this.getContext(), logoImage,
                            androidx.core.content.res.ResourcesCompat.getDrawable(ContactsSearchAdapter.this.getResources(), R.drawable.contacts_office_ic, null), new RequestOptions());
                    logoText.setText("");
                    bodyText.setText(item.getCompanyName());
                } else {
                    // Other types never show initials; a missing avatar falls back to the default
                    // icon.
                    logoText.setText("");
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadDrawable(ContactsSearchAdapter.this.getContext(), logoImage,
                                androidx.core.content.res.ResourcesCompat.getDrawable(ContactsSearchAdapter.this.getResources(), R.drawable.default_icon, null), new RequestOptions());
                    } else {
                        ImageLoader.loadUrl(ContactsSearchAdapter.this.getContext(), logoImage, item.getAvatar(),
                                new RequestOptions().transform(new RoundedCorners(ContactsSearchAdapter.this.getResources().getDimensionPixelSize(R.dimen.dp_8))));
                    }
                    bodyText.setText(item.getCompanyName());
                }
                // Highlight the search keywords in the name
                // A missing name shows as empty.
                String nameHtml = TextUtils.isEmpty(name) ? "" : name;
                // String.replace is literal and case-sensitive and wraps every match. For name
                // "Anna" and keywords "n", both "n" characters are wrapped in a font tag, while a
                // search for "N" marks nothing.
                if (!TextUtils.isEmpty(keywords)) {
                    nameHtml = nameHtml.replace(keywords, new StringBuilder("<font color='#1584FF'>").append(keywords).append("</font>").toString());
                }
                // The name is parsed as HTML so the font tags render as colored text.
                nameText.setText(Html.fromHtml(nameHtml));
            }
        }
    }

    /**
     * No refresh happens here; the caller must notify the adapter for visible rows to show the new
     * highlight.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
