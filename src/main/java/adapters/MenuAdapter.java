/*
 * Builds one drawer row per position, from the item_menu_theme1 layout, and reuses the row the
 * list passes back. getView first works out three flags for the item: whether it shows, whether it
 * is selected and whether it is a group. It then applies height, visibility, indent, font, colour
 * and arrow from those flags. The caller changes the selection strings and expandedGroupIds, then
 * redraws the list; the adapter only reads them.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.R;
import model.FontSize;
import model.MenuEntry;
import model.MenuItem;

/**
 * The drawer menu rows: MenuItem and MenuEntry objects, each group followed by its children. A
 * child row shows only while its group's id is in expandedGroupIds (otherwise it takes no space,
 * so row positions stay those of items). The row of selectedId (a top-level item), or of
 * selectedChildId (parent id followed by child id), is highlighted in the theme colour.
 */
public class MenuAdapter extends BaseAdapter {
    public final Context context;
    /**
     * May be null, and getCount then reports 0 rows; getItem and getView expect a non-null list.
     */
    public List<Object> items;
    public String selectedId = "";
    public String selectedChildId = "";
    public ArrayList<String> expandedGroupIds = new ArrayList<>();

    public MenuAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still carries the previous row's state, so the code below sets height,
        // visibility, padding, font, colour and arrow on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu_theme1, parent, false);
        BelritoTextView title = row.findViewById(R.id.menuTitleTv);
        ImageView arrow = row.findViewById(R.id.menuArrowIv);
        Object item = items.get(position);
        boolean visible = true;
        boolean selected = false;
        boolean group = false;
        String text;
        String color = null;
        int indent = 0;
        if (item instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) item;
            text = menuItem.getTitle();
            color = menuItem.getColor();
            group = "GROUP".equals(menuItem.getType());
            // A top-level item (null or empty parentId) matches on its own id; an item with a null
            // id is never selected.
            if (TextUtils.isEmpty(menuItem.getParentId())) {
                selected = menuItem.getId() != null && menuItem.getId().equals(selectedId);
            } else {
                visible = expandedGroupIds.contains(menuItem.getParentId());
                // Parent id and child id are joined with no separator: parent "p1" and child "c2"
                // match selectedChildId "p1c2".
                selected = (menuItem.getParentId() + menuItem.getId()).equals(selectedChildId);
                indent = AppUtils.dpToPx(context, 16);
            }
        } else {
            // A MenuEntry shows its title; any other object shows String.valueOf, which is "null"
            // for a null item.
            text = item instanceof MenuEntry ? ((MenuEntry) item).getTitle() : String.valueOf(item);
        }
        // A collapsed child gets zero height and GONE, so it keeps its position but takes no
        // space.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        title.setText(text);
        title.setPadding(indent, title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        title.setFont(context, AppUtils.getFont(context, (selected ? FontSize.MEDIUM : FontSize.DEFAULT).toString()));
        // Dark grey applies when the item has no colour, or when parseColor rejects it with
        // IllegalArgumentException (for example "#12").
        int textColor = Color.DKGRAY;
        if (!TextUtils.isEmpty(color)) {
            try {
                textColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The theme colour of a selected row replaces the item's own colour.
        title.setTextColor(selected ? AppUtils.getThemeColor() : textColor);
        if (selected)
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
        if (group) {
            arrow.setVisibility(View.VISIBLE);
            // The cast holds because group is only set for a MenuItem.
            MenuItem menuItem = (MenuItem) item;
            // The arrow turns 180 degrees while this group's id is expanded.
            arrow.setRotation(expandedGroupIds.contains(menuItem.getId()) ? 180f : 0f);
        } else {
            arrow.setVisibility(View.GONE);
        }
        return row;
    }
}
