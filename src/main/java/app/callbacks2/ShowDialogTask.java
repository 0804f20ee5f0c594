package app.callbacks2;

import io.swagger.client.model.InitialDataConfigDto;

import app.shopify.InitialDataCallback2;

/**
 * Main-thread task whose meaning depends on kind: 4 applies the initial data that
 * InitialDataCallback2 received to its SessionInitializer.
 */
public final class ShowDialogTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ShowDialogTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((InitialDataCallback2) target).owner.applyInitialData((InitialDataConfigDto) payload);
                return;
            default:
                throw new IllegalStateException("ShowDialogTask kind " + kind);
        }
    }
}
