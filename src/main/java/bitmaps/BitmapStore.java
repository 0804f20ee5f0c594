package bitmaps;

/** Where decoded bitmaps are kept for reuse; decoding here makes new bitmaps each time. */
public class BitmapStore {

    // Members are added below this line as the screens and tasks that use them come in.
}
