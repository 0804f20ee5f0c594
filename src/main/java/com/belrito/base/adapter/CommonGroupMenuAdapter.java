package com.belrito.base.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.ThemeBaseActivity;

import java.util.ArrayList;

import model.MenuItem;

/** The tab bar's grouped menu; the login and sign-up rows open those screens. */
public class CommonGroupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ThemeBaseActivity act;
    /** The screen showing the menu (the same as act), as the language and currency row opens it. */
    public final ThemeBaseActivity activity;
    public final ArrayList<Object> menuList;

    public CommonGroupMenuAdapter(ThemeBaseActivity act, ArrayList<Object> menuList) {
        this.act = act;
        this.activity = act;
        this.menuList = menuList;
    }

    /** The login/sign-up row; itemIndex is its entry in menuList. */
    public static class LoginHolder extends TextRowHolder {
        public int itemIndex;

        public LoginHolder(ViewGroup parent) {
            super(parent);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoginHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LoginHolder row = (LoginHolder) holder;
        row.itemIndex = position;
        Object item = menuList.get(position);
        row.text.setText(item instanceof MenuItem ? ((MenuItem) item).getTitle() : String.valueOf(item));
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
