/*
 * Lets the user pick an app theme color from a grid of six fixed colors and saves it. The toolbar
 * and preview start in the saved color. Tapping a cell changes only the preview and the pending
 * hex and index held in this activity; the adapter reads that index to mark the chosen cell. Done
 * writes the pending pair to SettingsSharedPrefs, recolors the toolbar and, from Lollipop on, the
 * status bar, then finishes with a custom exit animation.
 */
package com.brivivo.GlobeSSA.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivivo.GlobeSSA.R;
import com.brivivo.GlobeSSA.base.GServicesBaseActivity;
import com.brivivo.GlobeSSA.prefs.SettingsSharedPrefs;

/* This class marks the Choose Themes activity.
    * */

public class ThemesActivity extends GServicesBaseActivity {

    /**
     * Grid positions index straight into this array, so its order fixes which index is saved; for
     * example, tapping position 3 selects "#1769b3".
     */
    private String[] themeColors = {
            "#898989",
            "#ffcf28",
            "#50277e",
            "#1769b3",
            "#e93069",
            "#4ea43b"
    };
    private ThemesColorAdapter adapter;
    /**
     * Pending choice; it reaches SettingsSharedPrefs only in onClickDone, so backing out leaves
     * the saved theme unchanged.
     */
    private String currentSelectedHex;
    private int currentSelectedIndex;

    @BindView(R.id.toolbar_themes)
    Toolbar toolbarThemes;
    @BindView(R.id.preview_container)
    View previewContainer;
    @BindView(R.id.grid_themes)
    GridView gridThemes;
    @BindView(R.id.tv_done)
    TextView tvDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        ButterKnife.bind(this);

        // Assigning color for toolbar & preview container.
        toolbarThemes.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        previewContainer.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        // Starting from the saved pair makes the grid mark the saved color on its first draw.
        currentSelectedHex = SettingsSharedPrefs.getSelectedThemeHex();
        currentSelectedIndex = SettingsSharedPrefs.getSelectedThemeIndex();

        // The adapter's own list stays empty; its count, items and views all come from themeColors
        // through the overrides below.
        adapter = new ThemesColorAdapter(this);
        gridThemes.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on each call to finish, including the one at the end of onClickDone, so leaving
        // this screen uses the push-back animations.
        overridePendingTransition(R.anim.push_back_enter_anim, R.anim.push_back_exit_anim);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_done)
    public void onClickDone() {
        // Both values are saved before the toolbar and status bar re-read the hex, so they show
        // the new choice.
        SettingsSharedPrefs.saveSelectedThemeHex(currentSelectedHex);
        SettingsSharedPrefs.saveSelectedThemeIndex(currentSelectedIndex);
        toolbarThemes.setBackgroundColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor exists only from Lollipop, and the window needs this flag to paint
            // the status bar background itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(SettingsSharedPrefs.getSelectedThemeHex()));
        }

        finish();
    }

    @OnItemClick(R.id.grid_themes)
    public void onSelectTheme(AdapterView<?> parent, View view, int position, long id) {
        currentSelectedIndex = position;
        currentSelectedHex = themeColors[position];
        previewContainer.setBackgroundColor(Color.parseColor(currentSelectedHex));
        // Redraws every cell so getView moves the selection mark to the new index.
        adapter.notifyDataSetChanged();
        // Done shows only when the pick differs from the saved index; with saved index 2, tapping
        // 2 hides it and tapping 4 shows it.
        if (currentSelectedIndex == SettingsSharedPrefs.getSelectedThemeIndex()) {
            tvDone.setVisibility(View.GONE);
        } else {
            tvDone.setVisibility(View.VISIBLE);
        }
    }

    // Adapter for the grid of theme colors.
    class ThemesColorAdapter extends ArrayAdapter<String> {

        public ThemesColorAdapter(Context context) {
            // Resource id 0 is never used for inflation, because getView inflates item_theme
            // itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String hex = themeColors[position];
            ThemeViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_theme, parent, false);
                holder = new ThemeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) convertView.getTag();
            }

            // The color and the selected state are set on every call, because a recycled view may
            // come from another position and currentSelectedIndex changes between redraws.
            holder.ivColor.setBackgroundColor(Color.parseColor(hex));
            if (currentSelectedIndex == position) {
                holder.ivColorSelect.setSelected(true);
            } else {
                holder.ivColorSelect.setSelected(false);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // Without this override ArrayAdapter would report zero items, since nothing was added
            // to its list, and the grid would be empty.
            return themeColors.length;
        }

        @Override
        public String getItem(int position) {
            return themeColors[position];
        }

        // Holds the views of a theme color item.
        class ThemeViewHolder {

            @BindView(R.id.iv_color)
            ImageView ivColor;
            @BindView(R.id.iv_color_select)
            ImageView ivColorSelect;

            public ThemeViewHolder(View view) {
                // Fills ivColor and ivColorSelect from the item view; the returned Unbinder is not
                // kept.
                ButterKnife.bind(this, view);
            }
        }
    }
}
