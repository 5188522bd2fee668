package com.telvinex.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.telvinex.R;
import com.telvinex.json.JsonUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then one of its cities, then one of that city's districts (res/raw/address).
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final LinearLayout listView;
        private final List<Province> provinces;
        private AddressListener listener;
        private Province province;
        private City city;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            titleView = findViewById(R.id.tv_address_title);
            listView = findViewById(R.id.ll_address_list);
            setOnClickListener(findViewById(R.id.tv_address_cancel));
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.address),
                    StandardCharsets.UTF_8)) {
                provinces = JsonUtil.getGson().fromJson(reader, new TypeToken<List<Province>>() {}.getType());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            showList();
        }

        public Builder setListener(AddressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Lists the level still to pick: provinces, the province's cities or the city's districts */
        private void showList() {
            List<String> names = new ArrayList<>();
            if (province == null) {
                titleView.setText("请选择省份");
                for (Province item : provinces) {
                    names.add(item.name);
                }
            } else if (city == null) {
                titleView.setText(province.name + " · 请选择城市");
                for (City item : province.city) {
                    names.add(item.name);
                }
            } else {
                titleView.setText(province.name + city.name + " · 请选择区县");
                names.addAll(city.area);
            }
            listView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < names.size(); i++) {
                TextView itemView = (TextView) inflater.inflate(R.layout.menu_item, listView, false);
                itemView.setText(names.get(i));
                int position = i;
                itemView.setOnClickListener(v -> onPicked(position));
                listView.addView(itemView);
            }
        }

        private void onPicked(int position) {
            if (province == null) {
                province = provinces.get(position);
                showList();
            } else if (city == null) {
                city = province.city.get(position);
                showList();
            } else {
                dismiss();
                if (listener != null) {
                    listener.onSelected(getDialog(), province.name, city.name, city.area.get(position));
                }
            }
        }

        /** The cancel button */
        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface AddressListener {

        void onSelected(BaseDialog dialog, String province, String city, String area);

        default void onCancel(BaseDialog dialog) {
        }
    }

    private static final class Province {
        String name;
        List<City> city;
    }

    private static final class City {
        String name;
        List<String> area;
    }
}
