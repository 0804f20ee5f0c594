package events;

/** Bus event: hide the product media pager's indicator (a video started playing). */
public class ImagePagerHideEvent {
}
