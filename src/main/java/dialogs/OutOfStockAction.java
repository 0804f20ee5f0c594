package dialogs;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The out-of-stock dialog's action: the basket lines are set to the quantities still in stock
 * (results[0], variant id to available quantity; a line with none left is taken out), and the
 * basket is shown and its checkout made anew with them.
 */
public final class OutOfStockAction implements Runnable {
    public final CommonBasketActivity.StockCheckCallback owner;
    public final Object[] results;
    public final int action;

    public OutOfStockAction(CommonBasketActivity.StockCheckCallback owner, Object[] results, int action) {
        this.owner = owner;
        this.results = results;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Works on a copy kept in basket order, and the application's basket changes only through
        // updateBasket below.
        LinkedHashMap<String, Integer> basket = new LinkedHashMap<>(BelritoApplication.instance.getBasketItems());
        // results[0] must be a map of variant id to Integer; any other value throws
        // ClassCastException here.
        for (Map.Entry<String, Integer> available : ((Map<String, Integer>) results[0]).entrySet()) {
            // Null or below 1 removes the line, and variants not already in the basket are never
            // added. Example: basket {a:3, b:2} with available {a:1, b:0, c:5} gives {a:1}.
            if (available.getValue() == null || available.getValue() < 1)
                basket.remove(available.getKey());
            else if (basket.containsKey(available.getKey()))
                basket.put(available.getKey(), available.getValue());
        }
        // The basket is stored before the screen reloads, so loadBasket reads the new quantities.
        BelritoApplication.instance.updateBasket(basket);
        owner.activity.loadBasket();
        owner.activity.updateBasket();
    }
}
