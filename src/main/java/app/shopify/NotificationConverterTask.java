/*
 * Converts one page of notification results from the API into Realm notification items and reports
 * them to the callback with the next page index and a has-more flag. Each result becomes a
 * NotificationItem, with only non-null values copied over. Its map of extra data becomes a list of
 * key-value NotificationFields. A null page ends the task without calling the callback.
 */
package app.shopify;

import com.google.gson.Gson;
import java.util.Map;

import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.Iterator;
import java.util.List;

import model.NotificationField;
import model.NotificationItem;
import io.realm.RealmList;

public final class NotificationConverterTask implements Runnable {
    public final NotificationListPaginatedDto page;
    public final ResultCallback callback;
    /**
     * Index of the page just loaded. The callback receives this value plus one.
     */
    public final int pageIndex;

    public NotificationConverterTask(NotificationListPaginatedDto notificationListPaginatedDto, ResultCallback resultCallback, int i) {
        this.page = notificationListPaginatedDto;
        this.callback = resultCallback;
        this.pageIndex = i;
    }

    @Override
    public final void run() {
        NotificationListPaginatedDto notificationListPaginatedDto = this.page;
        ResultCallback resultCallback = this.callback;
        int i = this.pageIndex;
        if (notificationListPaginatedDto != null) {
            List result = notificationListPaginatedDto.a();
            RealmList notificationItems = new RealmList<>();
            Iterator it = result.iterator();
            while (it.hasNext()) {
                NotificationListResult model = (NotificationListResult) it.next();
                NotificationItem notificationItem = new NotificationItem();
                // Each value is set only when present, so absent values leave the item's defaults
                // untouched.
                if (model.c() != null) {
                    notificationItem.setId(model.c());
                }
                if (model.e() != null) {
                    notificationItem.setTitle(model.e());
                }
                if (model.d() != null) {
                    notificationItem.setMessage(model.d());
                }
                if (model.b() != null) {
                    notificationItem.setDate(model.b());
                }
                if (model.a() != null) {
                    RealmList notificationFields = new RealmList();
                    // A ClassCastException, from a non-Map value or a non-String key, stops
                    // reading fields. The fields read so far are still set on the item.
                    try {
                        Iterator keys = ((Map) model.a()).keySet().iterator();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            NotificationField notificationField = new NotificationField();

                            // strip byte order marks from the key
                            notificationField.setKey(key.replace("\uFEFF", ""));
                            Object node = ((Map) model.a()).get(key);
                            // String values are stored as they are. Any other value, such as a
                            // nested map, list or number, is stored as its Gson JSON text; for
                            // example, a list of the strings a and b becomes ["a","b"].
                            if (node instanceof String) {
                                Object valueNode = ((Map) model.a()).get(key);
                                notificationField.setValue(String.valueOf(valueNode));
                            } else {
                                Gson gson = new Gson();
                                Object valueNode = ((Map) model.a()).get(key);
                                notificationField.setValue(gson.toJson(valueNode));
                            }
                            notificationFields.add(notificationField);
                        }
                    } catch (ClassCastException e) {
                    }
                    notificationItem.setFields(notificationFields);
                }
                notificationItems.add(notificationItem);
            }
            // The page size is taken to be 10. A page of exactly 10 items sets hasMoreItems, so 10
            // items give true and 7 give false, and a last page of exactly 10 still reports more.
            boolean hasMoreItems = notificationItems.size() == 10;
            resultCallback.onResult(true, i + 1, notificationItems, hasMoreItems);
        }
    }
}
