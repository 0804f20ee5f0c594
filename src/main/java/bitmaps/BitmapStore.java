package bitmaps;

/** Where decoded bitmaps are kept for reuse; decoding here makes new bitmaps each time. */
public class BitmapStore {
}
