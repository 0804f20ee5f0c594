package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.ShopneyTabbar;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import java.util.ArrayList;

import app.R;
import app.callbacks3.ButtonClickListener;
import app.listeners.LoginMenuClickListener;
import app.listeners.MenuDialogClickListener;
import app.listeners.MenuItemClickListener;
import model.MenuItem;

/**
 * The tab bar's group menu. menuList holds its sections: a guest's log-in / sign-up row (a
 * MenuItem of type "login", which its buttons mark "login" or "signup" and open:
 * LoginMenuClickListener 0, MenuDialogClickListener 0) and the groups whose sub-menus are the
 * rows (MenuItemClickListener opens one). A language and currency row (ButtonClickListener 3)
 * closes the list when the screen offers it.
 */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Theme1MainTabbarActivity act;
    /** The screen showing the menu (the same as act), as the language and currency row opens it. */
    public final Theme1MainTabbarActivity activity;
    public final ArrayList<Object> menuList;
    /** The screen's tab bar, whose logo a URL row shows. */
    public final ShopneyTabbar tabbar;
    /** Each row as {section, sub-menu}: {section, -1} is the login row, {-1, -1} the language row. */
    final ArrayList<int[]> rows = new ArrayList<>();

    public CommonGroupMenuAdapter(Theme1MainTabbarActivity act, ArrayList<Object> menuList, ShopneyTabbar tabbar, boolean languageRow) {
        this.act = act;
        this.activity = act;
        this.menuList = menuList;
        this.tabbar = tabbar;
        // Every menuList entry is cast to MenuItem. A "login" section gives one row; any other
        // gives one row per child, and none when it has no children. rows is built once, so
        // menuList must not change afterwards or row[1] may point past a section's children.
        for (int i = 0; i < menuList.size(); i++) {
            MenuItem section = (MenuItem) menuList.get(i);
            if ("login".equals(section.getType()))
                rows.add(new int[]{i, -1});
            else if (section.getChildren() != null)
                for (int j = 0; j < section.getChildren().size(); j++)
                    rows.add(new int[]{i, j});
        }
        // When offered, the language row is always the last one.
        if (languageRow)
            rows.add(new int[]{-1, -1});
    }

    /** The log-in / sign-up row; itemIndex is its entry in menuList. */
    public static class LoginHolder extends RecyclerView.ViewHolder {
        public int itemIndex;
        public final TextView login, signUp;

        public LoginHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_menu_login, parent, false));
            login = itemView.findViewById(R.id.groupMenuLoginTv);
            signUp = itemView.findViewById(R.id.groupMenuSignUpTv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only {section, -1} is type 1 (login); the language row {-1, -1} shares type 0 with the
        // sub-menu rows, as both use the plain text holder.
        return rows.get(position)[1] < 0 && rows.get(position)[0] >= 0 ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 1 ? new LoginHolder(parent) : new TextRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        if (holder instanceof LoginHolder) {
            LoginHolder login = (LoginHolder) holder;
            // Set on every bind, so the listeners built next read the section of the row now
            // shown.
            login.itemIndex = row[0];
            login.login.setOnClickListener(new LoginMenuClickListener(this, login, 0));
            login.signUp.setOnClickListener(new MenuDialogClickListener(this, login, 0));
        } else if (row[0] < 0) {
            ((TextRowHolder) holder).text.setText(R.string.group_menu_language_currency);
            holder.itemView.setOnClickListener(new ButtonClickListener(this, 3));
        } else {
            MenuItem menu = ((MenuItem) menuList.get(row[0])).getChildren().get(row[1]);
            ((TextRowHolder) holder).text.setText(menu.getTitle());
            holder.itemView.setOnClickListener(new MenuItemClickListener(this, row[0], row[1], menu));
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
