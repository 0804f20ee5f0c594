/*
 * Stateless query and callback helpers that share one class. apply turns a lock-timeout cause into
 * a SynchronizationException, onOutcome ignores its outcome, and appendMediaQuery writes fragments
 * for ExternalVideo, Model3d, Video and MediaImage with the fields each media type needs. The
 * three constants differ only in the stored type number.
 */
package app.shop.data;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import api.ApiModels;
import shop.graphql.GraphQlWriter;
import shop.FieldSelections;
import app.shopify.ValueCallback2;
import text.DimensionWriter;
import transport.Logger;

public final class MediaQueryWriter implements EventDatabase.DbFunction, com.google.crypto.tink.internal.d_2.a_2, ApiModels.MediaQueryProvider, ValueCallback2 {
    public static final MediaQueryWriter TYPE_ONE = new MediaQueryWriter(1);
    public static final MediaQueryWriter TYPE_SEVEN = new MediaQueryWriter(7);
    public static final MediaQueryWriter TYPE_NINE = new MediaQueryWriter(9);
    public final int type;

    public MediaQueryWriter(int value) {
        this.type = value;
    }

    /**
     * Ignores both the outcome and its arguments.
     */
    @Override
    public final void onOutcome(boolean z, Object[] objArr) {
    }

    // Turns a lock acquisition failure into a synchronization error.
    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Logger logger = EventDatabase.LOG;
        // Never returns normally. The given throwable is kept as the cause, so the underlying
        // failure stays in the stack trace.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", th);
    }

    /**
     * Writes four fragments in a fixed order. Each fragment is opened by appendFragment and closed
     * by an explicit '}' after its last selection, so any new field must be placed before that
     * brace.
     */
    public void appendMediaQuery(ApiModels.MediaWriter mediaQueryBuilder) {
        mediaQueryBuilder.appendFragment("ExternalVideo");
        GraphQlWriter<ApiModels.ExternalVideoFields> fields = new ApiModels.ExternalVideoFields(mediaQueryBuilder.builder);
        fields.appendField("embeddedUrl");
        fields.appendField("mediaContentType");
        fields.appendField("previewImage");
        mediaQueryBuilder.builder.append('{');
        ApiModels.IdFields fields2 = new ApiModels.IdFields(mediaQueryBuilder.builder);
        fields2.appendField("id");
        // Only ExternalVideo's preview image also gets the image fields; the other fragments
        // select just its id.
        fields2.appendImageFields();
        // Closes previewImage; the next brace closes the ExternalVideo fragment.
        mediaQueryBuilder.builder.append('}');
        mediaQueryBuilder.builder.append('}');
        mediaQueryBuilder.appendFragment("Model3d");
        GraphQlWriter<ApiModels.Model3dFields> fields3 = new ApiModels.Model3dFields(mediaQueryBuilder.builder);
        fields3.appendField("previewImage");
        mediaQueryBuilder.builder.append('{');
        // appendAndClose is passed the '}' that ends the previewImage selection.
        FieldSelections.appendAndClose(new ApiModels.IdFields(mediaQueryBuilder.builder), "id", mediaQueryBuilder.builder, '}');
        fields3.appendField("sources");
        androidx.constraintlayout.core.state.i_2.b(mediaQueryBuilder.builder.append('{').append("url"), ',', "format", '}');
        mediaQueryBuilder.builder.append('}');
        mediaQueryBuilder.appendFragment("Video");
        GraphQlWriter<ApiModels.VideoFields> fields4 = new ApiModels.VideoFields(mediaQueryBuilder.builder);
        fields4.appendField("previewImage");
        mediaQueryBuilder.builder.append('{');
        FieldSelections.appendAndClose(new ApiModels.IdFields(mediaQueryBuilder.builder), "id", mediaQueryBuilder.builder, '}');
        fields4.appendField("sources");
        mediaQueryBuilder.builder.append('{');
        mediaQueryBuilder.builder.append("url");
        // Video sources select url, height, width and format, which is more than Model3d sources,
        // which select only url and format.
        DimensionWriter.appendPair(mediaQueryBuilder.builder, ',', "height", ',', "width");
        androidx.constraintlayout.core.state.i_2.b(mediaQueryBuilder.builder, ',', "format", '}');
        mediaQueryBuilder.builder.append('}');
        mediaQueryBuilder.appendFragment("MediaImage");
        GraphQlWriter<ApiModels.MediaImageFields> fields5 = new ApiModels.MediaImageFields(mediaQueryBuilder.builder);
        fields5.appendField("previewImage");
        mediaQueryBuilder.builder.append('{');
        FieldSelections.appendAndClose(new ApiModels.IdFields(mediaQueryBuilder.builder), "id", mediaQueryBuilder.builder, '}');
        fields5.appendField("image");
        mediaQueryBuilder.builder.append('{');
        FieldSelections.appendAndClose(new ApiModels.IdFields(mediaQueryBuilder.builder), "id", mediaQueryBuilder.builder, '}');
        // Closes the MediaImage fragment, the last one written.
        mediaQueryBuilder.builder.append('}');
    }
}
